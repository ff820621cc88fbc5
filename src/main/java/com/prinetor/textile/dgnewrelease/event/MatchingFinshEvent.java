/*
 * Event pairing a name with a list of MyMatchingTag; both start null.
 */
package com.prinetor.textile.dgnewrelease.event;

import com.prinetor.textile.dgnewrelease.model.MyMatchingTag;

import java.util.List;

public class MatchingFinshEvent extends BaseEvent {
    public String name;
    public List<MyMatchingTag> myMatchingTagList;
}
