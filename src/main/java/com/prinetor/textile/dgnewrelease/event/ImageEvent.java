/*
 * Event holding an int flag fixed at construction and read back through getFlag.
 */
package com.prinetor.textile.dgnewrelease.event;

public class ImageEvent extends BaseEvent {

    private int mFlag;

    public ImageEvent(int flag) {
        this.mFlag = flag;
    }

    public int getFlag() {
        return mFlag;
    }
}
