/*
 * Holds the address, mobile, receiver, detailId, goodsName and logistics text of one record,
 * together with an isSend flag. Each is a public field with a plain getter and setter, and the
 * class implements Serializable.
 */
package com.lorvono.ydmerge.entity;

import java.io.Serializable;

public class ExpressEntity implements Serializable{
    public String address;
    public String mobile;
    public String receiver;
    public String detailId;
    public boolean isSend;
    public String goodsName;
    public String logistics;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    /**
     * The flag's getter is isIsSend, keeping the field's is prefix. isSend defaults to false until
     * set, and every String field defaults to null.
     */
    public boolean isIsSend() {
        return isSend;
    }

    public void setIsSend(boolean isSend) {
        this.isSend = isSend;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getLogistics() {
        return logistics;
    }

    public void setLogistics(String logistics) {
        this.logistics = logistics;
    }
}
