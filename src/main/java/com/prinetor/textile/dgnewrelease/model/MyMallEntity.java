package com.prinetor.textile.dgnewrelease.model;

import java.util.List;

/**
 * Product card of the mall and of the user's own mall. Times are epoch milliseconds; choose is
 * the list's selection state and is not sent by the server.
 */
public class MyMallEntity {

    private long publishId;
    private int productionType;
    private int publishType;
    private String productionName;
    private String image;
    private List<String> images;
    private int price;
    private String priceUnit;
    private long publishTime;
    private int publishStatus;
    private long publishUserId;
    private String publishUserName;
    private String userName;
    private int identifyType;
    private String areaName;
    private int visitCount;
    private boolean choose;

    public long getPublishId() {
        return publishId;
    }

    public int getProductionType() {
        return productionType;
    }

    public int getPublishType() {
        return publishType;
    }

    public String getProductionName() {
        return productionName;
    }

    public String getImage() {
        return image;
    }

    public List<String> getImages() {
        return images;
    }

    public int getPrice() {
        return price;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public int getPublishStatus() {
        return publishStatus;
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

    public int getIdentifyType() {
        return identifyType;
    }

    public String getAreaName() {
        return areaName;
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
