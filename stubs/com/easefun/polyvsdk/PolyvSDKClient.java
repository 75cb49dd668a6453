package com.easefun.polyvsdk;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the Polyv VOD SDK (not served): setup keeps the download dir; the one place of the
 * video URL (<server>video/<vid>.mp4, server = system property ydmerge.server) and of the file name
 * of a downloaded video (<download dir>/<vid>_<bitrate>.mp4).
 */
public class PolyvSDKClient {
    private static final PolyvSDKClient INSTANCE = new PolyvSDKClient();
    private File downloadDir;

    public static PolyvSDKClient getInstance() {
        return INSTANCE;
    }

    /** The stand-in decrypts nothing: the config is accepted as given. */
    public boolean settingsWithConfigString(String config, String aeskey, String iv) {
        return config != null;
    }

    public void initSetting(Context context) {
    }

    public void initCrashReport(Context context) {
    }

    public void setDownloadDir(File downloadDir) {
        this.downloadDir = downloadDir;
    }

    public File getDownloadDir() {
        return downloadDir;
    }

    /** The downloaded file of a vid at a bitrate, or null while no download dir is set. */
    public static File videoFile(String vid, int bitrate) {
        File dir = INSTANCE.downloadDir;
        return dir == null ? null : new File(dir, vid + "_" + bitrate + ".mp4");
    }

    public static String videoUrl(String vid) {
        return System.getProperty("ydmerge.server", "http://127.0.0.1:8080/") + "video/" + vid + ".mp4";
    }
}
