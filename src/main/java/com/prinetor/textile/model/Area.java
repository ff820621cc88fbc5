/*
 * Serializable region value: the no-argument constructor leaves code and name null, the other sets
 * both, and no setters exist.
 */
package com.prinetor.textile.model;

import java.io.Serializable;

/**
 * A region: its code and name.
 */
public class Area implements Serializable {
    private String code;
    private String name;

    public Area() {
    }

    public Area(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
