/*
 * Shows image paths as circle-cropped Glide images in item_select_head rows, and marks the row
 * equal to selectedHead with a green card and a visible select_image view. BaseQuickAdapter calls
 * convert for each bound row. setSelectedHead only stores the value, so callers must rebind rows
 * before a new choice shows.
 */
package com.lorvono.ydmerge.dialog.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;

import java.util.List;

import api.ApiConstants;
import api.GlideUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SelectHeadAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Compared with TextUtils.equals, so while it is null no non-null item is marked.
     */
    public String selectedHead;
    /**
     * Passed to GlideUtils.getRequestManager for every image load.
     */
    public Context context;
    public SelectHeadAdapter(Context context, @Nullable List<String> data) {
        super(R.layout.item_select_head, data);
        this.context =context;
    }
    public void setSelectedHead(String selectedHead) {
        this.selectedHead = selectedHead;
    }
    @Override
    public void convert(@NotNull BaseViewHolder helper, String item) {
        CardView cardView = helper.getView(R.id.cardView);
        ImageView imageView = helper.getView(R.id.imageView);
        // Each item is a path added after ApiConstants.IMAGE_URL to form the URL that is
        // loaded.
        GlideUtils.getRequestManager(context)
                .load(ApiConstants.IMAGE_URL+item)
                .transform(new CircleCrop())
                .into(imageView);
        // Both branches set the colour and the marker because row views are reused. Otherwise a
        // recycled row would keep the previous item's mark.
        if (TextUtils.equals(selectedHead,item)){
            cardView.setCardBackgroundColor(Color.GREEN);
            helper.setVisible(R.id.select_image,true);
        }else {
            cardView.setCardBackgroundColor(Color.TRANSPARENT);
            helper.setGone(R.id.select_image,true);
        }
    }
}
