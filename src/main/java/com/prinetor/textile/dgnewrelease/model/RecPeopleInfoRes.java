/*
 * Response page of referred people: status, description, a Count, total_count and the data list.
 */
package com.prinetor.textile.dgnewrelease.model;

import java.util.List;

/**
 * 功能介绍 邀请推荐人的响应
 */

public class RecPeopleInfoRes {

    public int status;

    public String descript;

    public Count count;

    public int total_count;

    public List<RecPeopleInfo> data;
}
