/*
 * Attaches the catalogue fragment's two views by id and detaches them again. The constructor looks
 * up relativeLayout and expandableListView in the inflated source view and stores them in the
 * fragment's fields, failing if either is missing or has another type. unbind nulls those fields
 * and may be called only once.
 */
package com.lorvono.ydmerge.course.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.view.NestedExpandableListView;

public class CourseCatalogueFragment_ViewBinding implements Unbinder {
    public CourseCatalogueFragment target;

    @UiThread
    public CourseCatalogueFragment_ViewBinding(CourseCatalogueFragment target, View source) {
        this.target = target;

        // Each lookup fails at bind time if the id is absent or the view cannot be cast to the
        // field type.
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
        target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", NestedExpandableListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseCatalogueFragment target = this.target;
        // A second unbind is rejected because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.relativeLayout = null;
        target.expandableListView = null;
    }
}
