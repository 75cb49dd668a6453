/*
 * Binds the service fragment's container and name view by id and releases both on unbind. Binding
 * fails on a missing or mistyped view, and unbind throws if called after the bindings were already
 * cleared.
 */
package com.lorvono.ydmerge.course.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydmerge.R;

public class CourseServersFragment_ViewBinding implements Unbinder {
    public CourseServersFragment target;

    @UiThread
    public CourseServersFragment_ViewBinding(CourseServersFragment target, View source) {
        this.target = target;

        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
        target.teachName = Utils.findRequiredViewAsType(source, R.id.teach_name, "field 'teachName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseServersFragment target = this.target;
        // target is nulled first so any later unbind call is rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linearLayout = null;
        target.teachName = null;
    }
}
