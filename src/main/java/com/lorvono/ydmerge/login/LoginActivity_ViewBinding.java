/*
 * Binds the login screen's views. The constructor finds each required view by id under a root view
 * and assigns it to the matching public field of LoginActivity, and unbind nulls every one of
 * those fields. The target reference is cleared on the first unbind, so a second call throws
 * instead of running twice.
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

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind, where it is set to null and serves as the
     * already-unbound marker.
     */
    public LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // With no root given, the window's decor view is searched, so the activity's content view
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing from the layout or
        // the view has a different type.
        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
        target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
        target.inputNumber = Utils.findRequiredViewAsType(source, R.id.inputNumber, "field 'inputNumber'", EditText.class);
        target.deleteLayout = Utils.findRequiredViewAsType(source, R.id.deleteLayout, "field 'deleteLayout'", LinearLayout.class);
        target.passWordEdit = Utils.findRequiredViewAsType(source, R.id.pass_word_edit, "field 'passWordEdit'", EditText.class);
        target.forgetPass = Utils.findRequiredViewAsType(source, R.id.forget_pass, "field 'forgetPass'", TextView.class);
        target.loginButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'loginButton'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // Reading target into a local first lets its fields be cleared after this.target has been
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these are cleared, any later code in LoginActivity that touches a bound view would
        // find null.
        target.leftLayout = null;
        target.title = null;
        target.rightText = null;
        target.rightLayout = null;
        target.inputNumber = null;
        target.deleteLayout = null;
        target.passWordEdit = null;
        target.forgetPass = null;
        target.loginButton = null;
    }
}
