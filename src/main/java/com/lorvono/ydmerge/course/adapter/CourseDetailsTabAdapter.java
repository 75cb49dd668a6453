/*
 * Binds a horizontal tab strip of String titles. The tab at selectedPosition gets bold main-colour
 * text and the main-colour indicator background, and the others get normal grey text and the white
 * background. The tab at position 1 can also show an arrow icon when showArrow is set. Both
 * setters only store values, so rows change when they are bound again.
 */
package com.lorvono.ydmerge.course.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;

import org.jetbrains.annotations.NotNull;

public class CourseDetailsTabAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public Context context;
    /**
     * This defaults to 0, so the first tab looks selected until the caller sets another position.
     */
    public int selectedPosition;
    public boolean showArrow;

    public CourseDetailsTabAdapter(Context context) {
        super(R.layout.item_course_details_tab);
        this.context = context;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, String item) {
        // The adapter position at bind time is compared with both 1 and selectedPosition.
        int position = holder.getAdapterPosition();

        TextView textView = holder.findView(R.id.name);
        View view = holder.findView(R.id.view);

        // 名称
        textView.setText(item);
        // For example, with showArrow true, position 1 shows the arrow, while positions 0 and 2
        // hide it whatever the flag is.
        if (position == 1) {
            if (showArrow) {
                holder.setVisible(R.id.imageView, true);
            } else {
                holder.setGone(R.id.imageView, true);
            }
        } else {
            holder.setGone(R.id.imageView, true);
        }

        if (position == selectedPosition) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_main));
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            view.setBackgroundResource(R.drawable.rectangle_main_radius100_bg);
        } else {
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_4a));
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            view.setBackgroundResource(R.drawable.rectangle_white_radius20_bg);
        }
    }
}
