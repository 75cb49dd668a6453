/*
 * setVid first calls release(), which bumps loadId; every later step of a load carries the id it
 * began with and returns once loadId differs, so callbacks of a replaced or released load are
 * dropped. position holds the playback point in ms as of positionTime; while playing,
 * getCurrentPosition adds elapsed uptime times speed, capped at duration, and pause and setSpeed
 * fold that into position first. The completion runnable is rescheduled for (duration - position)
 * / speed ms on each start, seek while playing, or speed change. For example, a 10240-byte file
 * gives 10000 ms, and at position 4000 with speed 2 completion fires after 3000 ms.
 */
package com.easefun.polyvsdk.video;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.easefun.polyvsdk.PolyvSDKClient;
import com.easefun.polyvsdk.video.auxiliary.PolyvAuxiliaryVideoView;
import com.easefun.polyvsdk.video.listener.IPolyvOnAdvertisementEventListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnAdvertisementOutListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeLeftListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeRightListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPlayPauseListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoPlayErrorListener2;
import com.easefun.polyvsdk.vo.PolyvVideoVO;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the Polyv VOD player SDK (not served): a player that draws nothing. setVid plays the
 * vid's downloaded file (PolyvSDKClient.videoFile, highest bitrate first) or else reads
 * PolyvSDKClient.videoUrl(vid) on a background thread; the duration follows from the source's length
 * (BYTES_PER_SECOND). Then, on the main thread: prepared, play (onPlay), preload-play. The position
 * runs on SystemClock.uptimeMillis() times the speed while playing; a main-Looper Handler fires
 * completion when it reaches the duration. No ads, teaser, subtitles, audio mode, timeouts or status
 * checks: their listeners are accepted and never called. Touch gestures call the gesture listeners.
 */
public class PolyvVideoView extends FrameLayout implements IPolyvVideoView {
    /** Duration rule of the stand-in: one second of video per 1024 bytes of the file. */
    private static final int BYTES_PER_SECOND = 1024;
    private static final int IDLE = 0, PREPARING = 1, PLAYING = 2, PAUSED = 3, COMPLETED = 4, ERROR = 5;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable completion = this::complete;
    private int state = IDLE;
    private int loadId;
    private String vid;
    private boolean localPlay;
    private PolyvVideoVO video;
    private int duration;
    private int position;
    private long positionTime;
    private float speed = 1f;
    private boolean pausedByStop;
    private String priorityMode;
    private View bufferingIndicator;
    private boolean needGestureDetector;
    private GestureDetector gestureDetector;
    private int gesture; // 0 none, 1 swipe left, 2 swipe right, 3 vertical left half, 4 vertical right half, 5 long touch
    private boolean gestureUp;

    private IPolyvOnPreparedListener2 onPreparedListener;
    private IPolyvOnPreloadPlayListener onPreloadPlayListener;
    private IPolyvOnInfoListener2 onInfoListener;
    private IPolyvOnPlayPauseListener onPlayPauseListener;
    private IPolyvOnVideoPlayErrorListener2 onVideoPlayErrorListener;
    private IPolyvOnCompletionListener2 onCompletionListener;
    private IPolyvOnGestureListener onGestureLeftUpListener, onGestureLeftDownListener,
            onGestureRightUpListener, onGestureRightDownListener, onGestureClickListener;
    private IPolyvOnGestureDoubleClickListener onGestureDoubleClickListener;
    private IPolyvOnGestureLongTouchListener onGestureLongTouchListener;
    private IPolyvOnGestureSwipeLeftListener onGestureSwipeLeftListener;
    private IPolyvOnGestureSwipeRightListener onGestureSwipeRightListener;

    public interface IPolyvOnPreparedListener2 { void onPrepared(); }
    public interface IPolyvOnPreloadPlayListener { void onPlay(); }
    public interface IPolyvOnInfoListener2 { boolean onInfo(int what, int extra); }
    public interface IPolyvOnCompletionListener2 { void onCompletion(); }
    public interface IPolyvOnChangeModeListener { void onChangeMode(String changedMode); }
    public interface IPolyvOnVideoTimeoutListener { void onBufferTimeout(int times, int seconds); }
    public interface IPolyvOnVideoStatusListener { void onStatus(int status); }
    public interface IPolyvOnTeaserOutListener { void onOut(String url); }
    public interface IPolyvOnTeaserCountDownListener { void onEnd(); }
    public interface IPolyvOnVideoSRTPreparedListener { void onVideoSRTPrepared(); }
    /** start: the first call of a gesture; end: the finger was lifted. */
    public interface IPolyvOnGestureListener { void callback(boolean start, boolean end); }
    public interface IPolyvOnGestureDoubleClickListener { void callback(); }
    public interface IPolyvOnGestureLongTouchListener { void callback(boolean start, boolean touchStart, boolean end); }

