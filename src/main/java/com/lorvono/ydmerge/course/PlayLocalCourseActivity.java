/*
 * Plays one video, whose id comes from the launching intent, in a player built from a video view,
 * a media controller and a set of overlay views. initView wires the player callbacks in
 * initPlayer, starts network monitoring, then calls playVideo, which resets the overlays and hands
 * the id to the video view. Gesture callbacks change brightness, volume, seek position and a
 * temporary double speed, carrying state between calls in seekPosition and speedBeforeBoost.
 * onStop and onResume share firstStart and wasPlayingOnStop so that playback resumes only if it
 * was playing when the activity stopped.
 */
package com.lorvono.ydmerge.course;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.easefun.polyvsdk.marquee.PolyvMarqueeView;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.video.auxiliary.PolyvAuxiliaryVideoView;
import com.easefun.polyvsdk.video.listener.IPolyvOnAdvertisementEventListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnAdvertisementOutListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeLeftListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeRightListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPlayPauseListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoPlayErrorListener2;
import com.easefun.polyvsdk.vo.PolyvADMatterVO;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseActivity;
import com.lorvono.ydmerge.polyvsdk.PolyvPlayerDanmuFragment;
import com.lorvono.ydmerge.polyvsdk.player.PolyvPlayerAudioCoverView;
import com.lorvono.ydmerge.polyvsdk.player.PolyvPlayerAuxiliaryView;
import com.lorvono.ydmerge.polyvsdk.player.PolyvPlayerLightView;
import com.lorvono.ydmerge.polyvsdk.player.PolyvPlayerLogoView;
import com.lorvono.ydmerge.polyvsdk.player.PolyvPlayerMediaController;
import com.lorvono.ydmerge.polyvsdk.player.PolyvPlayerPlayErrorView;
import com.lorvono.ydmerge.polyvsdk.player.PolyvPlayerPlayRouteView;
import com.lorvono.ydmerge.polyvsdk.player.PolyvPlayerPreviewView;
import com.lorvono.ydmerge.polyvsdk.player.PolyvPlayerProgressView;
import com.lorvono.ydmerge.polyvsdk.player.PolyvPlayerVolumeView;
import com.lorvono.ydmerge.polyvsdk.ppt.PolyvPPTDirLayout;
import com.lorvono.ydmerge.polyvsdk.ppt.PolyvPPTErrorLayout;
import com.lorvono.ydmerge.polyvsdk.view.PolyvLoadingLayout;
import com.lorvono.ydmerge.polyvsdk.view.PolyvTouchSpeedLayout;

import java.net.MalformedURLException;
import java.net.URL;

import util.ActivitySetup;
import util.NetworkDetection;

public class PlayLocalCourseActivity extends BaseActivity {
    @BindView(R.id.view_layout)
    public RelativeLayout viewLayout;
    @BindView(R.id.loading_layout)
    public PolyvLoadingLayout loadingLayout;
    @BindView(R.id.polyv_player_media_controller)
    public PolyvPlayerMediaController mediaController;
    @BindView(R.id.polyv_auxiliary_video_view)
    public PolyvAuxiliaryVideoView auxiliaryVideoView;
    @BindView(R.id.auxiliary_loading_progress)
    public ProgressBar auxiliaryLoadingProgress;
    @BindView(R.id.polyv_video_view)
    public PolyvVideoView videoView;
    @BindView(R.id.cancel_flow_play_button)
    public TextView cancelFlowPlayButton;
    @BindView(R.id.flow_play_layout)
    public LinearLayout flowPlayLayout;
    @BindView(R.id.flow_play_button)
    public TextView flowPlayButton;
    @BindView(R.id.polyv_player_volume_view)
    public PolyvPlayerVolumeView volumeView;
    @BindView(R.id.logo_layout)
    public PolyvPlayerLogoView logoView;
    @BindView(R.id.polyv_player_light_view)
    public PolyvPlayerLightView lightView;
    @BindView(R.id.polyv_player_auxiliary_view)
    public PolyvPlayerAuxiliaryView auxiliaryView;
    @BindView(R.id.polyv_player_touch_speed_layout)
    public PolyvTouchSpeedLayout touchSpeedLayout;
    @BindView(R.id.polyv_player_progress_view)
    public PolyvPlayerProgressView progressView;
    @BindView(R.id.polyv_source_audio_cover)
    public PolyvPlayerAudioCoverView audioSourceCoverView;
    @BindView(R.id.polyv_cover_view)
    public PolyvPlayerAudioCoverView coverView;
    @BindView(R.id.ppt_dir_layout_land)
    public PolyvPPTDirLayout pptDirLayoutLand;
    @BindView(R.id.ppt_error_layout_land)
    public PolyvPPTErrorLayout pptErrorLayoutLand;
    @BindView(R.id.polyv_player_play_error_view)
    public PolyvPlayerPlayErrorView playErrorView;
    @BindView(R.id.polyv_player_play_route_view)
    public PolyvPlayerPlayRouteView playRouteView;
    @BindView(R.id.polyv_marquee_view)
    public PolyvMarqueeView polyvMarqueeView;
    @BindView(R.id.polyv_player_first_start_view)
    public PolyvPlayerPreviewView firstStartView;
    @BindView(R.id.iv_vlms_cover)
    public ImageView ivVlmsCover;

