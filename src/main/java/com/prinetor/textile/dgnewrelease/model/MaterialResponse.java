/*
 * Category id and name; the id is a boxed Long, so it may be null.
 */
package com.prinetor.textile.dgnewrelease.model;

public class MaterialResponse {

    /**
     * categoryId : 27
     * categoryName : 节能
     */

    public Long categoryId;
    public String categoryName;
}
