/*
 * Describes a category node with names, ids and an int type, plus lists that nest further
 * ClassifyEntity nodes and BannerEntity items, forming a tree. The accessors only read or assign
 * the public fields. Java serialization of a filled instance also needs the concrete List classes
 * to be Serializable; BannerEntity already is.
 */
package com.lorvono.ydmerge.entity;

import java.io.Serializable;
import java.util.List;

public class ClassifyEntity implements Serializable {
    public String name;
    public String id;
    public String professionId;
    public String professionName;
    public int type;
    public List<BannerEntity> activityList;
    public boolean isUserProfession;
    /**
     * userList and allList hold the same type, so code that walks them recursively must stop at
     * null lists, which is their default.
     */
    public List<ClassifyEntity> userList;
    public List<ClassifyEntity> allList;

    public List<BannerEntity> getActivityList() {
        return activityList;
    }

    public List<ClassifyEntity> getAllList() {
        return allList;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProfessionId() {
        return professionId;
    }

    public String getProfessionName() {
        return professionName;
    }

    public int getType() {
        return type;
    }

    public List<ClassifyEntity> getUserList() {
        return userList;
    }

    /**
     * Named isIsUserProfession; JavaBeans introspection derives the property name isUserProfession
     * from it.
     */
    public boolean isIsUserProfession() {
        return isUserProfession;
    }

    public void setActivityList(List<BannerEntity> activityList) {
        this.activityList = activityList;
    }

    public void setAllList(List<ClassifyEntity> allList) {
        this.allList = allList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsUserProfession(boolean isUserProfession) {
        this.isUserProfession = isUserProfession;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserList(List<ClassifyEntity> userList) {
        this.userList = userList;
    }
}
