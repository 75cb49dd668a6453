/*
 * Feeds a banner with image URLs: each page is an ImageView inflated from item_banner_image and
 * filled by Glide from that page's string.
 */
package com.lorvono.ydmerge.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorvono.ydmerge.R;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class BannerImageAdapter extends BannerAdapter<String, BannerImageAdapter.ImageHolder> {
    public BannerImageAdapter(List<String> datas) {
        super(datas);
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The cast needs the layout's root view to be an ImageView.
        ImageView imageView = (ImageView) BannerUtils.getView(parent, R.layout.item_banner_image);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, String data, int position, int size) {
        // Glide.with on the item view ties the load to that view's lifecycle; a reused holder gets
        // the new URL's image.
        Glide.with(holder.itemView).load(data).into(holder.imageView);
    }

    public class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageHolder(View itemView) {
            super(itemView);
            // The holder's item view is itself the image.
            imageView = (ImageView) itemView;
        }
    }
}
