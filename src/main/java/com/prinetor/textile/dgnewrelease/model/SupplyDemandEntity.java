/*
 * Serializable list item for a supply or demand listing; unlike SubmitSupplyDemandEntity,
 * catalogId and the province, city and county fields are Strings here.
 */
package com.prinetor.textile.dgnewrelease.model;

import java.io.Serializable;
import java.util.List;

public class SupplyDemandEntity implements Serializable {

    public int informationId;
    public String catalogId;
    public String informationTitle;
    public List<String> imgsUrl;
    public double price;
    public String unit;
    public String catalog;
    public long publishTime;
    public String province;
    public String city;
    public String county;
    public int type;
    public int informationType;
}
