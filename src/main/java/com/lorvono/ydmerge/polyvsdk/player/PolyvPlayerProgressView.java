/*
 * A gesture-seek label that shows the direction, the target time and the total time, and hides
 * when the gesture ends.
 */
package com.lorvono.ydmerge.polyvsdk.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 手势快进/快退时显示目标位置和总时长。
 */
public class PolyvPlayerProgressView extends TextView {
    /**
     * Fallback total, used when setProgress receives a duration of zero or less.
     */
    public int maxValue;

    public PolyvPlayerProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * @param position 目标位置（毫秒），小于 0 按 0 显示
     * @param end      手势结束时隐藏
     * @param forward  true 快进，false 快退
     */
    public void setProgress(int position, int duration, boolean end, boolean forward) {
        if (end) {
            hide();
            return;
        }
        // For example, position -3000, duration 0, maxValue 65000 and forward false give "快退 00:00
        // / 01:05".
        int total = duration > 0 ? duration : maxValue;
        setText((forward ? "快进 " : "快退 ") + PolyvPlayerMediaController.formatTime(Math.max(position, 0))
                + " / " + PolyvPlayerMediaController.formatTime(total));
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
