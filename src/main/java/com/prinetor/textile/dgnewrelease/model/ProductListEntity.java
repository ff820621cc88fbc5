/*
 * Describes one company entry in a product listing: its name, id, logo, area, tags, identification
 * data and a list of SearchProductEntity items, all behind getters and setters that do no
 * checking. Gson annotations on companyId and companyName let this class be filled from JSON that
 * names those keys differently.
 */
package com.prinetor.textile.dgnewrelease.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductListEntity {

    private String areaName;

    private List<SearchProductEntity> productions;
    private String logo;
    /**
     * productionCount is a separate int, not counted from the productions list, so the two can
     * disagree.
     */
    private int productionCount;
    private int identifyType;
    private String mainTag;
    /**
     * An int left at 0 when the JSON omits it.
     */
    private int doesViewd;

    public String getMainTag() {
        return mainTag;
    }

    public void setMainTag(String mainTag) {
        this.mainTag = mainTag;
    }

    public int getDoesViewd() {
        return doesViewd;
    }

    public void setDoesViewd(int doesViewd) {
        this.doesViewd = doesViewd;
    }

    private List<String> productionCatagory;
    /**
     * Gson reads companyId, userId or id into this long; when several of them are present,
     * whichever Gson reads last wins.
     */
    @SerializedName(alternate = {"userId", "id"}, value = "companyId")
    private long companyId;
    /**
     * Likewise, companyName, userName or name all land here, and output uses companyName.
     */
    @SerializedName(alternate = {"userName", "name"}, value = "companyName")
    private String companyName;
    private List<String> business;
    private List<String> identifyName;

    public List<String> getProductionCatagory() {
        return productionCatagory;
    }

    public void setProductionCatagory(List<String> productionCatagory) {
        this.productionCatagory = productionCatagory;
    }

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public List<String> getBusiness() {
        return business;
    }

    public void setBusiness(List<String> business) {
        this.business = business;
    }

    public List<String> getIdentifyName() {
        return identifyName;
    }

    public void setIdentifyName(List<String> identifyName) {
        this.identifyName = identifyName;
    }


    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public List<SearchProductEntity> getProductions() {
        return productions;
    }

    public void setProductions(List<SearchProductEntity> productions) {
        this.productions = productions;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getProductionCount() {
        return productionCount;
    }

    public void setProductionCount(int productionCount) {
        this.productionCount = productionCount;
    }

    public int getIdentifyType() {
        return identifyType;
    }

    public void setIdentifyType(int identifyType) {
        this.identifyType = identifyType;
    }


}
