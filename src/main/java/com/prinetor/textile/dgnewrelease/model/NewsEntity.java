/*
 * A single news article with text fields and two long timestamps, publishTime and createTime.
 */
package com.prinetor.textile.dgnewrelease.model;

public class NewsEntity {
    public int id;
    public int classifyId;
    public String title;
    public String img;
    public String summary;
    public String content;
    public String publishUser;
    public long publishTime;
    public long createTime;
}
