/*
 * Shows the details screen for one course. initView puts the intent's goodsId and the user id into
 * the shared params map and asks the presenter to load the course; showCourse then fills the
 * header, prices, variant list, tab strip and pager from the returned goods info, which is kept in
 * the entity field. Later reloads reuse params: picking another variant replaces its "id", refresh
 * resends it, and onRestart updates its "userId". The share, joint-apply and buy clicks act on the
 * loaded entity. requestPlayVerify sends a play check to the presenter, and showPlayVerify opens a
 * player, a live room or a toast depending on the result.
 */
package com.lorvono.ydmerge.course;

import org.greenrobot.eventbus.EventBus;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import app.common.StringUtils;
import app.course.CourseDetailContract;
import app.course.CourseDetailPresenterImpl;

import com.github.nukc.stateview.StateView;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseActivity;
import com.lorvono.ydmerge.course.adapter.CourseClassTypeAdapter;
import com.lorvono.ydmerge.course.adapter.CourseDetailsFragmentAdapter;
import com.lorvono.ydmerge.course.adapter.CourseDetailsTabAdapter;
import com.lorvono.ydmerge.entity.BaseEvent;
import com.lorvono.ydmerge.entity.CourseEntity;
import com.lorvono.ydmerge.entity.PlayVerifyEntity;
import com.lorvono.ydmerge.login.LoginActivity;
import com.lorvono.ydmerge.view.LinearDividerDecoration;

import app.dialog.BuyConfirmDialog;

import api.ApiConstants;
import api.GlideUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @function 课程详情
 */

