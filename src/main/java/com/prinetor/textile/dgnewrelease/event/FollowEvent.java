package com.prinetor.textile.dgnewrelease.event;

/**
 * @desc： 关注与取消关注Event
 */
public class FollowEvent extends BaseEvent {
}
