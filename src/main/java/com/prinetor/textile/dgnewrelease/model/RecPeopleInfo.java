/*
 * Serializable record of one referred person: id, name, avatar, registration time and count.
 */
package com.prinetor.textile.dgnewrelease.model;

import java.io.Serializable;

/**
 * 功能介绍 推荐人信息
 */

public class RecPeopleInfo implements Serializable {

    public int uid;
    public String name;
    public String avatar;
    public int regTime;
    public int recommendCount;// 推荐的人数 成交数

}
