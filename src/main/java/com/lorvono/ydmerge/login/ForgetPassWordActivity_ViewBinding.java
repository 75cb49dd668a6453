/*
 * Binds the forgot-password screen's views. The constructor looks up each required view by id in a
 * root view and stores it in the activity's public field, and unbind sets all those fields back to
 * null. Unbinding a second time throws, because the first call clears the target reference.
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

public class ForgetPassWordActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind, where it is set to null and serves as the
     * already-unbound marker.
     */
    public ForgetPassWordActivity target;

    @UiThread
    public ForgetPassWordActivity_ViewBinding(ForgetPassWordActivity target) {
        // With no root given, the window's decor view is searched, so the activity's content view
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgetPassWordActivity_ViewBinding(ForgetPassWordActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent or the view has a
        // different type.
        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.inputNumber = Utils.findRequiredViewAsType(source, R.id.inputNumber, "field 'inputNumber'", EditText.class);
        target.deleteLayout = Utils.findRequiredViewAsType(source, R.id.deleteLayout, "field 'deleteLayout'", LinearLayout.class);
        target.codeEdit = Utils.findRequiredViewAsType(source, R.id.code_edit, "field 'codeEdit'", EditText.class);
        target.getVerificationCode = Utils.findRequiredViewAsType(source, R.id.get_verification_code, "field 'getVerificationCode'", TextView.class);
        target.passWordEdit = Utils.findRequiredViewAsType(source, R.id.pass_word_edit, "field 'passWordEdit'", EditText.class);
        target.success = Utils.findRequiredViewAsType(source, R.id.success, "field 'success'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgetPassWordActivity target = this.target;
        // Reading target into a local first lets its fields be cleared after this.target has been
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are null, the countdown's onFinish sees a null code button and returns early.
        target.leftLayout = null;
        target.title = null;
        target.inputNumber = null;
        target.deleteLayout = null;
        target.codeEdit = null;
        target.getVerificationCode = null;
        target.passWordEdit = null;
        target.success = null;
    }
}
