package com.prinetor.textile.model;

import com.prinetor.textile.common.model.BaseBean;

/**
 * What is found for a new user: the matched types, comma-separated, and their count.
 */
public class SysRegisterMes extends BaseBean {
    private String mateType;
    private int total;

    public String getMateType() {
        return mateType;
    }

    public int getTotal() {
        return total;
    }
}
