/*
 * Serializable category with id, name and parent id, plus four selection flags that screens flip
 * through setters. parentId has a setter but no getter, so it can be written but not read from
 * outside.
 */
package com.prinetor.textile.model;

import java.io.Serializable;

/**
 * A category, and whether a list shows it as selected.
 */
public class Classify implements Serializable {
    private int id;
    private String name;
    private int parentId;
    private boolean select;
    /**
     * select, selectNew, selectOld and selectAppoint are independent, so a category can be marked
     * in one list and not in another; all start false.
     */
    private boolean selectNew;
    private boolean selectOld;
    private boolean selectAppoint;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isSelectNew() {
        return selectNew;
    }

    public void setSelectNew(boolean selectNew) {
        this.selectNew = selectNew;
    }

    public boolean isSelectOld() {
        return selectOld;
    }

    public void setSelectOld(boolean selectOld) {
        this.selectOld = selectOld;
    }

    public boolean isSelectAppoint() {
        return selectAppoint;
    }

    public void setSelectAppoint(boolean selectAppoint) {
        this.selectAppoint = selectAppoint;
    }
}
