/*
 * Read-only system message: id, title, content, send time, a boolean flag and an int message type.
 */
package com.prinetor.textile.model;

import com.prinetor.textile.common.model.BaseBean;

/**
 * A system message; sendTime in milliseconds.
 */
public class SysMes extends BaseBean {
    private int id;
    private String title;
    private String content;
    /**
     * A long, since millisecond timestamps are too large for an int.
     */
    private long sendTime;
    private boolean flag;
    private int messageType;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getSendTime() {
        return sendTime;
    }

    public boolean isFlag() {
        return flag;
    }

    public int getMessageType() {
        return messageType;
    }
}