    /**
     * Created with the activity so initPlayer can give it to auxiliaryView and each playVideo call
     * can bind it to the new id.
     */
    public PolyvPlayerDanmuFragment danmuFragment = new PolyvPlayerDanmuFragment();
    /**
     * Last id given to playVideo, which the retry, flow-play and Wi-Fi reconnect handlers replay;
     * it is null if the intent has no "vid" extra, and playVideo then returns early because
     * TextUtils.isEmpty accepts null.
     */
    public String vid = "";
    /**
     * Gesture seek target in milliseconds; 0 means no swipe is in progress, so the first callback
     * of a swipe loads the current position, and the left swipe parks at -1 rather than 0 to avoid
     * that reload mid-swipe.
     */
    public int seekPosition = 0;
    /**
     * Stays true until the first onResume, so the launch resume does not call onActivityResume and
     * an early onStop does not record state.
     */
    public boolean firstStart = true;
    /**
     * Holds the value returned by videoView.onActivityStop in onStop; onResume restores playback
     * only when it is true.
     */
    public boolean wasPlayingOnStop = false;
    /**
     * Created in initNetworkMonitor; onDestroy calls destroy on it without a null check, so
     * initView must have run.
     */
    public NetworkDetection networkMonitor;
    public View.OnClickListener flowPlayClickListener;
    /**
     * Speed captured when a long press starts, restored when it ends.
     */
    public float speedBeforeBoost;

    @Override
    public int getLayoutId() {
        return R.layout.activity_play_local_course;
    }

