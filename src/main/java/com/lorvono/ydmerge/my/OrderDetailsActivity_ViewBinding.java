/*
 * Binds the eighteen views of the order details screen into OrderDetailsActivity's public fields
 * through ButterKnife and nulls them on unbind. The target field records whether the binding still
 * holds views, so unbind works once per binding.
 */
package com.lorvono.ydmerge.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydmerge.R;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
  public OrderDetailsActivity target;

  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target, View source) {
    this.target = target;

    // Lookups run in field order and stop at the first missing or mistyped view, which throws with
    // the quoted field name in its message; a new @BindView field in the activity needs a matching
    // line here and in unbind.
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.orderStateText = Utils.findRequiredViewAsType(source, R.id.order_state_text, "field 'orderStateText'", TextView.class);
    target.orderStateInfo = Utils.findRequiredViewAsType(source, R.id.order_state_info, "field 'orderStateInfo'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.goodsStateText = Utils.findRequiredViewAsType(source, R.id.goods_state_text, "field 'goodsStateText'", TextView.class);
    target.salePriceText = Utils.findRequiredViewAsType(source, R.id.sale_price_text, "field 'salePriceText'", TextView.class);
    target.payPriceText = Utils.findRequiredViewAsType(source, R.id.pay_price_text, "field 'payPriceText'", TextView.class);
    target.orderNumberText = Utils.findRequiredViewAsType(source, R.id.order_number_text, "field 'orderNumberText'", TextView.class);
    target.orderTimeText = Utils.findRequiredViewAsType(source, R.id.order_time_text, "field 'orderTimeText'", TextView.class);
    target.saleInfoText = Utils.findRequiredViewAsType(source, R.id.sale_info_text, "field 'saleInfoText'", TextView.class);
    target.contactServiceText = Utils.findRequiredViewAsType(source, R.id.contact_service_text, "field 'contactServiceText'", TextView.class);
    target.cancelOrderText = Utils.findRequiredViewAsType(source, R.id.cancel_order_text, "field 'cancelOrderText'", TextView.class);
    target.lijiPayText = Utils.findRequiredViewAsType(source, R.id.liji_pay_text, "field 'lijiPayText'", TextView.class);
    target.lookOtherText = Utils.findRequiredViewAsType(source, R.id.look_other_text, "field 'lookOtherText'", TextView.class);
    target.lookExpressText = Utils.findRequiredViewAsType(source, R.id.look_express_text, "field 'lookExpressText'", TextView.class);
    target.orderInfoOne = Utils.findRequiredViewAsType(source, R.id.order_info_one, "field 'orderInfoOne'", TextView.class);
    target.orderInfoTwo = Utils.findRequiredViewAsType(source, R.id.order_info_two, "field 'orderInfoTwo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsActivity target = this.target;
    // A second unbind throws here because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to its view tree, so any code reading
    // them after unbind sees null.
    target.leftLayout = null;
    target.title = null;
    target.orderStateText = null;
    target.orderStateInfo = null;
    target.recyclerView = null;
    target.goodsStateText = null;
    target.salePriceText = null;
    target.payPriceText = null;
    target.orderNumberText = null;
    target.orderTimeText = null;
    target.saleInfoText = null;
    target.contactServiceText = null;
    target.cancelOrderText = null;
    target.lijiPayText = null;
    target.lookOtherText = null;
    target.lookExpressText = null;
    target.orderInfoOne = null;
    target.orderInfoTwo = null;
  }
}
