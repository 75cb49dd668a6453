/*
 * Binds MessageEntity rows into item_user_notice and fills one of two panels, chosen by the
 * noticeType given at construction. Type 0 fills the user panel with title and info. Type 1 fills
 * the system panel and may also load an image. When createTime is non-empty, the time label gets a
 * flat filled background and shows the first ten characters of that time. LoadMoreModule lets the
 * host page in more messages.
 */
package com.lorvono.ydmerge.my.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.common.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.MessageEntity;

import api.ApiConstants;
import api.GlideUtils;

import com.chad.library.adapter.base.module.LoadMoreModule;

public class UserNoticeAdapter extends BaseQuickAdapter<MessageEntity, BaseViewHolder> implements LoadMoreModule {

    /**
     * Fixed for the adapter's lifetime; any value other than 0 or 1 binds only the time label.
     */
    public int noticeType;

    public Context context;

    public UserNoticeAdapter(Context context, int noticeType) {
        super(R.layout.item_user_notice);
        this.noticeType = noticeType;
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, MessageEntity item) {
        // substring(0, 10) requires createTime to have at least ten characters.
        if (!TextUtils.isEmpty(StringUtils.nullToEmpty(item.getCreateTime()))) {
            TextView textView = helper.getView(R.id.time);
            // The background is cast to GradientDrawable, so the layout must give this view a
            // shape drawable. A stroke width of 0 removes the border, and the fill becomes
            // color_f0f5f7; both panels below are styled the same way.
            GradientDrawable gradientDrawable = (GradientDrawable) textView.getBackground();
            gradientDrawable.setStroke(0, 0);
            gradientDrawable.setColor(ContextCompat.getColor(context, R.color.color_f0f5f7));
            textView.setText(item.getCreateTime().substring(0, 10));
        }
        if (noticeType == 0) {//用户消息
            helper.setVisible(R.id.userLinearLayout, true);
            // The background styled here belongs to linearLayout, while the panel made visible is
            // userLinearLayout.
            LinearLayout linearLayout = helper.getView(R.id.linearLayout);
            GradientDrawable gradientDrawable = (GradientDrawable) linearLayout.getBackground();
            gradientDrawable.setStroke(0, 0);
            gradientDrawable.setColor(ContextCompat.getColor(context, R.color.color_f0f5f7));
            helper.setText(R.id.title, StringUtils.nullToEmpty(item.getTitle()));
            helper.setText(R.id.content, StringUtils.nullToEmpty(item.getInfo()));
        } else if (noticeType == 1) {//系统消息
            helper.setVisible(R.id.sysLinearLayout, true);
            LinearLayout linearLayout = helper.getView(R.id.sysLinearLayout);
            GradientDrawable gradientDrawable = (GradientDrawable) linearLayout.getBackground();
            gradientDrawable.setStroke(0, 0);
            gradientDrawable.setColor(ContextCompat.getColor(context, R.color.color_f0f5f7));
            helper.setText(R.id.sysTitle, StringUtils.nullToEmpty(item.getTitle()));
            helper.setText(R.id.sysContent, StringUtils.nullToEmpty(item.getInfo()));
            // "text" hides the image. "image" and "more" show it only when an image path exists.
            // Any other type, including null, leaves the image view's visibility as it was.
            String type = item.getType();
            String image = StringUtils.nullToEmpty(item.getImage());
            if ("text".equals(type)) {//文本
                helper.setGone(R.id.imageView, true);
            } else if ("image".equals(type) || "more".equals(type)) {
                if (TextUtils.isEmpty(image)) {
                    helper.setGone(R.id.imageView, true);
                } else {
                    helper.setVisible(R.id.imageView, true);
                    // The stored path is appended to ApiConstants.IMAGE_URL, and the portrait
                    // drawable is shown while loading and on failure.
                    GlideUtils.getRequestManager(getContext()).load(ApiConstants.IMAGE_URL + image).placeholder(R.drawable.ic_personalcenter_portrait).error(R.drawable.ic_personalcenter_portrait).into((ImageView) helper.getView(R.id.imageView));
                }
            }
        }
    }
}
