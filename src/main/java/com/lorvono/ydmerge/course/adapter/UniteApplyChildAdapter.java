/*
 * Lists courses with their name and price and a check mark showing which one is selected. The
 * selection is a single entity held in selectedEntity and set from outside, and it is matched with
 * equals as each row is bound.
 */
package com.lorvono.ydmerge.course.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.CourseEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class UniteApplyChildAdapter extends BaseQuickAdapter<CourseEntity, BaseViewHolder> {
    public Context context;
    /**
     * Null means nothing is selected, and every row then shows the unchecked mark.
     */
    public CourseEntity selectedEntity;

    public UniteApplyChildAdapter(Context context, @Nullable List<CourseEntity> data) {
        super(R.layout.item_unite_apply_child, data);
        this.context = context;
    }

    public CourseEntity getSelectedEntity() {
        return selectedEntity;
    }

    /**
     * Only stores the entity. Rows show the change after they are rebound, for example through
     * notifyDataSetChanged.
     */
    public void setSelectedEntity(CourseEntity selectedEntity) {
        this.selectedEntity = selectedEntity;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, CourseEntity item) {
        helper.setText(R.id.name, item.getName()).setText(R.id.price, item.getLabelPrice());

        ImageView imageView = helper.getView(R.id.imageView);

        // Every path sets the image, so a recycled row never keeps a check mark from its previous
        // item.
        if (selectedEntity != null) {
            if (item.equals(selectedEntity)) {
                imageView.setImageResource(R.drawable.img_lesson_item_mark_checked);
            } else {
                imageView.setImageResource(R.drawable.img_lesson_item_mark_unchecked);
            }
        } else {
            imageView.setImageResource(R.drawable.img_lesson_item_mark_unchecked);
        }
    }
}
