/*
 * Read-only record of one chat message: its numeric id, the sender's numeric id, display name and
 * logo, the text, and a second message id.
 */
package com.prinetor.textile.model;

import com.prinetor.textile.common.model.BaseBean;

/**
 * A message of the old chat.
 */
public class Chat extends BaseBean {
    private int id;
    private int sender;
    private String sendName;
    private String sendLogo;
    private String message;
    /**
     * Only carried with the message; nothing here ties it to id.
     */
    private int lastChatId;

    public int getId() {
        return id;
    }

    public int getSender() {
        return sender;
    }

    public String getSendName() {
        return sendName;
    }

    public String getSendLogo() {
        return sendLogo;
    }

    public String getMessage() {
        return message;
    }

    public int getLastChatId() {
        return lastChatId;
    }
}
