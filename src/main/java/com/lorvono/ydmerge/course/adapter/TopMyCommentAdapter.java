/*
 * Binds the user's top-level comments. Each row shows the time and content, plus a nested list of
 * that comment's child comments. The nested list is hidden when there are no children, and a new
 * child adapter is created and attached on every bind.
 */
package com.lorvono.ydmerge.course.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.CommentEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class TopMyCommentAdapter extends BaseQuickAdapter<CommentEntity, BaseViewHolder> {
    public Context context;
    /**
     * Refers only to the child adapter of the row bound most recently, since convert replaces it
     * on each bind.
     */
    public CommentChildListAdapter childAdapter;

    public TopMyCommentAdapter(Context context) {
        super(R.layout.item_comment_list_top);
        this.context = context;
    }

    @Override
    public void convert(@NotNull final BaseViewHolder helper, final CommentEntity item) {
        helper.setText(R.id.time, item.getCreateTimeStr());
        helper.setText(R.id.content, item.getContent());
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // The nested list's background must be a GradientDrawable. It is set to a flat light fill
        // with no border.
        GradientDrawable drawable = (GradientDrawable) recyclerView.getBackground();
        drawable.setStroke(0, 0);
        drawable.setColor(ContextCompat.getColor(context, R.color.color_f8));
        recyclerView.setHasFixedSize(true);
        // A new layout manager is made on each bind and replaces any manager left on a recycled
        // view.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                //禁止recyclerview自己滚动
                return false;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        List<CommentEntity> list = item.getChildList();
        if (list == null || list.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }
        // The adapter is created even for a null or empty list, because the view is simply hidden
        // in that case.
        childAdapter = new CommentChildListAdapter(context, list);
        recyclerView.setAdapter(childAdapter);
    }
}
