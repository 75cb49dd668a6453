/*
 * A frame layer that covers the player before the first play; it only offers hide, which sets it
 * GONE.
 */
package com.lorvono.ydmerge.polyvsdk.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 首次播放前的预览封面层。
 */
public class PolyvPlayerPreviewView extends FrameLayout {
    public PolyvPlayerPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
