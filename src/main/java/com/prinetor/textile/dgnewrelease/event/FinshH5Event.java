/*
 * Payload-free event subclass of BaseEvent; receivers match on the type itself.
 */
package com.prinetor.textile.dgnewrelease.event;

public class FinshH5Event extends BaseEvent {
}
