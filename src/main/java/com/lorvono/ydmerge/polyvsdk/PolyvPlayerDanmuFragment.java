/*
 * Keeps only a paused flag for the danmaku layer, plus the bound video id and player. Each
 * pause-style call sets the flag, each resume-style call clears it, and onSeek reads it back from
 * the player.
 */
package com.lorvono.ydmerge.polyvsdk;

import androidx.fragment.app.Fragment;

import com.easefun.polyvsdk.video.PolyvVideoView;

/**
 * 弹幕层。课程视频没有弹幕来源，这里只跟随播放器记录当前视频和弹幕的暂停状态。
 */
public class PolyvPlayerDanmuFragment extends Fragment {
    public String vid;
    public PolyvVideoView videoView;
    public boolean paused = true;

    public void bindVideo(String vid, PolyvVideoView videoView) {
        this.vid = vid;
        this.videoView = videoView;
        paused = true;
    }

    public void onPreloadPlay() {
        paused = false;
    }

    /**
     * @param fromUser 是否用户主动暂停（缓冲引起的暂停传 false）
     */
    public void pauseDanmaku(boolean fromUser) {
        paused = true;
    }

    public void resumeDanmaku(boolean fromUser) {
        paused = false;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /**
     * 跳转后弹幕按新的播放位置继续
     */
    public void onSeek() {
        // After a seek the layer stays paused when no player is bound or the player is not
        // playing, so seeking while paused does not resume it.
        paused = videoView == null || !videoView.isPlaying();
    }
}
