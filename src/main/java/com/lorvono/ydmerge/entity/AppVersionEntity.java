/*
 * Carries app version details as public String fields, with getters and setters that copy values
 * in and out without checks. Being Serializable, an instance can be written with Java
 * serialization or stored where a Serializable is required.
 */
package com.lorvono.ydmerge.entity;

import java.io.Serializable;

public class AppVersionEntity implements Serializable {
    public String android_apk;
    /**
     * Held as text, so a numeric version comparison needs parsing first: as strings, "10" sorts
     * before "9".
     */
    public String android_code;
    public String android_desc;
    public String android_update;
    public String android_url;
    /**
     * Its getter and setter follow the field's spelling as written and come last in the class.
     */
    public String andtoid_flag;

    public String getAndroid_apk() {
        return android_apk;
    }

    public String getAndroid_code() {
        return android_code;
    }

    public String getAndroid_desc() {
        return android_desc;
    }

    public String getAndroid_update() {
        return android_update;
    }

    public String getAndroid_url() {
        return android_url;
    }

    public void setAndroid_apk(String android_apk) {
        this.android_apk = android_apk;
    }

    public void setAndroid_code(String android_code) {
        this.android_code = android_code;
    }

    public void setAndroid_desc(String android_desc) {
        this.android_desc = android_desc;
    }

    public void setAndroid_update(String android_update) {
        this.android_update = android_update;
    }

    public void setAndroid_url(String android_url) {
        this.android_url = android_url;
    }

    public void setAndtoid_flag(String andtoid_flag) {
        this.andtoid_flag = andtoid_flag;
    }

    public String getAndtoid_flag() {
        return andtoid_flag;
    }
}
