package com.prinetor.textile.dgnewrelease.model;

/**
 * <p>根据主键Id查询返回的产品信息（参数）[params]</p>
 * 返回的产品参数信息
 */

public class ProductionParamsResponse_V2060400 {

    /**
     * One parameter value. valueJson and selfOptionJson stay raw JSON text and are not parsed in
     * this class.
     */
    public Long originId;
    public String originName;
    public Byte originType;
    public Long relationId;    //参数项ID
    public Long fieldId;   //选项ID
    public Long partVarietyId; //品种id
    public String partVarietyName; //品种名称
    public Long partCategoryId;    //品类id
    public String partCategoryName;    //品类名称
    public String displayName; //参数项名称
    public int fieldType; //输入框类型
    public String unit;//参数单位
    public String valueJson; //参数值
    public String selfOptionJson;

}
