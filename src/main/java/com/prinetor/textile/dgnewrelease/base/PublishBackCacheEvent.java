/*
 * Carries a SubmitSupplyDemandEntity as an event payload and has no behaviour of its own.
 */
package com.prinetor.textile.dgnewrelease.base;

import com.prinetor.textile.dgnewrelease.event.BaseEvent;
import com.prinetor.textile.dgnewrelease.model.SubmitSupplyDemandEntity;

public class PublishBackCacheEvent extends BaseEvent {
    public SubmitSupplyDemandEntity submitSupplyDemandEntity;
}
