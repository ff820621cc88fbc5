package com.prinetor.textile.dgnewrelease.event;

import com.prinetor.textile.dgnewrelease.model.CategoryEntity;

/**
 * Both path and child start null until the poster assigns them.
 */
public class CategorySelectEvent extends BaseEvent {
    public String path;

    public CategoryEntity child;
}
