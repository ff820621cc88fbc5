package com.prinetor.textile.dgnewrelease.model;

/**
 * A product shown by picture in a product list.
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
