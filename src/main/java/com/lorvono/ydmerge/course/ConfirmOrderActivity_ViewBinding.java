/*
 * Looks up eighteen views of a ConfirmOrderActivity by resource id and stores each one in the
 * activity field of the same name. unbind clears those same fields. Both constructors use one
 * lookup path; the single-argument form only supplies the window's decor view as the search root.
 * The target reference also records whether unbind has already run.
 */
package com.lorvono.ydmerge.course;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydmerge.R;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and reset to null by unbind. A null value is how a later unbind call
     * detects that the bindings were already cleared.
     */
    public ConfirmOrderActivity target;

    @UiThread
    public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
        // Searches the whole window. The lookups below can only find these ids once the activity's
        // content view is in place.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target, View source) {
        this.target = target;

        // Every lookup is required. If the id is missing from source, or the view is not of the
        // requested class, it fails with an exception that quotes the description string, such as
        // "field 'leftLayout'". A layout change that drops or retypes any of these ids therefore
        // breaks binding when the screen opens.
        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.addressLayout = Utils.findRequiredViewAsType(source, R.id.address_layout, "field 'addressLayout'", RelativeLayout.class);
        target.deliverTimeLayout = Utils.findRequiredViewAsType(source, R.id.deliver_time_layout, "field 'deliverTimeLayout'", LinearLayout.class);
        target.userInfoText = Utils.findRequiredViewAsType(source, R.id.userInfoText, "field 'userInfoText'", TextView.class);
        target.addressText = Utils.findRequiredViewAsType(source, R.id.address_text, "field 'addressText'", TextView.class);
        target.shopContent = Utils.findRequiredViewAsType(source, R.id.shop_content, "field 'shopContent'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.allPriceText = Utils.findRequiredViewAsType(source, R.id.all_price_text, "field 'allPriceText'", TextView.class);
        target.applyPriceText = Utils.findRequiredViewAsType(source, R.id.apply_price_text, "field 'applyPriceText'", TextView.class);
        target.applyPriceLayout = Utils.findRequiredViewAsType(source, R.id.apply_price_layout, "field 'applyPriceLayout'", LinearLayout.class);
        target.applyDetailsPriceText = Utils.findRequiredViewAsType(source, R.id.apply_details_price_text, "field 'applyDetailsPriceText'", TextView.class);
        target.applyDetailsPriceLayout = Utils.findRequiredViewAsType(source, R.id.apply_details_price_layout, "field 'applyDetailsPriceLayout'", LinearLayout.class);
        target.actualPriceText = Utils.findRequiredViewAsType(source, R.id.actual_price_text, "field 'actualPriceText'", TextView.class);
        target.priceText = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'priceText'", TextView.class);
        target.salePriceText = Utils.findRequiredViewAsType(source, R.id.sale_price_text, "field 'salePriceText'", TextView.class);
        target.submitOrderButton = Utils.findRequiredViewAsType(source, R.id.submit_order_button, "field 'submitOrderButton'", Button.class);
        target.deliverTimeText = Utils.findRequiredViewAsType(source, R.id.deliver_time_text, "field 'deliverTimeText'", TextView.class);
    }

    /**
     * Marked CallSuper, so any override must still run this body to release the views.
     */
    @Override
    @CallSuper
    public void unbind() {
        ConfirmOrderActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field assigned in the constructor is nulled here, so the activity keeps no views
        // after unbinding. A field added above needs a matching line here.
        target.leftLayout = null;
        target.title = null;
        target.addressLayout = null;
        target.deliverTimeLayout = null;
        target.userInfoText = null;
        target.addressText = null;
        target.shopContent = null;
        target.recyclerView = null;
        target.allPriceText = null;
        target.applyPriceText = null;
        target.applyPriceLayout = null;
        target.applyDetailsPriceText = null;
        target.applyDetailsPriceLayout = null;
        target.actualPriceText = null;
        target.priceText = null;
        target.salePriceText = null;
        target.submitOrderButton = null;
        target.deliverTimeText = null;
    }
}
