/*
 * Builds the home screen's tab strip and ViewPager from the classification list the presenter
 * returns, with one HomeChildFragment page per classification. showClassifies creates the tabs,
 * the pages and a map from classification key to page, and caches a summary of the non-type-1
 * classifications in the "intentContent" preference. An IntentEntity posted on EventBus reorders
 * pages and tabs: type-1 entries first, then the chosen ids, then the rest, with the current tab
 * kept selected. Tabs and pages stay in sync both ways. Child pages call onHeaderScrolled so the
 * selected tab's text and the strip's height shrink as their list scrolls.
 */
package com.lorvono.ydmerge.home.fragment;

import org.greenrobot.eventbus.EventBus;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import app.common.SpUtils;

import com.github.nukc.stateview.StateView;
import com.google.android.material.tabs.TabLayout;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseFragment;
import com.lorvono.ydmerge.entity.BaseEvent;
import com.lorvono.ydmerge.entity.ClassifyEntity;
import com.lorvono.ydmerge.home.ChangeIntentionActivity;
import com.lorvono.ydmerge.home.adapter.HomeFragmentAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import mvp.HomeContract;
import mvp.HomePresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment<HomePresenter> implements HomeContract.HomeView {

    @BindView(R.id.linearLayout)
    public LinearLayout linearLayout;
    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.set_classify_layout)
    public RelativeLayout setClassifyLayout;
    public HomePresenter presenter;

    public HomeFragmentAdapter pagerAdapter;
    /**
     * Classifications in current tab order; setRefresh replaces its contents with the new order so
     * list positions and tab positions line up.
     */
    public ArrayList<ClassifyEntity> classifies;
    public List<Fragment> fragments;
    /**
     * Pages keyed by "id,type" for type-1 classifications and by the bare id for the rest, so ids
     * from an IntentEntity can only match non-type-1 pages.
     */
    public Map<String, Fragment> fragmentsByKey;

    /**
     * Current text size of the selected tab. onHeaderScrolled lowers it from 23 as the list
     * scrolls, and updateTabStyle applies whatever value it holds, so a shrunk size carries over
     * to a newly selected tab.
     */
    public float selectedTextSize = 23;
    public float normalTextSize = 16;

    @Override
    public HomePresenter getPresenter() {
        presenter = new HomePresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void initView() {
        // The check avoids EventBus's exception for registering the same subscriber twice;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // Resets the cached tab summary; showClassifies writes it again once classifications
        // arrive.
        SpUtils.putValue(getContext(), "intentContent", "");
        setStateView(StateView.a(linearLayout), true);
        ViewGroup.LayoutParams layoutParams = tabLayout.getLayoutParams();
        layoutParams.height = expandedHeight;//初始化tabLayout高度是110，后续需要收缩到90
        tabLayout.setLayoutParams(layoutParams);
        tabLayout.setSelectedTabIndicator(getResources().getDrawable(R.drawable.line));
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);//不显示白色
        // Without a logged-in user, any stored "professionIds" are dropped before classifications
        // are requested.
        if (TextUtils.isEmpty(userId)) {//初始化查询未登录
            if (SpUtils.containsKey(getContext(), "professionIds")) {
                SpUtils.removeValue(getContext(), "professionIds");
            }
        }
        presenter.loadClassifies(userId);
        // Both TabLayout helper listeners keep tabs and pages in sync, and this fragment's own
        // onTabSelected and onPageSelected also select the matching item and restyle the tabs.
        tabLayout.addOnTabSelectedListener(this);
        viewPager.addOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        setClassifyLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.set_classify_layout) {
            openActivity(ChangeIntentionActivity.class);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        tabLayout.getTabAt(position).select();//联动tabLayout与viewPager
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        userId = getUserId();
        presenter.loadClassifies(userId);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        super.onTabSelected(tab);
        updateTabStyle(tab, true);
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        super.onTabUnselected(tab);
        updateTabStyle(tab, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRefresh(BaseEvent.IntentEntity intentEntity) {
        if (intentEntity != null) {
            String ids = intentEntity.getIds();
            if (!TextUtils.isEmpty(ids)) {
                if (classifies == null || classifies.size() == 0) {
                    return;
                }
                // Remembers the visible tab by its "id,type" key so the same classification can be
                // selected again after reordering.
                ClassifyEntity currentClassifyEntity = classifies.get(viewPager.getCurrentItem());
                String currentKey = currentClassifyEntity.getId() + "," + currentClassifyEntity.getType();
                fragments.clear();
                List<ClassifyEntity> temp = new LinkedList<>();
                for (ClassifyEntity classifyEntity : classifies) {//类型1 排在前面
                    if (classifyEntity.getType() == 1) {
                        Fragment fragment = fragmentsByKey.get(classifyEntity.getId() + "," + classifyEntity.getType());
                        fragments.add(fragment);
                        temp.add(classifyEntity);
                    }
                }
                // Each listed id moves its page and its classification to the next slot and marks
                // it as a user profession; ids with no matching page or non-type-1 classification
                // are skipped. For example, classifies A (type 1), B, C, D with ids "D,B" give the
                // order A, D, B, C, with D and B marked true and C false.
                String[] keys = ids.split(",");
                for (int i = 0; i < keys.length; i++) {
                    if (fragmentsByKey.containsKey(keys[i])) {
                        fragments.add(fragmentsByKey.get(keys[i]));
                    }
                    for (ClassifyEntity classifyEntity : classifies) {
                        if (classifyEntity.getType() != 1 && TextUtils.equals(classifyEntity.getId(), keys[i])) {
                            classifyEntity.setIsUserProfession(true);
                            temp.add(classifyEntity);
                            break;
                        }
                    }
                }
                // The leftover pages follow the current tab order, the same order as the leftover
                // tabs below.
                for (ClassifyEntity classifyEntity : classifies) {
                    Fragment fragment = fragmentsByKey.get(classifyEntity.getType() == 1 ? classifyEntity.getId() + "," + classifyEntity.getType() : classifyEntity.getId());
                    if (!fragments.contains(fragment)) {
                        fragments.add(fragment);
                    }
                }
                for (ClassifyEntity classifyEntity : classifies) {
                    if (!temp.contains(classifyEntity)) {
                        classifyEntity.setIsUserProfession(false);
                        temp.add(classifyEntity);
                    }
                }
                // The adapter gets the reordered pages and the tabs are rebuilt from temp, so tab
                // i and page i name the same classification.
                pagerAdapter.setFragments(fragments);
                pagerAdapter.notifyDataSetChanged();
                // Adding the first tab to the emptied TabLayout selects it, and through the
                // listeners moves the pager to page 0; the setCurrentItem after the loop then
                // moves back to the remembered tab.
                tabLayout.removeAllTabs();
                StringBuffer sb = new StringBuffer();
                int selectPosition = 0;
                for (int i = 0; i < temp.size(); i++) {
                    ClassifyEntity classifyEntity = temp.get(i);
                    if (TextUtils.equals(currentKey, classifyEntity.getId() + "," + classifyEntity.getType())) {
                        selectPosition = i;
                    }
                    TabLayout.Tab tab = tabLayout.newTab();
                    tab.setCustomView(createTabView(classifyEntity.getName()));
                    tabLayout.addTab(tab.setText(classifyEntity.getName()));
                    if (classifyEntity.getType() != 1) {
                        sb.append(classifyEntity.getId())
                                .append(",")
                                .append(classifyEntity.getName())
                                .append(",")
                                .append(classifyEntity.isIsUserProfession())
                                .append("#");
                    }
                }
                // Drops the trailing '#'. For the example above this stores
                // "D,<name>,true#B,<name>,true#C,<name>,false".
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                    SpUtils.putValue(getContext(), "intentContent", sb.toString());
                }
                viewPager.setCurrentItem(selectPosition);
                // Updated in place so later events index it in the new order.
                classifies.clear();
                classifies.addAll(temp);
            }
        }

    }

    @Override
    public void showClassifies(ArrayList<ClassifyEntity> classifies) {
        this.classifies = classifies;
        fragments = new ArrayList<>();
        fragmentsByKey = new LinkedHashMap<>();
        tabLayout.removeAllTabs();
        StringBuffer sb = new StringBuffer();
        for (ClassifyEntity classifyEntity : classifies) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(createTabView(classifyEntity.getName()));
            tabLayout.addTab(tab.setText(classifyEntity.getName()));
            Fragment fragment = new HomeChildFragment();
            Bundle args = new Bundle();
            args.putSerializable("entity", classifyEntity);
            fragment.setArguments(args);
            fragments.add(fragment);
            if (classifyEntity.getType() == 1) {
                fragmentsByKey.put(classifyEntity.getId() + "," + classifyEntity.getType(), fragment);
            } else {
                fragmentsByKey.put(classifyEntity.getId(), fragment);
                sb.append(classifyEntity.getId())
                        .append(",")
                        .append(classifyEntity.getName())
                        .append(",")
                        .append(classifyEntity.isIsUserProfession())
                        .append("#");
            }
        }
        // Same id,name,flag entries joined by '#' as setRefresh writes.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
            SpUtils.putValue(getContext(), "intentContent", sb.toString());//缓存主页tab字符串
        }
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed, so a page's
        // onPause and onResume stop and start its banner as pages change. An offscreen limit equal
        // to the page count keeps every page alive, so each page's list and paging state survive
        // tab switches.
        pagerAdapter = new HomeFragmentAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(classifies.size());
    }

    /**
     * Selected tabs get black text at selectedTextSize and unselected ones get color_7d at
     * normalTextSize; both stay bold and copy the tab's text into the custom view.
     */
    private void updateTabStyle(TabLayout.Tab tab, boolean isSelected) {
        if (isSelected) {
            TextView tab_item_textview = tab.getCustomView().findViewById(R.id.tab_item_textview);//或Tab自定义布局中含有的TextView对象
            tab_item_textview.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tab_item_textview.setText(tab.getText());
            tab_item_textview.setTextColor(Color.BLACK);
            tab_item_textview.setTextSize(selectedTextSize);
        } else {
            TextView tab_item_textview = tab.getCustomView().findViewById(R.id.tab_item_textview);
            tab_item_textview.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tab_item_textview.setText(tab.getText());
            tab_item_textview.setTextColor(ContextCompat.getColor(getContext(), R.color.color_7d));
            tab_item_textview.setTextSize(normalTextSize);
        }

    }

    /**
     * Every tab starts in the unselected style; onTabSelected restyles the selected one.
     */
    private View createTabView(String name) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.home_tab_item, null);
        TextView tab_item_textview = view.findViewById(R.id.tab_item_textview);
        tab_item_textview.setText(name);
        tab_item_textview.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tab_item_textview.setTextColor(ContextCompat.getColor(getContext(), R.color.color_7d));
        tab_item_textview.setTextSize(normalTextSize);
        return view;
    }

    /**
     * Heights go straight into layoutParams, so both values are pixels; expandedHeight is
     * collapsedHeight plus the 20 px that onHeaderScrolled interpolates over.
     */
    public int collapsedHeight = 90;//tabLayout收缩高度
    public int expandedHeight = 110;//tabLayout展开高度

    /**
     * Within the first 200 px of offset the selected tab shrinks linearly: offset 0 gives size 23
     * and height 110, 100 gives 20 and 100, and 200 gives 17 and 90. Past 200 it snaps once to
     * normalTextSize and collapsedHeight. After that, calls return early until a scroll with dy ≤
     * 0 brings the offset to 200 or less again.
     */
    public void onHeaderScrolled(int offset, int dy) {
        if (dy > 0 && selectedTextSize == normalTextSize)
            return; // 向上滚动
        else if (offset <= 200) {//判断滑动距离
            int position = tabLayout.getSelectedTabPosition();
            TabLayout.Tab tab = tabLayout.getTabAt(position);
            TextView tab_item_textview = tab.getCustomView().findViewById(R.id.tab_item_textview);
            tab_item_textview.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tab_item_textview.setText(tab.getText());
            tab_item_textview.setTextColor(Color.BLACK);
            selectedTextSize = (float) (23 - (0.03 * offset));
            tab_item_textview.setTextSize(selectedTextSize);
            ViewGroup.LayoutParams layoutParams = tabLayout.getLayoutParams();
            layoutParams.height = (int) (collapsedHeight + (20 - (0.1 * offset)));
            tabLayout.setLayoutParams(layoutParams);
        } else {
            if (selectedTextSize == normalTextSize) {
                return;
            }
            int position = tabLayout.getSelectedTabPosition();
            TabLayout.Tab tab = tabLayout.getTabAt(position);
            TextView tab_item_textview = tab.getCustomView().findViewById(R.id.tab_item_textview);
            tab_item_textview.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tab_item_textview.setText(tab.getText());
            tab_item_textview.setTextColor(Color.BLACK);
            selectedTextSize = normalTextSize;
            tab_item_textview.setTextSize(selectedTextSize);
            ViewGroup.LayoutParams layoutParams = tabLayout.getLayoutParams();
            layoutParams.height = collapsedHeight;
            tabLayout.setLayoutParams(layoutParams);
        }
    }
}
