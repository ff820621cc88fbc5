/*
 * Read-only trade record with snake_case field names: a type code, class4, a month label, goods
 * name, amount, trade number and time.
 */
package com.prinetor.textile.model;

import com.prinetor.textile.common.model.BaseBean;

/**
 * A trade record; trade_time in milliseconds.
 */
public class Order extends BaseBean {
    private int trade_type;
    private String class4;
    private String count_month;
    private String goods_name;
    /**
     * A double, so amounts can pick up binary rounding; trade_num is kept as text.
     */
    private double trade_money;
    private String trade_num;
    private long trade_time;

    public int getTrade_type() {
        return trade_type;
    }

    public String getClass4() {
        return class4;
    }

    public String getCount_month() {
        return count_month;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public double getTrade_money() {
        return trade_money;
    }

    public String getTrade_num() {
        return trade_num;
    }

    public long getTrade_time() {
        return trade_time;
    }
}
