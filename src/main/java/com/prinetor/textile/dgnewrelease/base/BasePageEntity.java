package com.prinetor.textile.dgnewrelease.base;

/**
 * One page of results: pageData holds the items, and the other fields describe paging.
 */
public class BasePageEntity<M>  {
    public M pageData;
    public int totalRows;
    public int totalPages;
    public int pageNum;
    public int pageSize;
    public int startIndex;
    public int lastIndex;
}
