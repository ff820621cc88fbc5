/*
 * Read-only news item: id, title, summary, full content, creation time and the name of the admin
 * who posted it.
 */
package com.prinetor.textile.model;

import com.prinetor.textile.common.model.BaseBean;

/**
 * A news item.
 */
public class InfoLists extends BaseBean {
    private int id;
    private String title;
    private String summary;
    private String content;
    /**
     * Text, not a number or date, so any formatting is left to the reader.
     */
    private String createTime;
    private String adminName;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getAdminName() {
        return adminName;
    }
}
