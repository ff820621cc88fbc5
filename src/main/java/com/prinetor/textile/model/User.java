/*
 * Read-only user entry for lists: numeric id, two name fields, a logo URL and a goods count.
 */
package com.prinetor.textile.model;

import com.prinetor.textile.common.model.BaseBean;

/**
 * A user in a list.
 */
public class User extends BaseBean {
    private int id;
    private String name;
    private String uName;
    private String logoUrl;
    private int goodsCount;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Named getuName, the JavaBeans form for a field whose second letter is upper case.
     */
    public String getuName() {
        return uName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public int getGoodsCount() {
        return goodsCount;
    }
}
