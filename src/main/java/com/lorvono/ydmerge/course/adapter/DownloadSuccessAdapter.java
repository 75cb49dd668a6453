/*
 * Lists downloaded course sections, showing the section name and teacher in each row. In select
 * mode each row shows a check image, chosen by whether its section id is in selectedSectionIds.
 * Taps on relativeLayout go to the caller's child-click listener. The setters only store values,
 * so marks update when rows are bound again.
 */
package com.lorvono.ydmerge.course.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.CourseDownloadEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DownloadSuccessAdapter extends BaseQuickAdapter<CourseDownloadEntity, BaseViewHolder> {
    public Context context;
    public boolean selectMode = false;
    /**
     * This holds the caller's list reference, not a copy. A null or empty list means no row is
     * checked.
     */
    public List<String> selectedSectionIds;

    public DownloadSuccessAdapter(Context context) {
        super(R.layout.item_download_success);
        this.context = context;

        // 添加能够点击的子控件id
        addChildClickViewIds(R.id.relativeLayout);
    }

    public void setSelectedSectionIds(List<String> selectedSectionIds) {
        this.selectedSectionIds = selectedSectionIds;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, CourseDownloadEntity item) {
        holder.setText(R.id.name, item.getSectionName());
        holder.setText(R.id.content, item.getTeacherName());

        // 选择状态
        if (selectMode) {
            holder.setVisible(R.id.select_image, true);
            // For example, with selected ids ["s1"], a row with section "s1" is checked and a row
            // with "s2" is unchecked.
            if (selectedSectionIds != null && selectedSectionIds.size() > 0 && selectedSectionIds.contains(item.getSectionId())) {
                holder.setImageResource(R.id.select_image, R.drawable.img_lesson_item_mark_checked);
            } else {
                holder.setImageResource(R.id.select_image, R.drawable.img_lesson_item_mark_unchecked);
            }
        } else {
            // Outside select mode the check image is gone, so it takes no space.
            holder.setGone(R.id.select_image, true);
        }
    }
}