public class CourseDetailsActivity extends BaseActivity<CourseDetailPresenterImpl> implements CourseDetailContract.CourseDetailView {
    @BindView(R.id.top_layout)
    public RelativeLayout topLayout;
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.right_image)
    public ImageView rightImage;
    @BindView(R.id.right_layout)
    public LinearLayout rightLayout;
    @BindView(R.id.collapsingToolbar)
    public CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.courseImage)
    public ImageView courseImage;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.tabRecyclerView)
    public RecyclerView tabRecyclerView;
    @BindView(R.id.unite_apply_layout)
    public LinearLayout uniteApplyLayout;
    @BindView(R.id.unite_apply_view)
    public View uniteApplyView;
    @BindView(R.id.unite_state)
    public TextView uniteState;
    @BindView(R.id.lineView)
    public View lineView;
    @BindView(R.id.bottom_layout)
    public RelativeLayout bottomLayout;
    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.content)
    public TextView content;
    @BindView(R.id.limitSell)
    public TextView limitSell;
    @BindView(R.id.money)
    public TextView money;
    @BindView(R.id.money_image)
    public TextView moneyImage;
    @BindView(R.id.price_text)
    public TextView priceText;
    @BindView(R.id.bottom_money_image)
    public TextView bottomMoneyImage;
    @BindView(R.id.sell_content)
    public TextView sellContent;
    @BindView(R.id.buyButton)
    public Button buyButton;
    @BindView(R.id.service_layout)
    public LinearLayout serviceLayout;
    /**
     * Lists the course's variants horizontally; its click listener reloads the page for the chosen
     * variant.
     */
    public CourseClassTypeAdapter classTypeAdapter;
    public CourseDetailsTabAdapter tabAdapter;
    public String goodsId;
    public CourseDetailsFragmentAdapter fragmentAdapter;
    /**
     * Index 3 is overwritten with the real comment count each time showCourse runs, so the "(0)"
     * only shows before the first load.
     */
    public String tabTitles[] = {"课程介绍", "课程目录", "老师介绍", "评价(0)"};
    public CourseDetailPresenterImpl presenter;
    /**
     * Request arguments shared by every loadCourse call: "userId" and "id". Because the variant
     * click and onRestart change this map in place, a refresh reloads whichever variant and user
     * are current.
     */
    public Map<String, Object> params = new HashMap<String, Object>();
    /**
     * Null until showCourse receives goods info; the click handlers check for null before using
     * it.
     */
    public CourseEntity entity;
    public Bundle bundle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_details;
    }

    @Override
    public CourseDetailPresenterImpl getPresenter() {
        // initView and the listeners call the presenter through this field, so it has to be set
        // here before they run.
        presenter = new CourseDetailPresenterImpl();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initView() {
        // Balanced by unregister in onDestroy; while registered, setRefresh can close this screen.
        EventBus.getDefault().register(this);
        title.setText("课程详情");
        rightImage.setImageResource(R.drawable.btn_navigation_bar_share);
        goodsId = getIntent().getStringExtra("goodsId");
        // Attaches a state view for loading and error placeholders, handed to the base class.
        bindStateView(StateView.inject(this), false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        LinearDividerDecoration decoration = new LinearDividerDecoration(LinearLayoutManager.HORIZONTAL, 20);
        recyclerView.addItemDecoration(decoration);
        tabRecyclerView.setHasFixedSize(true);
        tabRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Four columns, one per tab title, so the tab strip fills one row.
        tabRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        tabAdapter = new CourseDetailsTabAdapter(this);
        tabRecyclerView.setAdapter(tabAdapter);
        classTypeAdapter = new CourseClassTypeAdapter(this);
        recyclerView.setAdapter(classTypeAdapter);
        // userId here is the value at creation. onRestart refreshes it.
        params.put("userId", userId);
        params.put("id", goodsId);
        presenter.loadCourse(params);
        initListeners();

    }

    /**
     * @function 初始化监听事件
     */
    private void initListeners() {
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.addOnPageChangeListener(this);
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        tabAdapter.setOnItemClickListener((adapter, view, position) -> viewPager.setCurrentItem(position));
        // Reloads only when the tapped variant differs from the one shown. For example, with
        // entity id "A" shown, tapping "B" sets params id to "B" and loads it, while tapping "A"
        // does nothing.
        classTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
            CourseEntity mEntity = (CourseEntity) adapter.getItem(position);
            if (!TextUtils.equals(entity.getId(), mEntity.getId())) {
                params.put("id", mEntity.getId());
                presenter.loadCourse(params);
            }
        });
        uniteApplyLayout.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);
        buyButton.setOnClickListener(this);
    }

    /**
     * Gives other classes the currently loaded course, or null before the first load.
     */
    public CourseEntity getCourseEntity() {
        return entity;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout://返回
                finish();
                break;
            case R.id.right_layout:
                // Nothing to share until the course has loaded.
                if (entity == null) break;
                // The share link is the share base URL followed by the course id.
                UMWeb web = new UMWeb(ApiConstants.SHARE_COURSE_URL + entity.getId());
                web.setThumb(new UMImage(this, R.drawable.share_logo));  //缩略图
                web.setTitle(entity.getName());//标题
                web.setDescription("快来加入学海课堂，助你一战成硕");//描述
                //显示分享界面
                new ShareAction(this).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).open();
                break;
            case R.id.unite_apply_layout://联报
                if (entity == null) break;
                // Passes both the parent id and this course's id so the joint-apply screen can
                // find the related courses.
                bundle = new Bundle();
                bundle.putString("parentId", entity.getParentId());
                bundle.putString("goodsId", entity.getId());
                openActivity(UniteApplyActivity.class, bundle);
                break;
            case R.id.service_layout://客服
                openChatActivity();
                break;
            case R.id.buyButton:
                // A bought course opens the classroom by courseId. Otherwise the purchase path
                // starts. Nothing happens until the course has loaded.
                if (entity == null) break;
                if (entity.isIsBuy()) {
                    bundle = new Bundle();
                    bundle.putString("courseId", entity.getCourseId());
                    openActivity(MyCourseDetailsActivity.class, bundle);
                } else {
                    // Sell type 1 asks for confirmation in a dialog first, and confirming calls
                    // goToBuy; any other sell type goes to goToBuy directly.
                    if (entity.getSellType() == 1) {
                        BuyConfirmDialog dialog = new BuyConfirmDialog(this, entity);
                        dialog.setOnClickBuyListener(this::goToBuy);
                        dialog.show();
                    } else {
                        goToBuy();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Needs a loaded entity, since that entity is placed in the bundle for the order screen.
     */
    public void goToBuy() {
        // With no user id the user is sent to log in; after returning, onRestart picks up the new
        // id, so the next tap can reach the order screen.
        if (TextUtils.isEmpty(userId)) {
            openActivity(LoginActivity.class);
        } else {
            bundle = new Bundle();
            // Buy type 2 tells the order screen to confirm a single course purchase using the
            // serialized entity.
            bundle.putInt("buyType", 2);
            bundle.putSerializable("entity", entity);
            openActivity(ConfirmOrderActivity.class, bundle);
        }

    }

    /**
     * Sends the current userId with the given course and section ids; showPlayVerify handles a
     * result of that shape.
     */
    public void requestPlayVerify(String courseId, String sectionId) {
        presenter.verifyPlay(userId, courseId, sectionId);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Keeps the tab strip's highlight in step with the page; tab clicks move the pager, so
     * selection stays in sync in both directions.
     */
    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        tabAdapter.setSelectedPosition(position);
        tabAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Reuses params, so the variant last chosen is the one reloaded.
        presenter.loadCourse(params);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        String currentId = getSavedUserId();
        // Only the map is updated here; the page is not reloaded, so the buy state shown stays as
        // it was until the next load.
        if (!TextUtils.equals(userId, currentId)) {
            this.userId = currentId;
            params.put("userId", currentId);
        }
    }

    @Override
    public void showCourse(CourseEntity mEntity) {
        // The response wraps the course; an absent goods info ends the screen with a toast rather
        // than leaving empty views.
        entity = mEntity.getGoodsInfo();
        if (entity == null) {
            showToast("数据为空");
            finish();
            return;
        }
        GlideUtils.getRequestManager(this).load(ApiConstants.IMAGE_URL + entity.getLogo()).into(courseImage);
        name.setText(StringUtils.formatText(entity.getName()));
        content.setText(entity.getLabels() + "   " + entity.getClassHour() + "课时");
        List<CourseEntity> list = entity.getAliasList();
        // A variant list with at least one item marks the current id as selected; an empty or
        // missing list hides the row.
        if (list != null && list.size() > 0) {
            classTypeAdapter.setSelectedId(entity.getId());
            classTypeAdapter.setList(list);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
        limitSell.setText("限售" + entity.getLimitSellNum() + "人");
        String price = entity.getLabelPrice();
        // An empty price or one of zero or less shows "free" in both the header and the bottom
        // bar; e.g. "0" gives free, while "199" shows 199 in both places.
        if (TextUtils.isEmpty(price) || Double.parseDouble(price) <= 0) {
            moneyImage.setVisibility(View.GONE);
            money.setText("免费");
            bottomMoneyImage.setVisibility(View.GONE);
            priceText.setText("免费");
        } else {
            moneyImage.setVisibility(View.VISIBLE);
            money.setText(price);
            bottomMoneyImage.setVisibility(View.VISIBLE);
            priceText.setText(price);
        }
        sellContent.setText("已售:" + entity.getStudyNum() + "人");
        // The button label follows the buy flag that the buy click also checks.
        if (entity.isIsBuy()) {
            buyButton.setText("进入教室");
        } else {
            buyButton.setText("立即抢购");
        }
        boolean isHaveAudition = entity.isIsHaveFreeSection();
        // Sell type 1 shows the joint-apply row with the entity's discount price; the same flag
        // makes buying go through the confirm dialog.
        if (entity.getSellType() == 1) {
            uniteApplyLayout.setVisibility(View.VISIBLE);
            uniteApplyView.setVisibility(View.VISIBLE);
            uniteState.setText("参与联报活动，最高立减" + "\u00a5" + entity.getDiscountPrice());
        } else {
            uniteApplyLayout.setVisibility(View.GONE);
            uniteApplyView.setVisibility(View.GONE);
        }
        int commentNum = entity.getCommentNum();
        // E.g. 12 comments gives the last tab the title "评论(12)"; the four titles are then copied
        // into a new list for the tab strip.
        tabTitles[3] = "评论(" + commentNum + ")";
        List<String> tabList = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            tabList.add(tabTitles[i]);
        }
        tabAdapter.setShowArrow(isHaveAudition);
        tabAdapter.setList(tabList);
        // The pager adapter is built only on the first load; later loads, such as a variant
        // switch, call refreshAll on it instead.
        if (fragmentAdapter == null) {
            fragmentAdapter = new CourseDetailsFragmentAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, tabTitles);
            viewPager.setAdapter(fragmentAdapter);
            // The limit equals the tab count (4), so every page stays alive while switching tabs.
            viewPager.setOffscreenPageLimit(tabTitles.length);
        } else {
            fragmentAdapter.refreshAll();
        }
    }

    /**
     * This entity parameter is the verification result and hides the course field of the same
     * name.
     */
    @Override
    public void showPlayVerify(PlayVerifyEntity entity, String courseId) {
        // A failed check always ends in the "buy first" toast. A passed check opens a recorded
        // course (type 2) or handles a live one (type 3) by its status; other types do nothing.
        if (entity.isIsOk()) {
            int type = entity.getType();
            switch (type) {
                case 2://录播课程
                    bundle = new Bundle();
                    bundle.putSerializable("entity", entity);
                    openActivity(CoursePlayDetailsActivity.class, bundle);
                    break;
                case 3://直播课程
                    String liveStatus = entity.getLiveStatus();
                    // "start" opens MyCourseDetailsActivity with the section's courseId.
                    // Statuses other than the four listed are ignored.
                    if (TextUtils.equals(liveStatus, "start")) {//未开始
                        bundle = new Bundle();
                        bundle.putString("courseId", courseId);
                        openActivity(MyCourseDetailsActivity.class, bundle);
                    } else if (TextUtils.equals(liveStatus, "on")) {//直播中
                        // Joins the live room with the room id and secret from the verification
                        // result.
                        loginWithToken(true, entity.getRoomId(), entity.getAppSecret(), null);
                    } else if (TextUtils.equals(liveStatus, "end")) {//已结束
                        showToast(getResources().getString(R.string.live_end_hint));
                    } else if (TextUtils.equals(liveStatus, "back")) {//已回放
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

    /**
     * Delivered on the main thread; any posted PayCourseEntity event closes this screen, whatever
     * its contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRefresh(BaseEvent.PayCourseEntity event) {
        finish();
    }

}
