package com.prinetor.textile.dgnewrelease.model;

import java.io.Serializable;
import java.util.List;

/**
 * 我的供需
 */
public class MineSupplyDemandEntity implements Serializable {

    /**
     * 供需id
     */
    public int informationId;
    /**
     * 供需标题
     */
    public String informationTitle;
    /**
     * 供需类型
     */
    public int informationType;
    /**
     * 供需图片
     */
    public List<String> images;
    /**
     * 产品名称
     */
    public String catalog;
    /**
     * 省
     */
    public String province;
    /**
     * 市
     */
    public String city;
    /**
     * 地区
     */
    public String county;
    /**
     * 计量单位
     */
    public String unit;
    /**
     * 供需价格
     */
    public double price;
    /**
     * 审核状态
     */
    public int auditStatus;
    /**
     * 供需状态
     */
    public int informationStatus;
    /**
     * 发布时间
     */
    public long publishTime;
    /**
     * 状态
     */
    public boolean isChecked;
}
