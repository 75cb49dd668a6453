/*
 * Supplies a pull-to-refresh header for SmartRefreshLayout that shows a frame animation in one
 * ImageView. The refresh layout gets this view from getView and reports state changes to
 * onStateChanged. That method loads the animation drawable on first use and starts it while
 * pulling, while ready to release, or while refreshing. onFinish stops the animation when the
 * refresh ends. Drag progress, colours and horizontal drags are ignored, so only state changes
 * drive the animation.
 */
package com.lorvono.ydmerge.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvono.ydmerge.R;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class MRefreshHeader extends LinearLayout implements RefreshHeader {
    public ImageView refreshImage;
    public AnimationDrawable refreshingAnimation;
    public AnimationDrawable footerAnimation;

    /**
     * Inflates the layout through the two-argument constructor.
     */
    public MRefreshHeader(Context context) {
        this(context, null);
    }

    public MRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        // Inflates the layout with this LinearLayout as parent, so its views become children here;
        // the layout must contain iv_refresh_header, or refreshImage is null and the first state
        // change throws.
        View.inflate(context, R.layout.m_refresh_header, this);
        refreshImage = findViewById(R.id.iv_refresh_header);
    }

    @NonNull
    @Override
    public View getView() {
        // Returning this view itself means the refresh layout places this LinearLayout directly as
        // its header.
        return MRefreshHeader.this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Scale;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int headerHeight, int extendHeight) {
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Stops any running animation; the returned 0 asks the refresh layout for no extra delay
        // before it closes the header.
        if (refreshingAnimation != null && refreshingAnimation.isRunning()) {
            refreshingAnimation.stop();
        }
        if (footerAnimation != null && footerAnimation.isRunning()) {
            footerAnimation.stop();
        }
        return 0;
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int headerHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int headerHeight, int extendHeight) {

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            case PullDownToRefresh:
                // Loaded lazily, so whichever of these three states arrives first loads it; the
                // cast requires anim_pull_refreshing to be an animation-list drawable, otherwise a
                // ClassCastException is thrown here.
                if (refreshingAnimation == null) {
                    refreshImage.setImageResource(R.drawable.anim_pull_refreshing);
                    refreshingAnimation = (AnimationDrawable) refreshImage.getDrawable();
                }
                refreshingAnimation.start();
                break;
            case ReleaseToRefresh:
                if (refreshingAnimation == null) {
                    refreshImage.setImageResource(R.drawable.anim_pull_refreshing);
                    refreshingAnimation = (AnimationDrawable) refreshImage.getDrawable();
                }
                // The running check leaves an animation already started during pulling untouched
                // as the state moves on to release and refreshing.
                if (!refreshingAnimation.isRunning()) {
                    refreshingAnimation.start();
                }
                break;
            case Refreshing:
                if (refreshingAnimation == null) {
                    refreshImage.setImageResource(R.drawable.anim_pull_refreshing);
                    refreshingAnimation = (AnimationDrawable) refreshImage.getDrawable();
                }
                if (!refreshingAnimation.isRunning()) {
                    refreshingAnimation.start();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    /**
     * The header does not open itself; the refresh layout drives it.
     */
    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }
}
