/*
 * Carries one appointment record: a parent classification id, a send time and a subscriber as
 * strings, plus a list of AppointGoods entries, with no logic beyond storing them.
 */
package com.prinetor.textile.model;

import com.prinetor.textile.common.model.BaseBean;

import java.util.List;

public class AppointDetail extends BaseBean {

    private String classifyParentId;
    private String sendTime;
    private String subscriber;

    /**
     * Stored and returned as the same reference, so it may be null, and changes made through the
     * getter affect this object.
     */
    private List<AppointGoods> goodsMap;

    public String getClassifyParentId() {
        return classifyParentId;
    }

    public void setClassifyParentId(String classifyParentId) {
        this.classifyParentId = classifyParentId;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getSubscriber() {
        return subscriber;
    }

    public void setSubscriber(String subscriber) {
        this.subscriber = subscriber;
    }

    public List<AppointGoods> getGoodsMap() {
        return goodsMap;
    }

    public void setGoodsMap(List<AppointGoods> goodsMap) {
        this.goodsMap = goodsMap;
    }

}
