/*
 * Shows the courses inside one course section and lets the user open them. initView reads the
 * goodsId extra, prepares the pull-to-refresh list and asks the presenter to load the section with
 * a params map holding that id. The presenter answers through showCourse, which sets the title and
 * fills or refills the adapter. Pull-to-refresh reruns the same request with the same map, and
 * taps on items or teacher heads open detail or section screens with the tapped course's id.
 */
package com.lorvono.ydmerge.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.course.CourseContract;
import app.course.CoursePresenter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseActivity;
import com.lorvono.ydmerge.entity.CourseEntity;
import com.lorvono.ydmerge.home.adapter.HomeCourseAdapter;
import com.lorvono.ydmerge.view.LinearDividerDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class CourseSectionActivity extends BaseActivity<CoursePresenter> implements CourseContract.CourseView, HomeCourseAdapter.OnTeacherHeadClickListener {

    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.stateView)
    public StateView stateView;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * Id of the section being shown, read from the launching intent. It is null if the extra was
     * absent and is sent as-is under the key id.
     */
    public String goodsId;
    public HomeCourseAdapter adapter;
    /**
     * Assigned only in getPresenter, so every use in initView and onRefresh depends on
     * getPresenter having run first.
     */
    public CoursePresenter coursePresenter;
    /**
     * Built once in initView and reused by onRefresh, so a refresh always asks for the same
     * section.
     */
    public Map<String, Object> params;

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_section;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        goodsId = intent.getStringExtra("goodsId");
        setSmartRefreshLayout(refreshLayout);
        bindStateView(stateView, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        LinearDividerDecoration linearDividerDecoration = new LinearDividerDecoration(LinearLayoutManager.VERTICAL, true, 24);
        recyclerView.addItemDecoration(linearDividerDecoration);

        params = new HashMap<>();
        params.put("id", goodsId);
        coursePresenter.loadCourse(params);

        // The activity itself handles these clicks and refresh events, in onClick and onRefresh.
        leftLayout.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // Any tapped item opens the details screen whatever its sell type, unlike
        // onTeacherHeadClick.
        CourseEntity courseEntity = (CourseEntity) adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("goodsId", courseEntity.getId());
        openActivity(CourseDetailsActivity.class, bundle);
    }

    @Override
    public void showCourse(CourseEntity courseEntity) {
        title.setText(courseEntity.getGoodsName());
        List<CourseEntity> goodsList = courseEntity.getGoodsList();
        if (goodsList != null && goodsList.size() > 0) {
            // The adapter is created and wired to its listeners only on the first non-empty
            // response. Later responses only replace its list, so listeners are never registered
            // twice.
            if (adapter == null) {
                adapter = new HomeCourseAdapter(this);
                adapter.setList(goodsList);
                recyclerView.setAdapter(adapter);
                adapter.getLoadMoreModule().setOnLoadMoreListener(this);
                adapter.setOnItemClickListener(this);
                adapter.setOnClickTeacherHeadListener(this);
            } else {
                adapter.setList(goodsList);
            }
            // The whole section arrives in one response, so load-more is marked finished right
            // away and never asks for a further page.
            adapter.getLoadMoreModule().loadMoreEnd();
        } else {
            stateView.c();
        }
    }

    @Override
    public void onTeacherHeadClick(CourseEntity courseEntity) {
        int sellType = courseEntity.getSellType();
        Bundle bundle = new Bundle();
        bundle.putString("goodsId", courseEntity.getId());
        // sellType 1 opens another CourseSectionActivity for that course's id and 2 opens the
        // details screen; any other value does nothing.
        switch (sellType) {
            case 1:
                openActivity(CourseSectionActivity.class, bundle);
                break;
            case 2:
                openActivity(CourseDetailsActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only the back area is handled here, after the base class has seen the click.
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                break;
        }
    }

    @Override
    public CoursePresenter getPresenter() {
        // Creates a new presenter on every call and attaches this activity as its view.
        coursePresenter = new CoursePresenter();
        coursePresenter.attachView(this);
        return coursePresenter;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        coursePresenter.loadCourse(params);
    }
}
