/*
 * Binds one course per row in a calendar day: name, teacher, a type badge, a time range, a
 * completion mark and a live-status button. Recorded and replay courses also get a download note
 * from downloadMap, keyed by course id. Each bind first resets the mark and the button to their
 * defaults and then branches on type and live status, so recycled rows keep nothing from the item
 * they showed before. setDownloadMap only swaps the map reference, and rows show the new map when
 * they are next bound.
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
import com.lorvono.ydmerge.entity.CourseDownloadEntity;
import com.lorvono.ydmerge.entity.CourseEntity;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class CalendarCourseAdapter extends BaseQuickAdapter<CourseEntity, BaseViewHolder> {
    public Context context;
    public Map<String, CourseDownloadEntity> downloadMap;

    public CalendarCourseAdapter(Context context) {
        super(R.layout.item_calendar_course);
        this.context = context;
    }

    public void setDownloadMap(Map<String, CourseDownloadEntity> downloadMap) {
        this.downloadMap = downloadMap;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, CourseEntity item) {
        // 名称
        holder.setText(R.id.name, item.getName());

        // 老师名称
        holder.setText(R.id.teacher, item.getTeacherName());

        // 课程类型
        TextView typeTV = holder.getView(R.id.course_state);
        // A new drawable is made on every bind, so changing it affects no other row. It is a white
        // rectangle with a 10 px corner radius and a 2 px main-colour outline.
        GradientDrawable typeBG = new GradientDrawable();
        typeBG.setShape(GradientDrawable.RECTANGLE);
        typeBG.setCornerRadius(10);
        typeBG.setStroke(2, ContextCompat.getColor(context, R.color.color_main));
        typeBG.setColor(0xffffffff);
        typeTV.setBackground(typeBG);

        // 上课时间
        holder.setText(R.id.time, item.getStartTimeStr() + "-" + item.getEndTimeStr());

        // 学习完成状态
        holder.setGone(R.id.success_image, true);

        // 直播状态
        TextView liveTV = holder.getView(R.id.course_type);
        // This background comes from the layout, is made this row's own and is changed in place.
        // The main-colour look is reset here on every bind because the not-yet-started branch below
        // turns it grey, and recycled rows would otherwise stay grey.
        GradientDrawable liveBG = (GradientDrawable) liveTV.getBackground().mutate();
        liveBG.setStroke(2, ContextCompat.getColor(context, R.color.color_main));
        liveBG.setColor(0xffffffff);
        liveTV.setTextColor(ContextCompat.getColor(context, R.color.color_main));
        liveTV.setText("立即听课");

        // Type "2" is recorded and "3" is live. Any other value keeps only the defaults set above
        // and clears the type text.
        if (TextUtils.equals(item.getType(), "2")) {
            // 录播
            typeTV.setText("录播");

            if (item.getStudyStatus() == 2) {
                holder.setVisible(R.id.success_image, true);
            }

            bindDownloadState(holder, item);
        } else if (TextUtils.equals(item.getType(), "3")) {
            // 直播
            typeTV.setText("直播");

            String status = item.getLiveStatus();

            // Only "start" greys the button. Any other live status keeps "立即听课" in the main
            // colour, and only "back" adds the replay label and the download note.
            if (TextUtils.equals(status, "start")) {
                // 直播，未播
                if (item.isIsTodayLive()) {
                    // 今日开课
                    liveTV.setText("今日开课");
                } else {
                    liveTV.setText("未开课");
                }
                liveTV.setTextColor(ContextCompat.getColor(context, R.color.color_9b));
                liveBG.setStroke(2, ContextCompat.getColor(context, R.color.color_9b));
            } else if (TextUtils.equals(status, "back")) {
                // 回放
                typeTV.setText("回放");

                bindDownloadState(holder, item);
            }
        } else {
            typeTV.setText("");
        }
    }

    /**
     * 绑定下载状态
     */
    private void bindDownloadState(@NotNull BaseViewHolder holder, CourseEntity item) {
        // 下载处理
        if (downloadMap != null && downloadMap.size() > 0 && downloadMap.containsKey(item.getId())) {
            CourseDownloadEntity download = downloadMap.get(item.getId());
            if (download != null) {
                // 下载状态
                if (download.getPercent() == download.getTotal()) {
                    holder.setText(R.id.teacher, item.getTeacherName() + " | 已下载");
                } else {
                    holder.setText(R.id.teacher, item.getTeacherName() + " | 下载中");
                }
            }
        }
    }
}
