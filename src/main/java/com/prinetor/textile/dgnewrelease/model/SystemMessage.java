/*
 * One system push message with id, title, content, an int createTime and a read flag.
 */
package com.prinetor.textile.dgnewrelease.model;

/**
 * 功能介绍 系统推送
 */

public class SystemMessage {

    public int id;
    public String title;
    public String content;
    public int createTime;
    public int readStatus; // 是否已阅读.0未阅读 1已阅读
}
