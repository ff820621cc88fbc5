/*
 * Groups three AreaEntity levels; any of them may be null.
 */
package com.prinetor.textile.dgnewrelease.model;

public class ParamsAreaEntity {
    // 省
    public AreaEntity province;
    // 市
    public AreaEntity city;
    // 地区
    public AreaEntity county;
}
