/*
 * Binds SystemActivity's annotated view fields: the constructor looks each view up by id under a
 * root and writes it into the activity's public fields, and unbind nulls them and the target, so a
 * second unbind throws.
 */
package com.lorvono.ydmerge.my;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydmerge.R;

public class SystemActivity_ViewBinding implements Unbinder {
    public SystemActivity target;

    @UiThread
    public SystemActivity_ViewBinding(SystemActivity target) {
        // Takes the window's decor view as the root, so the layout must already be inflated.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SystemActivity_ViewBinding(SystemActivity target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field name if the id is missing or the view is not of
        // the requested class.
        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.exitLogin = Utils.findRequiredViewAsType(source, R.id.exit_login, "field 'exitLogin'", RelativeLayout.class);
        target.networkCb = Utils.findRequiredViewAsType(source, R.id.network_cb, "field 'networkCb'", CheckBox.class);
        target.networkDownCb = Utils.findRequiredViewAsType(source, R.id.network_down_cb, "field 'networkDownCb'", CheckBox.class);
        target.cacheText = Utils.findRequiredViewAsType(source, R.id.cacheText, "field 'cacheText'", TextView.class);
        target.cacheImage = Utils.findRequiredViewAsType(source, R.id.cacheImage, "field 'cacheImage'", ImageView.class);
        target.clearLayout = Utils.findRequiredViewAsType(source, R.id.clear_layout, "field 'clearLayout'", RelativeLayout.class);
        target.aboutLayout = Utils.findRequiredViewAsType(source, R.id.about_layout, "field 'aboutLayout'", RelativeLayout.class);
        target.userAgreementLayout = Utils.findRequiredViewAsType(source, R.id.user_agreement_layout, "field 'userAgreementLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SystemActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the activity's fields are nulled.
        this.target = null;

        target.leftLayout = null;
        target.title = null;
        target.exitLogin = null;
        target.networkCb = null;
        target.networkDownCb = null;
        target.cacheText = null;
        target.cacheImage = null;
        target.clearLayout = null;
        target.aboutLayout = null;
        target.userAgreementLayout = null;
    }
}
