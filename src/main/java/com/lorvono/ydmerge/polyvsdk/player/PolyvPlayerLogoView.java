/*
 * An empty frame layer over the player that logo views can be added into; clear removes every
 * child.
 */
package com.lorvono.ydmerge.polyvsdk.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 播放器上的 logo 层。
 */
public class PolyvPlayerLogoView extends FrameLayout {
    public PolyvPlayerLogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 清除已添加的 logo
     */
    public void clear() {
        removeAllViews();
    }
}
