package com.prinetor.textile.dgnewrelease.event;

/**
 * @desc： 未读消息 Event
 */
public class UnReadMessageEvent extends BaseEvent {
    /**
     * Defaults to 0 when the poster does not set it.
     */
    public int unreadCount;
}
