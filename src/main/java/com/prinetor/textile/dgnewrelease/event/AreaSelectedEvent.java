/*
 * Event carrying three AreaEntity levels, provice, city and area, as one selection result.
 */
package com.prinetor.textile.dgnewrelease.event;

import com.prinetor.textile.dgnewrelease.model.AreaEntity;

import java.io.Serializable;

public class AreaSelectedEvent extends BaseEvent implements Serializable {

    public AreaEntity provice;
    public AreaEntity city;
    public AreaEntity area;
}
