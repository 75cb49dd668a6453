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

import r5.g_2;
import r5.i_2;
import r5.j_2;

import s5.b;
import s5.c;

/**
 * Refresh header whose image plays a frame animation while pulling, releasing and refreshing. The
 * animation is stopped when the refresh finishes.
 */
public class MRefreshHeader extends LinearLayout implements g_2 {
    public ImageView refreshImage;
    public AnimationDrawable refreshingAnimation;
    public AnimationDrawable footerAnimation;

    /**
     * Only the two-argument constructor inflates the layout. With this one refreshImage stays null
     * and any state change would throw.
     */
    public MRefreshHeader(Context context) {
        super(context, null);
    }

    public MRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        View.inflate(context, R.layout.m_refresh_header, this);
        refreshImage = findViewById(R.id.iv_refresh_header);
    }

    @NonNull
    @Override
    public View getView() {
        // The refresh layout places this view itself as the header.
        return MRefreshHeader.this;
    }

    @NonNull
    @Override
    public c getSpinnerStyle() {
        return c.d;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void a(boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {

    }

    @Override
    public void a(@NonNull i_2 kernel, int height, int extendHeight) {

    }

    @Override
    public void b(@NonNull j_2 refreshLayout, int headerHeight, int extendHeight) {
    }

    @Override
    public int a(@NonNull j_2 refreshLayout, boolean success) {
        // Stops whichever animation is still running. Each field may be null if no state change
        // has loaded it.
        if (refreshingAnimation != null && refreshingAnimation.isRunning()) {
            refreshingAnimation.stop();
        }
        if (footerAnimation != null && footerAnimation.isRunning()) {
            footerAnimation.stop();
        }
        return 0;
    }

    @Override
    public void a(float percent, int offset, int headerHeight) {

    }

    @Override
    public void a(@NonNull j_2 refreshLayout, int headerHeight, int extendHeight) {

    }

    @Override
    public void a(@NonNull j_2 refreshLayout, @NonNull b oldState, @NonNull b newState) {
        switch (newState) {
            case PullDownToRefresh:
                // The drawable is loaded on first use and cached. The cast holds only while
                // anim_pull_refreshing is an animation-list drawable.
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
                // Guarded so repeated state events keep the running animation going.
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
    public boolean a() {
        return false;
    }
}
