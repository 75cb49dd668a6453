/*
 * Binds the outline fragment's scroll view, expandable list and container by id and releases them
 * on unbind. Each lookup fails on a missing id or wrong view type, and unbind clears all three
 * fields once, throwing on a repeat call.
 */
package com.lorvono.ydmerge.course.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydmerge.R;

public class CourseOutlineFragment_ViewBinding implements Unbinder {
    public CourseOutlineFragment target;

    @UiThread
    public CourseOutlineFragment_ViewBinding(CourseOutlineFragment target, View source) {
        this.target = target;

        // The scroll view is bound even though the outline code shown never reads it.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", ExpandableListView.class);
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseOutlineFragment target = this.target;
        // A cleared target means bindings were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollView = null;
        target.expandableListView = null;
        target.relativeLayout = null;
    }
}
