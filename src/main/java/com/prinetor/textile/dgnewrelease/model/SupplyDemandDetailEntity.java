/*
 * Serializable detail view of one supply or demand listing, with images, price, location, the
 * publisher as a nested PublishUserEntity and its parameters.
 */
package com.prinetor.textile.dgnewrelease.model;

import java.io.Serializable;
import java.util.List;

public class SupplyDemandDetailEntity implements Serializable {

    public List<String> imgsUrl;
    public String informationTitle;
    public double price;
    public String unit;
    public String province;
    public String city;
    public String county;
    public long publishTime;
    public int expirationTime;
    public PublishUserEntity publishUserJson;
    public List<ParamsEntity> paramatersJson;
    public String content;
    public int state;


    /**
     * Wraps imgsUrl, publishTime, expirationTime and state in single quotes even though they are a
     * list and numbers; the nested publisher prints through its own toString, which shows only
     * four of its fields.
     */
    @Override
    public String toString() {
        return "SupplyDemandDetailEntity{" +
                "imgsUrl='" + imgsUrl + '\'' +
                ", informationTitle='" + informationTitle + '\'' +
                ", price=" + price +
                ", unit='" + unit + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", county='" + county + '\'' +
                ", publishTime='" + publishTime + '\'' +
                ", expirationTime='" + expirationTime + '\'' +
                ", publishUserJson=" + publishUserJson +
                ", paramatersJson=" + paramatersJson +
                ", content='" + content + '\'' +
                ", state='" + state + '\'' +
                '}';
    }
}
