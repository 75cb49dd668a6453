/*
 * A full-size overlay shown while the player screen is held to play at double speed. It inflates
 * its layout, starts the icon's frame animation once at construction, and swaps the status label
 * between the loading text and the speed label. show and hide only toggle visibility, and hide
 * uses GONE so the overlay takes no layout space.
 */
package com.lorvono.ydmerge.polyvsdk.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvono.ydmerge.R;

/**
 * 手指按住播放器屏幕时显示的快进布局
 */

public class PolyvTouchSpeedLayout extends FrameLayout {
    public TextView statusText;

    public PolyvTouchSpeedLayout(@NonNull Context context) {
        this(context, null);
    }

    public PolyvTouchSpeedLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PolyvTouchSpeedLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.polyv_player_touch_speed_layout, this, true);
        ImageView imageView = findViewById(R.id.ff_view);
        statusText = findViewById(R.id.ff_status_text);
        statusText.setText("快进x2");
        // Requires the ff_view ImageView's drawable to be an AnimationDrawable, or the cast fails.
        // The animation runs from construction, whether or not the overlay is visible.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void setLoading(boolean isLoading) {
        // Restores the same label that initView sets once loading ends.
        statusText.setText(isLoading ? "loading" : "快进x2");
    }

}
