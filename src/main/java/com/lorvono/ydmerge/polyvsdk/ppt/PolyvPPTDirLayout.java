/*
 * An empty frame placeholder for the landscape courseware directory that adds nothing to
 * FrameLayout.
 */
package com.lorvono.ydmerge.polyvsdk.ppt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 三分屏课件目录的占位布局（横屏），播放页只绑定不使用。
 */
public class PolyvPPTDirLayout extends FrameLayout {
    public PolyvPPTDirLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
