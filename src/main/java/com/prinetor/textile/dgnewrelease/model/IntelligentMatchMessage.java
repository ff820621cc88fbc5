package com.prinetor.textile.dgnewrelease.model;

import java.util.List;

/**
 * One match notice. image is a list of UploadImageEntity, and readStatus keeps the server's
 * numeric code.
 */
public class IntelligentMatchMessage {

    /**
     * id : 8
     * title : 名字
     * address : 地址
     * image :
     * catalog : 产品二级品类
     * price : 1
     * unit : 件
     * publishTime : 1453972479000
     * createTime : 1453971055222
     * resType : 1
     * resId : 1
     * readStatus : 0
     */

    public int id;
    public String title;
    public String address;
    public String catalog;
    public double price;
    public String unit;
    public long publishTime;
    public long createTime;
    public int resType;
    public int resId;
    public int readStatus;
    public List<UploadImageEntity> image;

}
