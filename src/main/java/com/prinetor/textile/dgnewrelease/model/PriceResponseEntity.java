/*
 * Holds the same tier data as PriceResponse, but behind private fields with plain getters and
 * setters; price is a long and the conditions are ints.
 */
package com.prinetor.textile.dgnewrelease.model;

public class PriceResponseEntity {

    private long price;
    /**
     * minCondition and maxCondition are stored independently; nothing here checks that min is not
     * above max.
     */
    private int minCondition;
    private int maxCondition;

    private String conditionUnitCode;
    public String getConditionUnitCode() {
        return conditionUnitCode;
    }

    public void setConditionUnitCode(String conditionUnitCode) {
        this.conditionUnitCode = conditionUnitCode;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public int getMaxCondition() {
        return maxCondition;
    }

    public void setMaxCondition(int maxCondition) {
        this.maxCondition = maxCondition;
    }

    public int getMinCondition() {
        return minCondition;
    }

    public void setMinCondition(int minCondition) {
        this.minCondition = minCondition;
    }
}
