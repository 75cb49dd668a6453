/*
 * Binds top-level comments: a round avatar, name, time, content and a nested list of replies.
 * Implementing LoadMoreModule turns on the base library's load-more support for paging. Each bind
 * gives the row's RecyclerView a new layout manager and a new CommentChildListAdapter built from
 * that comment's child list. The childAdapter field therefore always holds the adapter of the row
 * bound last.
 */
package com.lorvono.ydmerge.course.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.CommentEntity;

import java.util.List;

import api.ApiConstants;
import api.GlideUtils;

import org.jetbrains.annotations.NotNull;

import com.chad.library.adapter.base.module.LoadMoreModule;

public class CommentListAdapter extends BaseQuickAdapter<CommentEntity, BaseViewHolder> implements LoadMoreModule {

    public CommentChildListAdapter childAdapter;
    public Context context;

    public CommentListAdapter(Context context) {
        super(R.layout.item_comment_list);
        this.context = context;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, CommentEntity item) {
        ImageView imageView = holder.getView(R.id.imageView);
        // A new cross-fade factory is built on every bind, with a 300 ms duration.
        DrawableCrossFadeFactory factory =
                new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();
        // The avatar path is appended to ApiConstants.IMAGE_URL. The image is cropped to a circle,
        // the portrait icon shows while loading and on failure, and the result cross-fades in over
        // 300 ms.
        GlideUtils.getRequestManager(context)
                .load(ApiConstants.IMAGE_URL + item.getAvatar())
                .transform(new CircleCrop())
                .placeholder(R.drawable.ic_personalcenter_portrait)
                .error(R.drawable.ic_personalcenter_portrait)
                .transition(DrawableTransitionOptions.with(factory))
                .into(imageView);
        holder.setText(R.id.name, item.getUsername())
                .setText(R.id.time, item.getCreateTimeStr())
                .setText(R.id.content, item.getContent());

        // 子评论
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        // The nested list's background drawable is cast and changed in place on every bind. A
        // stroke width of 0 removes the outline, and the fill is set to color_f8.
        GradientDrawable bg = (GradientDrawable) recyclerView.getBackground();
        bg.setStroke(0, 0);
        bg.setColor(ContextCompat.getColor(context, R.color.color_f8));
        recyclerView.setHasFixedSize(true); // 设置固定大小
        // The nested list cannot scroll vertically, so vertical scrolling is left to the outer
        // comment list.
        recyclerView.setLayoutManager(new LinearLayoutManager(context) {
            // 禁止子列表自身纵向滚动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        List<CommentEntity> childList = item.getChildList();
        // A null or empty child list hides the nested list. The child adapter is still created and
        // attached with that list.
        if (childList == null || childList.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }
        // A new adapter is made on every bind and stored in childAdapter, replacing the previous
        // row's adapter.
        childAdapter = new CommentChildListAdapter(context, childList);
        recyclerView.setAdapter(childAdapter);
    }
}
