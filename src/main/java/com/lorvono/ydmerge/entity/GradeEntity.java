/*
 * Wraps a single name that getPickerViewText, required by PickerItem, returns unchanged, or null
 * if unset.
 */
package com.lorvono.ydmerge.entity;

import java.io.Serializable;

import u1.PickerItem;

public class GradeEntity implements Serializable, PickerItem {
    public String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
