package com.lorvono.ydmerge.entity;

import java.io.Serializable;

/**
 * A teacher of a course (CourseEntity.teacherList). photo is a path relative to ApiConstants.IMAGE_URL.
 */
public class TeacherEntity implements Serializable {
    public String name;
    public String photo;
    public String qualification;
    public String title;

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getQualification() {
        return qualification;
    }

    public String getTitle() {
        return title;
    }
}
