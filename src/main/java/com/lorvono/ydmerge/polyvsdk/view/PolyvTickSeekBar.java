/*
 * A plain SeekBar subclass. Its nested SeekTick holds one tick's payload and its horizontal
 * position, read through the two getters.
 */
package com.lorvono.ydmerge.polyvsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * 播放进度条；SeekTick 是进度条上的一个刻度（数据和横坐标），由 PolyvTickTips 显示。
 */
public class PolyvTickSeekBar extends SeekBar {
    public PolyvTickSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class SeekTick {
        public Object data;
        public float x;

        public Object getData() {
            return data;
        }

        public float getX() {
            return x;
        }
    }
}
