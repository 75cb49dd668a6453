/*
 * Describes one downloadable course item. It holds ids and names for the subject, parent, section
 * and course, the teacher and image URL, and bitrate, progress numbers, file type and three sort
 * keys. The same type also carries three lists of itself. The 22-argument constructor copies each
 * argument into its field, and the accessors read or assign fields without checks.
 */
package com.lorvono.ydmerge.entity;

import java.io.Serializable;
import java.util.List;

public class CourseDownloadEntity implements Serializable {
    /**
     * A fixed serialVersionUID lets data serialized before a compatible class change still load.
     * Changing the value makes Java serialization reject older data with InvalidClassException.
     */
    public static final long serialVersionUID = 1L;

    /**
     * A boxed Long, unlike the numeric fields below, so it can be null; unboxing a null id into a
     * long throws NullPointerException.
     */
    public Long id;
    public String vid;

    public String userId;
    public String subjectId;
    public String subjectName;
    public String parentId;
    public String parentName;
    public String sectionId;

    public String courseId;
    public String courseName;

    public String teacherName;
    public String sectionName;
    /**
     * Kept as text, so any arithmetic on it requires parsing first.
     */
    public String duration;//时长
    public int bitrate;
    /**
     * percent and total are set separately, and nothing here relates them: setPercent(150) with
     * total 100 is accepted unchanged.
     */
    public long percent;
    public long total;
    public int fileType;
    public String imageUrl;
    /**
     * The three sort keys default to 0, and nothing in this class compares them.
     */
    public int courseSort;
    public int parentSort;
    public int sectionSort;
    public String audioType;

    /**
     * Neither constructor sets these lists, so each stays null until its setter is called.
     */
    public List<CourseDownloadEntity> downloadingList;
    public List<CourseDownloadEntity> downloadSuccessList;
    public List<CourseDownloadEntity> downloadList;

    /**
     * The parameter order differs from the field order: sectionName follows sectionId and comes
     * before courseId. With so many adjacent String parameters, swapped arguments still compile
     * and land in the wrong fields.
     */
    public CourseDownloadEntity(Long id, String vid, String userId, String subjectId, String subjectName,
            String parentId, String parentName, String sectionId, String sectionName, String courseId,
            String courseName, String teacherName, String duration, int bitrate, long percent, long total,
            int fileType, String imageUrl, int courseSort, int parentSort, int sectionSort, String audioType) {
        this.id = id;
        this.vid = vid;
        this.userId = userId;
        this.subjectId = subjectId;
        this.subjectName = subjectName;
        this.parentId = parentId;
        this.parentName = parentName;
        this.sectionId = sectionId;
        this.sectionName = sectionName;
        this.courseId = courseId;
        this.courseName = courseName;
        this.teacherName = teacherName;
        this.duration = duration;
        this.bitrate = bitrate;
        this.percent = percent;
        this.total = total;
        this.fileType = fileType;
        this.imageUrl = imageUrl;
        this.courseSort = courseSort;
        this.parentSort = parentSort;
        this.sectionSort = sectionSort;
        this.audioType = audioType;
    }
    /**
     * Leaves id and every String and list null, and every int and long 0.
     */
    public CourseDownloadEntity() {
    }

    public String getAudioType() {
        return audioType;
    }
    public int getBitrate() {
        return bitrate;
    }
    public String getCourseId() {
        return courseId;
    }
    public String getCourseName() {
        return courseName;
    }
    public int getCourseSort() {
        return courseSort;
    }
    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public List<CourseDownloadEntity> getDownloadList() {
        return downloadList;
    }
    public List<CourseDownloadEntity> getDownloadSuccessList() {
        return downloadSuccessList;
    }
    public List<CourseDownloadEntity> getDownloadingList() {
        return downloadingList;
    }
    public String getDuration() {
        return duration;
    }
    public int getFileType() {
        return fileType;
    }
    public Long getId() {
        return id;
    }
    public String getImageUrl() {
        return imageUrl;
    }
    public String getParentId() {
        return parentId;
    }
    public String getParentName() {
        return parentName;
    }
    public int getParentSort() {
        return parentSort;
    }
    public long getPercent() {
        return percent;
    }
    public String getSectionId() {
        return sectionId;
    }
    public String getSectionName() {
        return sectionName;
    }
    public int getSectionSort() {
        return sectionSort;
    }
    public String getSubjectId() {
        return subjectId;
    }
    public String getSubjectName() {
        return subjectName;
    }
    public String getTeacherName() {
        return teacherName;
    }
    public long getTotal() {
        return total;
    }
    public String getUserId() {
        return userId;
    }
    public String getVid() {
        return vid;
    }
    public void setAudioType(String audioType) {
        this.audioType = audioType;
    }
    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }
    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }
    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }
    public void setCourseSort(int courseSort) {
        this.courseSort = courseSort;
    }
    /**
     * Stores the passed reference, not a copy, so later changes to the caller's list are seen
     * here.
     */
    public void setDownloadList(List<CourseDownloadEntity> downloadList) {
        this.downloadList = downloadList;
    }
    public void setDownloadSuccessList(List<CourseDownloadEntity> downloadSuccessList) {
        this.downloadSuccessList = downloadSuccessList;
    }
    public void setDownloadingList(List<CourseDownloadEntity> downloadingList) {
        this.downloadingList = downloadingList;
    }
    public void setDuration(String duration) {
        this.duration = duration;
    }
    public void setFileType(int fileType) {
        this.fileType = fileType;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
    public void setParentName(String parentName) {
        this.parentName = parentName;
    }
    public void setParentSort(int parentSort) {
        this.parentSort = parentSort;
    }
    /**
     * Accepts any long, including negative values.
     */
    public void setPercent(long percent) {
        this.percent = percent;
    }
    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }
    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }
    public void setSectionSort(int sectionSort) {
        this.sectionSort = sectionSort;
    }
    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }
    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }
    /**
     * Accepts any long; total is not checked against percent.
     */
    public void setTotal(long total) {
        this.total = total;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
    public void setVid(String vid) {
        this.vid = vid;
    }
}
