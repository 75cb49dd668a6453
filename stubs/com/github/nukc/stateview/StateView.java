// Stand-in for nukc StateView (not served): a plain overlay with one text per state, laid over the content it is injected on; letters as the callers use them: b() content (hides itself), c() empty, d() loading, e() offline, f() retry.
package com.github.nukc.stateview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.ScrollingView;

public class StateView extends FrameLayout {
    public interface OnRetryClickListener {
        void onRetryClick();
    }

    public interface OnEmptyClickListener {
        void onEmptyClick();
    }

    private static final int EMPTY = 1, LOADING = 2, OFFLINE = 3, RETRY = 4;

    public TextView textView;
    public int state;
    public OnRetryClickListener onRetryClickListener;
    public OnEmptyClickListener onEmptyClickListener;

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setTextColor(0xFF999999);
        textView.setTextSize(15);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setBackgroundColor(Color.WHITE);
        setOnClickListener(v -> {
            if ((state == RETRY || state == OFFLINE) && onRetryClickListener != null) {
                onRetryClickListener.onRetryClick();
            } else if (state == EMPTY && onEmptyClickListener != null) {
                onEmptyClickListener.onEmptyClick();
            }
        });
        setVisibility(GONE);
    }

    public static StateView inject(Activity activity) {
        return inject(activity.findViewById(android.R.id.content));
    }

    public static StateView a(View view) {
        return inject(view);
    }

    /**
     * Lays a new StateView over the view: inside it when it can hold overlapping children, else beside it in a
     * frame or relative parent (same layout params), else wrapped together with it in a FrameLayout at its place.
     */
    public static StateView inject(View view) {
        Context context = view.getContext();
        StateView stateView = new StateView(context);
        ViewGroup.LayoutParams match = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ViewGroup parent = view.getParent() instanceof ViewGroup ? (ViewGroup) view.getParent() : null;
        if (canOverlay(view)) {
            ((ViewGroup) view).addView(stateView, match);
        } else if (parent instanceof RelativeLayout) {
            parent.addView(stateView, parent.indexOfChild(view) + 1, new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) view.getLayoutParams()));
        } else if (parent != null && canOverlay(parent)) {
            parent.addView(stateView, parent.indexOfChild(view) + 1, new FrameLayout.LayoutParams((FrameLayout.LayoutParams) view.getLayoutParams()));
        } else if (parent != null) {
            int index = parent.indexOfChild(view);
            FrameLayout wrapper = new FrameLayout(context);
            parent.removeViewAt(index);
            parent.addView(wrapper, index, view.getLayoutParams());
            wrapper.addView(view, match);
            wrapper.addView(stateView, match);
        } else if (view instanceof LinearLayout) {
            // A layout root not attached yet: its children move into an inner LinearLayout under the overlay.
            LinearLayout root = (LinearLayout) view;
            LinearLayout inner = new LinearLayout(context);
            inner.setOrientation(root.getOrientation());
            inner.setGravity(root.getGravity());
            while (root.getChildCount() > 0) {
                View child = root.getChildAt(0);
                root.removeViewAt(0);
                inner.addView(child);
            }
            FrameLayout frame = new FrameLayout(context);
            frame.addView(inner, match);
            frame.addView(stateView, match);
            root.addView(frame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        } else if (view instanceof ViewGroup) {
            ((ViewGroup) view).addView(stateView, match);
        }
        return stateView;
    }

    private static boolean canOverlay(View view) {
        return view instanceof RelativeLayout || (view instanceof FrameLayout && !(view instanceof ScrollView)
                && !(view instanceof HorizontalScrollView) && !(view instanceof ScrollingView));
    }

    private void show(int state, String text) {
        this.state = state;
        textView.setText(text);
        setVisibility(VISIBLE);
    }

    public void b() {
        state = 0;
        setVisibility(GONE);
    }

    public void c() {
        show(EMPTY, "暂无数据");
    }

    public void d() {
        show(LOADING, "加载中...");
    }

    public void e() {
        show(OFFLINE, "网络不可用，点击重试");
    }

    public void f() {
        show(RETRY, "加载失败，点击重试");
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        onRetryClickListener = listener;
    }

    public void setOnEmptyClickListener(OnEmptyClickListener listener) {
        onEmptyClickListener = listener;
    }
}
