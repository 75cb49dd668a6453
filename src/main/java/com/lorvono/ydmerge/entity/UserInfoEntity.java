/*
 * Serializable user profile holder in which all fourteen fields are Strings, each with a getter
 * and a setter that neither validate nor transform values. Identifiers and their display names,
 * such as examSchoolId and examSchoolName, are stored side by side with nothing keeping them in
 * step. Updating one leaves the other unchanged.
 */
package com.lorvono.ydmerge.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so any change to the field list alters the derived serial
 * version and breaks reading instances serialized before the change.
 */
public class UserInfoEntity implements Serializable {
    public String avatar;
    /**
     * currentTime is held as raw text, and no date format or time zone is applied here.
     */
    public String currentTime;
    public String examMajorId;
    public String examMajorName;
    public String examSchoolId;
    public String examSchoolName;
    /**
     * gender is free text rather than an enum or number, so any value, including null, is
     * accepted.
     */
    public String gender;
    public String mobile;
    public String nickname;
    /**
     * professionIds and professionNames are each a single String despite the plural names. Any
     * list format inside them is left to the code that fills and reads them.
     */
    public String professionIds;
    public String professionNames;
    public String teacherId;
    public String userClass;
    public String userId;

    public String getAvatar() {
        return avatar;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public String getExamMajorId() {
        return examMajorId;
    }

    public String getExamMajorName() {
        return examMajorName;
    }

    public String getExamSchoolId() {
        return examSchoolId;
    }

    public String getExamSchoolName() {
        return examSchoolName;
    }

    public String getGender() {
        return gender;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProfessionIds() {
        return professionIds;
    }

    public String getProfessionNames() {
        return professionNames;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getUserClass() {
        return userClass;
    }

    public String getUserId() {
        return userId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public void setExamMajorId(String examMajorId) {
        this.examMajorId = examMajorId;
    }

    public void setExamMajorName(String examMajorName) {
        this.examMajorName = examMajorName;
    }

    public void setExamSchoolId(String examSchoolId) {
        this.examSchoolId = examSchoolId;
    }

    public void setExamSchoolName(String examSchoolName) {
        this.examSchoolName = examSchoolName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setProfessionIds(String professionIds) {
        this.professionIds = professionIds;
    }

    public void setProfessionNames(String professionNames) {
        this.professionNames = professionNames;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setUserClass(String userClass) {
        this.userClass = userClass;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
