// Stand-in for the maker's multi-level tree list library (not served): one node of the tree, with
// its id, parent id, label, app object (bean), children and expanded / checked state.
package com.idaguo.multileveltreelist;

import java.util.ArrayList;
import java.util.List;

public class Node<B> {

    public B bean;
    private final Object id;
    private final Object pId;
    private final String name;
    private boolean expand;
    private boolean checked;
    private int icon = -1;
    private Node<B> parent;
    private List<Node<B>> children = new ArrayList<>();

    public Node(Object id, Object pId, String name) {
        this(id, pId, name, null);
    }

    public Node(Object id, Object pId, String name, B bean) {
        this.id = id;
        this.pId = pId;
        this.name = name;
        this.bean = bean;
    }

    public Object getId() {
        return id;
    }

    Object getPId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    /** 0 for a root, one more for each parent above. */
    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    public boolean isLeaf() {
        return children == null || children.isEmpty();
    }

    public boolean isExpand() {
        return expand;
    }

    void setExpand(boolean expand) {
        this.expand = expand;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** Drawable resource id of the expand icon, -1 when there is none. */
    public int getIcon() {
        return icon;
    }

    void setIcon(int icon) {
        this.icon = icon;
    }

    public Node<B> getParent() {
        return parent;
    }

    void setParent(Node<B> parent) {
        this.parent = parent;
    }

    public List<Node<B>> getChildren() {
        return children;
    }

    public void setChildren(List<Node<B>> children) {
        this.children = children;
    }
}
