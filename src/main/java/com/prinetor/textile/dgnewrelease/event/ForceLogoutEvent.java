/*
 * Posted by RequestCallBack after a response status of -11 clears the stored account.
 */
package com.prinetor.textile.dgnewrelease.event;

public class ForceLogoutEvent extends BaseEvent {
}
