package com.easefun.polyvsdk.video.listener;

/** Stand-in for the Polyv VOD player SDK (not served): play, pause and completion of PolyvVideoView. */
public interface IPolyvOnPlayPauseListener {
    void onPause();

    void onPlay();

    void onCompletion();
}
