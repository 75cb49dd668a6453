/*
 * Splash screen that waits briefly and then opens the next screen. When the stored "isFirst"
 * preference is absent or true, it opens the guide after one second. Otherwise it requests poster
 * data and, after two seconds, opens the poster screen if the reply set showPosterFlag to "true",
 * or the main screen if not. The reply and the delayed runnable both run on the main thread and
 * share posterEntity and showPosterFlag, so a reply that arrives after the delay is not seen.
 */
package com.lorvono.ydmerge.start;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import app.common.SpUtils;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseActivity;
import com.lorvono.ydmerge.entity.PosterEntity;
import com.lorvono.ydmerge.main.MainActivity;

import java.util.HashMap;
import java.util.Map;

import api.ApiObserver;
import api.ApiClient;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 欢迎页
 *
 */
public class StartActivity extends BaseActivity {
    public Handler handler;
    /**
     * 是否是第一次启动app
     */
    public boolean firstLaunch;
    public String showPosterFlag = "false";
    public PosterEntity posterEntity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    public void initView() {
        // When this activity is not the root of its task, it closes at once and schedules nothing,
        // so handler stays null; onDestroy checks for that.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        handler = new Handler();
        // The default of true makes a missing preference count as a first launch.
        firstLaunch = (boolean) SpUtils.getValue(this, "isFirst", true);
        if (firstLaunch) {
            handler.postDelayed(launchRunnable, 1000);
        } else {
            loadPoster();
            handler.postDelayed(launchRunnable, 2000);
        }
    }


    /**
     * 跳转页面
     */
    public Runnable launchRunnable = new Runnable() {
        @Override
        public void run() {
            if (firstLaunch) {
                openActivity(GuiDeActivity.class);
            } else {
                // Only the exact string "true" shows the poster; null, empty or any other value
                // falls through to the main screen.
                if (!TextUtils.isEmpty(showPosterFlag) && showPosterFlag.equals("true")) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("entity", posterEntity);
                    openActivity(PosterActivity.class, bundle);
                } else {
                    openActivity(MainActivity.class);
                }
            }
            // Finishing the splash keeps it out of the back stack.
            finish();
        }
    };

    @Override
    public void onDestroy() {
        // Leaving before the delay drops the pending launch.
        if (handler != null) handler.removeCallbacks(launchRunnable);
        super.onDestroy();
    }

    /**
     * 加载海报
     */
    private void loadPoster() {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signWebParams(params);
        ApiClient.getApiService()
                .getStartImage(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new ApiObserver<PosterEntity>() {
                    @Override
                    public void onSuccess(PosterEntity res, String msg) {
                        try {
                            posterEntity = res;
                            // posterEntity is stored in every case, but is_show is copied only
                            // when there is an image URL. A null reply throws here and is
                            // swallowed, which leaves the flag at "false".
                            if (!TextUtils.isEmpty(res.getImg_url())) {
                                showPosterFlag = res.getIs_show();
                            }
                        } catch (Exception e) {
                        }
                    }

                    // Failures are ignored, so the delayed launch falls back to MainActivity.
                    @Override
                    public void onFailure(String msg) {
                    }
                });
    }
}
