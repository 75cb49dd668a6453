/*
 * Shows today's tasks for the course in the hosting MyCourseDetailsActivity, reading the list from
 * that activity's course entity rather than fetching it. A refresh reloads at once when the
 * fragment is visible; otherwise it sets pendingRefresh and reloads on the next onResume. Tapping
 * a task passes its id to the activity's requestPlayVerify, so the playback check and navigation
 * happen in the activity.
 */
package com.lorvono.ydmerge.course.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseNewLazyFragment;
import com.lorvono.ydmerge.course.MyCourseDetailsActivity;
import com.lorvono.ydmerge.course.adapter.TodayTaskAdapter;
import com.lorvono.ydmerge.entity.CourseEntity;
import com.lorvono.ydmerge.view.LinearDividerDecoration;

import java.util.List;

/**
 * <p>
 * 功能描述：今日任务
 */
public class TodayTaskFragment extends BaseNewLazyFragment {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    public MyCourseDetailsActivity courseActivity;
    public TodayTaskAdapter todayTaskAdapter;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_today_task, container, false);
    }

    @Override
    public void initView() {

        setStateView(StateView.inject(recyclerView), false);

        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        LinearDividerDecoration topDecoration = new LinearDividerDecoration(RecyclerView.VERTICAL, false, 24);
        recyclerView.addItemDecoration(topDecoration);

        todayTaskAdapter = new TodayTaskAdapter(getContext());
        recyclerView.setAdapter(todayTaskAdapter);
        // Item taps arrive in onItemClick below.
        todayTaskAdapter.setOnItemClickListener(this);
        loadTodayTasks();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Any other host throws ClassCastException; onAttach runs before initView, so
        // loadTodayTasks can use this reference.
        courseActivity = (MyCourseDetailsActivity) context;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // needLoad and isVisible come from the lazy base class, so nothing reloads before the
        // first lazy load.
        if (!needLoad) {
            if (isVisible) {
                loadTodayTasks();
            } else {
                pendingRefresh = true;
            }
        }
    }

    public boolean pendingRefresh = false;

    @Override
    public void onResume() {
        super.onResume();
        if (pendingRefresh) {
            pendingRefresh = false;
            loadTodayTasks();
        }
    }

    private void loadTodayTasks() {
        List<CourseEntity> todayCourseEntityList = courseActivity.getCourseEntity().getTodayCourseList();
        if (todayCourseEntityList != null && todayCourseEntityList.size() > 0) {
            showContent();
            todayTaskAdapter.setList(todayCourseEntityList);
        } else {
            // The empty or null list is passed to the adapter before the loading state is shown,
            // so no rows from an earlier load are kept.
            todayTaskAdapter.setList(todayCourseEntityList);
            showLoading();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // Safe to cast because the only list this adapter receives is the activity's today course
        // list.
        CourseEntity item = (CourseEntity) adapter.getItem(position);
        courseActivity.requestPlayVerify(item.getId(), true);
    }

}
