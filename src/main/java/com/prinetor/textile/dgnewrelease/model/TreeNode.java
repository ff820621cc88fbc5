/*
 * Node of a category tree: each node holds its children list and records its parent id, depth and
 * a selection flag.
 */
package com.prinetor.textile.dgnewrelease.model;

import java.util.List;

public class TreeNode{

    public int id;
    public int pid;
    public int type;
    public String name;
    public String namePath;
    public int doesLastNode;
    public int depth;
    public boolean isSelect;
    public List<TreeNode> children;
}
