/*
 * Groups the chosen province, city and county, each null until set.
 */
package com.prinetor.textile.dgnewrelease.model;

public class AreaShortSelect {
    public AreaShortEntity province;
    public AreaShortEntity city;
    public AreaShortEntity county;


}
