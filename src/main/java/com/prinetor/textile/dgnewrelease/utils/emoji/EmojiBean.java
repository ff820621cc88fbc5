package com.prinetor.textile.dgnewrelease.utils.emoji;

/**
 * One Unicode emoji of the chat's emoticon panel; the emoji text is what gets inserted.
 */
public class EmojiBean {

    public String emoji;

    public EmojiBean(String emoji) {
        this.emoji = emoji;
    }
}
