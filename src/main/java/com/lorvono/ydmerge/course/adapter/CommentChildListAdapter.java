/*
 * Binds reply rows under one parent comment. Each row shows the username with an "@" prefix, the
 * time text and the content, taken from the list given to the constructor.
 */
package com.lorvono.ydmerge.course.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.CommentEntity;

import java.util.List;

public class CommentChildListAdapter extends BaseQuickAdapter<CommentEntity, BaseViewHolder> {

    public Context context;

    public CommentChildListAdapter(Context context, @Nullable List<CommentEntity> data) {
        super(R.layout.item_comment_child_list, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder holder, CommentEntity item) {
        // For example, a username of "li" is shown as "@li". setText returns the holder, which
        // lets the three calls chain.
        holder.setText(R.id.name, "@"+item.getUsername())
                .setText(R.id.time, item.getCreateTimeStr())
                .setText(R.id.content, item.getContent());
    }
}
