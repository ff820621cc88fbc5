/*
 * Same fields as RawEvent: an ArrayList of ParamsEntity options and a position index.
 */
package com.prinetor.textile.dgnewrelease.event;

import com.prinetor.textile.dgnewrelease.model.ParamsEntity;

import java.util.ArrayList;

public class SpecEvent extends BaseEvent {
    public ArrayList<ParamsEntity.Option> selectDatas;
    public int position;
}
