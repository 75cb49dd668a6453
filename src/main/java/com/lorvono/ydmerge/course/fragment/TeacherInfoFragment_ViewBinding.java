/*
 * Binds TeacherInfoFragment's single recycler view by id and clears it on unbind. The lookup fails
 * if the view is missing or of another type, and a second unbind throws because target is already
 * null.
 */
package com.lorvono.ydmerge.course.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydmerge.R;

public class TeacherInfoFragment_ViewBinding implements Unbinder {
    public TeacherInfoFragment target;

    @UiThread
    public TeacherInfoFragment_ViewBinding(TeacherInfoFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeacherInfoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
