package com.prinetor.textile.dgnewrelease.model;

/**
 * Child tag of a CompanyTag.
 */
public class CompanyChildrenTag {

    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