    public PolyvVideoView(Context context) {
        super(context);
    }

    public PolyvVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaController(View mediaController) {
    }

    public void setAuxiliaryVideoView(PolyvAuxiliaryVideoView auxiliaryVideoView) {
    }

    /** Shown while an online source loads. */
    public void setPlayerBufferingIndicator(View indicator) {
        bufferingIndicator = indicator;
    }

    public void setOpenAd(boolean open) {
    }

    public void setOpenTeaser(boolean open) {
    }

    public void setOpenQuestion(boolean open) {
    }

    public void setOpenSRT(boolean open) {
    }

    public void setOpenPreload(boolean open, int mode) {
    }

    public void setOpenMarquee(boolean open) {
    }

    public void setAutoContinue(boolean autoContinue) {
    }

    public void setSeekType(int seekType) {
    }

    public void setLoadTimeoutSecond(boolean open, int seconds) {
    }

    public void setBufferTimeoutSecond(boolean open, int seconds) {
    }

    public void setNeedGestureDetector(boolean need) {
        needGestureDetector = need;
    }

    /** Blocks screenshots and recording of the activity's window when disable is true. */
    public void disableScreenCAP(Activity activity, boolean disable) {
        if (disable) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    public void setPriorityMode(String priorityMode) {
        this.priorityMode = priorityMode;
    }

    public String getPriorityMode() {
        return priorityMode;
    }

    public void setVid(String vid) {
        release();
        this.vid = vid;
        state = PREPARING;
        final int id = loadId;
        for (int bitrate = 3; bitrate >= 1; bitrate--) {
            File file = PolyvSDKClient.videoFile(vid, bitrate);
            if (file != null && file.isFile()) {
                localPlay = true;
                long length = file.length();
                handler.post(() -> prepared(id, length, file.getName()));
                return;
            }
        }
        localPlay = false;
        handler.post(() -> buffering(id, true));
        new Thread(() -> {
            String url = PolyvSDKClient.videoUrl(vid);
            long length = 0;
            int errorCode = 0;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                int code = connection.getResponseCode();
                if (code != 200) {
                    errorCode = code;
                } else {
                    byte[] buffer = new byte[8192];
                    try (InputStream in = connection.getInputStream()) {
                        int n;
                        while ((n = in.read(buffer)) > 0 && id == loadId) length += n;
                    }
                }
            } catch (IOException e) {
                errorCode = -1;
            } finally {
                if (connection != null) connection.disconnect();
            }
            final long size = length;
            final int error = errorCode;
            handler.post(() -> {
                if (id != loadId) return;
                buffering(id, false);
                if (error != 0) {
                    state = ERROR;
                    if (onVideoPlayErrorListener != null) onVideoPlayErrorListener.onVideoPlayError(error);
                } else {
                    prepared(id, size, url);
                }
            });
        }, "polyv-video-" + vid).start();
    }

