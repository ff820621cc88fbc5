/*
 * Collected product record kept in private fields behind getters and setters, with
 * informationStatus reachable both ways. The setters store values as given. priceResponse holds
 * PriceResponseEntity entries and stays null until set.
 */
package com.prinetor.textile.dgnewrelease.model;

import java.util.List;

public class CollectProductEntity {
    private int productionType;
    private int priceType;
    private int publishType;
    /**
     * publishId is a long while collectId is an int, so a publish id cannot go to setCollectId
     * without a narrowing cast.
     */
    private long publishId;
    private int collectId;
    private String image;
    private String productionName;
    /**
     * Public as well as accessor-backed, so code may write it directly and skip
     * setInformationStatus.
     */
    public int informationStatus;//状态

    public int getInformationStatus() {
        return informationStatus;
    }

    public void setInformationStatus(int informationStatus) {
        this.informationStatus = informationStatus;
    }

    public int getCollectId() {
        return collectId;
    }

    public void setCollectId(int collectId) {
        this.collectId = collectId;
    }

    public long getPublishId() {
        return publishId;
    }

    public void setPublishId(long publishId) {
        this.publishId = publishId;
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

    public int getProductionType() {
        return productionType;
    }

    public void setProductionType(int productionType) {
        this.productionType = productionType;
    }

    public int getPublishType() {
        return publishType;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    /**
     * Declared after the accessors but an ordinary instance field like the others.
     */
    private List<PriceResponseEntity> priceResponse;

    public List<PriceResponseEntity> getPriceResponse() {
        return priceResponse;
    }

    public void setPriceResponse(List<PriceResponseEntity> priceResponse) {
        this.priceResponse = priceResponse;
    }
}
