/*
 * One page of news items with a total count and a class name.
 */
package com.prinetor.textile.dgnewrelease.model;

import java.util.List;

public class NewNewsEntity {
    public int total;
    public int page;
    public String className;
    public List<NewsEntity> infoLists;
}
