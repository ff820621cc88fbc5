/*
 * Pairs a production type number with a list of mall entries held in private fields; the setter
 * stores the given list reference and the getter returns that same list, with no copy.
 */
package com.prinetor.textile.dgnewrelease.model;

import java.util.List;

public class ProductionResponses {

    private int productionType;
    private List<MyMallEntity> productionResponses;

    public int getProductionType() {
        return productionType;
    }

    public void setProductionType(int productionType) {
        this.productionType = productionType;
    }

    public List<MyMallEntity> getProductionResponses() {
        return productionResponses;
    }

    public void setProductionResponses(List<MyMallEntity> productionResponses) {
        this.productionResponses = productionResponses;
    }
}
