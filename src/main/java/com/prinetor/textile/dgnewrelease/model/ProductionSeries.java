/*
 * Names a series and the products listed under it.
 */
package com.prinetor.textile.dgnewrelease.model;

import java.util.List;

public class ProductionSeries {

    public String seriesName;
    public List<Production> listResponse;
}
