package com.prinetor.textile.dgnewrelease.event;

/**
 * @desc： 登陆的Event。
 */
public class LoginEvent extends BaseEvent {
}
