/*
 * Shows a tip bubble for a tick on a seek bar: it formats the tick's keyframe time and text, then
 * positions itself horizontally over the tick's x within its parent. showKeyframe is the entry
 * point; it calls applyKeyframe directly or, when another tick is already on screen, hides first
 * and calls it 200 ms later. applyKeyframe posts the positioning step so it runs after the new
 * text is laid out, and that Runnable is kept in pendingTask so hide, showKeyframe and detachment
 * can cancel it. The seek icon reports currentKeyframe to the listener.
 */
package com.lorvono.ydmerge.polyvsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.easefun.polyvsdk.vo.PolyvVideoVO;
import com.lorvono.ydmerge.R;

/**
 * 进度条上的刻度提示框
 */

public class PolyvTickTips extends FrameLayout {
    public TextView timeText;
    public TextView contextText;
    public ImageView seekIcon;
    public View root;
    public OnSeekClickListener seekClickListener;
    /**
     * Last tick passed to showKeyframe; it is set before any delayed apply, so a seek-icon click
     * during the 200 ms gap already reports the new tick.
     */
    public PolyvTickSeekBar.SeekTick currentKeyframe;
    /**
     * Most recently posted apply or positioning Runnable; removing it cancels a pending show.
     */
    public Runnable pendingTask;

    public PolyvTickTips(@NonNull Context context) {
        this(context, null);
    }

    public PolyvTickTips(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PolyvTickTips(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        root = LayoutInflater.from(context).inflate(R.layout.polyv_tick_tips, this);
        initViews();
    }

    private void initViews() {
        timeText = root.findViewById(R.id.tv_time);
        contextText = root.findViewById(R.id.tv_context);
        seekIcon = root.findViewById(R.id.iv_seek);
        seekIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (seekClickListener != null) {
                    seekClickListener.onSeekClick(currentKeyframe);
                }
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a queued show so it does not run after the view has left the window.
        removeCallbacks(pendingTask);
    }

    public void setOnSeekClickListener(OnSeekClickListener listener) {
        this.seekClickListener = listener;
    }

    /**
     * @return 是否正在显示
     */
    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * Does nothing unless the tick carries a Videokeyframe. Requires a ViewGroup parent and
     * MarginLayoutParams, since both are cast without checks.
     */
    private void applyKeyframe(final PolyvTickSeekBar.SeekTick keyframe) {
        if (keyframe != null && keyframe.getData() instanceof PolyvVideoVO.Videokeyframe) {
            MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
            // Clears the previous tick's offset before the new text is laid out and measured.
            layoutParams.leftMargin = 0;
            setLayoutParams(layoutParams);
            PolyvVideoVO.Videokeyframe videokeyframe = (PolyvVideoVO.Videokeyframe) keyframe.getData();
            StringBuilder builder = new StringBuilder();
            // Builds the time as [hh:]mm:ss with two-digit fields, and hours appear only when
            // above zero. For example 0h 5m 7s gives "05:07" and 12h 30m 0s gives "12:30:00"; a
            // negative minute or second value appends nothing.
            if (videokeyframe.getHouts() > 9) {
                builder.append(videokeyframe.getHouts());
                builder.append(":");
            } else if (videokeyframe.getHouts() > 0) {
                builder.append(0);
                builder.append(videokeyframe.getHouts());
                builder.append(":");
            }
            if (videokeyframe.getMinutes() > 9) {
                builder.append(videokeyframe.getMinutes());
                builder.append(":");
            } else if (videokeyframe.getMinutes() >= 0) {
                builder.append(0);
                builder.append(videokeyframe.getMinutes());
                builder.append(":");
            }
            if (videokeyframe.getSeconds() > 9) {
                builder.append(videokeyframe.getSeconds());
            } else if (videokeyframe.getSeconds() >= 0) {
                builder.append(0);
                builder.append(videokeyframe.getSeconds());
            }
            timeText.setText(builder.toString());

            // Caps the text at three quarters of the parent's width, e.g. 750 px in a 1000 px
            // parent.
            contextText.setMaxWidth(((ViewGroup) getParent()).getWidth() * 3 / 4);
            contextText.setText(videokeyframe.getKeycontext());

            // Posted so that the width read below reflects the new text after layout; the bubble
            // stays hidden until this runs.
            contextText.post(pendingTask = new Runnable() {
                @Override
                public void run() {
                    int parentWidth = ((ViewGroup) getParent()).getWidth();
                    int width = getWidth();
                    float x = keyframe.getX();
                    MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
                    int scrollX = 0;
                    // Centres the bubble on x, then clamps it against the parent's edges; width /
                    // 2 is integer division. With parent 1000 and bubble 200: x 400 gives margin
                    // 300; x 950 gives 850, which overflows (1050 > 1000) and, as 950 > 500,
                    // becomes 800; x 80 is not above 100, so the margin stays 0.
                    if (x > width / 2) {
                        scrollX = (int) (x - width / 2);
                        if (scrollX + width > parentWidth) {
                            if (x > parentWidth / 2) {
                                scrollX = parentWidth - width;
                            } else {
                                scrollX = 0;
                            }
                        }
                        layoutParams.leftMargin = scrollX;
                    } else {
                        layoutParams.leftMargin = scrollX;
                    }
                    setLayoutParams(layoutParams);
                    setVisibility(View.VISIBLE);
                }
            });
        }
    }

    public void hide() {
        // Cancels any queued show first, so a pending Runnable cannot make the view visible again
        // after hiding.
        removeCallbacks(pendingTask);
        setVisibility(View.INVISIBLE);
    }

    public void showKeyframe(final PolyvTickSeekBar.SeekTick keyframe) {
        // Re-showing the tick already on screen does nothing; a new tick, or any tick while
        // hidden, goes ahead.
        if (currentKeyframe != keyframe || !isShowing()) {
            currentKeyframe = keyframe;

            removeCallbacks(pendingTask);
            // Switching ticks while visible hides the old bubble and applies the new one 200 ms
            // later, instead of moving it in place.
            if (isShowing()) {
                hide();
                postDelayed(pendingTask = new Runnable() {
                    @Override
                    public void run() {
                        applyKeyframe(keyframe);
                    }
                }, 200);
            } else {
                applyKeyframe(keyframe);
            }
        }
    }

    public interface OnSeekClickListener {
        void onSeekClick(PolyvTickSeekBar.SeekTick seekTick);
    }
}
