package com.lorvono.ydmerge.entity;

import java.io.Serializable;
import java.util.List;

import u1.PickerItem;

/**
 * An entry of the assets school.txt (a group with its schools) or subject.txt (a subject).
 */
public class SchoolSubjectEntity implements Serializable, PickerItem {
    public String id;
    public String name;
    public List<SchoolSubjectEntity> schools;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<SchoolSubjectEntity> getSchools() {
        return schools;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
