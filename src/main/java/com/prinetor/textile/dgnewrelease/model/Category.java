/*
 * Holds one category's long id and its display name.
 */
package com.prinetor.textile.dgnewrelease.model;

public class Category {

    /**
     * categoryId : 1209
     * categoryName : 床上用品
     */

    public long categoryId;
    public String categoryName;


}
