/*
 * Models a comment with author, text and praise data. The same type also carries childList,
 * commentList, commentTopList and a PageEntity, so one instance can hold a single comment, a page
 * of comments, or both. Fields are public, and the accessors read or assign them without checks.
 */
package com.lorvono.ydmerge.entity;

import java.io.Serializable;
import java.util.List;

public class CommentEntity implements Serializable {
    public String content;
    public String id;
    /**
     * Stored as text, so a yes/no test must compare strings; nothing here limits the values.
     */
    public String isPraise;
    /**
     * A count kept as a String, so adding a praise means parsing it: "12" becomes 12, plus 1 is
     * 13, written back as "13". A non-numeric value makes Integer.parseInt throw
     * NumberFormatException.
     */
    public String praiseNum;
    public String type;
    public String userId;
    public String username;
    public String examSchoolName;
    public String teacherId;
    public String createTimeStr;
    public String avatar;
    /**
     * Holds more CommentEntity objects, so nesting can repeat to any depth; each list is null
     * until set.
     */
    public List<CommentEntity> childList;
    public List<CommentEntity> commentList;
    public List<CommentEntity> commentTopList;
    /**
     * Java serialization of an instance with a non-null page needs PageEntity to be Serializable
     * too.
     */
    public PageEntity page;

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public String getExamSchoolName() {
        return examSchoolName;
    }

    public String getId() {
        return id;
    }

    public String getIsPraise() {
        return isPraise;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public void setExamSchoolName(String examSchoolName) {
        this.examSchoolName = examSchoolName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public List<CommentEntity> getChildList() {
        return childList;
    }

    public List<CommentEntity> getCommentList() {
        return commentList;
    }

    public List<CommentEntity> getCommentTopList() {
        return commentTopList;
    }

    public PageEntity getPage() {
        return page;
    }

    public void setChildList(List<CommentEntity> childList) {
        this.childList = childList;
    }

    public void setCommentList(List<CommentEntity> commentList) {
        this.commentList = commentList;
    }

    public void setCommentTopList(List<CommentEntity> commentTopList) {
        this.commentTopList = commentTopList;
    }

    public void setPage(PageEntity page) {
        this.page = page;
    }
}
