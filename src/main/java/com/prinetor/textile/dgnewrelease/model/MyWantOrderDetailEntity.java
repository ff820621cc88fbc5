/*
 * Mutable detail record for one order that keeps two sets of party data: companyName for one side,
 * and the self-prefixed name, mobile number and description fields for the other. All fields are
 * private, and each getter or setter reads or writes exactly one of them without validation.
 * Unlike MyReceiveOrderDetailEntity, it has no publishType or orderUserName field. Numeric fields
 * are primitives and read 0 when never set.
 */
package com.prinetor.textile.dgnewrelease.model;

import java.util.List;

public class MyWantOrderDetailEntity {

    private long orderId;
    private String orderCode;
    private String companyName;
    private String image;
    private String productionName;
    private long orderTime;
    /**
     * selfCompanyName and companyName are separate fields; setting one never updates the other.
     */
    private String selfCompanyName;
    private String selfOrderUserName;
    /**
     * Kept as a String, so the number's digits and formatting pass through unchanged.
     */
    private String selfMobileNo;
    private String selfOrderDescription;
    private long publishId;
    private int productionType;
    /**
     * orderCount and priceType are ints stored as given; no range is enforced.
     */
    private int orderCount;
    private int priceType;
    /**
     * orderPrice is a long with no scale or currency applied in this class.
     */
    private long orderPrice;
    private int orderStatus;
    /**
     * Null until set; each PriceResponseEntity gives a minCondition to maxCondition range with its
     * price and conditionUnitCode.
     */
    private List<PriceResponseEntity> priceResponse;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getProductionName() {
        return productionName;
    }

    public void setProductionName(String productionName) {
        this.productionName = productionName;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public String getSelfCompanyName() {
        return selfCompanyName;
    }

    public void setSelfCompanyName(String selfCompanyName) {
        this.selfCompanyName = selfCompanyName;
    }

    public String getSelfOrderUserName() {
        return selfOrderUserName;
    }

    public void setSelfOrderUserName(String selfOrderUserName) {
        this.selfOrderUserName = selfOrderUserName;
    }

    public String getSelfMobileNo() {
        return selfMobileNo;
    }

    public void setSelfMobileNo(String selfMobileNo) {
        this.selfMobileNo = selfMobileNo;
    }

    public String getSelfOrderDescription() {
        return selfOrderDescription;
    }

    public void setSelfOrderDescription(String selfOrderDescription) {
        this.selfOrderDescription = selfOrderDescription;
    }

    public long getPublishId() {
        return publishId;
    }

    public void setPublishId(long publishId) {
        this.publishId = publishId;
    }

    public int getProductionType() {
        return productionType;
    }

    public void setProductionType(int productionType) {
        this.productionType = productionType;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public long getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(long orderPrice) {
        this.orderPrice = orderPrice;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this entity.
     */
    public List<PriceResponseEntity> getPriceResponse() {
        return priceResponse;
    }

    /**
     * Keeps the given reference without copying, so later changes to the caller's list show here
     * too.
     */
    public void setPriceResponse(List<PriceResponseEntity> priceResponse) {
        this.priceResponse = priceResponse;
    }


}
