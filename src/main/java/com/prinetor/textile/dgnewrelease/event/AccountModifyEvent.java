/*
 * Payload-free event subclass of BaseEvent; receivers react to its class alone.
 */
package com.prinetor.textile.dgnewrelease.event;

public class AccountModifyEvent extends BaseEvent {
}
