package com.prinetor.textile.dgnewrelease.model;

/**
 * A child tag under a CompanyTag.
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
