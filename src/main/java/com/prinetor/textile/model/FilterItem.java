/*
 * Mutable chip of a filter list: a label, the flag value behind it and whether it is selected,
 * each with a setter.
 */
package com.prinetor.textile.model;

/**
 * A chip of a filter list; classifyFlag is the value sent for it.
 */
public class FilterItem {
    private String classifyName;
    private String classifyFlag;
    /**
     * Starts false; nothing here clears the other chips when one is selected.
     */
    private boolean select;

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getClassifyFlag() {
        return classifyFlag;
    }

    public void setClassifyFlag(String classifyFlag) {
        this.classifyFlag = classifyFlag;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
