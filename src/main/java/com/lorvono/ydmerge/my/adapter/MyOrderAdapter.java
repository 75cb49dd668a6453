/*
 * Binds OrderEntity rows into item_my_order. Each row's trxStatus picks the state label, its color
 * and which action buttons appear, and each row holds a nested vertical list of the order's detail
 * entries, built with MyOrderChildAdapter. Four action views are registered for child clicks, so
 * the host handles cancel, pay and the two look actions. LoadMoreModule lets the host attach
 * paging.
 */
package com.lorvono.ydmerge.my.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.OrderEntity;
import com.lorvono.ydmerge.view.LinearDividerDecoration;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import com.chad.library.adapter.base.module.LoadMoreModule;

/**
 * 描  述:我的订单adapter
 */

public class MyOrderAdapter extends BaseQuickAdapter<OrderEntity, BaseViewHolder> implements LoadMoreModule {

    public Context context;

    public MyOrderAdapter(Context context) {
        super(R.layout.item_my_order);
        this.context = context;
        // Taps on these four ids go to the host's child-click listener, not to the row click.
        addChildClickViewIds(R.id.cancel_order_text,R.id.liji_pay_text,R.id.look_other_text,R.id.look_express_text);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, OrderEntity item) {
        String type = item.getType();//book 图书类
        // Hidden on every bind (rows are reused); only a book order is made to show it, in the
        // SUCCESS branch.
        helper.setGone(R.id.look_express_text,true);
        // A null status becomes "" and matches none of the four branches, so in that case this
        // bind sets no state text, no color and no button visibility.
        String status = StringUtils.nullToEmpty(item.getTrxStatus());
        if (TextUtils.equals(status, "INIT")) {//未支付 待支付
            helper.setText(R.id.order_state_text, "待支付");
            helper.setTextColor(R.id.order_state_text, ContextCompat.getColor(context, R.color.color_f5a623));
            helper.setVisible(R.id.cancel_order_text, true).setVisible(R.id.liji_pay_text, true).setGone(R.id.look_other_text, true);
        } else if (TextUtils.equals(status, "SUCCESS")) {//已完成
            helper.setText(R.id.order_state_text, "已完成");
            helper.setTextColor(R.id.order_state_text, Color.BLACK);
            // Only a completed order whose type is exactly "book" gets the look_express action.
            if (TextUtils.equals(type,"book")){
                helper.setVisible(R.id.look_express_text, true);
            }
            helper.setGone(R.id.cancel_order_text, true).setGone(R.id.liji_pay_text, true).setVisible(R.id.look_other_text, true);
        } else if (TextUtils.equals(status, "REFUND")) {//已退款
            helper.setText(R.id.order_state_text, "已退款");
            helper.setTextColor(R.id.order_state_text, ContextCompat.getColor(context, R.color.color_9b));
            helper.setGone(R.id.cancel_order_text, true).setGone(R.id.liji_pay_text, true).setVisible(R.id.look_other_text, true);
        } else if (TextUtils.equals(status, "CANCEL")) {//已取消
            helper.setText(R.id.order_state_text, "已取消");
            helper.setTextColor(R.id.order_state_text, ContextCompat.getColor(context, R.color.color_9b));
            helper.setGone(R.id.cancel_order_text, true).setGone(R.id.liji_pay_text, true).setVisible(R.id.look_other_text, true);
        }
        // The nested list is set up again and given a new MyOrderChildAdapter on every bind,
        // because the row view may be reused for a different order.
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // Checking the decoration count keeps a reused row from stacking one more divider each
        // time it is bound.
        if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(new LinearDividerDecoration(1, false, true, 2));
        List<OrderEntity> list = item.getDetailList();
        recyclerView.setAdapter(new MyOrderChildAdapter(context, list));
        // Touches on the nested list are passed to the row's itemView, so a press over the detail
        // lines still acts on the whole order row; the listener returns what the row's
        // onTouchEvent returns.
        recyclerView.setOnTouchListener((v, event) -> {
            return helper.itemView.onTouchEvent(event);
        });
        // The count is the detail list size: three details give "共3件商品，应付 ¥ ", and the amount
        // follows in price_text.
        helper.setText(R.id.content, "共" + list.size() + "件商品，应付 ¥ ").setText(R.id.price_text, item.getAmount());
    }

}
