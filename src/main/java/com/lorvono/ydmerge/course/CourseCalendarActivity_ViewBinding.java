/*
 * Looks up seven views of a CourseCalendarActivity by resource id and assigns them to the activity
 * fields of the same name, then clears them again in unbind. The single-argument constructor
 * searches the window's decor view.
 */
package com.lorvono.ydmerge.course;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydmerge.R;

public class CourseCalendarActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. Null means the fields were already released.
     */
    public CourseCalendarActivity target;

    @UiThread
    public CourseCalendarActivity_ViewBinding(CourseCalendarActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseCalendarActivity_ViewBinding(CourseCalendarActivity target, View source) {
        this.target = target;

        // Every lookup is required. A missing id, or a view of another class, makes binding fail
        // with the quoted field description, so these ids must stay in the layout the activity
        // loads.
        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
        target.stateImage = Utils.findRequiredViewAsType(source, R.id.state_image, "field 'stateImage'", ImageView.class);
        target.leftMonthLayout = Utils.findRequiredViewAsType(source, R.id.left_month_layout, "field 'leftMonthLayout'", LinearLayout.class);
        target.yearMonthText = Utils.findRequiredViewAsType(source, R.id.year_month_text, "field 'yearMonthText'", TextView.class);
        target.rightMonthLayout = Utils.findRequiredViewAsType(source, R.id.right_month_layout, "field 'rightMonthLayout'", LinearLayout.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseCalendarActivity target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set in the constructor is nulled here, so the activity keeps no views after
        // unbinding.
        target.leftLayout = null;
        target.stateImage = null;
        target.leftMonthLayout = null;
        target.yearMonthText = null;
        target.rightMonthLayout = null;
        target.gridView = null;
        target.recyclerView = null;
    }
}
