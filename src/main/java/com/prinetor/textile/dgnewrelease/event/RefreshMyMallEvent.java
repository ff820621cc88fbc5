package com.prinetor.textile.dgnewrelease.event;

/**
 * @desc： 我的商城界面，刷新Event
 */
public class RefreshMyMallEvent {
}
