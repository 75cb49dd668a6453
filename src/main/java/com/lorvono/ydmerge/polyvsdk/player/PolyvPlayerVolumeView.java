/*
 * Shows the gesture's volume as a percentage label, for example 60 as "音量 60%", and hides it when
 * the gesture ends.
 */
package com.lorvono.ydmerge.polyvsdk.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 手势调节音量时显示当前音量。
 */
public class PolyvPlayerVolumeView extends TextView {
    public PolyvPlayerVolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param end 手势结束时隐藏
     */
    public void setVolumeValue(int volume, boolean end) {
        setText("音量 " + volume + "%");
        setVisibility(end ? GONE : VISIBLE);
    }
}
