package com.easefun.polyv.businesssdk.model.video;

/** Stand-in for the Polyv business SDK (not served): the kind of a playback video (0 = common). */
public class PolyvPlayBackVO {
    private int liveType;

    public int getLiveType() {
        return liveType;
    }
}
