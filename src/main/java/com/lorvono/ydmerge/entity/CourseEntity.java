/*
 * Holds one course-related record and the nested records under it, as public fields with matching
 * getters and setters, and can move between Android components either by Java serialization or
 * through a Parcel. Many list fields, and the course and goodsInfo fields, hold further
 * CourseEntity objects, so one instance can carry a whole tree of courses, sections and goods.
 * writeToParcel flattens the entity field by field, and the Parcel constructor, reached through
 * CREATOR, reads the same fields back in exactly the same order, so the two must be edited
 * together. Fields left out of writeToParcel come back at their defaults after a parcel round
 * trip.
 */
package com.lorvono.ydmerge.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing both interfaces lets the same object be passed wherever either a Serializable or a
 * Parcelable is accepted. The two paths are independent: default Java serialization covers every
 * non-transient field, while the Parcel path covers only what writeToParcel writes.
 */
public class CourseEntity implements Serializable,Parcelable {
    /**
     * Fields are public, so callers may read and assign them directly as well as through the
     * accessors below. Every reference field starts as null, and every int and boolean starts as 0
     * and false.
     */
    public int limitSellNum;
    /**
     * commentList, courseTeach, teacherList, fileSizeList and page are not written by
     * writeToParcel, so a copy rebuilt from a Parcel has them null.
     */
    public List<CommentEntity> commentList;
    public CourseTeachEntity courseTeach;
    public String labels;
    public String parentId;
    /**
     * Each of these lists holds nested CourseEntity objects, which are parceled recursively
     * through their own writeToParcel and rebuilt through CREATOR. A null list stays null across a
     * Parcel round trip, and an empty one comes back empty.
     */
    public List<CourseEntity> goodsList;
    public List<CourseEntity> aliasList;
    public List<CourseEntity> freeCourseSectionList;
    public List<CourseEntity> courseSectionList;
    public List<CourseEntity> childSections;
    public List<CourseEntity> sectionModelList;
    public List<CourseEntity> sectionList;
    public List<CourseEntity> courseList;
    public List<CourseEntity> todayCourse;
    public List<CourseEntity> todayCourseList;
    public List<TeacherEntity> teacherList;
    public List<Long> fileSizeList;
    public PageEntity page;
    /**
     * course and goodsInfo each hold a single nested CourseEntity and are parceled with
     * writeParcelable, which records the class name along with the contents, so either may be
     * null.
     */
    public CourseEntity course;
    public CourseEntity goodsInfo;
    public String id;
    public String courseId;
    public String subjectId;
    public String name;
    public String professionName;
    public String logo;
    /**
     * Prices are kept as text, so any arithmetic or comparison on labelPrice and discountPrice
     * needs parsing by the caller, which must handle null and non-numeric values.
     */
    public String labelPrice;
    public String discountPrice;
    public String type;
    public String duration;
    public String time;
    public String loseTime;
    public String startTimeStr;
    public String content;
    public int studyHour;
    public int studyNum;
    public int commentNum;
    /**
     * isRecommend is an int rather than a boolean and is parceled with writeInt, so values other
     * than 0 and 1 are kept as they are.
     */
    public int isRecommend;
    public int classHour;
    public String parentName;
    public int finishHour;
    public String teacherName;
    public boolean isFinish;
    public int studyStatus;
    public String liveStatus;
    public String endTimeStr;
    public boolean isTodayLive;
    public int showTime;
    public boolean isLastStudy;
    public String courseName;
    public String videoUrl;
    public int sellType;
    public String goodsName;
    public boolean isHaveFreeSection;
    public boolean isBuy;
    public String deliveryTime;

    public int getLimitSellNum() {
        return limitSellNum;
    }

