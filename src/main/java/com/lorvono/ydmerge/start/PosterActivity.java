/*
 * The start-poster screen reads the poster from the intent, loads its image and runs a countdown
 * of about three seconds on a Handler, showing the seconds left on the skip label. Skip, the end
 * of the countdown and a poster tap each leave the screen, and the leaving flag lets only the
 * first of them act. A missing poster goes straight to the main screen.
 */
package com.lorvono.ydmerge.start;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseActivity;
import com.lorvono.ydmerge.entity.PosterEntity;
import com.lorvono.ydmerge.main.MainActivity;
import com.lorvono.ydmerge.main.WebViewActivity;

import api.ApiConstants;
import api.GlideUtils;

/**
 * 启动海报: shows the start poster (extra "entity") with a countdown. Skip or the end of the
 * countdown opens MainActivity; tapping the poster opens its page, whose back leads to
 * MainActivity.
 */
public class PosterActivity extends BaseActivity {
    @BindView(R.id.imageView)
    public ImageView imageView;
    @BindView(R.id.skip)
    public TextView skip;

    public PosterEntity entity;
    public Handler handler = new Handler();
    /**
     * The runnable counts this down: the label shows 3, 2 and 1, and the fourth tick, about three
     * seconds in, opens the main screen.
     */
    public int secondsLeft = 3;
    public boolean leaving;

    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (secondsLeft <= 0) {
                openMain();
                return;
            }
            skip.setText("跳过 " + secondsLeft);
            secondsLeft--;
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_poster;
    }

    @Override
    public void initView() {
        entity = (PosterEntity) getIntent().getSerializableExtra("entity");
        if (entity == null) {
            openMain();
            return;
        }
        GlideUtils.getRequestManager(this).load(ApiConstants.IMAGE_URL + entity.getImg_url()).into(imageView);
        skip.setOnClickListener(this);
        imageView.setOnClickListener(this);
        // The first tick runs synchronously, so the label shows 3 at once; later ticks come from
        // the handler.
        countdownRunnable.run();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.skip:
                openMain();
                break;
            case R.id.imageView:
                // A poster without a jump URL ignores taps, and the leaving flag blocks a tap once
                // the main screen has been opened.
                if (!TextUtils.isEmpty(entity.getJump_url()) && !leaving) {
                    leaving = true;
                    // The countdown is stopped first so it cannot open the main screen behind the
                    // web page.
                    handler.removeCallbacks(countdownRunnable);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "poster");
                    bundle.putString("url", entity.getJump_url());
                    bundle.putBoolean("isPoster", true);
                    openActivity(WebViewActivity.class, bundle);
                    finish();
                }
                break;
        }
    }

    /**
     * Runs once, whichever of skip and the countdown comes first.
     */
    public void openMain() {
        if (leaving) {
            return;
        }
        leaving = true;
        handler.removeCallbacks(countdownRunnable);
        openActivity(MainActivity.class);
        finish();
    }

    @Override
    public void onDestroy() {
        // A tick that is still pending cannot fire after the activity is gone.
        handler.removeCallbacks(countdownRunnable);
        super.onDestroy();
    }
}
