/*
 * Event carrying chosen ParamsEntity options, a single-selection flag and the position index they
 * apply to.
 */
package com.prinetor.textile.dgnewrelease.event;

import com.prinetor.textile.dgnewrelease.model.ParamsEntity;

import java.util.List;

public class ParamsSelectEvent extends BaseEvent {
    public List<ParamsEntity.Option> selectDatas;
    public boolean isSimpleSelected;
    public int position;

}
