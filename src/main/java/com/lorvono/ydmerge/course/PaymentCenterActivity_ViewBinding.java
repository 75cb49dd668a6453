/*
 * Fills the eight view fields of PaymentCenterActivity from its layout by id, and clears them
 * again on unbind. Each lookup goes through Utils.findRequiredViewAsType, which fails with the
 * quoted field name if the view is absent or of another type. The one-argument constructor
 * searches from the window's decor view.
 */
package com.lorvono.ydmerge.course;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydmerge.R;

public class PaymentCenterActivity_ViewBinding implements Unbinder {
    public PaymentCenterActivity target;

    @UiThread
    public PaymentCenterActivity_ViewBinding(PaymentCenterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PaymentCenterActivity_ViewBinding(PaymentCenterActivity target, View source) {
        // Kept so that unbind can reach the activity; null afterward marks the binding as already
        // cleared.
        this.target = target;

        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.priceText = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'priceText'", TextView.class);
        target.wechatImage = Utils.findRequiredViewAsType(source, R.id.wechat_image, "field 'wechatImage'", ImageView.class);
        target.wechatLayout = Utils.findRequiredViewAsType(source, R.id.wechat_layout, "field 'wechatLayout'", RelativeLayout.class);
        target.alipayIamge = Utils.findRequiredViewAsType(source, R.id.alipay_iamge, "field 'alipayIamge'", ImageView.class);
        target.alipayLayout = Utils.findRequiredViewAsType(source, R.id.alipay_layout, "field 'alipayLayout'", RelativeLayout.class);
        target.payButton = Utils.findRequiredViewAsType(source, R.id.pay_button, "field 'payButton'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PaymentCenterActivity target = this.target;
        // A second unbind call throws, because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Dropping the view references lets the views be collected even while the activity object
        // is still reachable.
        target.leftLayout = null;
        target.title = null;
        target.priceText = null;
        target.wechatImage = null;
        target.wechatLayout = null;
        target.alipayIamge = null;
        target.alipayLayout = null;
        target.payButton = null;
    }
}
