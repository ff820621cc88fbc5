/*
 * Describes one referred user in a referral list. It holds identity and avatar, registration and
 * recommendation times, and trade counts and amounts both in total and for the last 30 days, all
 * behind plain getters and setters. Unset numbers read as 0 and unset Strings as null.
 */
package com.prinetor.textile.model;

import com.prinetor.textile.common.model.BaseBean;

public class RecPeopleInfo extends BaseBean {


    private int id;


    private String user_name;//名字

    /**
     * Like rec_time, a long that reads 0 when never set.
     */
    private long register_time; //注册时间

    private long rec_time;//预估推荐时间

    /**
     * Set independently of month_num, so nothing here checks that the 30-day count stays within
     * the total.
     */
    private int total_num; //总交易笔数

    /**
     * Pairs with month_amount as doubles; both are set separately from the counts beside them.
     */
    private double total_sell_amount; //总卖出额

    private int month_num; //近30天交易笔数

    private double month_amount; //近30天交易额

    private String user_logo; //头像
    private int is_auth;//是否认证0未认证

    /**
     * An int that defaults to 0 when absent and is not derived from any other field here.
     */
    private int recommend_count;
    /**
     * A String here, while GoodsDetailDate keeps user_type as an int, so a value moved between the
     * two classes needs converting.
     */
    private String user_type;//类型


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public long getRegister_time() {
        return register_time;
    }

    public void setRegister_time(long register_time) {
        this.register_time = register_time;
    }

    public int getTotal_num() {
        return total_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public int getMonth_num() {
        return month_num;
    }

    public void setMonth_num(int month_num) {
        this.month_num = month_num;
    }

    public int getRecommend_count() {
        return recommend_count;
    }

    public void setRecommend_count(int recommend_count) {
        this.recommend_count = recommend_count;
    }

    public int getIs_auth() {
        return is_auth;
    }

    public void setIs_auth(int is_auth) {
        this.is_auth = is_auth;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public long getRec_time() {
        return rec_time;
    }

    public void setRec_time(long rec_time) {
        this.rec_time = rec_time;
    }

    public double getMonth_amount() {
        return month_amount;
    }

    public void setMonth_amount(double month_amount) {
        this.month_amount = month_amount;
    }

    public double getTotal_sell_amount() {
        return total_sell_amount;
    }

    public void setTotal_sell_amount(double total_sell_amount) {
        this.total_sell_amount = total_sell_amount;
    }

    public String getUser_logo() {
        return user_logo;
    }

    public void setUser_logo(String user_logo) {
        this.user_logo = user_logo;
    }
}
