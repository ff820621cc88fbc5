/*
 * Payload-free event subclass of BaseEvent, matched by receivers on its type.
 */
package com.prinetor.textile.dgnewrelease.event;

public class UnReadCountEvent extends BaseEvent {
}
