/*
 * Holds trade figures for one count_month: an overall amount, a trade count, and separate sell and
 * buy totals. Each has a plain getter and setter.
 */
package com.prinetor.textile.model;

import com.prinetor.textile.common.model.BaseBean;

public class OrderCount extends BaseBean {

    /**
     * Set on its own; no code here derives amount from sellAmount and buyAmount or checks that
     * they agree.
     */
    private double amount;
    /**
     * Held as text rather than a date type, so its format depends entirely on what was written
     * into it.
     */
    private String count_month;
    private int trade_num;
    private double sellAmount; //卖单总额
    private double buyAmount;  //买单总额

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getCount_month() {
        return count_month;
    }

    public void setCount_month(String count_month) {
        this.count_month = count_month;
    }

    public int getTrade_num() {
        return trade_num;
    }

    public void setTrade_num(int trade_num) {
        this.trade_num = trade_num;
    }

    public double getSellAmount() {
        return sellAmount;
    }

    public void setSellAmount(double sellAmount) {
        this.sellAmount = sellAmount;
    }

    public double getBuyAmount() {
        return buyAmount;
    }

    public void setBuyAmount(double buyAmount) {
        this.buyAmount = buyAmount;
    }
}
