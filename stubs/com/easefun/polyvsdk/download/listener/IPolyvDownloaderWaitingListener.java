package com.easefun.polyvsdk.download.listener;

/** Stand-in for the Polyv VOD SDK (not served): a download waits for a free queue slot, called on the main thread. */
public interface IPolyvDownloaderWaitingListener {
    void onEnterWaiting();
}
