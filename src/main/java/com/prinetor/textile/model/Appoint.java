/*
 * Holds a category subscription's fields: the category name and ids, type, supplyDemand value,
 * start, end and send times, goods count and flag. Every field is read through a getter and none
 * has a setter.
 */
package com.prinetor.textile.model;

import com.prinetor.textile.common.model.BaseBean;

/**
 * A subscription to a category.
 */
public class Appoint extends BaseBean {
    private String classifyName;
    /**
     * The parent id is an int while classifyId is a String, so the two cannot be compared without
     * conversion.
     */
    private int classifyParentId;
    private String classifyId;
    private String type;
    private String supplyDemand;
    private String startTime;
    private String endTime;
    private String sendTime;
    private int goodsCount;
    private boolean flag;

    public String getClassifyName() {
        return classifyName;
    }

    public int getClassifyParentId() {
        return classifyParentId;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public String getType() {
        return type;
    }

    public String getSupplyDemand() {
        return supplyDemand;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getSendTime() {
        return sendTime;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public boolean isFlag() {
        return flag;
    }
}
