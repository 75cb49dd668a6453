package com.easefun.polyvsdk.vo;

/** Stand-in for the Polyv VOD player SDK (not served): the loaded video's data. */
public class PolyvVideoVO {
    private final boolean mp3Source;

    public PolyvVideoVO(boolean mp3Source) {
        this.mp3Source = mp3Source;
    }

    public boolean isMp3Source() {
        return mp3Source;
    }

    /** A key frame (time and text) of the video's progress bar. */
    public static class Videokeyframe {
        public int hours;
        public int minutes;
        public int seconds;
        public String keycontext;

        public int getHouts() {
            return hours;
        }

        public int getMinutes() {
            return minutes;
        }

        public int getSeconds() {
            return seconds;
        }

        public String getKeycontext() {
            return keycontext;
        }
    }
}
