package com.prinetor.textile.model;

/**
 * A value handed from a message page to its screen.
 */
public class ValueType {
    private int type;
    private int value;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
