/*
 * Renders a multi-level category tree in a RecyclerView on top of a tree adapter library. Each row
 * is indented by its depth. Leaf rows under a parent get a grey background and no arrow, and every
 * other row shows an arrow rotated to match whether it is open. Row checkboxes write their state
 * back through the library's setChecked. Expand and collapse events only rotate the arrow in the
 * existing holder instead of rebinding the row.
 */
package com.prinetor.textile.dgnewrelease.view.find;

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

public class CategoryTreeRecyclerAdapter extends TreeRecyclerAdapter {

    public CategoryTreeRecyclerAdapter(RecyclerView mTree, Context context, List<Node> datas, int defaultExpandLevel, int iconContractId, int iconExpandId) {
        super(mTree, context, datas, defaultExpandLevel, iconContractId, iconExpandId);
    }

    public CategoryTreeRecyclerAdapter(RecyclerView mTree, Context context, List<Node> datas, int defaultExpandLevel) {
        super(mTree, context, datas, defaultExpandLevel);
    }

    @Override
    public void onBindViewHolder(final Node node, RecyclerView.ViewHolder viewHolder, int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        // Left padding grows by 90 pixels per level, so level 2 gives 180 px. Right padding is a
        // fixed 20 dp converted to pixels.
        holder.llContentRoot.setPadding(node.getLevel() * 90, 0, DimenUtils.dp2px(mContext, 20), 0);
        // A leaf with no parent is a top-level node without children, and it still takes the white
        // branch that shows an arrow.
        if (node.isLeaf() && node.getParent() != null) {
            //叶子节点
            holder.llContentRoot.setBackgroundColor(Color.parseColor("#DDDDDD"));
            holder.ivArrow.setVisibility(View.GONE);
        } else {
            holder.llContentRoot.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.ivArrow.setVisibility(View.VISIBLE);
            if (node.isExpand()) {
                holder.ivArrow.setRotation(90);
            } else {
                // A rotation of 360 degrees is the same as none; 90 is used for an expanded node.
                holder.ivArrow.setRotation(360);
            }
        }

        // The listener is replaced on every bind because holders are recycled. It reads the box
        // state after the click has toggled it and passes that state to setChecked together with
        // the node captured for this row.
        holder.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CategoryTreeRecyclerAdapter.this.setChecked(node, holder.cb.isChecked());
            }
        });

        // The box is set after the listener is attached. CheckBox.setChecked does not fire an
        // OnClickListener, so binding never writes back to the node.
        if (node.isChecked()) {
            holder.cb.setChecked(true);
        } else {
            holder.cb.setChecked(false);
        }
        // An icon id of -1 means no icon. INVISIBLE keeps the icon's space, so labels stay aligned
        // across rows.
        if (node.getIcon() == -1) {
            holder.icon.setVisibility(View.INVISIBLE);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(node.getIcon());
        }
        holder.label.setText(node.getName());
    }

    @Override
    public void onExpandOrCollaps(RecyclerView.ViewHolder viewHolder, boolean isExpand) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        if (isExpand) {
            holder.ivArrow.setRotation(90);
        } else {
            holder.ivArrow.setRotation(360);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_category_list, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public CheckBox cb;
        public TextView label;
        public LinearLayout llContentRoot;
        public ImageView icon;
        public ImageView ivArrow;
        public View vLine;

        public ViewHolder(View convertView) {
            super(convertView);
            llContentRoot = (LinearLayout) convertView.findViewById(R.id.ll_content_root);
            cb = (CheckBox) convertView.findViewById(R.id.cb_select_tree);
            label = (TextView) convertView.findViewById(R.id.id_treenode_label);
            icon = (ImageView) convertView.findViewById(R.id.icon);
            ivArrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
            vLine = convertView.findViewById(R.id.v_line);
        }
    }
}
