/*
 * Holds the data for sharing one published product: ids, type codes, names and an image, each
 * behind a getter and setter that stores the value as given.
 */
package com.prinetor.textile.dgnewrelease.model;

public class ProductShareEntity {

    /**
     * publishId is an int here, while the order classes keep publishId as a long, so an id beyond
     * the int range does not fit this field.
     */
    private int publishId;
    private int productionType;
    private String userName;
    private String catagoryName;
    private String productionName;
    private int publishType;
    /**
     * image is a String and stays null until it is set.
     */
    private String image;



    public int getPublishId() {
        return publishId;
    }

    public void setPublishId(int publishId) {
        this.publishId = publishId;
    }

    public int getProductionType() {
        return productionType;
    }

    public void setProductionType(int productionType) {
        this.productionType = productionType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCatagoryName() {
        return catagoryName;
    }

    public void setCatagoryName(String catagoryName) {
        this.catagoryName = catagoryName;
    }

    public String getProductionName() {
        return productionName;
    }

    public void setProductionName(String productionName) {
        this.productionName = productionName;
    }

    public int getPublishType() {
        return publishType;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

}
