package com.prinetor.textile.dgnewrelease.model;

import java.util.List;

/**
 * One item from the collection list. informationType and informationStatus keep the server's
 * numeric codes.
 */
public class CollectEntity {

    /**
     * informationId : 1
     * informationType : 0
     * informationTitle : 百王
     * catalog : sjj,二级品类名称
     * price : 9999
     * unit : 件
     * province :
     * city :
     * county :
     * publishTime : 0
     * expirationTime : 1458287019238
     * informationStatus : 2
     * imgsUrl :
     */

    public int collectId;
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
    public long expirationTime;
    public int informationStatus;
    /**
     * Images come as a list of UploadImageEntity, not plain strings.
     */
    public List<UploadImageEntity> imgsUrl;
}
