package com.prinetor.textile.dgnewrelease.model;

import java.util.List;
import java.util.Map;

/**
 * Flat detail view of one product. Primitive fields read 0 when unset, which is the same as the
 * documented default codes, so "unset" and "0" cannot be told apart.
 */
public class ProductionDetail {
    public int productionType;//    Integer	产品类型 0--原产品 1--关联产品
    public String productionName;//    String	产品名称
    public String variety;//    String	品种名称 无品种则为产品名称
    public long publishId;//    long	站点id
    public long companyId;//    long	机构id
    public String companyName;//    String	机构名称
    public String devCode;//    String	设备名称
    public String description;//    String	产品描述
    public int companyAuthStatus;//    Integer	机构认证 0未申请（默认）, 1已申请, 2通过, 3拒绝
    public int publishUserAuthStatus;//    Integer	个人认证—0未申请（默认）, 1已申请, 2通过, 3拒绝
    public int identifyType;//    Integer	用户身份 0个人 1 机构
    public String contactUserName;//    String	发布时填入的姓名
    public int publishStatus;//    Integer	状态 0发布（默认） 1下架 2保存 3删除
    public int publishType;
    public int stocks;//    Integer	库存数量 默认 0:无库存 1:有库存
    public int doesCollect;//    Integer	是否收藏
    /**
     * Unlike publishStatus, this can also be -1, so code that switches on it must handle a value
     * outside 0..3.
     */
    public int productionStatus;//    Integer	原产品状态状态:0上架,1下架,2保存,3删除 产品存在  -1表示产品在多个站点
    public String logo;//    String	产品照片
    public List<String> images;//    List<String>	产品图片
    public List<String> materials;//    List<String>	产品材料名称列表
    public String products;//    String	机构产品名称 机构产品名称有可能和变体不一致 所以再加一个字段
    public List<ParameterRequest> parameterRequest;//    List<ParameterRequest>	产品基本参数——不带分组标记
    /**
     * Grouped form of parameterRequest: one list per map key.
     */
    public Map<String, List<ParameterRequest>> parameterRequests;//    Map<String, List<ParameterRequest>>	产品基本参数——不带分组标记--多个分类
    /**
     * Two-level grouping: outer key, then inner key, then the parameter list. It nests one level
     * deeper than parameterRequests.
     */
    public Map<String, Map<String, List<ParameterRequest>>> parameterTempRequests;//    Map<String, Map<String, List<ParameterRequest>>>	产品基本参数——不带分组标记--多个分类
    public Map<String, List<ParameterRequest>> parameterTempRequest;
    public String productYear;//    String	生产年份	否
    public String uses;//    String	产品用途	否
    public String workingSpeeding;//    String	产品运行速度	否
    public List<PriceResponse> priceResponse;//    List<PriceResponse >	特殊报价—机构信息
    public String grandName;//	String	粗度数
    public String needle;//	String	针数
    public String fabricName;//	String	布边
    public long collectId;//	long	收藏id
    public int priceType;//	Integer	特殊报价方式
    public long deliverTime;//    long	货期
    public String nickname;//    String	发布人站点用户名
    public String publishUserName;//    String	发布人真名
    public String breadth;//	String	幅宽
    public String contactEmail;//	String	联系人邮箱
    public String contactMobile;//	String	联系人电话
    public String unit;//	String	单价单位
    public String areaName;
    public String brandName;
    public long publishTime;
    /**
     * Ids are held as strings here, not numbers.
     */
    public List<String> devCategoryId;
    public String catagoryName;
    public String partModel;
    public String partType;
    public String selfModelName;
    public String publishJUserName;
}
