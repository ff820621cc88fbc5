/*
 * Read-only company entry holding a display name and a logo URL, with no setters.
 */
package com.prinetor.textile.model;

import com.prinetor.textile.common.model.BaseBean;

/**
 * A company in a list.
 */
public class Company extends BaseBean {
    private String name;
    private String logoUrl;

    public String getName() {
        return name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }
}
