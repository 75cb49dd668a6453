/*
 * Binds one saved address per row: receiver, phone, an address string built from its parts, a
 * default badge and, in select mode, a check mark. The two setters only store fields, and convert
 * reads them when a row binds, so rows already on screen change only after they are bound again.
 * Taps on the delete and edit areas go to whatever child-click listener the caller sets on the
 * adapter.
 */
package com.lorvono.ydmerge.course.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.AddressEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AddressAdapter extends BaseQuickAdapter<AddressEntity, BaseViewHolder> {
    public Context context;
    public boolean selectMode = false;
    public String selectedId;

    /**
     * The data list may be null. It is handed straight to the base adapter.
     */
    public AddressAdapter(Context context, @Nullable List<AddressEntity> data) {
        super(R.layout.item_address, data);
        this.context = context;

        // 添加能够点击的子控件id
        addChildClickViewIds(R.id.delete_layout, R.id.edit_layout);
    }

    /**
     * This only stores the flag. Rows already on screen keep the old look until the list is
     * refreshed.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, AddressEntity item) {
        // 姓名
        holder.setText(R.id.name, item.getReceiver());
        // 电话
        holder.setText(R.id.phone, item.getMobile());
        // 地址
        String areaName = item.getAreaName();
        // Province, city and street are always shown, and the area is inserted only when it is
        // non-empty. For example, an empty area gives "P C Street" and area "A" gives "P C A
        // Street", so no double space appears.
        if (TextUtils.isEmpty(areaName)) {
            holder.setText(R.id.address, item.getProvinceName() + " " + item.getCityName() + " " + item.getAddress());
        } else {
            holder.setText(R.id.address, item.getProvinceName() + " " + item.getCityName() + " " + areaName + " " + item.getAddress());
        }
        // 是否默认
        if (item.getIsFirst() == 0) {
            holder.setGone(R.id.default_text, true);
        } else {
            holder.setVisible(R.id.default_text, true);
        }

        // 选择状态
        if (selectMode) {
            holder.setVisible(R.id.select_layout, true);
            // The match uses TextUtils.equals on the ids, so a null selectedId checks no row whose
            // id is non-null.
            if (TextUtils.equals(item.getId(), selectedId)) {
                holder.setImageResource(R.id.imageView, R.drawable.img_lesson_item_mark_checked);
            } else {
                holder.setImageResource(R.id.imageView, R.drawable.img_lesson_item_mark_unchecked);
            }
        } else {
            holder.setGone(R.id.select_layout, true);
        }
    }
}
