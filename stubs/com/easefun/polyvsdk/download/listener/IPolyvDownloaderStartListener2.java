package com.easefun.polyvsdk.download.listener;

/** Stand-in for the Polyv VOD SDK (not served): a download begins, called on the main thread. */
public interface IPolyvDownloaderStartListener2 {
    void onStart();
}
