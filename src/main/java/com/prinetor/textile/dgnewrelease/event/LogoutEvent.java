/*
 * Payload-free event subclass of BaseEvent whose type alone signals its receivers.
 */
package com.prinetor.textile.dgnewrelease.event;

public class LogoutEvent extends BaseEvent {
}
