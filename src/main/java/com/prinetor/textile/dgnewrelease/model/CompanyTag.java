package com.prinetor.textile.dgnewrelease.model;

import java.util.List;

/**
 * A company tag of the mall with its child tags.
 */
public class CompanyTag {
    private long id;
    private String name;
    private List<CompanyChildrenTag> children;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CompanyChildrenTag> getChildren() {
        return children;
    }
}
