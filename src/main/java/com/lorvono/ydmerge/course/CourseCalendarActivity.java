/*
 * Shows a month grid next to a list of course sections for the selected day, and routes a tapped
 * section to a play, details or live screen. initView reads today's date and sets up the grid
 * adapter. It then loads the user's cached entries from the local database into a map for the list
 * adapter, and asks the presenter for the month's courses using requestParams. The presenter
 * answers through showCourses, which gives the day-keyed course map to the grid adapter and fills
 * the list for the selected day. Month buttons and grid taps change year, month and the selected
 * day. A section tap goes through verifyPlay and comes back in showPlayVerify.
 */
package com.lorvono.ydmerge.course;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.CalendarUtil;
import app.common.LogHelper;
import app.course.CourseListContract;
import app.course.CourseListPresenterImpl;
import app.course.select.CalendarAdapter;
import dialog.ServiceDialog;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseActivity;
import com.lorvono.ydmerge.course.adapter.CalendarCourseAdapter;
import com.lorvono.ydmerge.entity.CourseDownloadEntity;
import com.lorvono.ydmerge.entity.CourseEntity;
import com.lorvono.ydmerge.entity.PlayVerifyEntity;
import com.lorvono.ydmerge.greendao.CourseDownloadEntityDao;
import com.lorvono.ydmerge.view.LinearDividerDecoration;

import db.DaoHelper;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:课表
 */

