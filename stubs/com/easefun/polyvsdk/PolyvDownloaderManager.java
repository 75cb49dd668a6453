package com.easefun.polyvsdk;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Polyv VOD SDK (not served): one downloader per (vid, bitrate, fileType); at most
 * the queue count run at once, the others wait in start order. Called on the main thread.
 */
public class PolyvDownloaderManager {
    private static final Map<String, PolyvDownloader> downloaders = new LinkedHashMap<>();
    private static final List<PolyvDownloader> running = new ArrayList<>();
    private static final List<PolyvDownloader> waiting = new ArrayList<>();
    private static int queueCount = 1;

    public static void setDownloadQueueCount(int count) {
        queueCount = count;
    }

    public static PolyvDownloader getPolyvDownloader(String vid, int bitrate, int fileType) {
        String key = vid + "_" + bitrate + "_" + fileType;
        PolyvDownloader downloader = downloaders.get(key);
        if (downloader == null) {
            downloader = new PolyvDownloader(vid, bitrate, fileType);
            downloaders.put(key, downloader);
        }
        return downloader;
    }

    /** Stops the downloader and forgets it; its delete() then removes the file. */
    public static PolyvDownloader clearPolyvDownload(String vid, int bitrate, int fileType) {
        PolyvDownloader downloader = getPolyvDownloader(vid, bitrate, fileType);
        downloader.stop();
        downloaders.remove(vid + "_" + bitrate + "_" + fileType);
        return downloader;
    }

    public static boolean isWaitingDownload(String vid, int bitrate, int fileType) {
        return waiting.contains(getPolyvDownloader(vid, bitrate, fileType));
    }

    /** Starts every downloader made so far whose file is not complete yet. */
    public static void startAll(Context context) {
        for (PolyvDownloader downloader : new ArrayList<>(downloaders.values())) {
            File file = PolyvSDKClient.videoFile(downloader.vid, downloader.bitrate);
            if (file == null || !file.exists()) {
                downloader.start(context);
            }
        }
    }

    public static void stopAll() {
        for (PolyvDownloader downloader : new ArrayList<>(downloaders.values())) {
            downloader.stop();
        }
    }

    /** Runs the downloader now or queues it; false when it was already running or waiting. */
    static boolean enqueue(PolyvDownloader downloader) {
        if (running.contains(downloader) || waiting.contains(downloader)) {
            return false;
        }
        if (running.size() < queueCount) {
            running.add(downloader);
            downloader.run();
        } else {
            waiting.add(downloader);
            downloader.enterWaiting();
        }
        return true;
    }

    /** The downloader stopped, failed or finished: its slot goes to the first waiting one. */
    static void remove(PolyvDownloader downloader) {
        waiting.remove(downloader);
        if (running.remove(downloader)) {
            while (running.size() < queueCount && !waiting.isEmpty()) {
                PolyvDownloader next = waiting.remove(0);
                running.add(next);
                next.run();
            }
        }
    }
}
