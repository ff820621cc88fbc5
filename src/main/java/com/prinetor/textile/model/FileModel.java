/*
 * Read-only uploaded-file record: a numeric id and its URL.
 */
package com.prinetor.textile.model;

import com.prinetor.textile.common.model.BaseBean;

/**
 * An uploaded file.
 */
public class FileModel extends BaseBean {
    private int id;
    private String url;

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
