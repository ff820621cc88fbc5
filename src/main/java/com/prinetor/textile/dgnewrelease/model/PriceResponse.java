/*
 * Price tier: an int condition range, a long price and a unit code string.
 */
package com.prinetor.textile.dgnewrelease.model;

public class PriceResponse {

    public int minCondition;
    public int maxCondition;
    public long price;
    public String conditionUnitCode;


}
