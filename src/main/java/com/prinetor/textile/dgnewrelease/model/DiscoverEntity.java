package com.prinetor.textile.dgnewrelease.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so every field type here, including the image list entries, must also be
 * serializable.
 */
public class DiscoverEntity implements Serializable {

    /**
     * address : 福建福州
     * companyAuthStatus : 4
     * companyName : 公司名称
     * informationId : 1
     * informationTitle : 百王
     * informationType : 1
     * logo :
     * publishIdentityType : 0
     * publishTime : 1.453964742E12
     * userAuthStatus : 5
     * name : dsdf
     * comment : 描述
     * imgsUrl :
     */

    public String address;                 //地址
    public int companyAuthStatus;          //企业认证
    public String companyName;             //公司名称
    public int informationId;              //sid(信息id) 进入资讯详情
    public String informationTitle;        //标题（名字，产品名字）
    public int informationType;            //是供还是求
    public String logo;                     //供求发布人头像
    public int publishIdentityType;        //小知号还是匿名   知号   1
    /**
     * The sample value 1.453964742E12 still reads into a long because it has no fractional part.
     */
    public long publishTime;               //时间戳
    public int userAuthStatus;             //个人认证
    public String name;                     //发布人名称
    public String comment;                 //描述（首页只显示8-10个字就行）
    public List<UploadImageEntity> imgsUrl;
}
