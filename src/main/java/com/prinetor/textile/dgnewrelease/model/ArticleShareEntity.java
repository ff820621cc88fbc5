package com.prinetor.textile.dgnewrelease.model;

/**
 * Share payload of a news article. The article screen only keeps it, so it reads no field.
 */
public class ArticleShareEntity {
}
