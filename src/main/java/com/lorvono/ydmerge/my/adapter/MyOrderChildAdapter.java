/*
 * Binds an order's detail entries into item_my_order_child rows. The goods name is always shown;
 * the price block is shown only while showPrice is set.
 */
package com.lorvono.ydmerge.my.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.OrderEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MyOrderChildAdapter extends BaseQuickAdapter<OrderEntity, BaseViewHolder> {

    public Context context;

    /**
     * Starts false, so prices stay hidden unless a caller turns them on. MyOrderAdapter builds
     * this adapter without calling setShowPrice.
     */
    public boolean showPrice = false;

    /**
     * Only changes the flag. Rows already on screen keep their current state until they are bound
     * again.
     */
    public void setShowPrice(boolean showPrice) {
        this.showPrice = showPrice;
    }

    public MyOrderChildAdapter(Context context, @Nullable List<OrderEntity> data) {
        super(R.layout.item_my_order_child, data);
        this.context = context;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, OrderEntity item) {
        helper.setText(R.id.name, item.getGoodsName());
        if (showPrice) {
            helper.setVisible(R.id.price_layout, true);
            helper.setText(R.id.price_text, item.getGoodsPrice());
        } else {
            helper.setGone(R.id.price_layout, true);
        }
    }
}
