/*
 * Read-only holder for one category's part of a subscription: its id and name, a supply or demand
 * value, a count, a start and end time as text, and the goods in it. Only getters exist, so fields
 * stay at their defaults unless filled from outside.
 */
package com.prinetor.textile.model;

import com.prinetor.textile.common.model.BaseBean;
import java.util.List;

/**
 * The goods of one category in a subscription.
 */
public class AppointGoods extends BaseBean {
    private String classifyId;
    private String classifyName;
    private String supplyDemand;
    /**
     * Kept apart from goodsList, so nothing here makes it equal the list's size.
     */
    private int goodsCount;
    private String startTime;
    private String endTime;
    private List<Goods> goodsList;

    public String getClassifyId() {
        return classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public String getSupplyDemand() {
        return supplyDemand;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public List<Goods> getGoodsList() {
        return goodsList;
    }
}
