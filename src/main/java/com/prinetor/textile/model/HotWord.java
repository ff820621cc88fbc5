/*
 * Read-only holder of one search word's text in content.
 */
package com.prinetor.textile.model;

import com.prinetor.textile.common.model.BaseBean;

/**
 * A popular search word.
 */
public class HotWord extends BaseBean {
    private String content;

    public String getContent() {
        return content;
    }
}
