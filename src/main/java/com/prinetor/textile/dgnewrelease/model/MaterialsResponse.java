/*
 * Holds identity card details, including dates and image references, as plain public strings;
 * nothing here parses or checks them.
 */
package com.prinetor.textile.dgnewrelease.model;

public class MaterialsResponse {

    public String sex;
    public String identificationNumber;
    public String address;
    public String idCardBackPic;
    public String ethnicGroup;
    public String facePic;
    public String idCardStartDate;
    public String idCardExpiry;
    public String idCardFrontPic;
    public String name;
    public String idCardType;

}
