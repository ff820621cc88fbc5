/*
 * One tag's id and name together with its related entries.
 */
package com.prinetor.textile.dgnewrelease.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 我的标签-相关 ,跟用户相关
 */
public class MyRelated {
    /**
     * tagId
     */
    public int tagId;
    /**
     * 标签名称
     */
    public String tagName;
    /**
     * Gson fills this field from either companiesResponse or useresResponse, and writes it back as
     * companiesResponse.
     */
    @SerializedName(alternate = {"useresResponse"}, value = "companiesResponse")
    public List<TagRelatedCompanyResponse> companiesResponse;
}
