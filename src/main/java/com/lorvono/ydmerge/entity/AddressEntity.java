/*
 * Serializable data holder with public fields and plain getters, used both for a saved address and
 * for a node of a nested region tree. A region node reaches its children through childAreaList,
 * which holds the same type, so a province to city to district chain can be walked level by level.
 * A picker labels each node by its areaName.
 */
package com.lorvono.ydmerge.entity;

import java.io.Serializable;
import java.util.ArrayList;

import u1.PickerItem;

/**
 * A receiving address of the user, or a region of the assets address.txt tree (id, areaName and
 * childAreaList: provinces hold cities, cities hold districts).
 */
public class AddressEntity implements Serializable, PickerItem {
    public String id;
    public String receiver;
    public String mobile;
    public String provinceId;
    public String provinceName;
    public String cityId;
    public String cityName;
    public String areaId;
    public String areaName;
    public String address;
    public int isFirst;
    /**
     * Nesting depth comes only from the data: each child is again an AddressEntity and may carry
     * its own childAreaList.
     */
    public ArrayList<AddressEntity> childAreaList;

    public String getId() {
        return id;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getAddress() {
        return address;
    }

    public int getIsFirst() {
        return isFirst;
    }

    public ArrayList<AddressEntity> getChildAreaList() {
        return childAreaList;
    }

    @Override
    public String getPickerViewText() {
        return areaName;
    }
}
