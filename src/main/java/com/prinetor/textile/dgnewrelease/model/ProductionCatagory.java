/*
 * A product type code and name with a tree of category nodes.
 */
package com.prinetor.textile.dgnewrelease.model;

import java.util.List;

public class ProductionCatagory {
    public int productionType;
    public String typeName;
    public List<TreeNode> category;

}
