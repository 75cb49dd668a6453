/*
 * Binds today's study tasks. Each row shows the course name, a line with the teacher and the start
 * and end times, a type badge and a study button. The badge text comes from the type and live
 * status, and the button style comes from studyStatus.
 */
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

public class TodayTaskAdapter extends BaseQuickAdapter<CourseEntity, BaseViewHolder> {
    public Context context;

    public TodayTaskAdapter(Context context) {
        super(R.layout.item_today_task);
        this.context = context;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, CourseEntity item) {
        // The content line joins the teacher name, three spaces, and the start and end times with
        // a hyphen. For example, start 09:00 and end 10:00 give the teacher's name followed by "
        // 09:00-10:00".
        helper.setText(R.id.name, item.getName()).
                setText(R.id.content, item.getTeacherName() + "   " + item.getStartTimeStr() + "-" + item.getEndTimeStr());
        TextView type = helper.getView(R.id.course_type);
        // The badge background from the layout must be a GradientDrawable or the cast fails. Its
        // corner, border and fill are set again on every bind.
        GradientDrawable gradientDrawable = (GradientDrawable) type.getBackground();
        gradientDrawable.setCornerRadius(10);
        gradientDrawable.setStroke(2, ContextCompat.getColor(context, R.color.color_main));
        gradientDrawable.setColor(0xFFFFFFFF);

        // "2" is recorded. For "3", only status "back" shows replay, and every other status shows
        // live. Any other type clears the text.
        if (TextUtils.equals(item.getType(), "2")) {
            type.setText("录播");
        } else if (TextUtils.equals(item.getType(), "3")) {
            if (TextUtils.equals(item.getLiveStatus(), "back")) {
                type.setText("回放");
            } else {
                type.setText("直播");
            }
        } else {
            type.setText("");
        }

        TextView study = helper.getView(R.id.go_study);
        // mutate() gives this view its own copy of the button background, so the fill and border
        // set below change only this row.
        GradientDrawable studyDrawable = (GradientDrawable) study.getBackground().mutate();
        // Statuses 0 and 1 both show the filled main-colour button with no border, and status 2
        // shows a grey outlined button. Any other value changes neither the text nor the
        // background here, so the row keeps whatever the layout or an earlier bind left.
        switch (item.getStudyStatus()) {
            case 0:
            case 1:
                studyDrawable.setStroke(0, 0);
                studyDrawable.setColor(ContextCompat.getColor(context, R.color.color_main));
                study.setText("去学习");
                study.setTextColor(0xFFFFFFFF);
                break;
            case 2:
                studyDrawable.setStroke(1, ContextCompat.getColor(context, R.color.color_9b));
                studyDrawable.setColor(0xFFFFFFFF);
                study.setText("已学习");
                study.setTextColor(ContextCompat.getColor(context, R.color.color_9b));
                break;
        }
    }
}
