/*
 * Carries a name and a teachPng string for one course-related record, as public fields with plain
 * getters and setters; both start null.
 */
package com.lorvono.ydmerge.entity;

import java.io.Serializable;

public class CourseTeachEntity implements Serializable {
    public String name;
    public String teachPng;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTeachPng() {
        return teachPng;
    }

    public void setTeachPng(String teachPng) {
        this.teachPng = teachPng;
    }
}
