/*
 * Read-only pair of a category's numeric id and its name, with no setters.
 */
package com.prinetor.textile.model;

import com.prinetor.textile.common.model.BaseBean;

/**
 * A category on a profile.
 */
public class ClassifyLists extends BaseBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
