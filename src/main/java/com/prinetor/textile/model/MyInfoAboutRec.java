/*
 * Carries four referral figures for the current user, three counts held as int and one amount held
 * as double. Each has a plain getter and setter, and any figure never set reads as 0.
 */
package com.prinetor.textile.model;

import com.prinetor.textile.common.model.BaseBean;

public class MyInfoAboutRec extends BaseBean {



    private int next_recommend;//下一级有效推荐人数

    private int mine_num;//我的有效推荐人数

    private int mine_recommend; //我的(推荐总人数)

    /**
     * Unlike the three counts above, this is a double, so a total with fractions survives when it
     * is stored.
     */
    private double mine_amount; //我的(推荐交易总额)

    public int getNext_recommend() {
        return next_recommend;
    }

    public void setNext_recommend(int next_recommend) {
        this.next_recommend = next_recommend;
    }

    public int getMine_num() {
        return mine_num;
    }

    public void setMine_num(int mine_num) {
        this.mine_num = mine_num;
    }

    public int getMine_recommend() {
        return mine_recommend;
    }

    public void setMine_recommend(int mine_recommend) {
        this.mine_recommend = mine_recommend;
    }

    public double getMine_amount() {
        return mine_amount;
    }

    public void setMine_amount(double mine_amount) {
        this.mine_amount = mine_amount;
    }
}
