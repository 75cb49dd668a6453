/*
 * Shows one course's detail screen: a header with the course name and hours, and three tabs kept
 * in sync with a ViewPager. All requests go through the PlayVerifyPresenter created in
 * getPresenter. initView, onRefresh and onRestart ask it to load the course with the same params.
 * showCourse creates the pager on the first result and refreshes its fragments afterwards.
 * requestPlayVerify sends a play check whose answer, in showPlayVerify, opens the play screen,
 * joins a live room or shows a toast. A teaching dialog sends an email address and file path
 * through the presenter, and showMailSent closes it.
 */
package com.lorvono.ydmerge.course;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import app.course.PlayVerifyContract;
import app.course.PlayVerifyPresenter;

import app.common.ValidateUtils;

import com.github.nukc.stateview.StateView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseActivity;
import com.lorvono.ydmerge.course.adapter.MyCourseDetailsFragmentAdapter;
import com.lorvono.ydmerge.entity.CourseEntity;
import com.lorvono.ydmerge.entity.PlayVerifyEntity;

import app.dialog.TeachingDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：课程详情
 */
public class MyCourseDetailsActivity extends BaseActivity<PlayVerifyPresenter> implements PlayVerifyContract.PlayVerifyView {
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.right_image)
    public ImageView rightImage;
    @BindView(R.id.right_layout)
    public LinearLayout rightLayout;
    @BindView(R.id.appbarLayout)
    public AppBarLayout appbarLayout;
    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.all_course_text)
    public TextView allCourseText;
    @BindView(R.id.complete_course_text)
    public TextView completeCourseText;
    @BindView(R.id.collapsingToolbar)
    public CollapsingToolbarLayout collapsingToolbar;

    /**
     * Read from the "courseId" intent extra; it is also passed on to the download selection
     * screen.
     */
    public String courseId;
    public PlayVerifyPresenter playVerifyPresenter;
    public MyCourseDetailsFragmentAdapter pagerAdapter;
    /**
     * Order matches the pager pages. Index 1 is the page chosen when the course has no today list.
     */
    public String[] tabTitles = new String[]{"今日任务", "课程大纲", "课程服务"};
    public Bundle bundle;

    /**
     * Filled once in initView with userId and courseId, then reused by every loadCourse call.
     */
    public Map<String, Object> params = new HashMap<>();
    /**
     * Null until the first showCourse; getCourseEntity hands it out as is.
     */
    public CourseEntity courseEntity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_course_details;
    }

    @Override
    public PlayVerifyPresenter getPresenter() {
        // Every later request goes through playVerifyPresenter, which is set here.
        playVerifyPresenter = new PlayVerifyPresenter();
        // Attaching the view lets the presenter call back showCourse, showPlayVerify and
        // showMailSent here.
        playVerifyPresenter.attachView(this);
        return playVerifyPresenter;
    }

    @Override
    public void initView() {
        courseId = getIntent().getStringExtra("courseId");
        rightImage.setImageResource(R.drawable.ic_mycrouse_download);
        bindStateView(StateView.inject(this), false);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // setOutlineProvider exists only from API 21. The app bar loses its outline while the
        // collapsing toolbar takes its bounds as its outline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appbarLayout.setOutlineProvider(null);
            collapsingToolbar.setOutlineProvider(ViewOutlineProvider.BOUNDS);
        }
        tabLayout.setSelectedTabIndicator(getResources().getDrawable(R.drawable.line));
        params.put("userId", userId);
        params.put("courseId", courseId);
        playVerifyPresenter.loadCourse(params, true);
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        // Tabs and pages are linked both ways twice: through the activity's own callbacks and
        // through TabLayout's helper listeners.
        tabLayout.addOnTabSelectedListener(this);
        viewPager.addOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        // Tabs are added after the listeners, so the first addTab selects tab 0 and onTabSelected
        // gives it the selected style.
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(createTabView(tabTitles[i]));
            // The tab text is stored so updateTabStyle can copy it back into the custom view.
            tabLayout.addTab(tab.setText(tabTitles[i]));
        }

    }

    public CourseEntity getCourseEntity() {
        return courseEntity;
    }


    private View createTabView(String tabName) {
        // Inflated without a parent. The text starts in color_4a at 18, and updateTabStyle resizes
        // it on selection changes.
        View view = LayoutInflater.from(this).inflate(R.layout.home_tab_item, null);
        TextView tv = view.findViewById(R.id.tab_item_textview);
        tv.setText(tabName);
        tv.setTextColor(ContextCompat.getColor(this, R.color.color_4a));
        tv.setTextSize(18);
        return view;
    }

    public void showTeachingDialog(final String filePath) {
        // The dialog is built once, so its mail action keeps the filePath of the first call.
        if (dialog == null) {
            dialog = new TeachingDialog(MyCourseDetailsActivity.this) {
                @Override
                public void onFirstTextClick() {
                    dialog.cancel();
                }

                @Override
                public void onConfirm(String mail) {
                    // An empty or invalid address only shows a toast. A valid one is sent with
                    // filePath, and the dialog stays open until showMailSent.
                    if (TextUtils.isEmpty(mail)) {
                        showToast("请输入邮箱地址");
                    } else {
                        if (ValidateUtils.isEmail(mail))//邮箱
                        {
                            playVerifyPresenter.sendMail(mail, filePath);
                        } else {
                            showToast("请输入正确的邮箱");
                        }
                    }
                }
            };
        }
        dialog.show();
    }


    //授课信息发送邮箱成功
    @Override
    public void showMailSent() {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.right_layout:
                // Opens the download selection screen for this course.
                bundle = new Bundle();
                bundle.putString("courseId", courseId);
                openActivity(SelectDownloadCourseActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Keeps the tab strip on the page that was swiped to.
        tabLayout.getTabAt(position).select();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A manual refresh loads with true, while onRestart loads with false.
        playVerifyPresenter.loadCourse(params, true);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        playVerifyPresenter.loadCourse(params, false);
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


    @Override
    public void showCourse(CourseEntity courseEntity) {
        this.courseEntity = courseEntity;
        CourseEntity course = courseEntity.getCourse();
        title.setText(course.getName());
        completeCourseText.setText("" + course.getStudyHour());
        allCourseText.setText("" + course.getClassHour());
        if (pagerAdapter == null) {
            pagerAdapter = new MyCourseDetailsFragmentAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, tabTitles);
            viewPager.setAdapter(pagerAdapter);
            // A limit equal to the tab count, three here, keeps every page alive once loaded.
            viewPager.setOffscreenPageLimit(tabLayout.getTabCount());
            //开始执行默认设置
            List<CourseEntity> todayCourseList = courseEntity.getTodayCourseList();
            // A null or empty today list opens the outline page, index 1, instead of page 0.
            if (todayCourseList == null || todayCourseList.size() <= 0) {
                viewPager.setCurrentItem(1);
            }

        } else {
            pagerAdapter.refreshFragments();
        }
    }

    public void requestPlayVerify(String sectionId, boolean hintEnd) {
        // The answer arrives in showPlayVerify with the same hintEnd value.
        playVerifyPresenter.verifyPlay(userId, sectionId, hintEnd);
    }

    @Override
    public void showPlayVerify(PlayVerifyEntity entity, boolean hintEnd) {
        // A failed check only shows a toast. Type 2 opens the play screen. Type 3 depends on
        // liveStatus: "start" shows a toast only when hintEnd is true, "on" logs into the live
        // room, "end" shows a toast, and "back" opens the play screen. Any other type or status
        // does nothing.
        if (entity.isIsOk()) {
            switch (entity.getType()) {
                case 2://录播
                    bundle = new Bundle();
                    bundle.putSerializable("entity", entity);
                    openActivity(CoursePlayDetailsActivity.class, bundle);
                    break;
                case 3://直播 更具直播状态自行设定
                    String status = entity.getLiveStatus();
                    if (TextUtils.equals(status, "start"))//直播未开始
                    {
                        if (hintEnd) {
                            showToast("直播未开始");
                        }
                    } else if (TextUtils.equals(status, "on")) {//直播中
                        loginWithToken(true, entity.getRoomId(), entity.getAppSecret(), null);
                    } else if (TextUtils.equals(status, "end"))//直播已结束
                    {
                        showToast(getResources().getString(R.string.live_end_hint));
                    } else if (TextUtils.equals(status, "back"))//直播回放
                    {
                        bundle = new Bundle();
                        bundle.putSerializable("entity", entity);
                        openActivity(CoursePlayDetailsActivity.class, bundle);
                    }
                    break;
            }
        } else {
            showToast("请先购买");
        }
    }

    private void updateTabStyle(TabLayout.Tab tab, boolean isSelect) {
        // Expects the custom view from createTabView. Selected tabs are bold, black and size 18;
        // others are normal, color_4a and size 16.
        TextView textView = tab.getCustomView().findViewById(R.id.tab_item_textview);
        if (isSelect) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setText(tab.getText());
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(18);
        } else {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            textView.setText(tab.getText());
            textView.setTextColor(ContextCompat.getColor(this, R.color.color_4a));
            textView.setTextSize(16);
        }
    }


    /**
     * Null until the first showTeachingDialog, then reused by later calls and closed by
     * showMailSent.
     */
    public TeachingDialog dialog;
}
