/*
 * Mutable detail record for one order, with every private field read and written through a plain
 * getter and setter pair that does no checking. Besides the order identity, product, company and
 * price fields, it also carries orderMobileNo, orderDescription and orderCount. Primitive fields
 * default to 0 when never set, so 0 can't be told apart from an absent value, while String and
 * List fields default to null.
 */
package com.prinetor.textile.dgnewrelease.model;

import java.util.List;

public class MyReceiveOrderDetailEntity {

    private long orderId;
    private String orderCode;
    private String orderUserName;
    private String image;
    private String productionName;
    private int publishType;
    private long orderTime;
    private String companyName;
    /**
     * The contact number is kept as a String, so leading zeros and any separators pass through
     * unchanged.
     */
    private String orderMobileNo;
    private String orderDescription;
    private long publishId;
    private int productionType;


    /**
     * orderCount is an int with no lower bound checked here, so zero or negative counts are stored
     * as given.
     */
    private int orderCount;
    private int priceType;
    /**
     * orderPrice is a whole long; this class applies no scale, rounding or currency to it.
     */
    private long orderPrice;
    private int orderStatus;
    /**
     * Price tiers by count range; each PriceResponseEntity carries minCondition, maxCondition,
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

    public String getOrderUserName() {
        return orderUserName;
    }

    public void setOrderUserName(String orderUserName) {
        this.orderUserName = orderUserName;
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

    public int getPublishType() {
        return publishType;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getOrderMobileNo() {
        return orderMobileNo;
    }

    public void setOrderMobileNo(String orderMobileNo) {
        this.orderMobileNo = orderMobileNo;
    }

    public String getOrderDescription() {
        return orderDescription;
    }

    public void setOrderDescription(String orderDescription) {
        this.orderDescription = orderDescription;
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
     * Hands back the stored list, not a copy, so edits made by the caller show up in this entity.
     */
    public List<PriceResponseEntity> getPriceResponse() {
        return priceResponse;
    }

    /**
     * Stores the caller's list reference as is; a null argument leaves the entity with no tiers.
     */
    public void setPriceResponse(List<PriceResponseEntity> priceResponse) {
        this.priceResponse = priceResponse;
    }


}
