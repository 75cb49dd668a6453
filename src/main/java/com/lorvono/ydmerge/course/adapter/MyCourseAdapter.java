/*
 * Renders the learner's course cards: name and profession, a studied/total hours line with the
 * numbers coloured, a status line picked by showTime, a horizontal strip of teacher avatars, and a
 * "start study" button restyled as white with a main-colour outline. The constructor passes no
 * data, so items reach it later through the base adapter.
 */
package com.lorvono.ydmerge.course.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.CourseEntity;
import com.lorvono.ydmerge.entity.TeacherEntity;
import com.lorvono.ydmerge.home.adapter.TeacherHeadAdapter;
import com.lorvono.ydmerge.view.LinearDividerDecoration;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MyCourseAdapter extends BaseQuickAdapter<CourseEntity, BaseViewHolder> {

    public Context context;

    public MyCourseAdapter(Context context) {
        super(R.layout.item_my_course);
        this.context = context;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, CourseEntity entity) {
        holder.setText(R.id.name, entity.getName())
                .setText(R.id.professionName, entity.getProfessionName());

        // 我的课程进度显示
        TextView textView = holder.getView(R.id.hour_text);
        // Worked example: 3 studied of 10 hours gives "3/10" and the text "已学习 3/10 课时"; the span
        // covers indices 4 to 8, since the prefix "已学习 " is four characters.
        String progress = entity.getStudyHour() + "/" + entity.getClassHour();
        textView.setText("已学习 " + progress + " 课时");
        SpannableString spannableString = new SpannableString(textView.getText().toString());
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat
                        .getColor(context, R.color.color_main)),
                4, 4 + progress.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);

        // 显示状态
        switch (entity.getShowTime()) {
            case 0:
                if (entity.isIsFinish()) {
                    //全部任务完成时显示已完成，否则提示有未观看的视频
                    holder.setText(R.id.state_text, "已完成全部任务");
                } else {
                    holder.setText(R.id.state_text, "有未观看的视频");
                }
                break;
            case 1:
                holder.setText(R.id.state_text, "过期时间 " + entity.getLoseTime());
                break;
            case 2:
                holder.setText(R.id.state_text, "还有" + entity.getLoseTime() + "天过期");
                break;
        }

        // 老师列表
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        // The tag marks the one-time setup; without it every rebind would add another divider
        // decoration to the reused RecyclerView.
        if (recyclerView.getTag() == null) {
            recyclerView.setHasFixedSize(true);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            LinearDividerDecoration divider = new LinearDividerDecoration(RecyclerView.HORIZONTAL, 30);
            recyclerView.addItemDecoration(divider);
            recyclerView.setTag(divider);
        }
        List<TeacherEntity> teachers = entity.getTeacherList();
        // A new teacher adapter is built on every bind from the entity's current list.
        TeacherHeadAdapter adapter = new TeacherHeadAdapter(context, teachers);
        recyclerView.setAdapter(adapter);
        // Touches on the teacher strip are handed to the card's item view, and its result decides
        // whether the event counts as handled.
        recyclerView.setOnTouchListener((v, event) -> holder.itemView.onTouchEvent(event));

        // 要去学习
        TextView beginStudy = holder.getView(R.id.begin_study);
        // Assumes the button's background is a GradientDrawable; the fill and a 2-pixel stroke are
        // reset on each bind.
        GradientDrawable drawable = (GradientDrawable) beginStudy.getBackground();
        drawable.setColor(Color.WHITE);
        drawable.setStroke(2, ContextCompat.getColor(context, R.color.color_main));
    }

}
