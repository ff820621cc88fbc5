package com.prinetor.textile.common.model;

/**
 * One entry of the business permission list: a config code and its value.
 */
public class PermissionItem {
    public String configCode;
    public String value;
}
