package com.lorvono.ydmerge.course.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.CourseEntity;

import org.jetbrains.annotations.NotNull;

/**
 * Row for one of today's courses. The type label and the begin button are restyled on every bind
 * according to the course type and its live status.
 */
public class TodayCourseAdapter extends BaseQuickAdapter<CourseEntity, BaseViewHolder> {
    public Context context;
    public GradientDrawable typeDrawable;

    public TodayCourseAdapter(Context context) {
        super(R.layout.item_today_course);
        this.context = context;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, CourseEntity item) {
        // A new drawable is built for each bind, so every row's type label gets its own
        // background. The field only keeps the one built last.
        typeDrawable = new GradientDrawable();
        //设置矩形
        typeDrawable.setShape(GradientDrawable.RECTANGLE);
        //设置矩形的圆角半径
        typeDrawable.setCornerRadius(10);
        //设置边框粗细和颜色
        typeDrawable.setStroke(2, ContextCompat.getColor(context, R.color.color_main));
        //设置背景颜色
        typeDrawable.setColor(0xFFFFFFFF);
        helper.setText(R.id.name, item.getName());
        helper.setText(R.id.teacher, item.getTeacherName());
        TextView type = helper.getView(R.id.type);
        type.setBackground(typeDrawable);

        TextView button = helper.getView(R.id.begin_text);
        // The button background from the layout is made this row's own and changed in place, so it
        // must be a GradientDrawable. Stroke, fill, text colour and text are reset to the default
        // first, so a greyed style from an earlier bind does not carry over to a recycled row.
        GradientDrawable gradientDrawable = (GradientDrawable) button.getBackground().mutate();
        gradientDrawable.setStroke(2, ContextCompat.getColor(context, R.color.color_main));
        gradientDrawable.setColor(0xFFFFFFFF);
        button.setTextColor(ContextCompat.getColor(context, R.color.color_main));
        button.setText("立即听课");
        // "2" is recorded and "3" is live. Any other value clears the label text.
        if (TextUtils.equals(item.getType(), "2")) {
            type.setText("录播");
        } else if (TextUtils.equals(item.getType(), "3")) {
            type.setText("直播");
            String liveStatus = item.getLiveStatus();
            // A live course in "start" shows a grey, inactive-looking button. Its text depends on
            // whether the live session is today.
            if (TextUtils.equals(liveStatus, "start")) {
                if (item.isIsTodayLive()) {
                    button.setText("今日开课");
                } else {
                    button.setText("未开课");
                }
                button.setTextColor(ContextCompat.getColor(context, R.color.color_9b));
                gradientDrawable.setStroke(2, ContextCompat.getColor(context, R.color.color_9b));
            } else if (TextUtils.equals(liveStatus, "back")) {
                type.setText("回放");
            }
        } else {
            type.setText("");
        }
    }
}
