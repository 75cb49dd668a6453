/*
 * Looks up ten views of MyCourseDetailsActivity by resource id under a root view, stores them in
 * the activity's fields, and clears those fields again on unbind. The one-argument constructor
 * searches the activity window's decor view, so the activity's content view must already be set
 * when it runs. Each lookup goes through Utils.findRequiredViewAsType, which fails when the id is
 * missing or the view has another type, and the quoted field name is used in that failure message.
 */
package com.lorvono.ydmerge.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lorvono.ydmerge.R;

public class MyCourseDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields get filled; unbind sets it to null, which is how a second unbind
     * call is detected.
     */
    public MyCourseDetailsActivity target;

    @UiThread
    public MyCourseDetailsActivity_ViewBinding(MyCourseDetailsActivity target) {
        // Delegates to the two-argument constructor with the whole window hierarchy as the search
        // root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyCourseDetailsActivity_ViewBinding(MyCourseDetailsActivity target, View source) {
        this.target = target;

        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
        target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
        target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbarLayout, "field 'appbarLayout'", AppBarLayout.class);
        target.completeCourseText = Utils.findRequiredViewAsType(source, R.id.complete_course_text, "field 'completeCourseText'", TextView.class);
        target.allCourseText = Utils.findRequiredViewAsType(source, R.id.all_course_text, "field 'allCourseText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local before the field is reset, so its views can still be
        // nulled below; a repeat call finds null and throws.
        MyCourseDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the same ten fields the constructor set, so the activity holds no view references
        // after unbinding.
        target.leftLayout = null;
        target.title = null;
        target.rightLayout = null;
        target.rightImage = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.collapsingToolbar = null;
        target.appbarLayout = null;
        target.completeCourseText = null;
        target.allCourseText = null;
    }
}
