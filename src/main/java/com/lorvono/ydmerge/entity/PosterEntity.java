/*
 * Serializable holder in which every value is a String, including the show flags, with public
 * fields and plain accessors. Three values appear twice, once in camelCase and once with
 * underscores: imgUrl/img_url, moreUrl/more_url and isShow/is_show. Each pair is two independent
 * fields, and no setter copies one into the other.
 */
package com.lorvono.ydmerge.entity;

import java.io.Serializable;

public class PosterEntity implements Serializable {
    public String id;
    public String imgUrl;
    /**
     * Both spellings can be filled separately, so code that reads the image URL should check both
     * fields. One may be null while the other is set.
     */
    public String img_url;
    public String jump_type;
    public String keyword;
    public String moreUrl;
    public String more_url;
    /**
     * is_show and isShow are Strings, not booleans, so any true or false reading depends on how
     * callers compare the text.
     */
    public String is_show;
    public String isShow;
    public String type;
    public String jump_url;
    public String url;

    public String getId() {
        return id;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getJump_type() {
        return jump_type;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getIsShow() {
        return isShow;
    }

    public String getMoreUrl() {
        return moreUrl;
    }

    public String getIs_show() {
        return is_show;
    }

    public String getJump_url() {
        return jump_url;
    }

    public String getMore_url() {
        return more_url;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setJump_type(String jump_type) {
        this.jump_type = jump_type;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setMore_url(String more_url) {
        this.more_url = more_url;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
