/*
 * Event with the same shape as MatchingFinshEvent: a name and a MyMatchingTag list.
 */
package com.prinetor.textile.dgnewrelease.event;

import com.prinetor.textile.dgnewrelease.model.MyMatchingTag;

import java.util.List;

public class PropertiesFinshEvent extends BaseEvent {
    public String name;
    public List<MyMatchingTag> myMatchingTagList;
}
