/*
 * Mutable order record whose private fields are reached only through getters and setters, each of
 * which reads or writes one field with no checks. Numeric fields are primitives, so any value
 * never set reads as 0, and orderPrice is a whole long rather than a decimal. The price tiers sit
 * in a list of PriceResponseEntity items that the getter hands back as the same list object, not a
 * copy.
 */
package com.prinetor.textile.dgnewrelease.model;

import java.util.List;

public class MyOrderEntity {

    private long orderId;
    private String orderCode;
    private String companyName;
    private String image;
    private String productionName;
    private int publishType;
    private long publishId;
    private int productionType;
    private long orderTime;
    /**
     * orderPrice is a long with no scale applied here; any unit or divisor has to be applied where
     * the value is shown or built.
     */
    private long orderPrice;
    /**
     * orderStatus keeps whatever int it is given; no codes are checked or mapped in this class.
     */
    private int orderStatus;
    /**
     * Each entry carries minCondition, maxCondition, price and conditionUnitCode; the list stays
     * null until it is set.
     */
    private List<PriceResponseEntity> priceResponse;

    private int priceType;

    private String orderUserName;


    public String getOrderUserName() {
        return orderUserName;
    }

    public void setOrderUserName(String orderUserName) {
        this.orderUserName = orderUserName;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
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

    public int getPublishType() {
        return publishType;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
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

    public long getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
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
     * Returns the stored list itself, so a caller that adds or removes entries changes this order.
     */
    public List<PriceResponseEntity> getPriceResponse() {
        return priceResponse;
    }

    public void setPriceResponse(List<PriceResponseEntity> priceResponse) {
        this.priceResponse = priceResponse;
    }

}
