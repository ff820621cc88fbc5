package com.prinetor.textile.dgnewrelease.model;

/**
 * Share payload of a news article.
 */
public class ArticleShareEntity {

    public int id;
    public String title;
    public String summary;
    public String img;
    public String url;
}
