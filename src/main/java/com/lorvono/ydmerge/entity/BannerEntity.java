/*
 * Holds one banner record: an image URL, string ids and a keyword, and four int type fields. All
 * fields are public, and the accessors only read or assign them, so nothing checks or converts
 * values.
 */
package com.lorvono.ydmerge.entity;

import java.io.Serializable;

public class BannerEntity implements Serializable {
    /**
     * The int fields stay 0 until set, so an unset value cannot be told apart from an explicit 0.
     */
    public int activityType;
    public String id;
    public String imgUrl;
    /**
     * A String rather than a boolean, so callers must compare its text.
     */
    public String isShow;
    public int jumpType;
    public String keyword;
    public String moreUrl;
    public String otherId;
    public int sellType;
    public int type;

    public int getActivityType() {
        return activityType;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIsShow() {
        return isShow;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getMoreUrl() {
        return moreUrl;
    }

    public String getOtherId() {
        return otherId;
    }

    public int getSellType() {
        return sellType;
    }

    public int getType() {
        return type;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl;
    }

    public void setOtherId(String otherId) {
        this.otherId = otherId;
    }

    public void setSellType(int sellType) {
        this.sellType = sellType;
    }

    public void setType(int type) {
        this.type = type;
    }
}
