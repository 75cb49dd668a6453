/*
 * Carries the six fields of a WeChat pay request as plain strings, filled from the parsed reply
 * and read back through getters with no conversion.
 */
package com.lorvono.ydmerge.entity;

import java.io.Serializable;

/**
 * The WeChat pay request fields of PayInfoEntity.wxPayMap, handed to PayReq as they come.
 */
public class WXPayEntity implements Serializable {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String paySign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    /**
     * Kept as a String like the other fields, so no numeric parsing happens here.
     */
    public String getTimestamp() {
        return timestamp;
    }

    public String getPaySign() {
        return paySign;
    }
}
