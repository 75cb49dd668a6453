/*
 * Shows the course's comment preview inside CourseDetailsActivity using a RecyclerView and a link
 * to the full comment list. Comments come from the host activity's course entity on each load; the
 * course is kept in a field so the link's click handler can pass its id. initView must create and
 * attach the adapter before the first load, since loadComments writes into it. Refreshes while
 * hidden are deferred until onResume.
 */
package com.lorvono.ydmerge.course.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.github.nukc.stateview.StateView;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseNewLazyFragment;
import com.lorvono.ydmerge.course.CommentListActivity;
import com.lorvono.ydmerge.course.CourseDetailsActivity;
import com.lorvono.ydmerge.course.adapter.CommentListAdapter;
import com.lorvono.ydmerge.entity.CommentEntity;
import com.lorvono.ydmerge.entity.CourseEntity;

import java.util.List;

public class CourseCommentFragment extends BaseNewLazyFragment {
    @BindView(R.id.linearLayout)
    public LinearLayout linearLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.look_more_text)
    public TextView lookMoreText;

    public CourseDetailsActivity activity;
    /**
     * Refreshed by every loadComments; onClick reads its course id, so a click before the first
     * load would find it null.
     */
    public CourseEntity course;
    public CommentListAdapter adapter;

    public boolean pendingRefresh = false;

    /**
     * With comments present the list is filled and the more link depends on the total count; with
     * none the link is hidden and the state view shows loading.
     */
    private void loadComments() {
        course = activity.getCourseEntity();
        List<CommentEntity> comments = course.getCommentList();
        if (comments != null && comments.size() > 0) {
            showContent();
            adapter.setList(comments);
            // Uses the total comment count, not the list size: a count of 8 shows the link, a
            // count of 5 hides it.
            if (course.getCommentNum() > 5) {
                lookMoreText.setVisibility(View.VISIBLE);
            } else {
                lookMoreText.setVisibility(View.GONE);
            }
        } else {
            lookMoreText.setVisibility(View.GONE);
            showLoading();
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_comment, container, false);
    }

    @Override
    public void initView() {
        setStateView(StateView.inject(linearLayout), false);

        // Load-more is disabled on the adapter because this list is only a preview.
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new CommentListAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.getLoadMoreModule().setEnableLoadMore(false);

        loadComments();
        // The fragment itself handles the click, dispatching on view id in onClick.
        lookMoreText.setOnClickListener(this);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (CourseDetailsActivity) context;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.look_more_text) {
            Bundle bundle = new Bundle();
            // The comment list is opened in goods mode, keyed by the course id.
            bundle.putString("type", "goods");
            bundle.putString("otherId", course.getCourseId());
            openActivity(CommentListActivity.class, bundle);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Same deferral as the other course tabs: reload now if visible, otherwise mark
        // pendingRefresh for onResume.
        if (!needLoad) {
            if (isVisible) {
                loadComments();
            } else {
                pendingRefresh = true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before reloading so the deferred refresh runs once.
        if (pendingRefresh) {
            pendingRefresh = false;
            loadComments();
        }
    }
}
