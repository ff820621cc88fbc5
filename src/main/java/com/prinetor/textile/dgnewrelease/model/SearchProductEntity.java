package com.prinetor.textile.dgnewrelease.model;

/**
 * Product of a company's product list (ProductListEntity.productions).
 */
public class SearchProductEntity {

    private long publishId;
    private int productionType;
    private String image;

    public long getPublishId() {
        return publishId;
    }

    public int getProductionType() {
        return productionType;
    }

    public String getImage() {
        return image;
    }
}
