/*
 * Read-only service terms: a title and the content text, with no setters.
 */
package com.prinetor.textile.model;

import com.prinetor.textile.common.model.BaseBean;

/**
 * The text of the service terms.
 */
public class ServiecTerm extends BaseBean {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
