/*
 * Carries one parameter value with its field and origin ids, its type and its unit.
 */
package com.prinetor.textile.dgnewrelease.model;

public class ParameterRequest {
    public long originId;
    public int originType;
    public long fieldId;

    /**
     * 真实参数名
     */
    public String fieldName;
    /**
     * 真实参数值
     */
    public String valueJson;
    /**
     * 真实单位
     */
    public String unit;
    /**
     * 参数类型
     */
    public int fieldType;
    /**
     * 物料名
     */
    public String partModelName;
    public String catagoryName;

    /**
     * orderCount is an int, so it reads 0 when never set.
     */
    public int orderCount;
}
