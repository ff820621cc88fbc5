package com.prinetor.textile.model;

import com.prinetor.textile.common.model.BaseBean;

/**
 * A picture of a goods item; video_file_id is set when it is a video's cover.
 */
public class GoodsImageList extends BaseBean {
    private int id;
    private String fileUrl;
    private int video_file_id;

    public int getId() {
        return id;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public int getVideo_file_id() {
        return video_file_id;
    }
}
