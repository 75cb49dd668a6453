package com.easefun.polyvsdk.video.listener;

/** Stand-in for the Polyv VOD player SDK (not served): loading failed (HTTP status, or -1 when no connection). */
public interface IPolyvOnVideoPlayErrorListener2 {
    boolean onVideoPlayError(int playErrorReason);
}
