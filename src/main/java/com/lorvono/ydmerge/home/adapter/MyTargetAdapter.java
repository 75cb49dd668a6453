/*
 * Lists the chosen targets as draggable rows; implementing DraggableModule gives the activity the
 * drag module it enables. Each row shows the name on a main-colored fill with no border, and taps
 * on its remove view reach the adapter's child-click listener.
 */
package com.lorvono.ydmerge.home.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.ClassifyEntity;

import org.jetbrains.annotations.NotNull;

import com.chad.library.adapter.base.module.DraggableModule;

public class MyTargetAdapter extends BaseQuickAdapter<ClassifyEntity, BaseViewHolder> implements DraggableModule {
    public Context context;

    public MyTargetAdapter(Context context) {
        super(R.layout.item_my_target);
        this.context = context;
        // 注册移除按钮的子控件点击
        addChildClickViewIds(new int[]{R.id.remove_layout});
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, @NotNull ClassifyEntity entity) {
        GradientDrawable background = (GradientDrawable) holder.getView(R.id.relativeLayout).getBackground();
        // Clears any border before setting the fill, so a row looks the same whatever it showed in
        // an earlier binding.
        background.setStroke(0, 0);
        background.setColor(ContextCompat.getColor(context, R.color.color_main));
        holder.setText(R.id.name,entity.getName());
    }
}
