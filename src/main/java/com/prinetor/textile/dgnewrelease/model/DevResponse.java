/*
 * Category id and name; the id is a boxed Long, so it may be null.
 */
package com.prinetor.textile.dgnewrelease.model;

public class DevResponse {

    /**
     * categoryId : 58
     * categoryName : 小商品
     */

    public Long categoryId;
    public String categoryName;
}
