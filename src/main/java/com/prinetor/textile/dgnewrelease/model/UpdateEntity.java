/*
 * Plain pair of a value string and a remark string.
 */
package com.prinetor.textile.dgnewrelease.model;

public class UpdateEntity {

    public String value;
    public String remark;
}
