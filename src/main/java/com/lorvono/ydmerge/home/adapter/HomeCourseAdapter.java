/*
 * Binds course rows for a load-more list: name, profession, labels, price, sold counts and a
 * horizontal strip of teacher heads. Each bind gives the row's inner RecyclerView a new
 * TeacherHeadAdapter, and a tap on any head is passed with the whole course to the optional
 * OnTeacherHeadClickListener.
 */
package com.lorvono.ydmerge.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.CourseEntity;
import com.lorvono.ydmerge.view.LinearDividerDecoration;

import com.chad.library.adapter.base.module.LoadMoreModule;

public class HomeCourseAdapter extends BaseQuickAdapter<CourseEntity, BaseViewHolder> implements LoadMoreModule {
    public Context context;
    /**
     * Optional; taps on teacher heads are ignored while it is null.
     */
    public OnTeacherHeadClickListener teacherHeadListener;

    public HomeCourseAdapter(Context context) {
        super(R.layout.item_home_course);
        this.context = context;
    }

    public void setOnClickTeacherHeadListener(OnTeacherHeadClickListener onTeacherHeadClickListener) {
        this.teacherHeadListener = onTeacherHeadClickListener;
    }

    @Override
    public void convert(BaseViewHolder helper, CourseEntity bean) {
        helper.setText(R.id.name, StringUtils.nullToEmpty(bean.getName()));
        helper.setText(R.id.professionName, StringUtils.nullToEmpty(bean.getProfessionName()));

        helper.setText(R.id.time, StringUtils.nullToEmpty(bean.getLabels()));
        // 支付金额
        String labelPrice = bean.getLabelPrice();
        // Price shows only for a value above zero: "19.9" shows the icon and "19.9", while "0" or
        // an empty value hides the icon and shows the free label. A non-empty value that is not a
        // number throws NumberFormatException.
        if (!TextUtils.isEmpty(labelPrice) && Double.parseDouble(labelPrice) > 0) {
            helper.setVisible(R.id.money_image, true);
            helper.setText(R.id.money, StringUtils.nullToEmpty(bean.getLabelPrice()));
        } else {
            helper.setGone(R.id.money_image, true);
            helper.setText(R.id.money, "免费");
        }
        // 限售人数、已售人数
        helper.setText(R.id.content, "限售" + bean.getLimitSellNum() + "人" + "  " + "已售" + bean.getStudyNum() + "人");

        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // The tag marks an inner list already set up in a recycled row, so the divider decoration
        // is added once instead of stacking on each rebind.
        if (recyclerView.getTag() == null) {
            recyclerView.setHasFixedSize(true);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            LinearDividerDecoration linearDividerDecoration = new LinearDividerDecoration(LinearLayoutManager.HORIZONTAL, 30);
            recyclerView.addItemDecoration(linearDividerDecoration);
            recyclerView.setTag(linearDividerDecoration);
        }
        // A fresh adapter per bind, since each course has its own teacher list.
        BaseQuickAdapter teacherHeadAdapter = new TeacherHeadAdapter(context, bean.getTeacherList());
        recyclerView.setAdapter(teacherHeadAdapter);

        // 首页老师点击事件
        teacherHeadAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (teacherHeadListener != null) {
                teacherHeadListener.onTeacherHeadClick(bean);
            }
        });
    }

    public interface OnTeacherHeadClickListener {
        void onTeacherHeadClick(CourseEntity bean);
    }
}