    private void buffering(int id, boolean start) {
        if (id != loadId) return;
        if (bufferingIndicator != null) bufferingIndicator.setVisibility(start ? VISIBLE : GONE);
        if (onInfoListener != null) onInfoListener.onInfo(start ? MediaPlayer.MEDIA_INFO_BUFFERING_START : MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
    }

    private void prepared(int id, long length, String source) {
        if (id != loadId) return;
        duration = (int) (length * 1000 / BYTES_PER_SECOND);
        position = 0;
        video = new PolyvVideoVO(source.endsWith(".mp3"));
        state = PAUSED;
        if (onPreparedListener != null) onPreparedListener.onPrepared();
        start();
        if (onPreloadPlayListener != null) onPreloadPlayListener.onPlay();
    }

    /** Reloads the current vid (the stand-in has one route only). */
    public void changeRoute(int route) {
        if (vid != null) setVid(vid);
    }

    public void release() {
        handler.removeCallbacks(completion);
        loadId++;
        state = IDLE;
        duration = 0;
        position = 0;
        video = null;
        pausedByStop = false;
        if (bufferingIndicator != null) bufferingIndicator.setVisibility(GONE);
    }

    public void destroy() {
        release();
    }

    public void start() {
        if (state != PAUSED && state != COMPLETED) return;
        if (state == COMPLETED && position >= duration) position = 0;
        state = PLAYING;
        positionTime = SystemClock.uptimeMillis();
        scheduleCompletion();
        if (onPlayPauseListener != null) onPlayPauseListener.onPlay();
    }

    public void pause(boolean fromUser) {
        if (state != PLAYING) return;
        position = getCurrentPosition();
        state = PAUSED;
        handler.removeCallbacks(completion);
        if (onPlayPauseListener != null) onPlayPauseListener.onPause();
    }

    public void seekTo(int msec) {
        if (!isInPlaybackState()) return;
        position = Math.max(0, Math.min(msec, duration));
        if (state == PLAYING) {
            positionTime = SystemClock.uptimeMillis();
            scheduleCompletion();
        }
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        handler.postDelayed(completion, (long) Math.ceil((duration - position) / speed));
    }

    private void complete() {
        if (state != PLAYING) return;
        position = duration;
        state = COMPLETED;
        if (onPlayPauseListener != null) onPlayPauseListener.onCompletion();
        if (onCompletionListener != null) onCompletionListener.onCompletion();
    }

    public int getDuration() {
        return duration;
    }

    public int getCurrentPosition() {
        if (state != PLAYING) return position;
        return (int) Math.min(duration, position + (SystemClock.uptimeMillis() - positionTime) * speed);
    }

    public PolyvVideoVO getVideo() {
        return video;
    }

    public boolean isPlaying() {
        return state == PLAYING;
    }

    public boolean isPausState() {
        return state == PAUSED;
    }

    public boolean isCompletedState() {
        return state == COMPLETED;
    }

    public boolean isInPlaybackState() {
        return state == PLAYING || state == PAUSED || state == COMPLETED;
    }

    /** Loading the source failed. */
    public boolean isExceptionCompleted() {
        return state == ERROR;
    }

    public boolean isLocalPlay() {
        return localPlay;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        if (state == PLAYING) {
            position = getCurrentPosition();
            positionTime = SystemClock.uptimeMillis();
            this.speed = speed;
            scheduleCompletion();
        } else {
            this.speed = speed;
        }
    }

    /** 0..100 of the music stream's volume. */
    public int getVolume() {
        AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return max == 0 ? 0 : audio.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / max;
    }

    public void setVolume(int volume) {
        AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume * audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 100, 0);
    }

