/*
 * Product listing entry with price tiers; conditionUnitCode is an int here, while PriceResponse
 * keeps its own as a String.
 */
package com.prinetor.textile.dgnewrelease.model;

import java.util.List;

public class Production {
    public String areaName;
    public List<PriceResponse> priceRange;
    public int publishType;
    public int productionType;
    public String image;
    public int priceType;
    public int conditionUnitCode;
    public int publishId;
    public String productionName;
    public String catagoryName;
    public String seriesName;
}
