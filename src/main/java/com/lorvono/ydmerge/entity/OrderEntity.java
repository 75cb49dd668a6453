/*
 * Plain serializable data holder for an order. Every value sits in a public field with a matching
 * getter and setter, and none of the accessors validate, convert or copy anything. Money, times
 * and statuses are kept as Strings, so parsing and format checks happen outside this class. The
 * two List fields hold further OrderEntity instances, so one order can nest child records to any
 * depth.
 */
package com.lorvono.ydmerge.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes it, and bytes serialized before the change will no longer deserialize.
 * Serialization also succeeds only if the PageEntity and the List implementations stored here are
 * serializable.
 */
public class OrderEntity implements Serializable {
    /**
     * amount, couponAmount, goodsPrice and orderAmount are separate Strings with no link between
     * them. Nothing here computes one from another, so for example a coupon is not subtracted
     * automatically.
     */
    public String amount;//金额
    public String couponAmount;
    public String couponInfo;
    public String createTime;//创建时间
    public String goodsId;//商品id
    public String goodsName;//商品名称
    public String goodsLogo;//商品图片
    public String goodsPrice;//商品原价
    public String id;//订单id
    public String optionStatus;//订单状态
    public String type;//订单类型
    public String subjectId;
    /**
     * As an int, sellType reads 0 until it is set, whereas every String and List field reads null.
     */
    public int sellType;
    public String payType;
    public String payTime;
    public String trxStatus;
    public String requestId;
    public String orderAmount;
    /**
     * detailList and trxOrderList use this same type recursively, and a null list and an empty
     * list are distinct states that readers need to tell apart.
     */
    public List<OrderEntity> detailList;
    public List<OrderEntity> trxOrderList;
    public PageEntity page;

    public PageEntity getPage() {
        return page;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getTrxStatus() {
        return trxStatus;
    }

    public String getGoodsLogo() {
        return goodsLogo;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPayType() {
        return payType;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public String getCouponInfo() {
        return couponInfo;
    }

    public int getSellType() {
        return sellType;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public List<OrderEntity> getDetailList() {
        return detailList;
    }

    public List<OrderEntity> getTrxOrderList() {
        return trxOrderList;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getId() {
        return id;
    }

    public String getOptionStatus() {
        return optionStatus;
    }

    public String getType() {
        return type;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOptionStatus(String optionStatus) {
        this.optionStatus = optionStatus;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPage(PageEntity page) {
        this.page = page;
    }

    /**
     * The caller's list is stored by reference, not copied. Later changes to that list, or to the
     * one returned by getDetailList, show up in this entity.
     */
    public void setDetailList(List<OrderEntity> detailList) {
        this.detailList = detailList;
    }

    public void setTrxOrderList(List<OrderEntity> trxOrderList) {
        this.trxOrderList = trxOrderList;
    }

    public void setSellType(int sellType) {
        this.sellType = sellType;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setGoodsLogo(String goodsLogo) {
        this.goodsLogo = goodsLogo;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public void setCouponInfo(String couponInfo) {
        this.couponInfo = couponInfo;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setTrxStatus(String trxStatus) {
        this.trxStatus = trxStatus;
    }
}
