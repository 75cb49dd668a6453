/*
 * A full-size image layer with center-crop scaling that covers the video for adverts and teaser
 * pictures. Showing it through either entry point also pauses the danmaku fragment, if one was
 * set.
 */
package com.lorvono.ydmerge.polyvsdk.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.vo.PolyvADMatterVO;
import com.lorvono.ydmerge.polyvsdk.PolyvPlayerDanmuFragment;

import api.GlideUtils;

/**
 * 广告、片头图片层。显示时盖住视频并暂停弹幕。
 */
public class PolyvPlayerAuxiliaryView extends FrameLayout {
    public ImageView imageView;
    public PolyvVideoView videoView;
    public PolyvPlayerDanmuFragment danmakuFragment;
    public PolyvADMatterVO adMatter;

    public PolyvPlayerAuxiliaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPolyvVideoView(PolyvVideoView videoView) {
        this.videoView = videoView;
    }

    public void setDanmakuFragment(PolyvPlayerDanmuFragment danmakuFragment) {
        this.danmakuFragment = danmakuFragment;
    }

    public void showAdvertisement(PolyvADMatterVO adMatter) {
        // The advert data stays in adMatter for later reads.
        this.adMatter = adMatter;
        show();
    }

    /**
     * 片头图片
     */
    public void showTeaser(String url) {
        // Glide loads the picture asynchronously, so the layer is visible at once and the image
        // appears when loading finishes.
        GlideUtils.getRequestManager(this).load(url).into(imageView);
        show();
    }

    private void show() {
        setVisibility(VISIBLE);
        // The danmaku fragment is optional, and hide does not resume it, so resuming danmaku is
        // left to the caller.
        if (danmakuFragment != null) {
            danmakuFragment.pause();
        }
    }

    public void hide() {
        setVisibility(GONE);
    }

    public boolean isShowing() {
        // Only VISIBLE counts as showing; INVISIBLE reads as not showing.
        return getVisibility() == VISIBLE;
    }
}
