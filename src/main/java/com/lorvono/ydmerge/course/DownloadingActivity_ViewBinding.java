/*
 * Assigns each bound view field of DownloadingActivity from its id in a source view, and sets
 * those fields back to null on unbind. Every lookup goes through findRequiredViewAsType, which
 * throws if a view is missing or has the wrong type. The field-name strings are used only in those
 * error messages.
 */
package com.lorvono.ydmerge.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydmerge.R;

public class DownloadingActivity_ViewBinding implements Unbinder {
  public DownloadingActivity target;

  @UiThread
  public DownloadingActivity_ViewBinding(DownloadingActivity target) {
    // Without an explicit source, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadingActivity_ViewBinding(DownloadingActivity target, View source) {
    // The target is kept so unbind can reach the same activity later.
    this.target = target;

    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.selectImage = Utils.findRequiredViewAsType(source, R.id.select_image, "field 'selectImage'", ImageView.class);
    target.selectText = Utils.findRequiredViewAsType(source, R.id.select_text, "field 'selectText'", TextView.class);
    target.selectAllLayout = Utils.findRequiredViewAsType(source, R.id.select_all_layout, "field 'selectAllLayout'", LinearLayout.class);
    target.deleteText = Utils.findRequiredViewAsType(source, R.id.delete_text, "field 'deleteText'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.startStopAllImage = Utils.findRequiredViewAsType(source, R.id.start_stop_all_image, "field 'startStopAllImage'", ImageView.class);
    target.startStopAllText = Utils.findRequiredViewAsType(source, R.id.start_stop_all_text, "field 'startStopAllText'", TextView.class);
    target.startStopAllLayout = Utils.findRequiredViewAsType(source, R.id.start_stop_all_layout, "field 'startStopAllLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadingActivity target = this.target;
    // Unbinding works once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to its views.
    target.leftLayout = null;
    target.title = null;
    target.rightText = null;
    target.rightLayout = null;
    target.recyclerView = null;
    target.selectImage = null;
    target.selectText = null;
    target.selectAllLayout = null;
    target.deleteText = null;
    target.bottomLayout = null;
    target.linearLayout = null;
    target.startStopAllImage = null;
    target.startStopAllText = null;
    target.startStopAllLayout = null;
  }
}
