/*
 * A black vertical list of route labels that is rebuilt on each show. Tapping a label records it
 * as current, hides the list and passes the route number, counted from 1, to the listener.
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
 * 线路选择：列出播放线路，选中后交给监听者切换线路。
 */
public class PolyvPlayerPlayRouteView extends LinearLayout {
    /**
     * 点播视频最多三条线路
     */
    public static final int ROUTE_COUNT = 3;
    /**
     * Routes are numbered from 1, so the default highlights the first one.
     */
    public int currentRoute = 1;
    public OnChangeRouteListener changeRouteListener;

    public PolyvPlayerPlayRouteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.BLACK);
    }

    public void show(PolyvVideoView videoView) {
        // Old labels are removed first, so repeated shows never stack duplicate rows.
        removeAllViews();
        for (int i = 1; i <= ROUTE_COUNT; i++) {
            // Copied into a final local so each click handler keeps its own number.
            final int route = i;
            TextView textView = new TextView(getContext());
            textView.setText("线路" + route);
            // The current route is drawn yellow and the others white.
            textView.setTextColor(route == currentRoute ? Color.YELLOW : Color.WHITE);
            textView.setPadding(20, 20, 20, 20);
            textView.setOnClickListener(v -> {
                currentRoute = route;
                setVisibility(GONE);
                if (changeRouteListener != null) {
                    changeRouteListener.onChange(route);
                }
            });
            addView(textView);
        }
        setVisibility(VISIBLE);
    }

    public void setChangeRouteListener(OnChangeRouteListener l) {
        this.changeRouteListener = l;
    }

    public interface OnChangeRouteListener {
        void onChange(int route);
    }
}
