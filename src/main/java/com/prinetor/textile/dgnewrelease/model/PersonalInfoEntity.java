/*
 * Flat profile record for a user and a linked company, with area names and codes, contact details,
 * tags and images.
 */
package com.prinetor.textile.dgnewrelease.model;

import java.util.List;

public class PersonalInfoEntity {

    /**
     * Boxed Long and Integer ids and codes read null when absent, unlike the byte status fields,
     * which default to 0.
     */
    public Long userId;
    public String image;
    public String userName;
    public String nickName;
    public String countyName;
    public String cityName;
    public String provinceName;
    public Long companyId;
    public String companyName;
    public String mainUserProperty;
    public String mainTagName;
    public String education;
    public String address;
    public String business;
    public String hobby;
    public String introduction;
    public Integer provinceCode;
    public Integer cityCode;
    public Integer countyCode;
    /**
     * authStatus and companyAuthStatus are bytes, so only values from -128 to 127 fit.
     */
    public byte authStatus;
    public String logo;
    public String linkMobile;
    public String linkName;
    public String orginazation;
    public String wechat;
    public String qq;
    public String linkEmail;

    public String userPicUrl;

    public String shortName;
    public String fullAreaName;
    public byte companyAuthStatus;

    public List<TagsRequest> userProperties;

    public List<TagsRequest> tags;
    public List<String> images;

}
