/*
 * A playback control bar that drives a PolyvVideoView found by id in the parent given to
 * attachParent; until that call, toggling play, refreshing progress and seeking all do nothing.
 * Call init once after construction to wire the buttons and seek bar; it leaves the bar hidden.
 * show refreshes progress and schedules auto-hide after SHOW_TIME. resume starts a progress
 * refresh once a second, which stop or destroy cancels. The lock flag hides both bars, and on a
 * disallowed mobile network the flow prompt is shown instead of starting playback.
 */
package com.lorvono.ydmerge.polyvsdk.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.easefun.polyvsdk.video.IPolyvVideoView;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.polyvsdk.view.PolyvTickSeekBar;

import java.util.Locale;

import util.NetworkDetection;

/**
 * 播放控制栏：返回、锁定、播放/暂停、进度条、时间和倍速。显示 5 秒后自动隐藏。
 * 它在 attachParent 的父布局里找到播放器（id polyv_video_view）并直接控制它。
 */
public class PolyvPlayerMediaController extends FrameLayout {
    /**
     * Milliseconds the bar stays visible after the last show call before hideTask hides it.
     */
    public static final int SHOW_TIME = 5000;

    public PolyvVideoView videoView;
    public PolyvPlayerAudioCoverView audioCoverView;
    public NetworkDetection networkDetection;
    public LinearLayout flowPlayLayout;
    public TextView flowPlayButton;
    public TextView cancelFlowPlayButton;
    public int fileType;
    /**
     * When true, needFlowPrompt always returns false.
     */
    public boolean locationPlay = false;
    public boolean locked = false;
    /**
     * True while the user drags the seek bar, so the periodic refresh does not move the thumb
     * under the finger.
     */
    public boolean dragging = false;
    public OnFinishActivityListener finishActivityListener;

    public View topBar;
    public View bottomBar;
    public TextView lockButton;
    public TextView playButton;
    public TextView currentTimeText;
    public TextView totalTimeText;
    public TextView speedText;
    public PolyvTickSeekBar seekBar;

