/*
 * Holds the user fields of one account: profile text, identifiers, exam school and major names,
 * profession ids and names, and an isPerfect flag, as public fields with plain getters and
 * setters. Every value except isPerfect is kept as a String, so identifiers and currentTime reach
 * callers as text and any parsing is left to them.
 */
package com.lorvono.ydmerge.entity;

import java.io.Serializable;

public class LoginRegisterEntity implements Serializable {

    /**
     * Fields are public, so setters are not the only way to change them; nothing here validates or
     * trims values.
     */
    public String avatar;
    /**
     * currentTime is stored as given, with no parsing or format check.
     */
    public String currentTime;
    public String examMajorName;
    public String examSchoolName;
    public String gender;
    /**
     * isPerfect defaults to false until assigned; its getter is named isIsPerfect rather than
     * isPerfect.
     */
    public boolean isPerfect;
    public String mobile;
    public String nickname;
    /**
     * professionIds and professionNames are each a single String; this class does no splitting or
     * checking, so any list format inside them is left to callers.
     */
    public String professionIds;
    public String professionNames;
    public String teacherId;
    public String userClass;
    public String userId;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getExamMajorName() {
        return examMajorName;
    }

    public void setExamMajorName(String examMajorName) {
        this.examMajorName = examMajorName;
    }

    public String getExamSchoolName() {
        return examSchoolName;
    }

    public void setExamSchoolName(String examSchoolName) {
        this.examSchoolName = examSchoolName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public boolean isIsPerfect() {
        return isPerfect;
    }

    public void setIsPerfect(boolean isPerfect) {
        this.isPerfect = isPerfect;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getProfessionIds() {
        return professionIds;
    }

    public void setProfessionIds(String professionIds) {
        this.professionIds = professionIds;
    }

    public String getProfessionNames() {
        return professionNames;
    }

    public void setProfessionNames(String professionNames) {
        this.professionNames = professionNames;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getUserClass() {
        return userClass;
    }

    public void setUserClass(String userClass) {
        this.userClass = userClass;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
