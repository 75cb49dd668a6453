/*
 * Shows each course of an order as a row with its name and labelled price.
 */
package com.lorvono.ydmerge.course.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.CourseEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class OrderGoodsAdapter extends BaseQuickAdapter<CourseEntity, BaseViewHolder> {

    public Context context;

    public OrderGoodsAdapter(Context context, @Nullable List<CourseEntity> data) {
        super(R.layout.item_order_goods, data);
        this.context = context;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, CourseEntity entity) {
        // Text only; the stored context is not used while binding.
        holder.setText(R.id.name, entity.getName())
                .setText(R.id.price_text, entity.getLabelPrice());
    }

}
