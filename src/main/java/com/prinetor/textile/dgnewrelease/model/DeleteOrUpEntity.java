/*
 * Identifies one published item by a long publish id and an int production type, reached only
 * through getters and setters that store values unchecked.
 */
package com.prinetor.textile.dgnewrelease.model;

public class DeleteOrUpEntity {
    /**
     * productionType : 0
     * publishId : 1
     */

    private long publishId;
    private int productionType;

    public long getPublishId() {
        return publishId;
    }

    public void setPublishId(long publishId) {
        this.publishId = publishId;
    }

    public int getProductionType() {
        return productionType;
    }

    public void setProductionType(int productionType) {
        this.productionType = productionType;
    }
}
