/*
 * Holds the shareable summary of one information item: id, type, title, images, expiry time, user
 * name and category name, all private behind plain getters and setters that store values as given.
 */
package com.prinetor.textile.dgnewrelease.model;

import com.prinetor.textile.model.ImgEntity;

import java.util.List;

public class InfoShareEntity {

    /**
     * informationId : 1
     * informationType : 1
     * imformationTitle : 供求名称
     * imgUrls :
     * expireTime : 1457508184
     * userName : 昵称
     * role : 角色
     * infomationtype : 姿势
     */

    private int informationId;
    private int informationType;
    /**
     * Mapping by field name uses informationTitle, while the sample block spells the key
     * imformationTitle.
     */
    private String informationTitle;
    /**
     * ImgEntity comes from com.prinetor.textile.model, not from this package's UploadImageEntity.
     */
    private List<ImgEntity> imgsUrl;
    private long expireTime;
    private String userName;
    /**
     * catagoryName keeps this spelling in both its accessors, so any name-based mapping must use
     * it as written.
     */
    private String catagoryName;

    public int getInformationType() {
        return informationType;
    }

    public void setInformationType(int informationType) {
        this.informationType = informationType;
    }

    /**
     * Getter and setter both act on informationTitle even though their names spell it Imformation.
     */
    public String getImformationTitle() {
        return informationTitle;
    }

    public void setImformationTitle(String informationTitle) {
        this.informationTitle = informationTitle;
    }
    public List<ImgEntity> getImgsUrl() {
        return imgsUrl;
    }

    public void setImgsUrl(List<ImgEntity> imgsUrl) {
        this.imgsUrl = imgsUrl;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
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

    public int getInformationId() {
        return informationId;
    }

    public void setInformationId(int informationId) {
        this.informationId = informationId;
    }
}
