/*
 * Holds two payment payloads side by side, a String and a WXPayEntity. Nothing requires exactly
 * one of them to be set, so either, both or neither may be null.
 */
package com.lorvono.ydmerge.entity;

import java.io.Serializable;

public class PayInfoEntity implements Serializable {
    public String aliPayOrderInfo;
    public WXPayEntity wxPayMap;

    public String getAliPayOrderInfo() {
        return aliPayOrderInfo;
    }

    public WXPayEntity getWxPayMap() {
        return wxPayMap;
    }

    public void setAliPayOrderInfo(String aliPayOrderInfo) {
        this.aliPayOrderInfo = aliPayOrderInfo;
    }

    public void setWxPayMap(WXPayEntity wxPayMap) {
        this.wxPayMap = wxPayMap;
    }
}
