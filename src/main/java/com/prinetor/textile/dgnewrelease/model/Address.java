package com.prinetor.textile.dgnewrelease.model;

/**
 * Only the address string is mapped. The other keys in the sample are ignored.
 */
public class Address {
    /**
     * id : 24186
     * address : 小吃街
     * userId : 0
     * location : 0
     * provice : 15
     * city : 22
     * county : 36030
     * addressTel : 0
     * mobile : 0
     * province : 福建
     * cityName : 厦门
     * countyName : 湖里
     * created : 1469005715000
     * createdStr : null
     * doesDefault : 0
     * real_name :
     */

    public String address;
}
