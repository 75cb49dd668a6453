/*
 * Shows the course's teaching-service contact in MyCourseDetailsActivity as a clickable name.
 * loadTeach reads the course's teach entity, keeps its image reference in teachPng and shows the
 * name only when that reference is non-empty; clicking the name passes teachPng to the activity's
 * teaching dialog. Refreshes while hidden are deferred until onResume.
 */
package com.lorvono.ydmerge.course.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.github.nukc.stateview.StateView;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseNewLazyFragment;
import com.lorvono.ydmerge.course.MyCourseDetailsActivity;
import com.lorvono.ydmerge.entity.CourseTeachEntity;

public class CourseServersFragment extends BaseNewLazyFragment {
    @BindView(R.id.linearLayout)
    public LinearLayout linearLayout;
    @BindView(R.id.teach_name)
    public TextView teachName;

    public MyCourseDetailsActivity activity;

    /**
     * Read by onClick; when the teach entity is null it keeps the value from an earlier load.
     */
    public String teachPng;

    public boolean pendingRefresh = false;

    private void loadTeach() {
        CourseTeachEntity entity = activity.getCourseEntity().getCourseTeach();
        if (entity != null) {
            teachPng = entity.getTeachPng();
            // The image reference, not the name, decides whether content is shown; an empty or
            // null reference leaves the state view in loading.
            if (!TextUtils.isEmpty(teachPng)) {
                showContent();
                teachName.setVisibility(View.VISIBLE);
                teachName.setText(entity.getName());
            } else {
                showLoading();
            }
        } else {
            showLoading();
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_servers, container, false);
    }

    @Override
    public void initView() {
        setStateView(StateView.inject(linearLayout), false);

        loadTeach();
        // The name's clicks go to this fragment's onClick.
        teachName.setOnClickListener(this);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (MyCourseDetailsActivity) context;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.teach_name) {
            activity.showTeachingDialog(teachPng);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Reload only when needLoad is false, deferring through pendingRefresh while hidden.
        if (!needLoad) {
            if (isVisible) {
                loadTeach();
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
            loadTeach();
        }
    }
}
