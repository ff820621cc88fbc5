package com.prinetor.textile.dgnewrelease.utils.keyboard.data;

/**
 * An emoticon given as the text it inserts into the chat input.
 */
public class EmoticonEntity {

    private String content;

    public EmoticonEntity(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
