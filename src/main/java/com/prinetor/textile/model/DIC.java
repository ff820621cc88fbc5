package com.prinetor.textile.model;

import com.prinetor.textile.common.model.BaseBean;

/**
 * A dictionary entry of the old publish forms.
 */
public class DIC extends BaseBean {
    private String code;
    private String value;

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }
}
