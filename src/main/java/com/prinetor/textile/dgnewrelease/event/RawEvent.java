/*
 * Event carrying an ArrayList of ParamsEntity options and the position they belong to.
 */
package com.prinetor.textile.dgnewrelease.event;

import com.prinetor.textile.dgnewrelease.model.ParamsEntity;

import java.util.ArrayList;

public class RawEvent extends BaseEvent {
    public ArrayList<ParamsEntity.Option> selectDatas;
    public int position;
}
