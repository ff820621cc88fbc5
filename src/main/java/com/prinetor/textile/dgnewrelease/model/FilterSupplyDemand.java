/*
 * Pairs display text with an int type, both set at construction.
 */
package com.prinetor.textile.dgnewrelease.model;

public class FilterSupplyDemand {
    public String text;
    public int type;

    public FilterSupplyDemand(String text, int type) {
        this.text = text;
        this.type = type;
    }
}
