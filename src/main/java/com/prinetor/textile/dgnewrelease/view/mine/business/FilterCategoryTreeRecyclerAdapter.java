/*
 * Renders a checkable multi-level category tree on top of TreeRecyclerAdapter: each row is
 * indented by its level, deepest-level leaves get a grey background and no arrow, and other rows
 * show an arrow turned by their expand state. Clicking a row's checkbox hands its new state to the
 * base adapter's setChecked for that node, and binding restores the box from node.isChecked.
 */
package com.prinetor.textile.dgnewrelease.view.mine.business;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.idaguo.multileveltreelist.Node;
import com.idaguo.multileveltreelist.TreeRecyclerAdapter;
import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.utils.DimenUtils;

import java.util.List;

public class FilterCategoryTreeRecyclerAdapter<B> extends TreeRecyclerAdapter {

    public FilterCategoryTreeRecyclerAdapter(RecyclerView mTree, Context context, List datas, int defaultExpandLevel, int iconExpand, int iconNoExpand) {
        super(mTree, context, datas, defaultExpandLevel, iconExpand, iconNoExpand);
    }

    public FilterCategoryTreeRecyclerAdapter(RecyclerView mTree, Context context, List datas, int defaultExpandLevel) {
        super(mTree, context, datas, defaultExpandLevel);
    }

    @Override
    public void onBindViewHolder(final Node node, RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Indent grows 90 pixels per level, so level 2 gets 180px of left padding, while the right
        // padding is 20dp converted to pixels.
        viewHolder.llContentRoot.setPadding(node.getLevel() * 90, 0, DimenUtils.dp2px(mContext, 20.0F), 0);
        // Only leaves sitting at maxLevel lose the arrow; a leaf at a shallower level still shows
        // one, turned as if it could expand.
        if (node.isLeaf() && node.getLevel() == maxLevel) {
            viewHolder.llContentRoot.setBackgroundColor(Color.parseColor("#DDDDDD"));
            viewHolder.ivArrow.setVisibility(View.GONE);
        } else {
            viewHolder.llContentRoot.setBackgroundColor(Color.parseColor("#FFFFFF"));
            viewHolder.ivArrow.setVisibility(View.VISIBLE);
            if (node.isExpand()) {
                // 90 degrees marks an expanded row; 360 is a full turn, which looks the same as
                // the arrow's unrotated state.
                viewHolder.ivArrow.setRotation(90);
            } else {
                viewHolder.ivArrow.setRotation(360);
            }
        }
        // A click listener rather than a checked-change listener, so the programmatic setChecked
        // below during binding does not push a change into the tree; it is replaced on every bind
        // so it always refers to this row's node.
        viewHolder.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(node, viewHolder.cb.isChecked());
            }
        });
        if (node.isChecked()) {
            viewHolder.cb.setChecked(true);
        } else {
            viewHolder.cb.setChecked(false);
        }
        //设置icon
        if (node.getIcon() == -1) {
            viewHolder.icon.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.icon.setVisibility(View.VISIBLE);
            viewHolder.icon.setImageResource(node.getIcon());
        }
        //设置显示的label
        viewHolder.label.setText(node.getName());
    }

    @Override
    public void onExpandOrCollaps(RecyclerView.ViewHolder holder, boolean isExpand) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Uses the same angles as onBindViewHolder so a toggled row looks the same as one freshly
        // bound.
        viewHolder.ivArrow.setRotation(isExpand ? 90 : 360);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public CheckBox cb;
        public TextView label;
        public ImageView icon;
        public ImageView ivArrow;
        public View vLine;
        public LinearLayout llContentRoot;

        public ViewHolder(View itemView) {
            super(itemView);
            llContentRoot = itemView.findViewById(R.id.ll_content_root);
            cb = itemView.findViewById(R.id.cb_select_tree);
            label = itemView.findViewById(R.id.id_treenode_label);
            icon = itemView.findViewById(R.id.icon);
            ivArrow = itemView.findViewById(R.id.iv_arrow);
            vLine = itemView.findViewById(R.id.v_line);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_business_filter_category_list, parent,
                false);
        return new ViewHolder(view);
    }
}
