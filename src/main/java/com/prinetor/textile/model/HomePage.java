/*
 * Gathers the home screen data into one bean: three Goods lists, a list of HomeAds, a nested
 * HomeInfoDate and four summary figures. Each field has a plain getter and setter with no ordering
 * between them. Lists and infoData read as null until set, and counts and the amount read as 0.
 */
package com.prinetor.textile.model;

import com.prinetor.textile.common.model.BaseBean;

import java.util.List;

public class HomePage extends BaseBean {

    private List<Goods> hotDevices;   //首页获取热门设备列表 List<Goods>
    private List<Goods> hotParts;    //首页获取热门配件列表  List<Goods>
    private List<Goods> recentNeeds; //首页获取最新采购列表  List<Goods>
    private List<HomeAds> ads;
    /**
     * A double, but its setter takes an int, so only whole numbers can be stored through that
     * setter.
     */
    private double dealAmount;    //交易总额
    private int authCount;// 首页获取注册用户接口 (认证用户)
    private int dealCount;
    private int userCount;
    private HomeInfoDate infoData;

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public int getDealCount() {
        return dealCount;
    }

    public void setDealCount(int dealCount) {
        this.dealCount = dealCount;
    }


    public HomeInfoDate getInfoData() {
        return infoData;
    }

    public void setInfoData(HomeInfoDate infoData) {
        this.infoData = infoData;
    }


    public int getAuthCount() {
        return authCount;
    }

    public void setAuthCount(int authCount) {
        this.authCount = authCount;
    }

    public double getDealAmount() {
        return dealAmount;
    }

    /**
     * The int widens to a whole-number double, so setDealAmount(1500) makes getDealAmount return
     * 1500.0.
     */
    public void setDealAmount(int dealAmount) {
        this.dealAmount = dealAmount;
    }

    public List<Goods> getHotParts() {
        return hotParts;
    }

    public void setHotParts(List<Goods> hotParts) {
        this.hotParts = hotParts;
    }

    public List<HomeAds> getAds() {
        return ads;
    }

    public void setAds(List<HomeAds> ads) {
        this.ads = ads;
    }

    public List<Goods> getHotDevices() {
        return hotDevices;
    }

    public void setHotDevices(List<Goods> hotDevices) {
        this.hotDevices = hotDevices;
    }

    public List<Goods> getRecentNeeds() {
        return recentNeeds;
    }

    public void setRecentNeeds(List<Goods> recentNeeds) {
        this.recentNeeds = recentNeeds;
    }
}
