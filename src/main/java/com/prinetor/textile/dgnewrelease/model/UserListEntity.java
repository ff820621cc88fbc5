package com.prinetor.textile.dgnewrelease.model;

public class UserListEntity {

    /**
     * Flat list row. No Parcelable or Serializable support.
     */
    public int userId;//用户ID
    public String name;//用户名
    public String avatar;//用户头像
    public String userFullAreaName;//用户地区信息
}