    /** 0..100: the window's brightness, else the system's. */
    public int getBrightness(Activity activity) {
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        if (brightness >= 0) return (int) (brightness * 100);
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128) * 100 / 255;
    }

    public void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = brightness / 100f;
        activity.getWindow().setAttributes(params);
    }

    /** Pauses a playing video; true when it was playing. */
    public boolean onActivityStop() {
        pausedByStop = isPlaying();
        pause(false);
        return pausedByStop;
    }

    /** Resumes what onActivityStop paused. */
    public void onActivityResume() {
        if (pausedByStop) {
            pausedByStop = false;
            start();
        }
    }

    public void setOnPreparedListener(IPolyvOnPreparedListener2 listener) {
        onPreparedListener = listener;
    }

    public void setOnPreloadPlayListener(IPolyvOnPreloadPlayListener listener) {
        onPreloadPlayListener = listener;
    }

    /** what MEDIA_INFO_BUFFERING_START / _END (701 / 702): an online source starts / ends loading. */
    public void setOnInfoListener(IPolyvOnInfoListener2 listener) {
        onInfoListener = listener;
    }

    public void setOnPlayPauseListener(IPolyvOnPlayPauseListener listener) {
        onPlayPauseListener = listener;
    }

    public void setOnVideoPlayErrorListener(IPolyvOnVideoPlayErrorListener2 listener) {
        onVideoPlayErrorListener = listener;
    }

    public void setOnCompletionListener(IPolyvOnCompletionListener2 listener) {
        onCompletionListener = listener;
    }

    public void setOnChangeModeListener(IPolyvOnChangeModeListener listener) {
    }

    public void setOnVideoTimeoutListener(IPolyvOnVideoTimeoutListener listener) {
    }

    public void setOnVideoStatusListener(IPolyvOnVideoStatusListener listener) {
    }

    public void setOnAdvertisementOutListener(IPolyvOnAdvertisementOutListener2 listener) {
    }

    public void setOnAdvertisementEventListener(IPolyvOnAdvertisementEventListener2 listener) {
    }

    public void setOnTeaserOutListener(IPolyvOnTeaserOutListener listener) {
    }

    public void setOnTeaserCountDownListener(IPolyvOnTeaserCountDownListener listener) {
    }

    public void setOnVideoSRTPreparedListener(IPolyvOnVideoSRTPreparedListener listener) {
    }

    public void setOnGestureLeftUpListener(IPolyvOnGestureListener listener) {
        onGestureLeftUpListener = listener;
    }

    public void setOnGestureLeftDownListener(IPolyvOnGestureListener listener) {
        onGestureLeftDownListener = listener;
    }

    public void setOnGestureRightUpListener(IPolyvOnGestureListener listener) {
        onGestureRightUpListener = listener;
    }

    public void setOnGestureRightDownListener(IPolyvOnGestureListener listener) {
        onGestureRightDownListener = listener;
    }

    public void setOnGestureClickListener(IPolyvOnGestureListener listener) {
        onGestureClickListener = listener;
    }

    public void setOnGestureDoubleClickListener(IPolyvOnGestureDoubleClickListener listener) {
        onGestureDoubleClickListener = listener;
    }

    public void setOnGestureLongTouchListener(IPolyvOnGestureLongTouchListener listener) {
        onGestureLongTouchListener = listener;
    }

    public void setOnGestureSwipeLeftListener(IPolyvOnGestureSwipeLeftListener listener) {
        onGestureSwipeLeftListener = listener;
    }

    public void setOnGestureSwipeRightListener(IPolyvOnGestureSwipeRightListener listener) {
        onGestureSwipeRightListener = listener;
    }

    /**
     * Tap: click (true, true); double tap: double click; long press: long touch (true, true, false),
     * lifted (false, false, true). Scrolling: the first move picks a horizontal swipe (one call per
     * move, stepTime 1 s) or a vertical move on the left half (brightness up/down listeners) or the
     * right half (volume); lifting the finger calls the last one again with end = true.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!needGestureDetector) return super.onTouchEvent(event);
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    gesture = 0;
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    if (onGestureClickListener != null) onGestureClickListener.callback(true, true);
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (onGestureDoubleClickListener != null) onGestureDoubleClickListener.callback();
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    gesture = 5;
                    if (onGestureLongTouchListener != null) onGestureLongTouchListener.callback(true, true, false);
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                    boolean start = gesture == 0;
                    if (start) {
                        gesture = Math.abs(dx) > Math.abs(dy) ? 1 : e2.getX() < getWidth() / 2f ? 3 : 4;
                    }
                    if (gesture == 1 || gesture == 2) {
                        gesture = dx > 0 ? 1 : 2;
                        swipe(start, 1, false);
                    } else if (gesture == 3 || gesture == 4) {
                        gestureUp = dy > 0;
                        vertical(start, false);
                    }
                    return true;
                }
            });
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (gesture == 1 || gesture == 2) {
                swipe(false, 0, true);
            } else if (gesture == 3 || gesture == 4) {
                vertical(false, true);
            } else if (gesture == 5 && onGestureLongTouchListener != null) {
                onGestureLongTouchListener.callback(false, false, true);
            }
            gesture = 0;
        }
        return true;
    }

    private void swipe(boolean start, int stepTime, boolean end) {
        if (gesture == 1 && onGestureSwipeLeftListener != null) {
            onGestureSwipeLeftListener.callback(start, stepTime, end);
        } else if (gesture == 2 && onGestureSwipeRightListener != null) {
            onGestureSwipeRightListener.callback(start, stepTime, end);
        }
    }

    private void vertical(boolean start, boolean end) {
        IPolyvOnGestureListener listener = gesture == 3
                ? (gestureUp ? onGestureLeftUpListener : onGestureLeftDownListener)
                : (gestureUp ? onGestureRightUpListener : onGestureRightDownListener);
        if (listener != null) listener.callback(start, end);
    }
}
