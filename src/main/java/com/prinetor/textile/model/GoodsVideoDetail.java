/*
 * Read-only file entry for a goods item's video: numeric id, file name and file URL, the same
 * shape as GoodsInsList.
 */
package com.prinetor.textile.model;

import com.prinetor.textile.common.model.BaseBean;

/**
 * The video of a goods item.
 */
public class GoodsVideoDetail extends BaseBean {
    private int id;
    private String fileName;
    private String fileUrl;

    public int getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
