package com.prinetor.textile.dgnewrelease.event;

import com.prinetor.textile.dgnewrelease.model.CategoryEntity;

/**
 * Both path and child start null until the poster assigns them. type is the supply (0) or demand
 * (1) post the category is picked for.
 */
public class CategorySelectEvent extends BaseEvent {
    public String path;

    public CategoryEntity child;

    public int type;
}
