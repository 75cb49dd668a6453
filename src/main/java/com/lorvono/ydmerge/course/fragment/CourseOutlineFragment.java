/*
 * Shows a purchased course's chapter outline in MyCourseDetailsActivity as an expandable list,
 * marking which sections the user has downloaded. Each load reads download records for the current
 * user and course from the local greenDAO database into downloadMap, then hands the sections and
 * that map to the adapter. On the first load it opens the group holding the last-studied section,
 * otherwise the selected group; selectedGroup, kept current by the expand listener and group
 * clicks, makes the list behave as an accordion with one open group. Child clicks ask the activity
 * to verify playback, and comment clicks open the section's comment list.
 */
package com.lorvono.ydmerge.course.fragment;

import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import app.course.select.CourseOutlineAdapter;

import butterknife.BindView;

import com.github.nukc.stateview.StateView;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseNewLazyFragment;
import com.lorvono.ydmerge.course.CommentListActivity;
import com.lorvono.ydmerge.course.MyCourseDetailsActivity;
import com.lorvono.ydmerge.entity.CourseDownloadEntity;
import com.lorvono.ydmerge.entity.CourseEntity;

import db.DaoHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class CourseOutlineFragment extends BaseNewLazyFragment implements ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener, CourseOutlineAdapter.CommentClickListener {
    @BindView(R.id.scrollView)
    public NestedScrollView scrollView;
    @BindView(R.id.expandableListView)
    public ExpandableListView expandableListView;
    @BindView(R.id.relativeLayout)
    public RelativeLayout relativeLayout;

    public MyCourseDetailsActivity activity;

    public CourseOutlineAdapter adapter;
    /**
     * Index of the group treated as open; starts at 0 and is updated by onGroupExpand and
     * onGroupClick.
     */
    public int selectedGroup = 0;

    public boolean pendingRefresh = false;

    /**
     * Section id to download record; the same map instance is cleared and refilled on each load
     * and shared with the adapter.
     */
    public Map<String, CourseDownloadEntity> downloadMap = new HashMap<>();

    private void loadOutline() {
        // Guards against a load before onAttach has set the activity.
        if (activity == null) {
            return;
        }
        CourseEntity course = activity.getCourseEntity();
        String courseId = course.getCourse().getId();
        QueryBuilder<CourseDownloadEntity> queryBuilder = DaoHelper.getInstance().getDaoSession().getCourseDownloadEntityDao().queryBuilder();
        // Both values are quoted with sqlEscapeString before being placed in the raw where clause,
        // and userId comes from the base fragment.
        WhereCondition.StringCondition condition = new WhereCondition.StringCondition("USER_ID = " + DatabaseUtils.sqlEscapeString(String.valueOf(userId))
                + " and COURSE_ID = " + DatabaseUtils.sqlEscapeString(String.valueOf(courseId)));
        List<CourseDownloadEntity> entities = queryBuilder.where(condition).build().list();
        downloadMap.clear();
        if (entities != null && entities.size() > 0) {
            for (CourseDownloadEntity download : entities) {
                // If two records share a section id, the later one in the query result replaces
                // the earlier.
                downloadMap.put(download.getSectionId(), download);
            }
        }

        boolean isSet = false;
        List<CourseEntity> sections = course.getSectionList();
        if (sections != null && sections.size() > 0) {
            showContent();
            if (adapter == null) {
                adapter = new CourseOutlineAdapter(getContext(), sections);
                adapter.setDownloadMap(downloadMap);
                expandableListView.setAdapter(adapter);
                adapter.setOnClickCommentListener(this);
                // The expand listener is registered before the groups below are expanded, so those
                // expansions also update selectedGroup.
                expandableListView.setOnGroupExpandListener(this);

                // Finds the first child flagged as last studied, scanning groups then children in
                // order; the inner break stops the child scan and isSet stops the group scan. For
                // example, a flag on child 1 of group 2 expands group 2, selects that child and
                // sets selectedGroup to 2.
                for (int i = 0; i < sections.size(); i++) {
                    List<CourseEntity> chapterSections = sections.get(i).getChildSections();
                    if (chapterSections != null && chapterSections.size() > 0) {
                        for (int k = 0; k < chapterSections.size(); k++) {
                            CourseEntity child = chapterSections.get(k);
                            if (child.isIsLastStudy()) {
                                expandableListView.expandGroup(i);
                                expandableListView.setSelectedChild(i, k, true);
                                isSet = true;
                                break;
                            }
                        }
                    }
                    if (isSet) {
                        break;
                    }
                }

                // Without a last-studied section the group at selectedGroup is opened, which is
                // group 0 on a fresh fragment.
                if (!isSet) {
                    expandableListView.expandGroup(selectedGroup);
                }
            } else {
                // On reloads the adapter is refreshed in place; groups keep their current
                // expansion and the last-studied search is not repeated.
                adapter.setGroups(sections);
                adapter.setDownloadMap(downloadMap);
                adapter.notifyDataSetChanged();
            }
        } else {
            // No sections means the state view shows loading.
            showLoading();
        }
    }

    /**
     * Group and child click listeners are set after the first load; the comment and expand
     * listeners are set inside loadOutline only when the adapter is created.
     */
    private void setListeners() {
        expandableListView.setOnGroupClickListener(this);
        expandableListView.setOnChildClickListener(this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_outline, container, false);
    }

    @Override
    public void onCommentClick(CourseEntity entity) {
        Bundle bundle = new Bundle();
        // Comments are opened in section mode keyed by the section id, unlike the course-level
        // goods mode.
        bundle.putString("type", "section");
        bundle.putString("otherId", entity.getId());
        openActivity(CommentListActivity.class, bundle);
    }

    @Override
    public void initView() {
        setStateView(StateView.inject(relativeLayout), false);
        expandableListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        loadOutline();
        setListeners();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (MyCourseDetailsActivity) context;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        CourseEntity entity = (CourseEntity) adapter.getChild(groupPosition, childPosition);

        // Type "3" sections whose liveStatus is "start" are ignored; every other section, live or
        // not, requests playback verification with false as the second argument.
        if (TextUtils.equals(entity.getType(), "3")) {
            if (!TextUtils.equals(entity.getLiveStatus(), "start")) {
                activity.requestPlayVerify(entity.getId(), false);
            }
        } else {
            activity.requestPlayVerify(entity.getId(), false);
        }
        // All child clicks are consumed.
        return true;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        int childCount = adapter.getChildrenCount(groupPosition);
        // A group without children returns false and gets the list's default handling.
        if (childCount <= 0) {
            return false;
        }

        // Clicking a different group closes the previously selected one and opens the new one, so
        // normally a single group stays open; true stops the default toggle from closing it again.
        if (selectedGroup != groupPosition) {
            expandableListView.collapseGroup(selectedGroup);
            expandableListView.expandGroup(groupPosition);

            selectedGroup = groupPosition;

            parent.setSelectedGroup(groupPosition);
            return true;
        }
        // Clicking the already selected group falls through to the default toggle, collapsing or
        // reopening it.
        return false;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Keeps selectedGroup in step with every expansion, including ones made programmatically
        // in loadOutline.
        selectedGroup = groupPosition;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Reload only when needLoad is false; defer through pendingRefresh while not visible, and
        // reload once on the next onResume.
        if (!needLoad) {
            if (isVisible) {
                loadOutline();
            } else {
                pendingRefresh = true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingRefresh) {
            pendingRefresh = false;
            loadOutline();
        }
    }
}
