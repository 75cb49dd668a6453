/*
 * Receives a download's percentage progress, its completion or an error message.
 */
package app.net.download;

/**
 * 下载回调
 */

public interface DownloadCallback {

    void onProgress(int progress);

    void onCompleted();

    void onError(String msg);

}
