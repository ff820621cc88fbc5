/*
 * Serializable tag with an int id, a name and an int doesMain.
 */
package com.prinetor.textile.dgnewrelease.model;

import java.io.Serializable;

public class MyMatchingTag implements Serializable {

    public int id;
    public String name;
    public int doesMain;

}
