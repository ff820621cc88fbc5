// Stand-in for the maker's multi-level tree list library (not served): shows a tree of Nodes as a
// list. The nodes come as a flat list and are joined by id and parent id; levels below
// defaultExpandLevel start expanded. Tapping a row with children expands or collapses it;
// checking a node checks its whole subtree.
package com.idaguo.multileveltreelist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class TreeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    /** The deepest level in the tree. */
    protected int maxLevel;
    private final List<Node> allNodes = new ArrayList<>();
    private final List<Node> visibleNodes = new ArrayList<>();
    private final int iconExpand;
    private final int iconNoExpand;

    public TreeRecyclerAdapter(RecyclerView mTree, Context context, List<Node> datas, int defaultExpandLevel) {
        this(mTree, context, datas, defaultExpandLevel, -1, -1);
    }

    public TreeRecyclerAdapter(RecyclerView mTree, Context context, List<Node> datas, int defaultExpandLevel, int iconExpand, int iconNoExpand) {
        this.mContext = context;
        this.iconExpand = iconExpand;
        this.iconNoExpand = iconNoExpand;
        buildTree(datas == null ? new ArrayList<Node>() : datas);
        for (Node node : allNodes) {
            node.setExpand(node.getLevel() < defaultExpandLevel);
            maxLevel = Math.max(maxLevel, node.getLevel());
        }
        refreshVisible();
    }

    @SuppressWarnings("unchecked")
    private void buildTree(List<Node> datas) {
        Map<Object, Node> byId = new HashMap<>();
        for (Node node : datas) {
            if (!byId.containsKey(node.getId())) {
                byId.put(node.getId(), node);
            }
        }
        List<Node> roots = new ArrayList<>();
        for (Node node : datas) {
            Node parent = byId.get(node.getPId());
            if (parent == null || parent == node) {
                roots.add(node);
            } else if (!parent.getChildren().contains(node)) {
                parent.getChildren().add(node);
            }
        }
        Set<Node> visited = new HashSet<>();
        for (Node root : roots) {
            root.setParent(null);
            addDepthFirst(root, visited);
        }
    }

    @SuppressWarnings("unchecked")
    private void addDepthFirst(Node node, Set<Node> visited) {
        if (!visited.add(node)) {
            return;
        }
        allNodes.add(node);
        if (node.getChildren() == null) {
            return;
        }
        for (Object child : node.getChildren()) {
            ((Node) child).setParent(node);
            addDepthFirst((Node) child, visited);
        }
    }

    /** A node shows when every node above it is expanded. */
    private void refreshVisible() {
        visibleNodes.clear();
        for (Node node : allNodes) {
            Node parent = node.getParent();
            boolean shown = true;
            while (parent != null && shown) {
                shown = parent.isExpand();
                parent = parent.getParent();
            }
            if (node.isLeaf()) {
                node.setIcon(-1);
            } else {
                node.setIcon(node.isExpand() ? iconExpand : iconNoExpand);
            }
            if (shown) {
                visibleNodes.add(node);
            }
        }
    }

    @Override
    public int getItemCount() {
        return visibleNodes.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = holder.getLayoutPosition();
                if (current < 0 || current >= visibleNodes.size()) {
                    return;
                }
                Node node = visibleNodes.get(current);
                if (node.isLeaf()) {
                    return;
                }
                node.setExpand(!node.isExpand());
                refreshVisible();
                onExpandOrCollaps(holder, node.isExpand());
                notifyDataSetChanged();
            }
        });
        onBindViewHolder(visibleNodes.get(position), holder, position);
    }

    public abstract void onBindViewHolder(Node node, RecyclerView.ViewHolder holder, int position);

    /** Called when the row of holder has been expanded or collapsed. */
    public void onExpandOrCollaps(RecyclerView.ViewHolder holder, boolean isExpand) {
    }

    /** Sets the node and everything below it to checked, and redraws. */
    public void setChecked(Node node, boolean checked) {
        checkSubtree(node, checked);
        notifyDataSetChanged();
    }

    private void checkSubtree(Node node, boolean checked) {
        node.setChecked(checked);
        if (node.getChildren() != null) {
            for (Object child : node.getChildren()) {
                checkSubtree((Node) child, checked);
            }
        }
    }

    /** All checked nodes, expanded or not, in tree order. */
    public List getCheckedNodes() {
        List<Node> checked = new ArrayList<>();
        for (Node node : allNodes) {
            if (node.isChecked()) {
                checked.add(node);
            }
        }
        return checked;
    }
}
