/*
 * Serializable, self-referential holder. One instance carries a subject's name, id, count, price
 * and type. It can also carry three lists of further UniteApplyEntity instances, a single nested
 * instance, and a list of CourseEntity items. The accessors only read or assign fields, so the
 * nesting is whatever the caller builds.
 */
package com.lorvono.ydmerge.entity;

import java.io.Serializable;
import java.util.List;

public class UniteApplyEntity implements Serializable {
    public String subjectName;
    public String subjectId;
    /**
     * subjectNum reads 0 and isSubject reads false until set. price stays a String, so any total
     * built from it needs parsing by the caller.
     */
    public int subjectNum;
    public String price;
    public String type;
    /**
     * The isIsSubject/setIsSubject pair gives this field the JavaBeans property name isSubject,
     * matching the field name. isSubjectList is a separate List and is not derived from this flag.
     */
    public boolean isSubject;
    public List<UniteApplyEntity> isSubjectList;
    public List<UniteApplyEntity> selectSubjectList;
    public List<UniteApplyEntity> ruleList;
    /**
     * A nested instance may itself hold lists and nested instances, and Java serialization follows
     * every reference. CourseEntity must also be serializable for goodsList to serialize.
     */
    public UniteApplyEntity thisSubjectModel;
    public List<CourseEntity> goodsList;

    public String getSubjectId() {
        return subjectId;
    }

    public int getSubjectNum() {
        return subjectNum;
    }

    public boolean isIsSubject() {
        return isSubject;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setSubjectNum(int subjectNum) {
        this.subjectNum = subjectNum;
    }

    public List<CourseEntity> getGoodsList() {
        return goodsList;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public UniteApplyEntity getThisSubjectModel() {
        return thisSubjectModel;
    }

    public List<UniteApplyEntity> getIsSubjectList() {
        return isSubjectList;
    }

    public List<UniteApplyEntity> getRuleList() {
        return ruleList;
    }

    public List<UniteApplyEntity> getSelectSubjectList() {
        return selectSubjectList;
    }

    public void setGoodsList(List<CourseEntity> goodsList) {
        this.goodsList = goodsList;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setIsSubject(boolean isSubject) {
        this.isSubject = isSubject;
    }

    public void setIsSubjectList(List<UniteApplyEntity> isSubjectList) {
        this.isSubjectList = isSubjectList;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRuleList(List<UniteApplyEntity> ruleList) {
        this.ruleList = ruleList;
    }

    public void setSelectSubjectList(List<UniteApplyEntity> selectSubjectList) {
        this.selectSubjectList = selectSubjectList;
    }

    public void setThisSubjectModel(UniteApplyEntity thisSubjectModel) {
        this.thisSubjectModel = thisSubjectModel;
    }
}
