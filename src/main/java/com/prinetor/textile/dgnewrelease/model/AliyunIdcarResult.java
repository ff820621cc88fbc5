package com.prinetor.textile.dgnewrelease.model;

/**
 * Identity card recognition result. The snake_case names mirror the response keys.
 */
public class AliyunIdcarResult {

    /**
     * nationality : 汉
     * num :
     * sex : 男
     * success : true
     * address :
     * end_date : 1484640000000
     * name :
     * issue :
     * start_date : 1475510400000
     * birth : 892825600000
     * config_str : {"side":"face"}
     */

    public String nationality;
    public String num;
    public String sex;
    public boolean success;
    public String address;
    /**
     * Dates are kept as long numbers, as in the sample.
     */
    public long end_date;
    public String name;
    public String issue;
    public long start_date;
    public long birth;
    public String config_str;
}
