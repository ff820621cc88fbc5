/*
 * Minimal area reference holding an int code and a name.
 */
package com.prinetor.textile.dgnewrelease.model;

public class AreaShortEntity {

    /**
     * code : 15
     * name : 福建
     */

    public int code;
    public String name;
}
