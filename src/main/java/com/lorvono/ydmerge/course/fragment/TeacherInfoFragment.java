/*
 * Lists the teachers of the course shown by the hosting CourseDetailsActivity. The list is not
 * fetched here: loadTeachers reads it from the activity's course entity when the view is built and
 * again on refresh. A refresh that arrives while the fragment is hidden is held in pendingRefresh
 * and carried out on the next onResume.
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

import com.github.nukc.stateview.StateView;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseNewLazyFragment;
import com.lorvono.ydmerge.course.CourseDetailsActivity;
import com.lorvono.ydmerge.course.adapter.CourseTeacherAdapter;
import com.lorvono.ydmerge.entity.TeacherEntity;

import java.util.List;

/**
 * <p>
 * 功能描述：课程讲师列表
 */
public class TeacherInfoFragment extends BaseNewLazyFragment {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    public CourseDetailsActivity courseActivity;
    public CourseTeacherAdapter teacherAdapter;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_teacher_info, container, false);
    }

    @Override
    public void initView() {

        // The state view is attached around the recycler, so showContent and showLoading switch
        // between the list and a loading state.
        setStateView(StateView.inject(recyclerView), false);

        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        teacherAdapter = new CourseTeacherAdapter(getContext());
        recyclerView.setAdapter(teacherAdapter);

        loadTeachers();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException for any other host. onAttach runs before initView, so
        // loadTeachers can use courseActivity there.
        courseActivity = (CourseDetailsActivity) context;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // needLoad and isVisible come from the lazy base class. Once the first load has happened,
        // a refresh reloads at once if the fragment is visible and is postponed otherwise.
        if (!needLoad) {
            if (isVisible) {
                loadTeachers();
            } else {
                pendingRefresh = true;
            }
        }
    }

    /**
     * Set by a hidden refresh and cleared in onResume, so a postponed refresh runs only once.
     */
    public boolean pendingRefresh = false;

    @Override
    public void onResume() {
        super.onResume();
        if (pendingRefresh) {
            pendingRefresh = false;
            loadTeachers();
        }
    }

    private void loadTeachers() {
        List<TeacherEntity> teacherEntityList = courseActivity.getCourseEntity().getTeacherList();
        // A null or empty list shows the loading state and leaves the adapter's rows untouched.
        if (teacherEntityList != null && teacherEntityList.size() > 0) {
            showContent();
            teacherAdapter.setList(teacherEntityList);
        } else {
            showLoading();
        }
    }

}
