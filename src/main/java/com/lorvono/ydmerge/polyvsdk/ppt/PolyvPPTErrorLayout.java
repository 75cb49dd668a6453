/*
 * An empty frame placeholder for the landscape courseware error state that adds nothing to
 * FrameLayout.
 */
package com.lorvono.ydmerge.polyvsdk.ppt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 三分屏课件加载失败的占位布局（横屏），播放页只绑定不使用。
 */
public class PolyvPPTErrorLayout extends FrameLayout {
    public PolyvPPTErrorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