    public void setLimitSellNum(int limitSellNum) {
        this.limitSellNum = limitSellNum;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned list are
     * seen by this entity; the same holds for every list getter here.
     */
    public List<CommentEntity> getCommentList() {
        return commentList;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show up in this
     * entity.
     */
    public void setCommentList(List<CommentEntity> commentList) {
        this.commentList = commentList;
    }

    public CourseTeachEntity getCourseTeach() {
        return courseTeach;
    }

    public void setCourseTeach(CourseTeachEntity courseTeach) {
        this.courseTeach = courseTeach;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public List<CourseEntity> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<CourseEntity> goodsList) {
        this.goodsList = goodsList;
    }

    public List<CourseEntity> getAliasList() {
        return aliasList;
    }

    public void setAliasList(List<CourseEntity> aliasList) {
        this.aliasList = aliasList;
    }

    public List<CourseEntity> getFreeCourseSectionList() {
        return freeCourseSectionList;
    }

    public void setFreeCourseSectionList(List<CourseEntity> freeCourseSectionList) {
        this.freeCourseSectionList = freeCourseSectionList;
    }

    public List<CourseEntity> getCourseSectionList() {
        return courseSectionList;
    }

    public void setCourseSectionList(List<CourseEntity> courseSectionList) {
        this.courseSectionList = courseSectionList;
    }

    public List<CourseEntity> getChildSections() {
        return childSections;
    }

    public void setChildSections(List<CourseEntity> childSections) {
        this.childSections = childSections;
    }

    public List<CourseEntity> getSectionModelList() {
        return sectionModelList;
    }

    public void setSectionModelList(List<CourseEntity> sectionModelList) {
        this.sectionModelList = sectionModelList;
    }

    public List<CourseEntity> getSectionList() {
        return sectionList;
    }

    public void setSectionList(List<CourseEntity> sectionList) {
        this.sectionList = sectionList;
    }

    public List<CourseEntity> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CourseEntity> courseList) {
        this.courseList = courseList;
    }

    public List<CourseEntity> getTodayCourse() {
        return todayCourse;
    }

    public void setTodayCourse(List<CourseEntity> todayCourse) {
        this.todayCourse = todayCourse;
    }

    public List<CourseEntity> getTodayCourseList() {
        return todayCourseList;
    }

    public void setTodayCourseList(List<CourseEntity> todayCourseList) {
        this.todayCourseList = todayCourseList;
    }

    public List<TeacherEntity> getTeacherList() {
        return teacherList;
    }

    public void setTeacherList(List<TeacherEntity> teacherList) {
        this.teacherList = teacherList;
    }

    public List<Long> getFileSizeList() {
        return fileSizeList;
    }

    public void setFileSizeList(List<Long> fileSizeList) {
        this.fileSizeList = fileSizeList;
    }

    public PageEntity getPage() {
        return page;
    }

    public void setPage(PageEntity page) {
        this.page = page;
    }

    public CourseEntity getCourse() {
        return course;
    }

    public void setCourse(CourseEntity course) {
        this.course = course;
    }

    public CourseEntity getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(CourseEntity goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfessionName() {
        return professionName;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLabelPrice() {
        return labelPrice;
    }

    public void setLabelPrice(String labelPrice) {
        this.labelPrice = labelPrice;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLoseTime() {
        return loseTime;
    }

    public void setLoseTime(String loseTime) {
        this.loseTime = loseTime;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStudyHour() {
        return studyHour;
    }

    public void setStudyHour(int studyHour) {
        this.studyHour = studyHour;
    }

    public int getStudyNum() {
        return studyNum;
    }

    public void setStudyNum(int studyNum) {
        this.studyNum = studyNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public int getClassHour() {
        return classHour;
    }

    public void setClassHour(int classHour) {
        this.classHour = classHour;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public int getFinishHour() {
        return finishHour;
    }

    public void setFinishHour(int finishHour) {
        this.finishHour = finishHour;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    /**
     * The boolean getters for isFinish, isTodayLive, isLastStudy, isHaveFreeSection and isBuy are
     * named isIsFinish and so on, keeping the field's is prefix inside the getter name.
     */
    public boolean isIsFinish() {
        return isFinish;
    }

    public void setIsFinish(boolean isFinish) {
        this.isFinish = isFinish;
    }

    public int getStudyStatus() {
        return studyStatus;
    }

    public void setStudyStatus(int studyStatus) {
        this.studyStatus = studyStatus;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public boolean isIsTodayLive() {
        return isTodayLive;
    }

    public void setIsTodayLive(boolean isTodayLive) {
        this.isTodayLive = isTodayLive;
    }

    public int getShowTime() {
        return showTime;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public boolean isIsLastStudy() {
        return isLastStudy;
    }

    public void setIsLastStudy(boolean isLastStudy) {
        this.isLastStudy = isLastStudy;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getSellType() {
        return sellType;
    }

    public void setSellType(int sellType) {
        this.sellType = sellType;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public boolean isIsHaveFreeSection() {
        return isHaveFreeSection;
    }

    public void setIsHaveFreeSection(boolean isHaveFreeSection) {
        this.isHaveFreeSection = isHaveFreeSection;
    }

    public boolean isIsBuy() {
        return isBuy;
    }

    public void setIsBuy(boolean isBuy) {
        this.isBuy = isBuy;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    /**
     * Parcelable requires this public static field named CREATOR, and the Parcel constructor also
     * passes it to createTypedArrayList to rebuild every nested list element.
     */
    public static final Creator<CourseEntity> CREATOR = new Creator<CourseEntity>() {
        @Override
        public CourseEntity createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which must consume exactly the values
            // writeToParcel produced.
            return new CourseEntity(source);
        }

        @Override
        public CourseEntity[] newArray(int size) {
            // Returns an array of nulls of the requested size, for the framework to fill.
            return new CourseEntity[size];
        }
    };

    /**
     * 0 means no special contents, in particular no file descriptors among the written values.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the element count, or -1 for a null list, then each element
        // through its writeToParcel; createTypedArrayList turns -1 back into null.
        dest.writeTypedList(this.goodsList);
        dest.writeTypedList(this.aliasList);
        dest.writeTypedList(this.freeCourseSectionList);
        dest.writeTypedList(this.courseSectionList);
        dest.writeTypedList(this.childSections);
        dest.writeTypedList(this.sectionModelList);
        dest.writeTypedList(this.sectionList);
        dest.writeTypedList(this.courseList);
        dest.writeTypedList(this.todayCourse);
        dest.writeTypedList(this.todayCourseList);
        // flags are passed on so nested entities get the same write flags as this one; a null
        // value is written as a null marker and read back as null.
        dest.writeParcelable(this.goodsInfo, flags);
        dest.writeParcelable(this.course, flags);
        // Each flag takes one byte. For example, isBuy true is written as 1, and the constructor
        // reads 1 != 0 as true.
        dest.writeByte(this.isHaveFreeSection ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFinish ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isLastStudy ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isTodayLive ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isBuy ? (byte) 1 : (byte) 0);
        // ints are written unchanged, including negative values, and read back with readInt in the
        // same order.
        dest.writeInt(this.limitSellNum);
        dest.writeInt(this.studyNum);
        dest.writeInt(this.sellType);
        dest.writeInt(this.classHour);
        dest.writeInt(this.commentNum);
        dest.writeInt(this.isRecommend);
        dest.writeInt(this.studyStatus);
        dest.writeInt(this.studyHour);
        dest.writeInt(this.finishHour);
        dest.writeInt(this.showTime);
        // writeString accepts null and readString returns null for it, so unset strings survive
        // the round trip as null rather than empty text.
        dest.writeString(this.id);
        dest.writeString(this.courseId);
        dest.writeString(this.parentId);
        dest.writeString(this.subjectId);
        dest.writeString(this.name);
        dest.writeString(this.parentName);
        dest.writeString(this.content);
        dest.writeString(this.professionName);
        dest.writeString(this.labels);
        dest.writeString(this.type);
        dest.writeString(this.labelPrice);
        dest.writeString(this.logo);
        dest.writeString(this.teacherName);
        dest.writeString(this.startTimeStr);
        dest.writeString(this.endTimeStr);
        dest.writeString(this.discountPrice);
        dest.writeString(this.time);
        dest.writeString(this.loseTime);
        dest.writeString(this.liveStatus);
        dest.writeString(this.videoUrl);
        dest.writeString(this.courseName);
        dest.writeString(this.goodsName);
        dest.writeString(this.duration);
        dest.writeString(this.deliveryTime);
    }

    /**
     * Leaves every field at its default: references null, ints 0, booleans false. Callers fill the
     * entity through its fields or setters.
     */
    public CourseEntity() {}

    /**
     * Rebuilds an entity by reading fields in the order writeToParcel wrote them; fields that
     * writeToParcel skips are not read and stay at their defaults.
     */
    public CourseEntity(Parcel in) {
        // Each element is built through CREATOR, which calls back into this constructor, so nested
        // courses and sections are restored to whatever depth the writer produced.
        this.goodsList = in.createTypedArrayList(CourseEntity.CREATOR);
        this.aliasList = in.createTypedArrayList(CourseEntity.CREATOR);
        this.freeCourseSectionList = in.createTypedArrayList(CourseEntity.CREATOR);
        this.courseSectionList = in.createTypedArrayList(CourseEntity.CREATOR);
        this.childSections = in.createTypedArrayList(CourseEntity.CREATOR);
        this.sectionModelList = in.createTypedArrayList(CourseEntity.CREATOR);
        this.sectionList = in.createTypedArrayList(CourseEntity.CREATOR);
        this.courseList = in.createTypedArrayList(CourseEntity.CREATOR);
        this.todayCourse = in.createTypedArrayList(CourseEntity.CREATOR);
        this.todayCourseList = in.createTypedArrayList(CourseEntity.CREATOR);
        // readParcelable reads the class name written by writeParcelable and loads that class with
        // CourseEntity's class loader before creating it; a null written value returns null.
        this.goodsInfo = in.readParcelable(CourseEntity.class.getClassLoader());
        this.course = in.readParcelable(CourseEntity.class.getClassLoader());
        // Any non-zero byte reads as true, matching the 1 or 0 written for each flag.
        this.isHaveFreeSection = in.readByte() != 0;
        this.isFinish = in.readByte() != 0;
        this.isLastStudy = in.readByte() != 0;
        this.isTodayLive = in.readByte() != 0;
        this.isBuy = in.readByte() != 0;
        // The ten ints are read in the write order; swapping two of them would silently exchange
        // their values, since both sides see only ints.
        this.limitSellNum = in.readInt();
        this.studyNum = in.readInt();
        this.sellType = in.readInt();
        this.classHour = in.readInt();
        this.commentNum = in.readInt();
        this.isRecommend = in.readInt();
        this.studyStatus = in.readInt();
        this.studyHour = in.readInt();
        this.finishHour = in.readInt();
        this.showTime = in.readInt();
        // The twenty-four strings come last; a mismatch earlier in the sequence makes these reads
        // return the wrong text or fail.
        this.id = in.readString();
        this.courseId = in.readString();
        this.parentId = in.readString();
        this.subjectId = in.readString();
        this.name = in.readString();
        this.parentName = in.readString();
        this.content = in.readString();
        this.professionName = in.readString();
        this.labels = in.readString();
        this.type = in.readString();
        this.labelPrice = in.readString();
        this.logo = in.readString();
        this.teacherName = in.readString();
        this.startTimeStr = in.readString();
        this.endTimeStr = in.readString();
        this.discountPrice = in.readString();
        this.time = in.readString();
        this.loseTime = in.readString();
        this.liveStatus = in.readString();
        this.videoUrl = in.readString();
        this.courseName = in.readString();
        this.goodsName = in.readString();
        this.duration = in.readString();
        // deliveryTime is the last value on both sides, so a field appended after it in
        // writeToParcel must also be read after it here.
        this.deliveryTime = in.readString();
    }
}
