/*
 * Plays one course video online from the vid in the PlayVerifyEntity passed as "entity". When
 * playback completes, it asks SectionPresenter to record the section as finished. initView wires
 * all the player views and listeners to the PolyvVideoView once; after that, playVideo resets the
 * overlays and loads the vid. On a mobile network without permission, playVideo shows the flow
 * prompt instead, and the prompt's play button grants permission and loads again. The gesture
 * callbacks share seekPosition and speedBeforeBoost, and the lifecycle methods share firstStart
 * and wasPlayingOnStop.
 */
package com.lorvono.ydmerge.course;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.course.FeedbackContract;
import app.course.SectionPresenter;

import butterknife.BindView;

import com.easefun.polyvsdk.marquee.PolyvMarqueeView;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.video.auxiliary.PolyvAuxiliaryVideoView;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeLeftListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeRightListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPlayPauseListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoPlayErrorListener2;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseActivity;
import com.lorvono.ydmerge.entity.PlayVerifyEntity;
import com.lorvono.ydmerge.polyvsdk.PolyvPlayerDanmuFragment;
import com.lorvono.ydmerge.polyvsdk.player.PolyvPlayerAudioCoverView;
import com.lorvono.ydmerge.polyvsdk.player.PolyvPlayerAuxiliaryView;
import com.lorvono.ydmerge.polyvsdk.player.PolyvPlayerLightView;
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

import util.ActivitySetup;
import util.NetworkDetection;

/**
 * 在线播放课程视频（录播或直播回放）。extra "entity" 为播放校验结果 PlayVerifyEntity，videoUrl 即视频 vid。
 * 播放器的接法与 PlayLocalCourseActivity 相同；在线播放时移动网络需用户允许。视频播放完成后上报本节学习完成。
 */
public class CoursePlayDetailsActivity extends BaseActivity<SectionPresenter> implements FeedbackContract.FeedbackView {
    @BindView(R.id.view_layout)
    public RelativeLayout viewLayout;
    @BindView(R.id.polyv_video_view)
    public PolyvVideoView videoView;
    @BindView(R.id.polyv_player_media_controller)
    public PolyvPlayerMediaController mediaController;
    @BindView(R.id.polyv_cover_view)
    public PolyvPlayerAudioCoverView coverView;
    @BindView(R.id.loading_layout)
    public PolyvLoadingLayout loadingLayout;
    @BindView(R.id.polyv_source_audio_cover)
    public PolyvPlayerAudioCoverView audioSourceCoverView;
    @BindView(R.id.polyv_player_light_view)
    public PolyvPlayerLightView lightView;
    @BindView(R.id.polyv_player_volume_view)
    public PolyvPlayerVolumeView volumeView;
    @BindView(R.id.polyv_player_progress_view)
    public PolyvPlayerProgressView progressView;
    @BindView(R.id.polyv_player_touch_speed_layout)
    public PolyvTouchSpeedLayout touchSpeedLayout;
    @BindView(R.id.polyv_marquee_view)
    public PolyvMarqueeView polyvMarqueeView;
    @BindView(R.id.polyv_auxiliary_video_view)
    public PolyvAuxiliaryVideoView auxiliaryVideoView;
    @BindView(R.id.auxiliary_loading_progress)
    public ProgressBar auxiliaryLoadingProgress;
    @BindView(R.id.polyv_player_auxiliary_view)
    public PolyvPlayerAuxiliaryView auxiliaryView;
    @BindView(R.id.polyv_player_first_start_view)
    public PolyvPlayerPreviewView firstStartView;
    @BindView(R.id.ppt_dir_layout_land)
    public PolyvPPTDirLayout pptDirLayoutLand;
    @BindView(R.id.flow_play_button)
    public TextView flowPlayButton;
    @BindView(R.id.cancel_flow_play_button)
    public TextView cancelFlowPlayButton;
    @BindView(R.id.flow_play_layout)
    public LinearLayout flowPlayLayout;
    @BindView(R.id.polyv_player_play_error_view)
    public PolyvPlayerPlayErrorView playErrorView;
    @BindView(R.id.polyv_player_play_route_view)
    public PolyvPlayerPlayRouteView playRouteView;
    @BindView(R.id.ppt_error_layout_land)
    public PolyvPPTErrorLayout pptErrorLayoutLand;

