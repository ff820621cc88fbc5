/*
 * Request fields for booking a published product; orderCount is a String, not a number.
 */
package com.prinetor.textile.dgnewrelease.model;

public class OrderProductionRequest {

    /**
     * 发布id
     */
    public long publishId;
    /**
     * 产品类型
     */
    public int productionType;
    /**
     * 预定数量
     */
    public String orderCount;
    /**
     * 预定说明
     */
    public String orderDescription;
}
