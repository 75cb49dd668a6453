package com.easefun.polyvsdk.download.listener;

import com.easefun.polyvsdk.PolyvDownloaderErrorReason;

/** Stand-in for the Polyv VOD SDK (not served): download progress, called on the main thread. */
public interface IPolyvDownloaderProgressListener2 {
    void onDownload(long current, long total);

    void onDownloadSuccess(int bitrate);

    void onDownloadFail(PolyvDownloaderErrorReason errorReason);
}
