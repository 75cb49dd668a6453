/*
 * Lists downloaded courses with the number of files downloaded, the number drawn in the main
 * colour. In select mode each row shows a check mark, checked when its course id is in
 * selectedCourseIds. The row's relativeLayout is registered as a child click view, so taps on it
 * go to the base adapter's child-click listener.
 */
package com.lorvono.ydmerge.course.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.CourseDownloadEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MyOfflineCourseAdapter extends BaseQuickAdapter<CourseDownloadEntity, BaseViewHolder> {

    public Context context;
    public boolean selectMode = false;
    public List<String> selectedCourseIds;

    public MyOfflineCourseAdapter(Context context) {
        super(R.layout.item_my_offline_course);
        this.context = context;
        // Registration happens once here, so every bound row reports child clicks on this view.
        addChildClickViewIds(R.id.relativeLayout);
    }

    public void setSelectedCourseIds(List<String> selectedCourseIds) {
        this.selectedCourseIds = selectedCourseIds;
    }

    /**
     * Only stores the flag; rows show the change after they are rebound.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, CourseDownloadEntity entity) {
        holder.setText(R.id.name, entity.getCourseName());
        String prefix = "已下载 ";
        // Assumes the download success list is never null.
        int size = entity.getDownloadSuccessList().size();
        String suffix = " 个文件";
        // Worked example: 12 files give "已下载 12 个文件", and the span covers indices 4 to 6, the two
        // digits after the four-character prefix.
        SpannableString spannableString = new SpannableString(prefix + size + suffix);
        // 只为文件数量的数字着色
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat
                        .getColor(context, R.color.color_main)), prefix.length(),
                prefix.length() + String.valueOf(size).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.setText(R.id.content, spannableString);

        if (selectMode) {
            holder.setVisible(R.id.select_image, true);
            // A null list or a course id not in the list shows the unchecked mark.
            if (selectedCourseIds != null
                    && selectedCourseIds.size() > 0 && selectedCourseIds.contains(entity.getCourseId())) {
                holder.setImageResource(R.id.select_image, R.drawable.img_lesson_item_mark_checked);
            } else {
                holder.setImageResource(R.id.select_image, R.drawable.img_lesson_item_mark_unchecked);
            }
        } else {
            holder.setGone(R.id.select_image, true);
        }

    }

}
