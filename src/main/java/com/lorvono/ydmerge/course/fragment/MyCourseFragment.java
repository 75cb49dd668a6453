/*
 * Shows the signed-in user's course screen: a collapsing title bar, a header with today's
 * timetable, a list of enrolled courses and a badge counting unfinished downloads. Course data
 * comes from PlayPresenter.loadCourse into showCourse, which fills the header's day tabs, the
 * section list for the selected tab and the main list. Loads are started by initView,
 * pull-to-refresh, a user change seen in onResume and a payment event from EventBus. Tapping a
 * today section asks the presenter to verify playback, and showPlayVerify sends the answer to a
 * play page, course details, a live room or a toast. The main list's scroll offset drives
 * adjustTitleOnScroll, which shrinks the title and its bar.
 */
package com.lorvono.ydmerge.course.fragment;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.course.PlayContract;
import app.course.PlayPresenter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseFragment;
import com.lorvono.ydmerge.course.CourseCalendarActivity;
import com.lorvono.ydmerge.course.CoursePlayDetailsActivity;
import com.lorvono.ydmerge.course.MyCourseDetailsActivity;
import com.lorvono.ydmerge.course.MyOfflineCourseActivity;
import com.lorvono.ydmerge.course.adapter.MyCourseAdapter;
import com.lorvono.ydmerge.course.adapter.TodayCourseAdapter;
import com.lorvono.ydmerge.course.adapter.TodayCourseTimeAdapter;
import com.lorvono.ydmerge.entity.BaseEvent;
import com.lorvono.ydmerge.entity.CourseEntity;
import com.lorvono.ydmerge.entity.PlayVerifyEntity;
import com.lorvono.ydmerge.main.MainActivity;
import com.lorvono.ydmerge.view.LinearDividerDecoration;

import db.DaoHelper;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * <p>
 * 功能描述：我的课程fragment
 */
