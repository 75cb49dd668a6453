/*
 * Binds one teacher per row: a round photo loaded through GlideUtils from ApiConstants.IMAGE_URL
 * plus the photo path, then the name, title and qualification text. There is no shared state
 * beyond the context given at construction.
 */
package com.lorvono.ydmerge.course.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.TeacherEntity;

import api.ApiConstants;
import api.GlideUtils;

public class CourseTeacherAdapter extends BaseQuickAdapter<TeacherEntity, BaseViewHolder> {

    public Context context;

    public CourseTeacherAdapter(Context context) {
        super(R.layout.item_course_teacher);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder holder, TeacherEntity item) {
        ImageView imageView = holder.getView(R.id.imageView);
        // A new cross-fade factory with a 300 ms duration is built each time a row binds.
        DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();
        // The photo path is appended to ApiConstants.IMAGE_URL. The portrait icon shows while
        // loading and if loading fails, and the loaded image is circle-cropped and cross-fades in
        // over 300 ms.
        GlideUtils.getRequestManager(context)
                .load(ApiConstants.IMAGE_URL + item.getPhoto())
                .placeholder(R.drawable.ic_personalcenter_portrait)
                .error(R.drawable.ic_personalcenter_portrait)
                .transform(new CircleCrop())
                .transition(DrawableTransitionOptions.with(factory))
                .into(imageView);
        // The qualification text fills the content view. setText returns the holder, which lets
        // the three calls chain.
        holder.setText(R.id.name, item.getName())
                .setText(R.id.title, item.getTitle())
                .setText(R.id.content, item.getQualification());
    }
}
