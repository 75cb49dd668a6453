/*
 * Renders the course description HTML from CourseDetailsActivity in a WebView, prefixing a style
 * rule that scales images to the page width. The content is reloaded on init, on a visible
 * refresh, or on the next onResume after a refresh that arrived while hidden.
 */
package com.lorvono.ydmerge.course.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseNewLazyFragment;
import com.lorvono.ydmerge.course.CourseDetailsActivity;
import com.lorvono.ydmerge.entity.CourseEntity;

public class CourseInfoFragment extends BaseNewLazyFragment {
    @BindView(R.id.webView)
    public WebView webView;

    public CourseDetailsActivity activity;

    public boolean pendingRefresh = false;

    /**
     * A null course leaves the WebView unchanged.
     */
    private void loadContent() {
        CourseEntity course = activity.getCourseEntity();
        if (course != null) {
            // The inline style forces every img to full width with automatic height so wide images
            // do not overflow the page.
            String content = "<style type=\"text/css\"> img{max-width: 100% !important;width:100% !important;height: auto;} </style>" + course.getContent();
            // A null base URL and null history URL load the string as standalone UTF-8 HTML.
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_info, container, false);
    }

    @Override
    public void initView() {
        loadContent();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (CourseDetailsActivity) context;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Reload only when needLoad is false; defer through pendingRefresh while not visible.
        if (!needLoad) {
            if (isVisible) {
                loadContent();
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
            loadContent();
        }
    }
}
