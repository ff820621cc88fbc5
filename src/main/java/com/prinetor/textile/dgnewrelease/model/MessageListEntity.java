package com.prinetor.textile.dgnewrelease.model;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.UserInfo;

/**
 * 消息列表实体
 */
public class MessageListEntity {
    /**
     * 头像链接
     */
    public String avatar;
    /**
     * 对方登录名
     */
    public String jPushName;
    /**
     * 对方用户名
     */
    public String userName;
    /**
     * 未读消息条数
     */
    public int unreadCount;
    /**
     * 对方用户对象
     */
    public UserInfo targetUser;
    /**
     * 最后一条消息内容
     */
    public TextContent content;
    /**
     * 类型
     */
    public int type;
    /**
     * 创建时间
     */
    public String createTime;
}
