/*
 * Shows the gesture's brightness as a percentage label while the gesture lasts, for example 40 as
 * "亮度 40%", and hides it when the gesture ends.
 */
package com.lorvono.ydmerge.polyvsdk.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 手势调节亮度时显示当前亮度。
 */
public class PolyvPlayerLightView extends TextView {
    public PolyvPlayerLightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param end 手势结束时隐藏
     */
    public void setLightValue(int brightness, boolean end) {
        setText("亮度 " + brightness + "%");
        setVisibility(end ? GONE : VISIBLE);
    }
}
