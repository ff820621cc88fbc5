package com.prinetor.textile.dgnewrelease.utils.keyboard.widget;

/**
 * One entry of a TipView menu.
 */
public class TipItem {

    private String title;

    public TipItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
