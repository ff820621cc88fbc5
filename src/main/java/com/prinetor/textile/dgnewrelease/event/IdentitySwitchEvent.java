/*
 * Event carrying the chosen IdentityEntity; the field stays null until the poster sets it.
 */
package com.prinetor.textile.dgnewrelease.event;

import com.prinetor.textile.dgnewrelease.model.IdentityEntity;

public class IdentitySwitchEvent extends BaseEvent {
    public IdentityEntity identityEntity;
}
