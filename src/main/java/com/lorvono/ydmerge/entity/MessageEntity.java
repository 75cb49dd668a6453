/*
 * Describes one message-related record and, through noticeList and page, a page of further records
 * of the same type, so one instance can hold either a single record or a list of them with paging
 * data. All values besides the list and page are plain Strings, exposed as public fields with
 * matching getters and setters.
 */
package com.lorvono.ydmerge.entity;

import java.io.Serializable;
import java.util.List;

public class MessageEntity implements Serializable {
    /**
     * Elements are MessageEntity objects themselves. The getter returns this list itself, not a
     * copy, and the list stays null until set.
     */
    public List<MessageEntity> noticeList;
    /**
     * page is a PageEntity kept alongside noticeList; nothing here ties its values to the list's
     * size.
     */
    public PageEntity page;
    public String id;
    public String info;
    /**
     * userNum, num, letterNum and sysNum are named as numbers but held as Strings, so callers must
     * parse them and handle null or non-numeric text.
     */
    public String userNum;
    public String image;
    public String title;
    /**
     * moreUrl is stored as given; nothing here checks its format.
     */
    public String moreUrl;

    public String content;
    public String type;
    public String num;
    public String letterNum;
    /**
     * otherUserId, sendUserId and otherId are separate fields with no link enforced between them,
     * and each is set independently.
     */
    public String otherUserId;
    public String nickname;
    public String avatar;
    public String sendUserId;
    public String otherId;
    public String sysNum;
    /**
     * createTime is kept as text in whatever format it was set.
     */
    public String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getUserNum() {
        return userNum;
    }

    public void setUserNum(String userNum) {
        this.userNum = userNum;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getLetterNum() {
        return letterNum;
    }

    public void setLetterNum(String letterNum) {
        this.letterNum = letterNum;
    }

    public String getOtherUserId() {
        return otherUserId;
    }

    public void setOtherUserId(String otherUserId) {
        this.otherUserId = otherUserId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getOtherId() {
        return otherId;
    }

    public void setOtherId(String otherId) {
        this.otherId = otherId;
    }

    public String getSysNum() {
        return sysNum;
    }

    public void setSysNum(String sysNum) {
        this.sysNum = sysNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<MessageEntity> getNoticeList() {
        return noticeList;
    }

    public void setNoticeList(List<MessageEntity> noticeList) {
        this.noticeList = noticeList;
    }

    public PageEntity getPage() {
        return page;
    }

    public void setPage(PageEntity page) {
        this.page = page;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoreUrl() {
        return moreUrl;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl;
    }
}
