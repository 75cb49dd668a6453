/*
 * Attaches the comment fragment's container, list and more-link views by id and later releases
 * them. The constructor stores each view in the fragment's matching field, failing on a missing id
 * or wrong type, and unbind clears all three fields and rejects a repeated call.
 */
package com.lorvono.ydmerge.course.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydmerge.R;

public class CourseCommentFragment_ViewBinding implements Unbinder {
    public CourseCommentFragment target;

    @UiThread
    public CourseCommentFragment_ViewBinding(CourseCommentFragment target, View source) {
        this.target = target;

        // Lookups run in field order; the first missing or mistyped view stops binding.
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.lookMoreText = Utils.findRequiredViewAsType(source, R.id.look_more_text, "field 'lookMoreText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseCommentFragment target = this.target;
        // target doubles as the bound marker, so unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All three view references are dropped so the fragment no longer holds the old view tree.
        target.linearLayout = null;
        target.recyclerView = null;
        target.lookMoreText = null;
    }
}
