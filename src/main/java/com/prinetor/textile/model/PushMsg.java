/*
 * Read-only pushed notice: title, send time, an attribute, a supply or demand value and the
 * numeric id of the goods it refers to.
 */
package com.prinetor.textile.model;

import com.prinetor.textile.common.model.BaseBean;

/**
 * A pushed goods notice; sendTime in milliseconds, as text.
 */
public class PushMsg extends BaseBean {
    private String title;
    /**
     * Held as text, so it must be parsed into a number before use as a time.
     */
    private String sendTime;
    private String attribute;
    private String supplyDemand;
    private int goodId;

    public String getTitle() {
        return title;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getAttribute() {
        return attribute;
    }

    public String getSupplyDemand() {
        return supplyDemand;
    }

    public int getGoodId() {
        return goodId;
    }
}
