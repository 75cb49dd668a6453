/*
 * Connects MyFragment's view fields to a given root view and clears them again later. The
 * constructor looks up each id in source and stores the view in the matching public field of
 * target, checked against that field's declared type; the two dots are stored as plain View.
 * unbind first drops the target reference and then sets every field to null, so the fragment must
 * not use those views afterward.
 */
package com.lorvono.ydmerge.my.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydmerge.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterward marks the binding as cleared.
   */
  public MyFragment target;

  /**
   * Must run on the main thread, like any view lookup.
   */
  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has another type, so the layout must contain every id bound here.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.headImage = Utils.findRequiredViewAsType(source, R.id.headImage, "field 'headImage'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.mobileText = Utils.findRequiredViewAsType(source, R.id.mobile_text, "field 'mobileText'", TextView.class);
    target.headNameLayout = Utils.findRequiredViewAsType(source, R.id.head_name_layout, "field 'headNameLayout'", LinearLayout.class);
    target.addressLayout = Utils.findRequiredViewAsType(source, R.id.address_layout, "field 'addressLayout'", RelativeLayout.class);
    target.myOrderLayout = Utils.findRequiredViewAsType(source, R.id.my_order_layout, "field 'myOrderLayout'", RelativeLayout.class);
    target.messageLayout = Utils.findRequiredViewAsType(source, R.id.message_layout, "field 'messageLayout'", RelativeLayout.class);
    target.serviceLayout = Utils.findRequiredViewAsType(source, R.id.service_layout, "field 'serviceLayout'", RelativeLayout.class);
    target.feedbackLayout = Utils.findRequiredViewAsType(source, R.id.feedback_layout, "field 'feedbackLayout'", RelativeLayout.class);
    target.settingLayout = Utils.findRequiredViewAsType(source, R.id.setting_layout, "field 'settingLayout'", RelativeLayout.class);
    target.myDownLayout = Utils.findRequiredViewAsType(source, R.id.my_down_layout, "field 'myDownLayout'", RelativeLayout.class);
    target.versionNameText = Utils.findRequiredViewAsType(source, R.id.version_name_text, "field 'versionNameText'", TextView.class);
    target.versionUpdateLayout = Utils.findRequiredViewAsType(source, R.id.version_update_layout, "field 'versionUpdateLayout'", RelativeLayout.class);
    // Only presence is checked for these, since the fields are typed View.
    target.messageDot = Utils.findRequiredView(source, R.id.message_dot, "field 'messageDot'");
    target.versionDot = Utils.findRequiredView(source, R.id.version_dot, "field 'versionDot'");
  }

  /**
   * A subclass that overrides this must call it; it can succeed only once.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null lets the views be released while the fragment object itself lives
    // on.
    target.scrollView = null;
    target.titleLayout = null;
    target.title = null;
    target.headImage = null;
    target.userName = null;
    target.mobileText = null;
    target.headNameLayout = null;
    target.addressLayout = null;
    target.myOrderLayout = null;
    target.messageLayout = null;
    target.serviceLayout = null;
    target.feedbackLayout = null;
    target.settingLayout = null;
    target.myDownLayout = null;
    target.versionNameText = null;
    target.versionUpdateLayout = null;
    target.messageDot = null;
    target.versionDot = null;
  }
}
