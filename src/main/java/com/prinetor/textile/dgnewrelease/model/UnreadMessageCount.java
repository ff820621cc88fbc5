package com.prinetor.textile.dgnewrelease.model;

/**
 * 功能介绍 未读消息数量
 */

public class UnreadMessageCount {

    /**
     * The meaning of title and createTime depends on type.
     */
    public int type;// 1 系统通知 2邀请消息   3推送消息其他系统消息  4助手 其他聊天消息
    public int unreadCount;
    public String title;
    public int createTime;
}
