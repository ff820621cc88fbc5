/*
 * Read-only bank entry: numeric id, name, icon URL and a description, with no setters.
 */
package com.prinetor.textile.model;

import com.prinetor.textile.common.model.BaseBean;

/**
 * A bank to choose.
 */
public class GetBankList extends BaseBean {
    private int id;
    private String name;
    private String iconUrl;
    private String describe;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDescribe() {
        return describe;
    }
}
