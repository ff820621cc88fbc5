/*
 * Mutable set of three filter choices held as text: category id, type and shelf status. With no
 * constructor filling them, each stays null until its setter is called.
 */
package com.prinetor.textile.model;

/**
 * The filters chosen on a list of the user's own goods.
 */
public class FilterSelectModel {
    private String classifyId;
    private String type;
    private String shelfStatus;

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShelfStatus() {
        return shelfStatus;
    }

    public void setShelfStatus(String shelfStatus) {
        this.shelfStatus = shelfStatus;
    }
}