public class MyCourseFragment extends BaseFragment<PlayPresenter> implements PlayContract.PlayView {
    /**
     * The fields below are filled by MyCourseFragment_ViewBinding from the fragment layout and set
     * to null again on unbind.
     */
    @BindView(R.id.title_layout)
    public LinearLayout titleLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.my_offline_layout)
    public RelativeLayout myOfflineLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.stateView)
    public StateView stateView;
    @BindView(R.id.down_number_text)
    public TextView downNumberText;

    /**
     * The instance created and attached in getPresenter; every course load and play check goes
     * through it.
     */
    public PlayPresenter playPresenter;
    /**
     * showPlayVerify assigns a new Bundle here before each navigation instead of clearing the old
     * one.
     */
    public Bundle bundle;
    public MyCourseAdapter myCourseAdapter;
    /**
     * This field and the five below belong to the list header inflated by initHeaderView, not to
     * the fragment layout, so they stay null until that method runs.
     */
    public LinearLayout todayCourseLayout;//今日课表
    public LinearLayout noTodayCourseLayout;//无今日课表

    public TextView lookCalendarText;//查看课程月历
    public RecyclerView timeRecyclerView;//课表时间
    public RecyclerView todayCourseRecyclerView;//今日课程
    public TodayCourseTimeAdapter todayCourseTimeAdapter;
    public TodayCourseAdapter todayCourseAdapter;
    /**
     * Set on the first scroll-state change and never reset, so onScrolled calls made before the
     * user has scrolled leave the title alone.
     */
    public boolean scrolling = false;
    /**
     * Called P in adjustTitleOnScroll: the top padding the bar starts with, which the first part
     * of a scroll uses up.
     */
    public int initialTitlePadding;
    /**
     * Collapsed bar height in pixels; the resize formula runs from 140 px down to this value over
     * 200 px of scroll.
     */
    public int baseTitleHeight = 120;
    /**
     * Replaced once by the layout listener in initView with the starting padding plus the measured
     * title height.
     */
    public int titleLayoutHeight = 130;
    /**
     * Current title size in sp, changed by adjustTitleOnScroll; when it equals smallTitleSize the
     * title counts as fully collapsed.
     */
    public float titleSize = 23;
    public float smallTitleSize = 18;//新标题大小

    /**
     * Must run before initView and the refresh callbacks, which dereference playPresenter.
     */
    @Override
    public PlayPresenter getPresenter() {
        playPresenter = new PlayPresenter();
        playPresenter.attachView(this);
        return playPresenter;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_course, container, false);
    }

    @Override
    public void initView() {

        // Paired with EventBus.getDefault().unregister(this) in onDestroy.
        EventBus.getDefault().register(this);

        // 初始化时记录title原始的paddingTop值
        initialTitlePadding = titleLayout.getPaddingTop();
        // 获取标题的初始高度
        title.setTextSize(titleSize);
        // The title's height is still zero before the first layout, so the bar height is set here;
        // the listener removes itself so this runs only once.
        title.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 移除布局观察者以避免重复调用
                title.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // 获取当前LinearLayout的LayoutParams
                ViewGroup.LayoutParams params = titleLayout.getLayoutParams();
                // 计算新的高度
                titleLayoutHeight = initialTitlePadding + title.getHeight(); // titleLayout 原始高度130
                // 更新 LayoutParams 的高度
                params.height = titleLayoutHeight;
                // 设置更新后的LayoutParams到 LinearLayout
                titleLayout.setLayoutParams(params);
            }
        });

        setSmartRefreshLayout(refreshLayout);

        setStateView(stateView, true);

        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        LinearDividerDecoration topDecoration = new LinearDividerDecoration(RecyclerView.VERTICAL, 24);
        recyclerView.addItemDecoration(topDecoration);
        myCourseAdapter = new MyCourseAdapter(getContext());
        recyclerView.setAdapter(myCourseAdapter);
        // Clicks from all three adapters arrive in onItemClick, which tells them apart by
        // instance.
        myCourseAdapter.setOnItemClickListener(this);

        // Must follow the creation of myCourseAdapter, because the header is attached to that
        // adapter.
        initHeaderView();

        // First load for the current user; the result arrives in showCourse.
        playPresenter.loadCourse(userId);

        myOfflineLayout.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);

        // 添加滚动监听器
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                scrolling = true;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // 用户开始滚动后才调整标题
                if (scrolling) {
                    // Uses the list's total offset rather than a running sum of dy, so the title
                    // follows the absolute position even after flings.
                    int scrollY = recyclerView.computeVerticalScrollOffset();
                    // 调用adjustTitleOnScroll方法并传入滚动距离
                    adjustTitleOnScroll(scrollY, dy);
                }
            }
        });
    }

    private void initHeaderView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.head_fragment_my_course, null);
        // Added as a header of the main course adapter, so the timetable scrolls with the course
        // list and counts toward its scroll offset.
        myCourseAdapter.addHeaderView(view);
        LinearLayout calendarLayout = view.findViewById(R.id.calendar_layout);
        todayCourseLayout = view.findViewById(R.id.today_course_layout);
        noTodayCourseLayout = view.findViewById(R.id.no_today_course_layout);

        timeRecyclerView = view.findViewById(R.id.timeRecyclerView);
        todayCourseRecyclerView = view.findViewById(R.id.recyclerView);
        lookCalendarText = view.findViewById(R.id.look_calendar);

        timeRecyclerView.setHasFixedSize(true);
        timeRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        // A horizontal strip of day tabs with 40 px spacing; the vertical list below it shows the
        // sections of the selected tab.
        timeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        LinearDividerDecoration leftDecoration = new LinearDividerDecoration(RecyclerView.HORIZONTAL, 40);
        timeRecyclerView.addItemDecoration(leftDecoration);

        todayCourseRecyclerView.setHasFixedSize(true);
        todayCourseRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        todayCourseRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        // The calendar block and its text both open the calendar screen through onClick.
        calendarLayout.setOnClickListener(this);
        lookCalendarText.setOnClickListener(this);
    }

    /**
     * Hands itself to the host so the activity can reach this fragment; a host other than
     * MainActivity fails with ClassCastException.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        ((MainActivity) context).setCourseFragment(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Reloads for the current userId; showCourse receives the result.
        playPresenter.loadCourse(userId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Compares the id stored at the previous resume with the one the base class reports now
        // and reloads only when the user changed; TextUtils.equals treats two nulls as equal.
        String oldUserId = userId;
        String newUserId = getUserId();

        // When signed out, the badge is hidden and both the reload and the download query are
        // skipped.
        if (TextUtils.isEmpty(newUserId)) {
            downNumberText.setVisibility(View.GONE);
        } else {
            if (!TextUtils.equals(newUserId, oldUserId)) {
                playPresenter.loadCourse(newUserId);
            }
        }

        // showUnfinishedDownloadCount reads this field, so it must come after the assignment.
        userId = newUserId;
        if (!TextUtils.isEmpty(userId)) {
            showUnfinishedDownloadCount();
        }
    }

    /*查询下载未完成的视频*/
    public void showUnfinishedDownloadCount() {
        // Counts this user's download rows whose PERCENT differs from TOTAL, that is, downloads
        // not yet complete; the userId is inserted directly into the SQL text.
        WhereCondition whereCondition = new WhereCondition.StringCondition("USER_ID = " + userId + " and PERCENT != TOTAL ");
        List downloadVideoEntities = DaoHelper.getInstance().getDaoSession().getCourseDownloadEntityDao().queryBuilder().where(whereCondition).build().list();
        // For example, three unfinished rows show "3"; no rows hide the badge.
        if (downloadVideoEntities != null && downloadVideoEntities.size() > 0) {
            downNumberText.setVisibility(View.VISIBLE);
            downNumberText.setText("" + downloadVideoEntities.size());
        } else {
            downNumberText.setVisibility(View.GONE);
        }
    }

    /**
     * 支付回调刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRefresh(BaseEvent.PayCourseEntity payCourseEntity) {
        // Delivered on the main thread, so the reload starts from the UI thread like the other
        // loads.
        playPresenter.loadCourse(userId);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void showCourse(CourseEntity entity) {
        // The header part: tabs and sections for today, or the "no course today" view when the
        // list is null or empty.
        List<CourseEntity> todayCourseList = entity.getTodayCourse();
        if (todayCourseList != null && todayCourseList.size() > 0) {
            todayCourseLayout.setVisibility(View.VISIBLE);
            noTodayCourseLayout.setVisibility(View.GONE);

            // The first result creates the tab adapter with tab 0; later results keep the tab the
            // user selected.
            if (todayCourseTimeAdapter == null) {
                todayCourseTimeAdapter = new TodayCourseTimeAdapter(getContext());
                timeRecyclerView.setAdapter(todayCourseTimeAdapter);
                todayCourseTimeAdapter.setList(todayCourseList);
                todayCourseTimeAdapter.setOnItemClickListener(this);
            } else {
                int position = todayCourseTimeAdapter.getSelectedPosition();
                // For example, tab 3 was selected and the new list has 2 entries, so the selection
                // falls back to tab 0; index 0 is always valid here because the list is non-empty.
                if (position > 0 && position >= todayCourseList.size()) {//防止数组越界
                    position = 0;
                }
                todayCourseTimeAdapter.setSelectedPosition(position);
                todayCourseTimeAdapter.setList(todayCourseList);
            }

            // The section list follows the selected tab, so the clamp above must run first or this
            // get could go past the end.
            List<CourseEntity> sectionModelList = todayCourseList.get(todayCourseTimeAdapter.getSelectedPosition()).getSectionModelList();
            if (todayCourseAdapter == null) {
                todayCourseAdapter = new TodayCourseAdapter(getContext());
                todayCourseRecyclerView.setAdapter(todayCourseAdapter);
                todayCourseAdapter.setList(sectionModelList);
                todayCourseAdapter.setOnItemClickListener(this);
            } else {
                todayCourseAdapter.setList(sectionModelList);
            }

        } else {
            todayCourseLayout.setVisibility(View.GONE);
            noTodayCourseLayout.setVisibility(View.VISIBLE);
        }

        List<CourseEntity> courseList = entity.getCourseList();
        if (courseList != null && courseList.size() > 0) {
            showContent();
            myCourseAdapter.setList(courseList);
        } else {
            // With no courses the state view switches to loading, and the empty or null list is
            // still passed to the adapter.
            showLoading();
            myCourseAdapter.setList(courseList);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // Each branch matches one adapter instance; a today adapter that was never created is null
        // and matches nothing.
        if (adapter.equals(myCourseAdapter)) {
            CourseEntity item = myCourseAdapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putString("courseId", item.getId());
            openActivity(MyCourseDetailsActivity.class, bundle);
        } else if (adapter.equals(todayCourseTimeAdapter)) {
            // Tapping the tab that is already selected does nothing; otherwise the whole strip
            // redraws to move the highlight, and the section list switches to that day.
            if (todayCourseTimeAdapter.getSelectedPosition() != position) {
                todayCourseTimeAdapter.setSelectedPosition(position);
                todayCourseTimeAdapter.notifyDataSetChanged();
                CourseEntity courseEntity = todayCourseTimeAdapter.getItem(position);
                List<CourseEntity> sectionModelList = courseEntity.getSectionModelList();
                todayCourseAdapter.setList(sectionModelList);
            }
        } else if (adapter.equals(todayCourseAdapter)) {
            CourseEntity item = todayCourseAdapter.getItem(position);
            // The presenter's answer comes back through showPlayVerify together with the course
            // id.
            playPresenter.verifyPlay(userId, item.getCourseId(), item.getId());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.calendar_layout:
            case R.id.look_calendar:
                openActivity(CourseCalendarActivity.class);
                break;
            case R.id.my_offline_layout:
                openActivity(MyOfflineCourseActivity.class);
                break;
        }
    }

    @Override
    public void showPlayVerify(PlayVerifyEntity entity, String courseId) {
        // Only a successful check navigates; otherwise the user is asked to buy first.
        if (entity.isIsOk()) {
            int playSourceType = entity.getType();
            // Type 2 opens the play page with the whole verify entity, and type 3 branches on live
            // status; any other type does nothing.
            if (playSourceType == 2) {
                //跳播放页
                bundle = new Bundle();
                bundle.putSerializable("entity", entity);
                openActivity(CoursePlayDetailsActivity.class, bundle);
            } else if (playSourceType == 3) {
                //直播类型
                String status = entity.getLiveStatus();
                // Live status strings: start opens course details, on enters the live room, end
                // shows a toast and back opens the replay; any other status does nothing.
                if (TextUtils.equals("start", status)) {
                    //课程未开播  跳到课程详情页
                    bundle = new Bundle();
                    bundle.putString("courseId", courseId);
                    openActivity(MyCourseDetailsActivity.class, bundle);

                } else if (TextUtils.equals("on", status)) {
                    //前往观看直播
                    loginWithToken(true, entity.getRoomId(), entity.getAppSecret(), null);

                } else if (TextUtils.equals("end", status)) {
                    //直播已结束
                    showToast(getResources().getString(R.string.live_end_hint));

                } else if (TextUtils.equals("back", status)) {
                    //跳到直播回放页
                    bundle = new Bundle();
                    bundle.putSerializable("entity", entity);
                    openActivity(CoursePlayDetailsActivity.class, bundle);
                }
            }
        } else {
            showToast("请先购买");
        }
    }

    /**
     * Collapses the title in two phases as the list scrolls down. First the top padding P shrinks
     * by one pixel per pixel of scroll; then, over the next 200 px, the text shrinks from 23 to 18
     * sp and the bar from 140 to 120 px. Scrolling up runs the same formula backwards. Example:
     * with P = 40 and scrollY = 140, d = 100 gives a size of 23 − 100 × 0.025 = 20.5 sp and a
     * height of (int)(120 + 20 − 10) = 130 px.
     */
    private void adjustTitleOnScroll(int scrollY, int dy) {
        // The title is already collapsed and the list is still moving down, so there is nothing
        // left to change.
        if (dy > 0 && titleSize == smallTitleSize) {
            return;
        }

        if (dy > 0) {
            // Phase one: the padding is P − scrollY until it reaches zero.
            if ((initialTitlePadding - scrollY) >= 0) {
                titleLayout.setPadding(titleLayout.getPaddingLeft(), initialTitlePadding - scrollY, titleLayout.getPaddingRight(), 0);
            } else {
                titleLayout.setPadding(titleLayout.getPaddingLeft(), 0, titleLayout.getPaddingRight(), 0);
                if (titleSize <= smallTitleSize) {
                    return;
                }
                // Snaps to the end values so a fling past P + 200 lands exactly on 18 sp and 120
                // px; titleSize equal to smallTitleSize marks the collapsed state.
                if (scrollY >= initialTitlePadding + 200) {
                    titleSize = smallTitleSize;
                    title.setTextSize(smallTitleSize);
                    ViewGroup.LayoutParams layoutParams = titleLayout.getLayoutParams();
                    layoutParams.height = baseTitleHeight;
                    titleLayout.setLayoutParams(layoutParams);
                } else {
                    titleSize = (float) (23.0 - ((scrollY - initialTitlePadding) * 0.025));
                    title.setTextSize(titleSize);
                    ViewGroup.LayoutParams layoutParams = titleLayout.getLayoutParams();
                    layoutParams.height = (int) (baseTitleHeight + (20 - ((scrollY - initialTitlePadding) * 0.1)));
                    titleLayout.setLayoutParams(layoutParams);
                }
            }
        } else {
            // This branch handles dy ≤ 0. Within the 200 px window the size and height are
            // recomputed; beyond it the title stays collapsed.
            if (scrollY <= initialTitlePadding + 200) {
                // 此部分修改大字体到小字体的变化发生的位置
                if (titleSize == 23) {
                    return;
                }
                titleSize = (float) (23.0 - ((scrollY - initialTitlePadding) * 0.025));
                title.setTextSize(titleSize);
                ViewGroup.LayoutParams layoutParams = titleLayout.getLayoutParams();
                layoutParams.height = (int) (baseTitleHeight + (20 - ((scrollY - initialTitlePadding) * 0.1)));
                titleLayout.setLayoutParams(layoutParams);
            }

            // Back in phase one, the padding is restored to P − scrollY.
            if (scrollY <= initialTitlePadding) {
                // 正常布局
                titleLayout.setPadding(titleLayout.getPaddingLeft(), initialTitlePadding - scrollY, titleLayout.getPaddingRight(), 0);
            }
        }
    }
}