    /**
     * Read once in initView; it supplies the vid to play and the section id reported on
     * completion.
     */
    public PlayVerifyEntity entity;
    /**
     * Bound to each new vid in playVideo. The play, pause, buffering, seek and lifecycle handlers
     * keep its danmaku in step with the video.
     */
    public PolyvPlayerDanmuFragment danmuFragment = new PolyvPlayerDanmuFragment();
    /**
     * Last vid passed to playVideo, kept so the flow prompt, the error view's retry and a switch
     * to Wi-Fi can load it again.
     */
    public String vid = "";
    /**
     * Swipe target in milliseconds while a swipe lasts. 0 means no swipe is in progress, and -1
     * means a target at the very start.
     */
    public int seekPosition = 0;
    /**
     * True until the first onResume, so onResume and onStop skip resuming and pausing the player
     * on the initial start.
     */
    public boolean firstStart = true;
    /**
     * Set from videoView.onActivityStop() in onStop; onResume resumes playback only when it is
     * true.
     */
    public boolean wasPlayingOnStop = false;
    public NetworkDetection networkMonitor;
    /**
     * Speed before a long press switched to 2x, restored when the press ends.
     */
    public float speedBeforeBoost;

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_play_details;
    }

    @Override
    public SectionPresenter getPresenter() {
        SectionPresenter sectionPresenter = new SectionPresenter();
        // Attaches this activity as the presenter's view at once, so results of submitFeedback can
        // reach it.
        sectionPresenter.attachView(this);
        return sectionPresenter;
    }

    /**
     * Connects the controller, cover, loading and auxiliary views to the video view and registers
     * every listener. playVideo only resets their state, so this has to run first.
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
        // On prepare, an MP3 source gets the audio cover and any other source hides it. The
        // progress view's maximum is set to the duration, so swipe previews use this video's
        // length.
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
        // When buffering starts, the danmaku pauses and the speed overlay is marked as loading.
        // When buffering ends, the danmaku resumes only if the user has not paused in the
        // meantime.
        videoView.setOnInfoListener((what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                danmuFragment.pauseDanmaku(false);
                touchSpeedLayout.setLoading(true);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                if (!videoView.isPausState()) {
                    danmuFragment.resumeDanmaku(false);
                }
                touchSpeedLayout.setLoading(false);
            }
            return true;
        });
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
        // Any status below 60 is shown to the user as a state error.
        videoView.setOnVideoStatusListener(status -> {
            if (status < 60) {
                showToast("状态错误");
            }
        });
        // The error view gets the code and the video view, so its retry and route buttons can act
        // on this player.
        videoView.setOnVideoPlayErrorListener((IPolyvOnVideoPlayErrorListener2) errorCode -> {
            playErrorView.show(errorCode, videoView);
            return true;
        });
        videoView.setOnTeaserOutListener(url -> auxiliaryView.showTeaser(url));
        videoView.setOnTeaserCountDownListener(() -> auxiliaryView.hide());
        // Completion of the main video triggers the section report through finishStudy.
        videoView.setOnCompletionListener(() -> {
            danmuFragment.pause();
            finishStudy();
        });
        videoView.setOnVideoSRTPreparedListener(() -> mediaController.onSrtPrepared(videoView));
        // Brightness moves in steps of 5 and volume in steps of 10, both within 0..100.
        videoView.setOnGestureLeftUpListener((start, end) -> changeBrightness(5, end));
        videoView.setOnGestureLeftDownListener((start, end) -> changeBrightness(-5, end));
        videoView.setOnGestureRightUpListener((start, end) -> changeVolume(10, end));
        videoView.setOnGestureRightDownListener((start, end) -> changeVolume(-10, end));
        // Left swipes pass a negative step and right swipes a positive one, so swipeSeek can add
        // the step to its target directly.
        videoView.setOnGestureSwipeLeftListener(new IPolyvOnGestureSwipeLeftListener() {
            @Override
            public void callback(boolean start, int stepTime, boolean isEnd) {
                swipeSeek(-stepTime, isEnd);
            }
        });
        videoView.setOnGestureSwipeRightListener(new IPolyvOnGestureSwipeRightListener() {
            @Override
            public void callback(boolean start, int stepTime, boolean isEnd) {
                swipeSeek(stepTime, isEnd);
            }
        });
        // A single tap toggles the controller only while the video is in a playback state or ended
        // after an exception. Taps at other times, such as while loading, do nothing.
        videoView.setOnGestureClickListener((start, end) -> {
            if (videoView.isInPlaybackState() || videoView.isExceptionCompleted()) {
                if (mediaController.isShowing()) {
                    mediaController.hide();
                } else {
                    mediaController.show();
                }
            }
        });
        videoView.setOnGestureDoubleClickListener(() -> {
            if ((videoView.isInPlaybackState() || videoView.isExceptionCompleted()) && !mediaController.isLocked()) {
                mediaController.handleDoubleClick();
            }
        });
        // A long press boosts to 2x only when the current speed is below 2, the video is playing
        // and the controller is unlocked. Releasing always restores the saved speed and reports it
        // to the controller in tenths, e.g. 1.5x as 15.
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
        // Records permission for mobile playback before loading the remembered vid again, because
        // playVideo checks the controller's flow prompt first.
        flowPlayButton.setOnClickListener(v -> {
            networkMonitor.allowMobilePlay();
            flowPlayLayout.setVisibility(View.GONE);
            playVideo(vid);
        });
        cancelFlowPlayButton.setOnClickListener(v -> {
            flowPlayLayout.setVisibility(View.GONE);
            videoView.start();
        });
        playErrorView.setRetryPlayListener(() -> playVideo(vid));
        playErrorView.setShowRouteViewListener(() -> playRouteView.show(videoView));
        // A route change hides the error view and lets the player switch route itself, without
        // calling playVideo.
        playRouteView.setChangeRouteListener(route -> {
            playErrorView.hide();
            videoView.changeRoute(route);
        });
    }

    /**
     * Ignored while the controller is locked. The value is clamped to 0..100, e.g. 98 + 5 gives
     * 100 and 3 - 5 gives 0. end tells the light view whether the gesture has finished.
     */
    private void changeBrightness(int step, boolean end) {
        if (mediaController.isLocked()) return;
        int brightness = Math.max(0, Math.min(100, videoView.getBrightness(this) + step));
        videoView.setBrightness(this, brightness);
        lightView.setLightValue(brightness, end);
    }

    /**
     * Same locking and clamping for volume, e.g. 95 + 10 gives 100.
     */
    private void changeVolume(int step, boolean end) {
        if (mediaController.isLocked()) return;
        int volume = Math.max(0, Math.min(100, videoView.getVolume() + step));
        videoView.setVolume(volume);
        volumeView.setVolumeValue(volume, end);
    }

    /**
     * 左右滑动调整进度：滑动中累计目标位置并显示，松手时跳转（同 PlayLocalCourseActivity）
     */
    private void swipeSeek(int stepTime, boolean isEnd) {
        if (mediaController.isLocked()) return;
        mediaController.onGestureSeek();
        // The first step of a swipe starts from the current playback position; later steps keep
        // adding to the stored target.
        if (seekPosition == 0) {
            seekPosition = videoView.getCurrentPosition();
        }
        if (isEnd) {
            // On release, the target is clamped to the duration. The seek is skipped if the
            // controller refuses it, or if the video has completed and the target is the very end.
            seekPosition = Math.max(0, Math.min(seekPosition, videoView.getDuration()));
            if (mediaController.canSeekTo(seekPosition)
                    && !(videoView.isCompletedState() && seekPosition == videoView.getDuration())) {
                videoView.seekTo(seekPosition);
                danmuFragment.onSeek();
                // A completed video is started again after the seek, with its danmaku resumed, so
                // a swipe back replays from the new position.
                if (videoView.isCompletedState()) {
                    videoView.start();
                    danmuFragment.resume();
                }
            }
            // Back to 0, so the next swipe starts again from the playback position.
            seekPosition = 0;
        } else {
            // Each step is multiplied by 1000, e.g. from 10000 two steps of -3 give 7000, then
            // 4000. A further step of -5 gives -1000, which is stored as -1.
            seekPosition += 1000 * stepTime;
            if (seekPosition <= 0) {
                // -1 rather than 0, so the next step does not restart from the current position.
                seekPosition = -1;
            } else if (seekPosition > videoView.getDuration()) {
                seekPosition = videoView.getDuration();
            }
        }
        progressView.setProgress(seekPosition, videoView.getDuration(), isEnd, stepTime > 0);
    }

    /**
     * The controller receives the monitor and the prompt views so it can show the prompt itself;
     * fileType is passed through unchanged.
     */
    private void initNetworkMonitor(int fileType) {
        networkMonitor = new NetworkDetection(this);
        mediaController.setNetworkDetection(networkMonitor, flowPlayLayout, flowPlayButton, cancelFlowPlayButton, fileType);
        networkMonitor.setOnNetworkChangedListener(state -> {
            // Local playback needs no network, so network changes are ignored.
            if (videoView.isLocalPlay()) {
                return;
            }
            if (networkMonitor.isMobileNetwork()) {
                // On mobile without permission, a playing video is paused and the prompt is shown
                // without its cancel button. The user must then allow mobile playback or wait for
                // Wi-Fi.
                if (!networkMonitor.isMobileAllowed() && videoView.isPlaying()) {
                    videoView.pause(true);
                    flowPlayLayout.setVisibility(View.VISIBLE);
                    cancelFlowPlayButton.setVisibility(View.GONE);
                }
            } else if (networkMonitor.isWifiNetwork() && flowPlayLayout.getVisibility() == View.VISIBLE) {
                // Back on Wi-Fi with the prompt up, the prompt is hidden and playback resumes in
                // place, or the remembered vid loads if nothing had started yet.
                flowPlayLayout.setVisibility(View.GONE);
                if (videoView.isInPlaybackState()) {
                    videoView.start();
                } else {
                    playVideo(vid);
                }
            }
        });
    }

    @Override
    public void initView() {
        // The extra must be present: entity is used without a null check here and in finishStudy.
        entity = (PlayVerifyEntity) getIntent().getSerializableExtra("entity");
        initPlayer();
        ActivitySetup.apply(this);
        mediaController.init();
        mediaController.setLocationPlay(false);
        // The monitor is handed to the controller before the first playVideo, which asks the
        // controller whether to prompt.
        initNetworkMonitor(0);
        playVideo(entity.getVideoUrl());
        mediaController.setOnFinishActivityListener(() -> finish());
    }

    public void playVideo(String vid) {
        this.vid = vid;
        // An empty vid is still stored but loads nothing.
        if (TextUtils.isEmpty(vid)) {
            return;
        }
        // 在线播放：移动网络下未允许时先提示，允许后再加载
        if (mediaController.needFlowPrompt()) {
            flowPlayLayout.setVisibility(View.VISIBLE);
            cancelFlowPlayButton.setVisibility(View.GONE);
            return;
        }
        // The old video is released and every overlay is reset before the new vid is set, so
        // nothing from the previous video stays on screen.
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
        danmuFragment.bindVideo(vid, videoView);
        videoView.setPriorityMode("video");
        videoView.setVid(vid);
        // The cover is hidden only if the player still reports video mode after setVid.
        if ("video".equals(videoView.getPriorityMode())) {
            coverView.hide();
        }
    }

    /**
     * 视频播放完成，上报本节学习完成
     */
    private void finishStudy() {
        // Sections without an id are not reported; userId is inherited from BaseActivity.
        if (!TextUtils.isEmpty(entity.getSectionId())) {
            presenter.submitFeedback(userId, entity.getSectionId());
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
    public void onResume() {
        super.onResume();
        // Playback resumes only if the player was playing when the activity stopped, and an
        // auxiliary view shown meanwhile is hidden.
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
