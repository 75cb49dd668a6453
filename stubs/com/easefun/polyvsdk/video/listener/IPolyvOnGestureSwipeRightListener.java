package com.easefun.polyvsdk.video.listener;

/** Stand-in for the Polyv VOD player SDK (not served): a rightward swipe, one call per step of stepTime seconds, then end. */
public interface IPolyvOnGestureSwipeRightListener {
    void callback(boolean start, int stepTime, boolean end);
}
