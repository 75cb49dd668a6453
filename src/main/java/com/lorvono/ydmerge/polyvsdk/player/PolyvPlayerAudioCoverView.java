/*
 * A black text cover with centered text, shown over the video in audio mode. Its text comes from
 * the player's playing state when it is shown, and the pause and play callbacks update it after
 * that.
 */
package com.lorvono.ydmerge.polyvsdk.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.easefun.polyvsdk.video.PolyvVideoView;

/**
 * 音频播放时盖在视频区域上的封面，显示播放/暂停状态。
 */
public class PolyvPlayerAudioCoverView extends TextView {
    public PolyvPlayerAudioCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.BLACK);
        setTextColor(Color.WHITE);
    }

    public void showAudioCover(PolyvVideoView videoView) {
        setText(videoView.isPlaying() ? "音频播放中" : "音频已暂停");
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void onVideoPaused() {
        setText("音频已暂停");
    }

    public void onVideoPlaying() {
        setText("音频播放中");
    }

    /**
     * 切换到音频模式时显示封面，切回视频模式时隐藏
     */
    public void onChangeMode(PolyvVideoView videoView, String mode) {
        // Any mode other than "audio", null included, hides the cover; equals is called on the
        // literal, so a null mode takes the hide branch.
        if ("audio".equals(mode)) {
            showAudioCover(videoView);
        } else {
            hide();
        }
    }
}
