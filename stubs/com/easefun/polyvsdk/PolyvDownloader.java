/*
 * A run starts once the manager gives this downloader a queue slot: run() makes a fresh token,
 * posts onStart and starts a thread that writes under fileLock. stop() clears the token, so the
 * thread quits at its next buffer and every queued main-thread callback of that run is dropped.
 * finish() clears the token and frees the slot on the main thread, so the next waiting
 * downloader's run() is called before this run's success or failure listener fires. Progress is
 * posted once per whole percent, or on every buffer when the server gives no length.
 */
package com.easefun.polyvsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.easefun.polyvsdk.PolyvDownloaderErrorReason.ErrorType;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener2;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderStartListener2;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderWaitingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the Polyv VOD SDK (not served): downloads PolyvSDKClient.videoUrl(vid) over HTTP on a
 * background thread into "<file>.part" (resumed with a Range request), renamed to
 * PolyvSDKClient.videoFile(vid, bitrate) when complete. Listeners are called on the main thread.
 */
public class PolyvDownloader {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    final String vid;
    final int bitrate;
    final int fileType;
    private final Object fileLock = new Object();
    private volatile Object runToken;
    private IPolyvDownloaderProgressListener2 progressListener;
    private IPolyvDownloaderStartListener2 startListener;
    private IPolyvDownloaderWaitingListener waitingListener;

    PolyvDownloader(String vid, int bitrate, int fileType) {
        this.vid = vid;
        this.bitrate = bitrate;
        this.fileType = fileType;
    }

    public void setPolyvDownloadProressListener2(IPolyvDownloaderProgressListener2 listener) {
        progressListener = listener;
    }

    public void setPolyvDownloadStartListener2(IPolyvDownloaderStartListener2 listener) {
        startListener = listener;
    }

    public void setPolyvDownloadWaitingListener(IPolyvDownloaderWaitingListener listener) {
        waitingListener = listener;
    }

    public boolean isDownloading() {
        return runToken != null;
    }

    /** A complete file is reported as a success at once; otherwise the download runs or waits. */
    public void start(Context context) {
        File file = PolyvSDKClient.videoFile(vid, bitrate);
        if (file != null && file.exists() && runToken == null) {
            MAIN.post(() -> {
                if (progressListener != null) progressListener.onDownloadSuccess(bitrate);
            });
            return;
        }
        PolyvDownloaderManager.enqueue(this);
    }

    public void stop() {
        runToken = null;
        PolyvDownloaderManager.remove(this);
    }

    /** Removes the downloaded file and any partial one. */
    public void delete() {
        stop();
        File file = PolyvSDKClient.videoFile(vid, bitrate);
        if (file != null) {
            file.delete();
            new File(file.getPath() + ".part").delete();
        }
    }

    void enterWaiting() {
        MAIN.post(() -> {
            if (waitingListener != null && PolyvDownloaderManager.isWaitingDownload(vid, bitrate, fileType)) {
                waitingListener.onEnterWaiting();
            }
        });
    }

    void run() {
        final Object token = new Object();
        runToken = token;
        post(token, () -> {
            if (startListener != null) startListener.onStart();
        });
        new Thread(() -> download(token), "polyv-download-" + vid).start();
    }

    private void download(Object token) {
        synchronized (fileLock) {
            File dir = PolyvSDKClient.getInstance().getDownloadDir();
            if (dir == null || !(dir.isDirectory() || dir.mkdirs())) {
                fail(token, ErrorType.DOWNLOAD_DIR_IS_NULL);
                return;
            }
            File file = PolyvSDKClient.videoFile(vid, bitrate);
            File part = new File(file.getPath() + ".part");
            HttpURLConnection connection = null;
            try {
                long offset = part.length();
                connection = (HttpURLConnection) new URL(PolyvSDKClient.videoUrl(vid)).openConnection();
                if (offset > 0) {
                    connection.setRequestProperty("Range", "bytes=" + offset + "-");
                }
                int code = connection.getResponseCode();
                long total;
                if (code == 416 && offset > 0) { // the partial file already holds the whole video
                    total = offset;
                    progress(token, total, total);
                } else if (code == 200 || code == 206) {
                    if (code == 200) offset = 0;
                    int length = connection.getContentLength();
                    total = length < 0 ? -1 : offset + length;
                    long current = offset;
                    int lastPercent = -1;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = connection.getInputStream();
                         OutputStream out = new FileOutputStream(part, offset > 0)) {
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            if (runToken != token) return;
                            out.write(buffer, 0, n);
                            current += n;
                            int percent = total > 0 ? (int) (current * 100 / total) : -1;
                            if (percent < 0 || percent != lastPercent) {
                                lastPercent = percent;
                                progress(token, current, total > 0 ? total : current);
                            }
                        }
                    }
                    if (total > 0 && current != total) throw new IOException("incomplete: " + current + "/" + total);
                    total = current;
                } else {
                    fail(token, ErrorType.HTTP_STATUS_ERROR);
                    return;
                }
                if (runToken != token) return;
                file.delete();
                if (!part.renameTo(file)) throw new IOException("rename failed: " + file);
                finish(token, () -> {
                    if (progressListener != null) progressListener.onDownloadSuccess(bitrate);
                });
            } catch (IOException e) {
                fail(token, ErrorType.IO_ERROR);
            } finally {
                if (connection != null) connection.disconnect();
            }
        }
    }

    private void progress(Object token, long current, long total) {
        post(token, () -> {
            if (progressListener != null) progressListener.onDownload(current, total);
        });
    }

    private void fail(Object token, ErrorType type) {
        finish(token, () -> {
            if (progressListener != null) progressListener.onDownloadFail(new PolyvDownloaderErrorReason(type));
        });
    }

    /** Runs on the main thread unless this run was stopped meanwhile. */
    private void post(Object token, Runnable runnable) {
        MAIN.post(() -> {
            if (runToken == token) runnable.run();
        });
    }

    /** Ends this run on the main thread (freeing its queue slot), then calls the listener. */
    private void finish(Object token, Runnable runnable) {
        post(token, () -> {
            runToken = null;
            PolyvDownloaderManager.remove(this);
            runnable.run();
        });
    }
}
