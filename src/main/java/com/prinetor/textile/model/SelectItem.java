/*
 * Mutable drop-down row: shown text, a selected flag and an int flag carried with the row, each
 * with a setter.
 */
package com.prinetor.textile.model;

/**
 * A row of a drop-down list.
 */
public class SelectItem {
    private String text;
    private boolean select;
    private int flag;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
