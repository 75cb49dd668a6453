/*
 * Connects the activity's view fields to views found by id, and releases them on unbind. Binding
 * must happen before the activity uses any of these fields; after unbind each field is null and a
 * second unbind throws.
 */
package com.lorvono.ydmerge.course;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.nukc.stateview.StateView;
import com.lorvono.ydmerge.R;

public class SelectDownloadCourseActivity_ViewBinding implements Unbinder {
  public SelectDownloadCourseActivity target;

  @UiThread
  public SelectDownloadCourseActivity_ViewBinding(SelectDownloadCourseActivity target) {
    // Binding against the window's decor view searches the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectDownloadCourseActivity_ViewBinding(SelectDownloadCourseActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is missing or the view has
    // another type, so layout changes must keep these ids and classes.
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.numberText = Utils.findRequiredViewAsType(source, R.id.number_text, "field 'numberText'", TextView.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", RelativeLayout.class);
    target.download = Utils.findRequiredViewAsType(source, R.id.download, "field 'download'", TextView.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", ExpandableListView.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", StateView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.selectImage = Utils.findRequiredViewAsType(source, R.id.select_image, "field 'selectImage'", ImageView.class);
    target.selectText = Utils.findRequiredViewAsType(source, R.id.select_text, "field 'selectText'", TextView.class);
    target.selectAllLayout = Utils.findRequiredViewAsType(source, R.id.select_all_layout, "field 'selectAllLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDownloadCourseActivity target = this.target;
    // Clearing target just below makes unbind succeed only once; any later call reaches this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference to the activity before nulling its fields lets the binding no longer
    // hold the activity.
    this.target = null;

    target.leftLayout = null;
    target.title = null;
    target.numberText = null;
    target.rightLayout = null;
    target.download = null;
    target.expandableListView = null;
    target.stateView = null;
    target.bottomLayout = null;
    target.selectImage = null;
    target.selectText = null;
    target.selectAllLayout = null;
  }
}
