/*
 * Payload-free event subclass of BaseEvent; its class alone is the signal.
 */
package com.prinetor.textile.dgnewrelease.event;

public class SubmmitSupplyDemandEvent extends BaseEvent{
}
