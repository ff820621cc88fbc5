/*
 * Carries the full product record returned for a lookup by id: category and variety, company and
 * publisher details, price, location, media and parameters. Parameters arrive twice, as a flat
 * list in params and grouped in origins, whose entries carry their own params lists. Many flags
 * use the boxed Byte type, so they stay null when absent, while the long and int fields default to
 * zero.
 */
package com.prinetor.textile.dgnewrelease.model;

import java.util.List;

/**
 * <p>根据主键Id查询返回的产品信息</p>
 */

public class ProductionResponse_V2060400 {


    public long categoryId;   //品类id
    public String categoryName;//品类名称
    public String productionName;//产品名称
    public long varietyId;//品种id
    public String shortName;
    public String selfGrandName;
    public String selfVarietyName;
    public long grandId;
    public String selfNeedleModelName;
    public Byte needleType;
    public long companyId;
    public String needle;//   针数	否
    public String breadth;//    幅宽	否
    public long modelId;
    public long seriesId;
    public String idPath;
    public String namePath;
    public long identifyId;
    public String companyUserName;
    public Byte companyUserAuthStatus;
    public String companyJIMUserName;


    public int stocks;

    public Byte productionType;//    产品类型 0--原产品 1--关联产品
    public Byte productionStatus;//产品状态:0上架,1下架,2保存,3删除


    public String description;    // 产品描述
    public String uses;    //  产品用途	否
    public String buildYear;    //生产年份	否
    public String workingSpeeding;//    产品运行速度	否

    public long companyUid;
    public long publishId;    //发布用户Id
    public String publishUserName;
    public long publishUid;    //发布ID
    public String companyName;    //公司或个人名称
    public String companyLinkMobile;
    public long publishTime;    //创建时间
    public Byte doesCreateByMe;    //是否自己创建的,1是 0 不是
    public Byte publishStatus;    //发布状态


    public String companyUserPicUrl;
    public Byte companyAuthStatus;
    public long price;
    public String priceUnit;
    public String unit;
    public Byte priceType;//	特殊报价方式
    public String nickName;
    public long collectId;
    public Byte hasCollected;
    public String logo;
    public Byte identifyType;
    public String publishJIMUserName;
    public Byte publishUserAuthStatus;
    public String publishUserPicUrl;


    public String productionTitle;

    public String userLinkMobile;
    /**
     * Area codes are boxed Integer, so a missing code stays null rather than reading as zero; the
     * matching names and fullAreaName are separate strings.
     */
    public Integer provinceCode;
    public Integer cityCode;
    public Integer countyCode;
    public String provinceName;
    public String cityName;
    public String countyName;
    public String fullAreaName;
    /**
     * Typed device category entries, kept apart from devCategoryId near the end of the class,
     * which holds the same kind of data as plain strings.
     */
    public List<DevResponse> devCategoryIds;
    public List<String> material;//  产品材料名称列表	否
    /**
     * Typed material entries, distinct from material above, which is a list of plain names; both
     * may be filled independently.
     */
    public List<MaterialResponse> materials;
    public long needleModelId;

    //参数
    public List<ProductionParamsResponse_V2060400> params;

    //参数分组
    public List<ProductionOriginResponse_V2060400> origins;

    public String image;
    public List<String> images;

    public Byte supplyType;
    /**
     * 自定义机型名称
     */
    public String selfModelName;
    /**
     * 编码
     */
    public String productionCode ;
    public List<String> devCategoryId;
    public Byte doesWrapLoom;
}
