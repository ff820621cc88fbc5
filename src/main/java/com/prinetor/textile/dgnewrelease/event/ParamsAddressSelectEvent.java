/*
 * Event carrying a provice, city and area selection plus the int position it applies to.
 */
package com.prinetor.textile.dgnewrelease.event;

import com.prinetor.textile.dgnewrelease.model.AreaEntity;

public class ParamsAddressSelectEvent extends BaseEvent {
    public AreaEntity provice;
    public AreaEntity city;
    public AreaEntity area;
    public int position;
}
