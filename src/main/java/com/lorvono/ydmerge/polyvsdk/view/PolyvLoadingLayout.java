/*
 * A frame with a centered, indeterminate ProgressBar that is shown during buffering; it only
 * stores the bound player and has no logic of its own.
 */
package com.lorvono.ydmerge.polyvsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.easefun.polyvsdk.video.PolyvVideoView;

/**
 * 视频缓冲时显示的加载圈，由 PolyvVideoView 作为缓冲指示器显示和隐藏。
 */
public class PolyvLoadingLayout extends FrameLayout {
    public PolyvVideoView videoView;

    public PolyvLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // WRAP_CONTENT with Gravity.CENTER keeps the spinner at its natural size in the middle of
        // the frame.
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void bindVideoView(PolyvVideoView videoView) {
        this.videoView = videoView;
    }
}
