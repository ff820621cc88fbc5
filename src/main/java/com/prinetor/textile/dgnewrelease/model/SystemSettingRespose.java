package com.prinetor.textile.dgnewrelease.model;

/**
 * 功能介绍 系统通知设置响应
 */

public class SystemSettingRespose {

    /**
     * Each flag is 1 for on and 0 for off. An unset field reads 0, which is off.
     */
    public int doesOpenNew; //是否打开新消息提醒，1 是 0 否
    public int doesOpenSad; //是否打开声音,1 是 0 否
    public int doesOpenNotice;//是否打开通知,1 是 0 否
}
