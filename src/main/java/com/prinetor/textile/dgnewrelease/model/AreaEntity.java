/*
 * Represents one area node with a code, names, a parent code and a list of child areas, forming a
 * tree. It is Serializable and offers a shallow clone.
 */
package com.prinetor.textile.dgnewrelease.model;

import java.io.Serializable;
import java.util.List;

public class AreaEntity implements Serializable, Cloneable {

    /**
     * code : 37
     * name : 山东省
     * fullName : 山东省
     * parentCode : 0
     * children : []
     */

    public int code;
    public String name;
    public String fullName;
    public int parentCode;
    public List<AreaEntity> children;

    /**
     * Object.clone copies fields shallowly, so the copy and the original share one children list.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String toString() {
        // Children print through List.toString, which calls each child's toString, so the whole
        // subtree is rendered.
        return "AreaEntity{" +
                "code=" + code +
                ", name='" + name + '\'' +
                ", fullName='" + fullName + '\'' +
                ", parentCode=" + parentCode +
                ", children=" + children +
                '}';
    }
}
