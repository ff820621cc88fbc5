/*
 * Status option with a number, a name and an isChecked selection flag.
 */
package com.prinetor.textile.dgnewrelease.model;

public class StatusEntity {

    public int status;
    public String name;

    public boolean isChecked;
}
