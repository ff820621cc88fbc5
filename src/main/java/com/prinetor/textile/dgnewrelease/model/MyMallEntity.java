/*
 * Carries one mall product card: ids, type and status codes, images, name, publish time and area,
 * price and unit, the publisher and visit count. All fields are read-only through getters except
 * choose, which the list flips with setChoose.
 */
package com.prinetor.textile.dgnewrelease.model;

import java.util.List;

/**
 * A product card of the mall. choose is only the list's selection state.
 */
public class MyMallEntity {
    private long publishId;
    private int productionType;
    /**
     * getImages hands back the stored list itself, so a caller that changes it changes this entity
     * too.
     */
    private List<String> images;
    /**
     * image is kept next to the images list as a separate single string.
     */
    private String image;
    private String productionName;
    private int publishType;
    private int publishStatus;
    private long publishTime;
    private String areaName;
    private int identifyType;
    /**
     * The price is a whole number; its unit is carried as text in priceUnit.
     */
    private int price;
    private String priceUnit;
    private long publishUserId;
    private String publishUserName;
    private String userName;
    private int visitCount;
    /**
     * choose starts false for every new card, and nothing else in the class reads or changes it.
     */
    private boolean choose;

    public long getPublishId() {
        return publishId;
    }

    public int getProductionType() {
        return productionType;
    }

    public List<String> getImages() {
        return images;
    }

    public String getImage() {
        return image;
    }

    public String getProductionName() {
        return productionName;
    }

    public int getPublishType() {
        return publishType;
    }

    public int getPublishStatus() {
        return publishStatus;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public String getAreaName() {
        return areaName;
    }

    public int getIdentifyType() {
        return identifyType;
    }

    public int getPrice() {
        return price;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public long getPublishUserId() {
        return publishUserId;
    }

    public String getPublishUserName() {
        return publishUserName;
    }

    public String getUserName() {
        return userName;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
