/*
 * Shows every candidate target as a grid cell whose look depends on a selection list held by
 * reference from the activity. Chosen cells get a main-colored border and tinted fill; once three
 * are chosen the rest turn grey, otherwise they are white with a border. setSelectedTargets must
 * be called before cells bind, and the adapter must be notified after the list changes.
 */
package com.lorvono.ydmerge.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.ClassifyEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MyNewTargetAdapter extends BaseQuickAdapter<ClassifyEntity, BaseViewHolder> {
    public Context context;
    /**
     * The caller's list itself, read again on every bind.
     */
    public List<ClassifyEntity> selectedTargets;

    public MyNewTargetAdapter(Context context) {
        super(R.layout.item_my_new_target);
        this.context = context;
    }

    public void setSelectedTargets(List<ClassifyEntity> selectedTargets) {
        this.selectedTargets = selectedTargets;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, @NotNull ClassifyEntity entity) {
        TextView name = holder.getView(R.id.name);
        name.setText(entity.getName());
        GradientDrawable background = (GradientDrawable) name.getBackground();
        // Membership goes through List.contains, so it follows ClassifyEntity.equals.
        if (selectedTargets.contains(entity)) {
            background.setStroke(2, ContextCompat.getColor(context, R.color.color_main));
            background.setColor(ContextCompat.getColor(context, R.color.color_d3f7f5));
            name.setTextColor(Color.BLACK);
        } else {
            // Three matches the activity's cap, so with three picks the remaining cells look
            // disabled.
            if (selectedTargets.size() >= 3) {
                background.setStroke(2, ContextCompat.getColor(context, R.color.color_f0));
                background.setColor(ContextCompat.getColor(context, R.color.color_f0));
                name.setTextColor(ContextCompat.getColor(context, R.color.color_cc));
            } else {
                background.setStroke(2, ContextCompat.getColor(context, R.color.color_a8));
                background.setColor(Color.WHITE);
                name.setTextColor(ContextCompat.getColor(context, R.color.color_4a));
            }
        }
    }
}
