/*
 * Shows course class types as chips. The chip whose id equals selectedId is filled in the main
 * colour with white text, and every other chip is white with a grey outline and grey text.
 * setSelectedId only stores the id, so the chips change when they are bound again.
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

public class CourseClassTypeAdapter extends BaseQuickAdapter<CourseEntity, BaseViewHolder> {

    public Context context;
    public String selectedId;

    public CourseClassTypeAdapter(Context context) {
        super(R.layout.item_course_class_type);
        this.context = context;
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, CourseEntity item) {
        TextView textView = holder.getView(R.id.name);
        textView.setText(item.getName());
        // mutate gives this row its own copy of the layout background, so changing colours here
        // does not reach other chips.
        GradientDrawable bg = (GradientDrawable) textView.getBackground().mutate();
        // TextUtils.equals accepts nulls, so a null selectedId leaves every chip that has a
        // non-null id unselected.
        if (TextUtils.equals(selectedId, item.getId())) {
            bg.setStroke(2, ContextCompat.getColor(context, R.color.color_main));
            bg.setColor(ContextCompat.getColor(context, R.color.color_main));
            textView.setTextColor(0xffffffff);
        } else {
            bg.setStroke(2, ContextCompat.getColor(context, R.color.color_4a));
            bg.setColor(0xffffffff);
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_4a));
        }
    }
}