    /**
     * Must run before playVideo so the prepare, info, error and gesture callbacks are in place
     * when loading starts.
     */
    private void initPlayer() {
        mediaController.attachParent(viewLayout);
        mediaController.setAudioCoverView(coverView);
        auxiliaryVideoView.setPlayerBufferingIndicator(auxiliaryLoadingProgress);
        auxiliaryView.setPolyvVideoView(videoView);
        auxiliaryView.setDanmakuFragment(danmuFragment);
        videoView.setMediaController(mediaController);
        videoView.setAuxiliaryVideoView(auxiliaryVideoView);
        videoView.setPlayerBufferingIndicator(loadingLayout);
        loadingLayout.bindVideoView(videoView);
        videoView.setOpenAd(false);
        videoView.setOpenTeaser(true);
        videoView.setOpenQuestion(true);
        videoView.setOpenSRT(true);
        videoView.setOpenPreload(true, 2);
        videoView.setOpenMarquee(true);
        videoView.setAutoContinue(true);
        videoView.setNeedGestureDetector(true);
        videoView.setSeekType(0);
        videoView.setLoadTimeoutSecond(false, 60);
        videoView.setBufferTimeoutSecond(false, 30);
        videoView.disableScreenCAP(this, false);
        // Audio-only (MP3) sources get the audio cover, others hide it; the progress view's
        // maximum is set to the duration so gesture seek previews scale to this video.
        videoView.setOnPreparedListener(() -> {
            if (videoView.getVideo() != null && videoView.getVideo().isMp3Source()) {
                audioSourceCoverView.showAudioCover(videoView);
            } else {
                audioSourceCoverView.hide();
            }
            mediaController.onVideoPrepared();
            progressView.setViewMaxValue(videoView.getDuration());
        });
        videoView.setOnPreloadPlayListener(() -> danmuFragment.onPreloadPlay());
        // Buffering end resumes danmaku only when the player is not paused, so a pause during
        // buffering keeps the comments stopped; every info code returns true.
        videoView.setOnInfoListener((what, extra) -> {
            switch (what) {
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    danmuFragment.pauseDanmaku(false);
                    touchSpeedLayout.setLoading(true);
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    if (!videoView.isPausState()) {
                        danmuFragment.resumeDanmaku(false);
                    }
                    touchSpeedLayout.setLoading(false);
                    break;
                default:
                    break;
            }
            return true;
        });
        // Completion only updates the cover here because the completion listener registered below
        // pauses the danmaku.
        videoView.setOnPlayPauseListener(new IPolyvOnPlayPauseListener() {
            @Override
            public void onCompletion() {
                coverView.onVideoPaused();
            }

            @Override
            public void onPause() {
                coverView.onVideoPaused();
                danmuFragment.pause();
            }

            @Override
            public void onPlay() {
                coverView.onVideoPlaying();
                danmuFragment.resume();
            }
        });
        videoView.setOnChangeModeListener(mode -> coverView.onChangeMode(videoView, mode));
        videoView.setOnVideoTimeoutListener((what, extra) -> showToast("视频加载速度缓慢，请切换到低清晰度的视频或调整网络"));
        // Any status below 60 shows an error toast; 60 and above are ignored.
        videoView.setOnVideoStatusListener(status -> {
            if (status < 60) {
                showToast("状态错误");
            }
        });
        // The error view's retry and route callbacks are wired at the end of this method.
        videoView.setOnVideoPlayErrorListener((IPolyvOnVideoPlayErrorListener2) errorCode -> {
            playErrorView.show(errorCode, videoView);
            return true;
        });
        videoView.setOnAdvertisementOutListener((IPolyvOnAdvertisementOutListener2) vo -> auxiliaryView.showAdvertisement(vo));
        videoView.setOnAdvertisementEventListener(new IPolyvOnAdvertisementEventListener2() {
            @Override
            public void onClick(PolyvADMatterVO vo) {
                // The link opens only when it is non-empty and parses as a URL; a
                // MalformedURLException returns before any ACTION_VIEW intent is built.
                if (!TextUtils.isEmpty(vo.getAddrUrl())) {
                    try {
                        new URL(vo.getAddrUrl());
                    } catch (MalformedURLException e) {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(vo.getAddrUrl()));
                    startActivity(intent);
                }
            }

            @Override
            public void onShow(PolyvADMatterVO vo) {
            }
        });
        videoView.setOnTeaserOutListener(data -> auxiliaryView.showTeaser(data));
        videoView.setOnTeaserCountDownListener(() -> auxiliaryView.hide());
        videoView.setOnCompletionListener(() -> danmuFragment.pause());
        videoView.setOnVideoSRTPreparedListener(() -> mediaController.onSrtPrepared(videoView));
        // Each callback on the left side raises brightness by 5, capped at 100, e.g. 98 becomes
        // 103 and then 100; locked controls ignore it.
        videoView.setOnGestureLeftUpListener((start, end) -> {
            if (mediaController.isLocked()) return;
            int brightness = videoView.getBrightness(PlayLocalCourseActivity.this) + 5;
            if (brightness > 100) brightness = 100;
            videoView.setBrightness(PlayLocalCourseActivity.this, brightness);
            lightView.setLightValue(brightness, end);
        });
        // Lowers brightness by 5 per callback, floored at 0.
        videoView.setOnGestureLeftDownListener((start, end) -> {
            if (mediaController.isLocked()) return;
            int brightness = videoView.getBrightness(PlayLocalCourseActivity.this) - 5;
            if (brightness < 0) brightness = 0;
            videoView.setBrightness(PlayLocalCourseActivity.this, brightness);
            lightView.setLightValue(brightness, end);
        });
        // The right side changes volume in steps of 10, capped at 100.
        videoView.setOnGestureRightUpListener((start, end) -> {
            if (mediaController.isLocked()) return;
            int volume = videoView.getVolume() + 10;
            if (volume > 100) volume = 100;
            videoView.setVolume(volume);
            volumeView.setVolumeValue(volume, end);
        });
        videoView.setOnGestureRightDownListener((start, end) -> {
            if (mediaController.isLocked()) return;
            int volume = videoView.getVolume() - 10;
            if (volume < 0) volume = 0;
            videoView.setVolume(volume);
            volumeView.setVolumeValue(volume, end);
        });
        // While the swipe lasts, each step moves the target back by 1000 * stepTime ms; only the
        // final callback seeks, so intermediate steps just update the progress preview.
        videoView.setOnGestureSwipeLeftListener(new IPolyvOnGestureSwipeLeftListener() {
            @Override
            public void callback(boolean horizontal, int stepTime, boolean isEnd) {
                if (mediaController.isLocked()) return;
                mediaController.onGestureSeek();
                // Example: starting at 5000 ms with stepTime 2 gives 3000, then 1000, then -1000,
                // which is stored as -1.
                if (seekPosition == 0) {
                    seekPosition = videoView.getCurrentPosition();
                }
                if (isEnd) {
                    // A target parked at -1 seeks to the start.
                    if (seekPosition < 0) {
                        seekPosition = 0;
                    }
                    if (mediaController.canSeekTo(seekPosition)) {
                        videoView.seekTo(seekPosition);
                        danmuFragment.onSeek();
                        // A completed video is restarted after seeking back, and the danmaku
                        // resumes with it.
                        if (videoView.isCompletedState()) {
                            videoView.start();
                            danmuFragment.resume();
                        }
                    }
                    // Reset even when canSeekTo refused, so the next swipe starts from the current
                    // position.
                    seekPosition = 0;
                } else {
                    seekPosition -= 1000 * stepTime;
                    if (seekPosition <= 0) {
                        seekPosition = -1;
                    }
                }
                progressView.setProgress(seekPosition, videoView.getDuration(), isEnd, false);
            }
        });
        // Mirrors the left swipe but adds 1000 * stepTime ms per step, clamped to the duration.
        videoView.setOnGestureSwipeRightListener(new IPolyvOnGestureSwipeRightListener() {
            @Override
            public void callback(boolean horizontal, int stepTime, boolean isEnd) {
                if (mediaController.isLocked()) return;
                mediaController.onGestureSeek();
                if (seekPosition == 0) {
                    seekPosition = videoView.getCurrentPosition();
                }
                if (isEnd) {
                    if (seekPosition > videoView.getDuration()) {
                        seekPosition = videoView.getDuration();
                    }
                    if (mediaController.canSeekTo(seekPosition)) {
                        if (!videoView.isCompletedState()) {
                            videoView.seekTo(seekPosition);
                            danmuFragment.onSeek();
                        } else if (videoView.isCompletedState() && seekPosition != videoView.getDuration()) {
                            videoView.seekTo(seekPosition);
                            danmuFragment.onSeek();
                            videoView.start();
                            danmuFragment.resume();
                        }
                    }
                    seekPosition = 0;
                } else {
                    seekPosition += 1000 * stepTime;
                    if (seekPosition > videoView.getDuration()) {
                        seekPosition = videoView.getDuration();
                    }
                }
                progressView.setProgress(seekPosition, videoView.getDuration(), isEnd, true);
            }
        });
        // A single tap toggles the controller only during playback or after an exception
        // completion.
        videoView.setOnGestureClickListener((start, end) -> {
            if (videoView.isInPlaybackState() || videoView.isExceptionCompleted()) {
                if (mediaController != null) {
                    if (mediaController.isShowing()) {
                        mediaController.hide();
                    } else {
                        mediaController.show();
                    }
                }
            }
        });
        videoView.setOnGestureDoubleClickListener(() -> {
            if (videoView.isInPlaybackState() || videoView.isExceptionCompleted()) {
                if (mediaController != null && !mediaController.isLocked()) {
                    mediaController.handleDoubleClick();
                }
            }
        });
        // On press the current speed is saved and raised to 2x only if it is below 2, playing and
        // unlocked. On release the saved speed is always restored and shown as speed * 10, e.g.
        // 1.5 becomes 15.
        videoView.setOnGestureLongTouchListener((start, isStart, end) -> {
            if (isStart) {
                speedBeforeBoost = videoView.getSpeed();
                if (speedBeforeBoost < 2 && videoView.isPlaying() && !mediaController.isLocked()) {
                    videoView.setSpeed(2f);
                    touchSpeedLayout.show();
                }
            } else {
                videoView.setSpeed(speedBeforeBoost);
                mediaController.updateSpeedView((int) (speedBeforeBoost * 10));
                touchSpeedLayout.hide();
            }
        });
        // Confirming mobile playback records the permission in the monitor and reloads the current
        // id from scratch.
        flowPlayButton.setOnClickListener(flowPlayClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                networkMonitor.allowMobilePlay();
                flowPlayLayout.setVisibility(View.GONE);
                playVideo(vid);
            }
        });
        // Cancelling only hides the prompt and resumes without granting mobile permission.
        cancelFlowPlayButton.setOnClickListener(view -> {
            flowPlayLayout.setVisibility(View.GONE);
            videoView.start();
        });
        // Retry replays the stored id; choosing a route hides the error view before switching.
        playErrorView.setRetryPlayListener(() -> playVideo(vid));
        playErrorView.setShowRouteViewListener(() -> playRouteView.show(videoView));
        playRouteView.setChangeRouteListener(route -> {
            playErrorView.hide();
            videoView.changeRoute(route);
        });

    }

    /**
     * The monitor and the flow-play views are handed to the controller together with fileType; the
     * flow-play click handler set in initPlayer relies on this monitor existing.
     */
    private void initNetworkMonitor(int fileType) {
        networkMonitor = new NetworkDetection(this);
        mediaController.setNetworkDetection(networkMonitor, flowPlayLayout, flowPlayButton, cancelFlowPlayButton, fileType);
        networkMonitor.setOnNetworkChangedListener(new NetworkDetection.OnNetworkChangedListener() {
            @Override
            public void onNetworkChanged(int state) {
                // Local playback ignores network changes.
                if (videoView.isLocalPlay()) {
                    return;
                }
                // On mobile data without permission, playback pauses and the prompt appears with
                // its cancel button hidden, leaving only the confirm button.
                if (networkMonitor.isMobileNetwork()) {
                    if (!networkMonitor.isMobileAllowed() && videoView.isPlaying()) {
                        videoView.pause(true);
                        flowPlayLayout.setVisibility(View.VISIBLE);
                        cancelFlowPlayButton.setVisibility(View.GONE);
                    }
                } else {
                    // Moving to Wi-Fi while the prompt is visible hides it and resumes, or reloads
                    // the id when the player has no playback state.
                    if (networkMonitor.isWifiNetwork() && flowPlayLayout.getVisibility() == View.VISIBLE) {
                        flowPlayLayout.setVisibility(View.GONE);
                        if (videoView.isInPlaybackState()) {
                            videoView.start();
                        } else {
                            playVideo(vid);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        vid = getIntent().getStringExtra("vid");
        initPlayer();
        ActivitySetup.apply(this);
        mediaController.init();
        mediaController.setLocationPlay(true);
        initNetworkMonitor(0);
        playVideo(vid);
        mediaController.setOnFinishActivityListener(() -> finish());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.left_layout) {
            finish();
        } else if (viewId == R.id.unite_apply_layout) {
            openActivity(UniteApplyActivity.class);
        }
    }

    /**
     * The id is stored before the empty check, so an empty or null id also makes later retries
     * return early.
     */
    public void playVideo(String vid) {
        this.vid = vid;
        if (TextUtils.isEmpty(vid)) {
            return;
        }
        // The previous playback is released and every overlay reset before the new id is set, so
        // views from the last video do not carry over.
        videoView.release();
        mediaController.hide();
        mediaController.resetView();
        loadingLayout.setVisibility(View.GONE);
        auxiliaryVideoView.hide();
        auxiliaryLoadingProgress.setVisibility(View.GONE);
        auxiliaryView.hide();
        firstStartView.hide();
        progressView.hide();
        audioSourceCoverView.hide();
        logoView.clear();
        // Danmaku is bound to the new id before setVid starts loading.
        danmuFragment.bindVideo(vid, videoView);
        videoView.setPriorityMode("video");
        videoView.setVid(vid);
        // The cover is hidden when the view reports video priority, as set just above.
        if ("video".equals(videoView.getPriorityMode())) {
            coverView.hide();
        }
    }

    @Override
    public void onDestroy() {
        videoView.destroy();
        auxiliaryView.hide();
        firstStartView.hide();
        coverView.hide();
        mediaController.destroy();
        networkMonitor.destroy();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!firstStart && wasPlayingOnStop) {
            videoView.onActivityResume();
            danmuFragment.resume();
            if (auxiliaryView.isShowing()) {
                auxiliaryView.hide();
            }
        }
        firstStart = false;
        mediaController.resume();
    }

    @Override
    public void onStop() {
        super.onStop();
        mediaController.stop();
        if (!firstStart) {
            wasPlayingOnStop = videoView.onActivityStop();
            danmuFragment.pause();
        }
    }
}
