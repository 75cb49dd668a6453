/*
 * Connects the registration screen's views to fields of RegisterActivity and later releases them.
 * The constructor looks up each view ID under a root view and assigns the result to the matching
 * activity field. unbind clears the stored activity and every bound field. The stored activity
 * reference is also how unbind detects a second call.
 */
package com.lorvono.ydmerge.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydmerge.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  public RegisterActivity activity;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity activity) {
    // Uses the window's decor view as the search root, so every ID is looked up across the whole
    // activity layout.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity activity, View source) {
    this.activity = activity;

    // Each lookup throws if the ID is absent or the view is not of the given class, and the quoted
    // text names the field in that error. The layout IDs and field types must therefore stay in
    // step.
    activity.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    activity.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    activity.inputNumber = Utils.findRequiredViewAsType(source, R.id.inputNumber, "field 'inputNumber'", EditText.class);
    activity.deleteLayout = Utils.findRequiredViewAsType(source, R.id.deleteLayout, "field 'deleteLayout'", LinearLayout.class);
    activity.codeEdit = Utils.findRequiredViewAsType(source, R.id.code_edit, "field 'codeEdit'", EditText.class);
    activity.getVerificationCode = Utils.findRequiredViewAsType(source, R.id.get_verification_code, "field 'getVerificationCode'", TextView.class);
    activity.passWordEdit = Utils.findRequiredViewAsType(source, R.id.pass_word_edit, "field 'passWordEdit'", EditText.class);
    activity.success = Utils.findRequiredViewAsType(source, R.id.success, "field 'success'", Button.class);
    activity.agreementText = Utils.findRequiredViewAsType(source, R.id.agreement_text, "field 'agreementText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity activity = this.activity;
    // Unbind works only once: the reference is cleared right after this check, so a second call
    // finds null and throws.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Nulling the fields drops the activity's references to the views once binding ends.
    activity.leftLayout = null;
    activity.title = null;
    activity.inputNumber = null;
    activity.deleteLayout = null;
    activity.codeEdit = null;
    activity.getVerificationCode = null;
    activity.passWordEdit = null;
    activity.success = null;
    activity.agreementText = null;
  }
}
