/*
 * A black vertical panel, built in code, with a message and two clickable labels. show fills the
 * message from the error code. Retry hides the panel and then calls its listener, and the route
 * label asks its own listener to show the route choices.
 */
package com.lorvono.ydmerge.polyvsdk.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easefun.polyvsdk.video.PolyvVideoView;

/**
 * 播放出错时显示错误信息，提供“重试”和“切换线路”。
 */
public class PolyvPlayerPlayErrorView extends LinearLayout {
    public TextView messageText;
    public TextView retryButton;
    public TextView routeButton;
    public PlayRetryListener retryPlayListener;
    public ShowRouteViewListener showRouteViewListener;

    public PolyvPlayerPlayErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.BLACK);
        // Added in this order, so the message sits above retry, which sits above route.
        messageText = addText("");
        retryButton = addText("重试");
        routeButton = addText("切换线路");
        retryButton.setOnClickListener(v -> {
            // Hidden before the callback, so a retry that fails again can show the panel anew.
            hide();
            if (retryPlayListener != null) {
                retryPlayListener.onRetry();
            }
        });
        routeButton.setOnClickListener(v -> {
            if (showRouteViewListener != null) {
                showRouteViewListener.onShow();
            }
        });
    }

    private TextView addText(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        // The padding is given in pixels, not dp.
        textView.setPadding(20, 20, 20, 20);
        addView(textView);
        return textView;
    }

    public void show(int errorCode, PolyvVideoView videoView) {
        messageText.setText("视频播放失败(error code " + errorCode + ")");
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void setRetryPlayListener(PlayRetryListener l) {
        this.retryPlayListener = l;
    }

    public void setShowRouteViewListener(ShowRouteViewListener l) {
        this.showRouteViewListener = l;
    }

    public interface PlayRetryListener {
        void onRetry();
    }

    public interface ShowRouteViewListener {
        void onShow();
    }
}
