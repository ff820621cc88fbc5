/*
 * Read-only record of one conversation: two numeric party ids, a display name and logo, a user
 * type, the latest message text, the last reply time as text and a boolean flag.
 */
package com.prinetor.textile.model;

import com.prinetor.textile.common.model.BaseBean;

/**
 * A conversation of the old chat.
 */
public class ChatList extends BaseBean {
    private int chater;
    private int beChater;
    private String sendName;
    private String sendLogo;
    private String userType;
    private String message;
    private String lastReplyTime;
    /**
     * Read through isFlag, the usual boolean getter form, not getFlag.
     */
    private boolean flag;

    public int getChater() {
        return chater;
    }

    public int getBeChater() {
        return beChater;
    }

    public String getSendName() {
        return sendName;
    }

    public String getSendLogo() {
        return sendLogo;
    }

    public String getUserType() {
        return userType;
    }

    public String getMessage() {
        return message;
    }

    public String getLastReplyTime() {
        return lastReplyTime;
    }

    public boolean isFlag() {
        return flag;
    }
}
