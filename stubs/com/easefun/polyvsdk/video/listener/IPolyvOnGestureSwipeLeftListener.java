package com.easefun.polyvsdk.video.listener;

/** Stand-in for the Polyv VOD player SDK (not served): a leftward swipe, one call per step of stepTime seconds, then end. */
public interface IPolyvOnGestureSwipeLeftListener {
    void callback(boolean start, int stepTime, boolean end);
}