    /**
     * One shared instance, so removeCallbacks cancels exactly the pending auto-hide.
     */
    public Runnable hideTask = this::hide;
    /**
     * Reposts itself every second and keeps running until it is removed.
     */
    public Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            postDelayed(this, 1000);
        }
    };

    public PolyvPlayerMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.player_media_controller, this, true);
        topBar = findViewById(R.id.player_top_bar);
        bottomBar = findViewById(R.id.player_bottom_bar);
        lockButton = findViewById(R.id.player_lock);
        playButton = findViewById(R.id.player_play);
        currentTimeText = findViewById(R.id.player_current_time);
        totalTimeText = findViewById(R.id.player_total_time);
        speedText = findViewById(R.id.player_speed);
        seekBar = findViewById(R.id.player_seek_bar);
    }

    /**
     * Drops the leftover milliseconds, then uses hh:mm:ss from one hour up and mm:ss below; for
     * example 3725000 ms is 3725 s and gives 01:02:05, while 65000 ms gives 01:05. Locale.US keeps
     * the digits ASCII.
     */
    public static String formatTime(int millis) {
        int seconds = millis / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * @param parent 播放器所在的布局
     */
    public void attachParent(ViewGroup parent) {
        // If the parent has no view with this id, the result is null and the null checks below
        // keep the controller idle.
        videoView = parent.findViewById(R.id.polyv_video_view);
    }

    public void setAudioCoverView(PolyvPlayerAudioCoverView audioCoverView) {
        this.audioCoverView = audioCoverView;
    }

    public void setNetworkDetection(NetworkDetection networkDetection, LinearLayout flowPlayLayout, TextView flowPlayButton,
                                    TextView cancelFlowPlayButton, int fileType) {
        this.networkDetection = networkDetection;
        this.flowPlayLayout = flowPlayLayout;
        this.flowPlayButton = flowPlayButton;
        this.cancelFlowPlayButton = cancelFlowPlayButton;
        this.fileType = fileType;
    }

    public void setLocationPlay(boolean locationPlay) {
        this.locationPlay = locationPlay;
    }

    public void setOnFinishActivityListener(OnFinishActivityListener l) {
        this.finishActivityListener = l;
    }

    public void init() {
        // Back does nothing without a listener; closing the screen is left to the listener.
        findViewById(R.id.player_back).setOnClickListener(v -> {
            if (finishActivityListener != null) {
                finishActivityListener.onFinish();
            }
        });
        lockButton.setOnClickListener(v -> {
            // Toggling the lock shows or hides both bars and restarts the auto-hide timer.
            locked = !locked;
            updateLockView();
            show();
        });
        playButton.setOnClickListener(v -> {
            togglePlay();
            show();
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the time label here; updateProgress sets the label itself
                // when it moves the bar.
                if (fromUser) {
                    currentTimeText.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                dragging = true;
                // Auto-hide is cancelled so the bar cannot vanish mid-drag; the show call in
                // onStopTrackingTouch schedules it again.
                removeCallbacks(hideTask);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // dragging is cleared first, so the show call below refreshes progress from the
                // player again.
                dragging = false;
                if (canSeekTo(seekBar.getProgress())) {
                    videoView.seekTo(seekBar.getProgress());
                    // A seek made from the completed state also starts playback.
                    if (videoView.isCompletedState()) {
                        videoView.start();
                    }
                }
                show();
            }
        });
        // Starts hidden until a click, a prepared video or a gesture calls show.
        hide();
    }

    /**
     * 在线播放时，移动网络未允许则显示流量提示而不播放
     */
    public boolean needFlowPrompt() {
        // The prompt is needed only when that flag is off, a detector is set, the network is
        // mobile and mobile use is not yet allowed; if any of these fails, playback starts
        // directly.
        return !locationPlay && networkDetection != null && networkDetection.isMobileNetwork()
                && !networkDetection.isMobileAllowed();
    }

    public void togglePlay() {
        if (videoView == null) {
            return;
        }
        if (videoView.isPlaying()) {
            videoView.pause(true);
        } else if (needFlowPrompt() && flowPlayLayout != null) {
            flowPlayLayout.setVisibility(VISIBLE);
            cancelFlowPlayButton.setVisibility(VISIBLE);
        } else {
            videoView.start();
        }
        // Refreshes the labels right away instead of waiting for the next timer tick.
        updateProgress();
    }

    public void handleDoubleClick() {
        togglePlay();
    }

    public void onVideoPrepared() {
        updateProgress();
        show();
    }

    /**
     * 课程视频不带字幕，无需处理
     */
    public void onSrtPrepared(IPolyvVideoView videoView) {
    }

    public boolean isLocked() {
        return locked;
    }

    public void onGestureSeek() {
        show();
    }

    public boolean canSeekTo(int position) {
        // Rejects the seek when no player is bound, the player is not in a playback state, or the
        // target lies outside 0 to the duration, both ends included.
        return videoView != null && videoView.isInPlaybackState() && position >= 0 && position <= videoView.getDuration();
    }

    public void updateSpeedView(int speedTenths) {
        // The speed arrives in tenths; for example 15 gives "1.5x" and 10 gives "1.0x".
        speedText.setText(speedTenths / 10f + "x");
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        // Each call restarts the timer, so the bar hides SHOW_TIME after the last interaction.
        updateProgress();
        setVisibility(VISIBLE);
        removeCallbacks(hideTask);
        postDelayed(hideTask, SHOW_TIME);
    }

    public void hide() {
        removeCallbacks(hideTask);
        setVisibility(GONE);
    }

    public void updateLockView() {
        lockButton.setText(locked ? "解锁" : "锁定");
        // Locking hides both bars, and unlocking shows them again.
        topBar.setVisibility(locked ? GONE : VISIBLE);
        bottomBar.setVisibility(locked ? GONE : VISIBLE);
    }

    public void updateProgress() {
        // Skipped while dragging, so the thumb stays where the user holds it.
        if (videoView == null || dragging) {
            return;
        }
        int duration = videoView.getDuration();
        int position = videoView.getCurrentPosition();
        // The max is set to the duration on every refresh, so the bar's progress counts
        // milliseconds.
        seekBar.setMax(duration);
        seekBar.setProgress(position);
        currentTimeText.setText(formatTime(position));
        totalTimeText.setText(formatTime(duration));
        playButton.setText(videoView.isPlaying() ? "暂停" : "播放");
    }

    /**
     * 换视频前复位
     */
    public void resetView() {
        // Clears the lock and zeroes the bar and labels; the pending runnables are left as they
        // are.
        locked = false;
        updateLockView();
        seekBar.setMax(0);
        seekBar.setProgress(0);
        currentTimeText.setText(formatTime(0));
        totalTimeText.setText(formatTime(0));
        playButton.setText("播放");
    }

    public void resume() {
        // Removing before posting keeps a single refresh loop even when resume is called twice.
        removeCallbacks(progressTask);
        post(progressTask);
    }

    public void stop() {
        removeCallbacks(progressTask);
    }

    public void destroy() {
        // Cancels both pending runnables so neither runs against the view after teardown.
        removeCallbacks(progressTask);
        removeCallbacks(hideTask);
    }

    public interface OnFinishActivityListener {
        void onFinish();
    }
}
