/*
 * Shows a fixed list of label strings, one per item_my_target_tag row, as that row's name text.
 */
package com.lorvono.ydmerge.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MyTargetTagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public MyTargetTagAdapter(List<String> data) {
        super(R.layout.item_my_target_tag, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, @NotNull String item) {
        holder.setText(R.id.name, item);
    }
}
