/*
 * Shows a list of course times as rounded labels and highlights one of them. The highlighted row
 * is the one whose adapter position equals selectedPosition. That value starts at 0, so the first
 * row is highlighted until a caller changes it. Every row is restyled on each bind, so a recycled
 * view keeps no old highlight.
 */
package com.lorvono.ydmerge.course.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.CourseEntity;

import org.jetbrains.annotations.NotNull;

public class TodayCourseTimeAdapter extends BaseQuickAdapter<CourseEntity, BaseViewHolder> {
    public Context context;
    public int selectedPosition = 0;
    public GradientDrawable drawable;

    public TodayCourseTimeAdapter(Context context) {
        super(R.layout.item_today_course_time);
        this.context = context;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the index. Rows already on screen keep their look until they are bound again,
     * for example after a notify call. A value that matches no row, such as -1, leaves every row
     * unhighlighted.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, CourseEntity item) {
        TextView name = helper.getView(R.id.name);
        name.setText(item.getTime());
        //创建GradientDrawable对象
        drawable = new GradientDrawable();
        //设置矩形
        drawable.setShape(GradientDrawable.RECTANGLE);
        //设置矩形的圆角半径
        drawable.setCornerRadius(10);
        // A fresh drawable is built on each bind, so rows never share one background, and the
        // field keeps only the last one built. A selected row gets the main colour as both fill
        // and border, with white text. Other rows get a black border on white.
        if (selectedPosition == helper.getAdapterPosition()) {
            //设置边框粗细和颜色
            drawable.setStroke(2, ContextCompat.getColor(context, R.color.color_main));
            //设置背景颜色
            drawable.setColor(ContextCompat.getColor(context, R.color.color_main));
            name.setTextColor(0xFFFFFFFF);
        } else {
            //设置边框粗细和颜色
            drawable.setStroke(2, 0xFF000000);
            //设置背景颜色
            drawable.setColor(0xFFFFFFFF);
            name.setTextColor(0xFF000000);
        }

        name.setBackground(drawable);
    }
}
