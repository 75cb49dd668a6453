/*
 * Lists course names in an apply dialog. Every row except the first shows a close area, which is
 * registered for child clicks so the caller's listener can remove that course.
 */
package com.lorvono.ydmerge.course.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.CourseEntity;

import org.jetbrains.annotations.NotNull;

public class ApplyDialogListAdapter extends BaseQuickAdapter<CourseEntity, BaseViewHolder> {
    public Context context;

    public ApplyDialogListAdapter(Context context) {
        super(R.layout.item_unite_apply_dialog);
        this.context = context;

        // 添加能够点击的子控件id
        addChildClickViewIds(R.id.close_layout);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, CourseEntity item) {
        // The position is read when the row binds. Position 0 hides the close area, so the first
        // course shown cannot be closed from the list.
        int position = holder.getAdapterPosition();

        // 名称
        holder.setText(R.id.name, item.getName());

        if (position == 0) {
            holder.setGone(R.id.close_layout, true);
        } else {
            holder.setVisible(R.id.close_layout, true);
        }
    }
}
