/*
 * Builds and shows the course catalogue as an expandable list inside CourseDetailsActivity,
 * reading the course from the host activity on each load. loadCatalogue assembles the group list,
 * creates the adapter once and afterwards only swaps its groups, then expands every group. A child
 * click asks the activity to verify playback, but only for sections flagged with getIsRecommend()
 * == 1. Refreshes while hidden are deferred through pendingRefresh until the next onResume.
 */
package com.lorvono.ydmerge.course.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.course.select.CourseCatalogueAdapter;

import butterknife.BindView;

import com.github.nukc.stateview.StateView;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseNewLazyFragment;
import com.lorvono.ydmerge.course.CourseDetailsActivity;
import com.lorvono.ydmerge.entity.CourseEntity;
import com.lorvono.ydmerge.view.NestedExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class CourseCatalogueFragment extends BaseNewLazyFragment implements ExpandableListView.OnChildClickListener {
    @BindView(R.id.relativeLayout)
    public RelativeLayout relativeLayout;
    @BindView(R.id.expandableListView)
    public NestedExpandableListView expandableListView;

    /**
     * Set in onAttach by casting the host context, so hosting this fragment in any other activity
     * fails with ClassCastException.
     */
    public CourseDetailsActivity activity;

    public CourseCatalogueAdapter adapter;
    /**
     * Rebuilt from scratch on every load; it is the list handed to the adapter.
     */
    public List<CourseEntity> sections;

    /**
     * Set when a refresh arrives while the fragment is not visible; onResume consumes it and
     * reloads once.
     */
    public boolean pendingRefresh = false;

    /**
     * Group order is the free-trial group first, when the course has free sections, followed by
     * the regular course sections in their given order.
     */
    private void loadCatalogue() {
        CourseEntity course = activity.getCourseEntity();
        sections = new ArrayList<>();
        if (course.isIsHaveFreeSection()) {
            // Synthetic group with no id of its own, wrapping the free sections as its children.
            CourseEntity section = new CourseEntity();
            section.setName("试听课");
            section.setChildSections(course.getFreeCourseSectionList());
            sections.add(section);
        }

        List<CourseEntity> courseSections = course.getCourseSectionList();
        if (courseSections != null && courseSections.size() > 0) {
            for (CourseEntity info : courseSections) {
                sections.add(info);
            }
        }

        // sections was just assigned, so only the size test matters; an empty catalogue puts the
        // state view into loading rather than showing an empty list.
        if (sections != null && sections.size() > 0) {
            showContent();
            // The adapter is bound once; later loads reuse it so the list keeps its adapter
            // instance.
            if (adapter == null) {
                adapter = new CourseCatalogueAdapter(getContext(), sections);
                expandableListView.setAdapter(adapter);
            } else {
                adapter.setGroups(sections);
                adapter.notifyDataSetChanged();
            }

            // Every group is expanded after each load, including reloads, so new groups also
            // appear open.
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                expandableListView.expandGroup(i);
            }
        } else {
            showLoading();
        }
    }

    private void initListener() {
        expandableListView.setOnChildClickListener(this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_catalogue, container, false);
    }

    @Override
    public void initView() {
        // The state view is injected over relativeLayout before the first load, which ends in
        // showContent or showLoading.
        setStateView(StateView.inject(relativeLayout), false);
        loadCatalogue();
        initListener();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (CourseDetailsActivity) context;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        CourseEntity entity = (CourseEntity) adapter.getChild(groupPosition, childPosition);
        // Only children with getIsRecommend() equal to 1 start playback verification, passing the
        // course id and the section id; other children do nothing.
        if (entity.getIsRecommend() == 1) {
            activity.requestPlayVerify(entity.getCourseId(), entity.getId());
        }
        // Returning true consumes every child click, including ignored ones.
        return true;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Reloads only when the inherited needLoad flag is false; a hidden fragment records the
        // request instead of touching its views.
        if (!needLoad) {
            if (isVisible) {
                loadCatalogue();
            } else {
                pendingRefresh = true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before loading so one deferred refresh causes exactly one reload.
        if (pendingRefresh) {
            pendingRefresh = false;
            loadCatalogue();
        }
    }
}