public class CourseCalendarActivity extends BaseActivity<CourseListPresenterImpl> implements CourseListContract.CourseListView, AdapterView.OnItemClickListener {

    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.state_image)
    public ImageView stateImage;
    @BindView(R.id.left_month_layout)
    public LinearLayout leftMonthLayout;
    @BindView(R.id.year_month_text)
    public TextView yearMonthText;
    @BindView(R.id.right_month_layout)
    public LinearLayout rightMonthLayout;
    @BindView(R.id.gridView)
    public GridView gridView;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * Shared request for the presenter. userId is put once in initView, while year and month are
     * rewritten before each loadCourses call.
     */
    public Map<String, Object> requestParams = new HashMap();
    /**
     * Cached entries keyed by section id. If two rows share a section id, the later one in the
     * query result replaces the earlier one.
     */
    public Map<String, CourseDownloadEntity> downloadEntities = new HashMap<>();
    public Bundle bundle;
    public CalendarAdapter calendarAdapter;
    /**
     * Created and attached in getPresenter. initView and every handler call through this field, so
     * they depend on it having been set.
     */
    public CourseListPresenterImpl presenter;
    public CalendarCourseAdapter courseAdapter;

    /**
     * year and month name the month on screen, with month kept in 1..12. day is reset to 1
     * whenever the month changes.
     */
    public int year, month, day;

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_calendar;
    }

    @Override
    public void initView() {
        bindStateView(StateView.a(recyclerView), false);

        requestParams.put("userId", userId);
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 gives the 1..12 value used in the header, the
        // request and the month wrap-around.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Shifts DAY_OF_WEEK to 0 for Sunday through 6 for Saturday. The value is only logged.
        int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        LogHelper.log(year + ".." + month + ".." + day + ".." + week + "..");
        // Months below 10 get a leading zero, so month 3 is shown as 03 after the year.
        if (month > 9) {
            yearMonthText.setText(year + "年" + month + "月");
        } else {
            yearMonthText.setText(year + "年0" + month + "月");
        }
        requestParams.put("year", year);
        requestParams.put("month", month);

        calendarAdapter = new CalendarAdapter(this);
        // The grid is laid out from CalendarUtil's day count and weekday value for this month,
        // then today is marked as selected.
        calendarAdapter.setMonthLayout(CalendarUtil.getDaysOfMonth(year, month), CalendarUtil.getWeekdayOfMonth(year, month));
        calendarAdapter.setSelectedDate(year, month, day);
        gridView.setAdapter(calendarAdapter);

        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new LinearDividerDecoration(LinearLayout.VERTICAL, 20));
        courseAdapter = new CalendarCourseAdapter(this);
        recyclerView.setAdapter(courseAdapter);
        courseAdapter.setOnItemClickListener(this);

        //从数据库中获取数据 展示相应的已缓存的课程列表
        List<CourseDownloadEntity> downloadList = DaoHelper.getInstance().getDaoSession()
                .getCourseDownloadEntityDao()
                .queryBuilder().where(CourseDownloadEntityDao.Properties.UserId.eq(userId))
                .build().list();
        if (downloadList != null && downloadList.size() > 0) {
            for (CourseDownloadEntity entity : downloadList) {
                downloadEntities.put(entity.getSectionId(), entity);
            }
        }
        // The map is passed even when no cached rows were found, so the adapter gets an empty map
        // rather than null.
        courseAdapter.setDownloadMap(downloadEntities);

        // Requests the current month's courses. The reply arrives in showCourses.
        presenter.loadCourses(requestParams);

        // The activity handles both kinds of input: view clicks go to onClick, and grid cell taps
        // go to the AdapterView onItemClick.
        leftLayout.setOnClickListener(this);
        stateImage.setOnClickListener(this);
        leftMonthLayout.setOnClickListener(this);
        rightMonthLayout.setOnClickListener(this);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // The list is expected to hold CourseEntity items. Their course id and item id go to
        // verifyPlay, whose answer comes back in showPlayVerify.
        CourseEntity item = (CourseEntity) adapter.getItem(position);
        presenter.verifyPlay(userId, item.getCourseId(), item.getId());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.state_image:
                new ServiceDialog(this).show();
                break;
            case R.id.left_month_layout:
                // Stepping back from month 1 reaches 0, which wraps to month 12 of the previous
                // year. Stepping forward past 12 wraps to month 1 of the next year. In both cases
                // showMonth then reloads.
                month--;
                if (month == 0) {
                    year--;
                    month = 12;
                }
                showMonth();
                break;
            case R.id.right_month_layout:
                month++;
                if (month == 13) {
                    year++;
                    month = 1;
                }
                showMonth();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 to 6 are ignored, and so is any cell whose text is empty.
        if (position < 7) {
            return;
        }
        TextView textView = view.findViewById(R.id.name);
        String date = textView.getText().toString();
        if (TextUtils.isEmpty(date)) {
            return;
        }
        // The cell marked 今 holds no number, so the adapter's current day is used instead. Without
        // this swap, parseInt would throw NumberFormatException.
        if (TextUtils.equals(date, "今")) {
            date = calendarAdapter.getCurrentDay() + "";
        }
        calendarAdapter.setSelectedDay(Integer.parseInt(date));
        calendarAdapter.notifyDataSetChanged();

        // Courses are keyed by the day number as a string, for example "15", so the cell text is
        // used directly as the key. If there is no map or no entry for that day, the list is
        // cleared and the empty state is shown.
        Map<String, CourseEntity> courseEntityMap = calendarAdapter.getCourseMap();
        if (courseEntityMap != null && courseEntityMap.size() > 0) {
            CourseEntity courseEntity = courseEntityMap.get(date);
            if (courseEntity != null) {
                showContentState();
                courseAdapter.setList(courseEntity.getSectionList());
            } else {
                courseAdapter.setList(null);
                showEmptyState();
            }
        } else {
            courseAdapter.setList(null);
            showEmptyState();
        }
    }

    private void showMonth() {
        if (month > 9) {
            yearMonthText.setText(year + "年" + month + "月");
        } else {
            yearMonthText.setText(year + "年0" + month + "月");
        }
        calendarAdapter.setMonthLayout(CalendarUtil.getDaysOfMonth(year, month), CalendarUtil.getWeekdayOfMonth(year, month));
        // The selection moves to day 1, and the old course map and list are cleared before the
        // request. This keeps nothing from the previous month on screen while the new courses
        // load.
        day = 1;
        calendarAdapter.setSelectedDate(year, month, 1);
        calendarAdapter.setCourseMap(null);
        calendarAdapter.notifyDataSetChanged();
        courseAdapter.setList(null);
        requestParams.put("year", year);
        requestParams.put("month", month);
        presenter.loadCourses(requestParams);
    }

    @Override
    public CourseListPresenterImpl getPresenter() {
        // Each call builds a new presenter and stores it in the field, replacing any earlier one.
        presenter = new CourseListPresenterImpl();
        presenter.attachView(this);
        return presenter;
    }

    /**
     * 获取课程列表
     */
    @Override
    public void showCourses(Map<String, CourseEntity> courseMap) {
        calendarAdapter.setCourseMap(courseMap);
        calendarAdapter.notifyDataSetChanged();
        // The list follows the selected day: day 15 looks up key "15". An entry whose section list
        // is null or empty is treated the same as a missing entry.
        int currentDay = calendarAdapter.getSelectedDay();
        if (courseMap != null && courseMap.size() > 0) {
            CourseEntity courseEntity = courseMap.get(currentDay + "");
            if (courseEntity != null && courseEntity.getSectionList() != null && courseEntity.getSectionList().size() > 0) {
                showContentState();
                courseAdapter.setList(courseEntity.getSectionList());
            } else {
                courseAdapter.setList(null);
                showEmptyState();
            }
        } else {
            courseAdapter.setList(null);
            showEmptyState();
        }
    }

    @Override
    public void showPlayVerify(PlayVerifyEntity entity, String courseId) {
        // A not-ok answer only shows a toast. Type 2 opens the play details screen with the
        // entity, and type 3 branches on the live status. Any other type or status does nothing.
        if (entity.isIsOk()) {
            int type = entity.getType();
            if (type == 2) {
                bundle = new Bundle();
                bundle.putSerializable("entity", entity);
                openActivity(CoursePlayDetailsActivity.class, bundle);
            } else if (type == 3) {
                String status = entity.getLiveStatus();
                // "start" opens the course details with the course id, and "on" logs into the live
                // room with the entity's room id and app secret. "end" shows a hint, and "back"
                // opens play details just as type 2 does.
                if (TextUtils.equals(status, "start")) {
                    bundle = new Bundle();
                    bundle.putString("courseId", courseId);
                    openActivity(MyCourseDetailsActivity.class, bundle);
                } else if (TextUtils.equals(status, "on")) {
                    loginWithToken(true, entity.getRoomId(), entity.getAppSecret(), null);
                } else if (TextUtils.equals(status, "end")) {
                    showToast(getResources().getString(R.string.live_end_hint));
                } else if (TextUtils.equals(status, "back")) {
                    bundle = new Bundle();
                    bundle.putSerializable("entity", entity);
                    openActivity(CoursePlayDetailsActivity.class, bundle);
                }
            }
        } else {
            showToast("请先购买");
        }
    }
}
