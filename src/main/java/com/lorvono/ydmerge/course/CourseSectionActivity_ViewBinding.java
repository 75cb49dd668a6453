/*
 * Binds the five views of CourseSectionActivity by layout id and clears them again. The
 * one-argument constructor searches the activity's window decor view. The two-argument constructor
 * assigns each field and fails with the quoted field name if an id is missing or has the wrong
 * class. unbind nulls target first, so a later call throws, then nulls each view field.
 */
package com.lorvono.ydmerge.course;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.nukc.stateview.StateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lorvono.ydmerge.R;

public class CourseSectionActivity_ViewBinding implements Unbinder {
    public CourseSectionActivity target;

    @UiThread
    public CourseSectionActivity_ViewBinding(CourseSectionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseSectionActivity_ViewBinding(CourseSectionActivity target, View source) {
        this.target = target;

        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", StateView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseSectionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so a repeated unbind is caught by the check above.
        this.target = null;

        target.leftLayout = null;
        target.title = null;
        target.refreshLayout = null;
        target.stateView = null;
        target.recyclerView = null;
    }
}
