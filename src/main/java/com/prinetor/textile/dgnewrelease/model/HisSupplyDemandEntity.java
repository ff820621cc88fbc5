package com.prinetor.textile.dgnewrelease.model;

import java.io.Serializable;
import java.util.List;

/**
 * Supply or demand history entry. imgsUrl holds plain strings here, and a publishTime such as
 * 1.454312785E12 still reads into a long.
 */
public class HisSupplyDemandEntity implements Serializable {


    /**
     * informationId : 0
     * informationType : 0
     * informationTitle : 百王
     * catalog : 二级品类名称
     * price : 99
     * unit : 件
     * province : 广东
     * city : 广州市
     * county : 天河区
     * publishTime : 1.454312785E12
     * imgsUrl :
     */

    public int informationId;
    public int informationType;
    public String informationTitle;
    public String catalog;
    public double price;
    public String unit;
    public String province;
    public String city;
    public String county;
    public long publishTime;
    public List<String> imgsUrl;

}
