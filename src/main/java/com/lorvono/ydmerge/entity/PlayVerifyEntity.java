/*
 * Serializable holder of playback fields: an int play type, several String identifiers, URLs and a
 * status, and one boolean flag. Each is reachable directly or through an accessor, with no checks.
 */
package com.lorvono.ydmerge.entity;

import java.io.Serializable;

public class PlayVerifyEntity implements Serializable {

    /**
     * type is an int that reads 0 until it is set. The codes it can take are not defined in this
     * class.
     */
    public int type;//播放类型
    public String sectionId;
    public String videoUrl;
    public String appSecret;
    public String roomId;
    public String mobileVideoUrl;
    public String liveStatus;
    /**
     * isOk defaults to false. The accessor pair isIsOk and setIsOk gives it the JavaBeans property
     * name isOk, so bean-based tools see the same name as the field.
     */
    public boolean isOk;

    public boolean isIsOk() {
        return isOk;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public String getMobileVideoUrl() {
        return mobileVideoUrl;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getSectionId() {
        return sectionId;
    }

    public int getType() {
        return type;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setIsOk(boolean isOk) {
        this.isOk = isOk;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public void setMobileVideoUrl(String mobileVideoUrl) {
        this.mobileVideoUrl = mobileVideoUrl;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
