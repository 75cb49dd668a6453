/*
 * Shows a course's teachers as round head images with names; each photo path is appended to
 * ApiConstants.IMAGE_URL and loaded with a circle crop.
 */
package com.lorvono.ydmerge.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.common.StringUtils;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.TeacherEntity;

import java.util.List;

import api.ApiConstants;
import api.GlideUtils;

public class TeacherHeadAdapter extends BaseQuickAdapter<TeacherEntity, BaseViewHolder> {
    public Context context;

    public TeacherHeadAdapter(Context context,@Nullable List<TeacherEntity> data) {
        super(R.layout.item_teacher_head, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, TeacherEntity bean) {
        ImageView imageView = helper.getView(R.id.imageView);
        GlideUtils.getRequestManager(context).load(ApiConstants.IMAGE_URL + bean.getPhoto()).transform(new CircleCrop()).into(imageView);
        // A null name shows as empty text.
        helper.setText(R.id.name, StringUtils.nullToEmpty(bean.getName()));
    }

}
