/*
 * Pairs a template id and a version id with a list of parameter definitions.
 */
package com.prinetor.textile.dgnewrelease.model;

import java.util.List;

public class ParamsTempleteEntity {
    public int templateId;
    public int versionId;
    public List<ParamsEntity> paramData;

    /**
     * Prints paramData through the list's own toString, which calls each ParamsEntity.toString.
     */
    @Override
    public String toString() {
        return "ParamsTempleteEntity{" +
                "templateId=" + templateId +
                ", versionId=" + versionId +
                ", paramData=" + paramData +
                '}';
    }
}
