/*
 * Shows one row per ProductionCatagory: its typeName as a heading and a grid of its child
 * TreeNodes, each drawn as selected or not. Tapping a grid cell reports the child's id, the row
 * position, the child's current isSelect, the cell index and the row's productionType to the
 * registered Callback. The adapter never changes isSelect itself. The caller has to update the
 * nodes and refresh the list for the new selection to show.
 */
package com.prinetor.textile.dgnewrelease.view.mall;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.common.base.CommonAdapter;
import com.prinetor.textile.common.base.ViewHolder;
import com.prinetor.textile.dgnewrelease.base.BaseRecyclerAdapter;
import com.prinetor.textile.dgnewrelease.model.ProductionCatagory;
import com.prinetor.textile.dgnewrelease.model.TreeNode;

import java.util.List;

public class MallScreenAdpter  extends BaseRecyclerAdapter<ProductionCatagory> {
    /**
     * Must be set before the first tap, because onItemClick calls it with no null check.
     */
    private Callback callback;
    public MallScreenAdpter(List<ProductionCatagory> list) {
        super(list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_screen;
    }

    @Override
    protected void bindData(BaseViewHolder holder, final int position, final ProductionCatagory data) {
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        GridView gridView = (GridView) holder.getView(R.id.mgv_lst);

        if(data != null) {
            // The heading is set even when the category has no children.
            tvName.setText(data.typeName);

            // When category is null the grid is left untouched, so a reused row keeps the previous
            // row's adapter and click listener.
            if(data.category != null) {
                // A fresh CommonAdapter is created on each bind over this row's category list,
                // drawing each child with item_catagory_text.
                gridView.setAdapter(new CommonAdapter<TreeNode>(mContext, data.category, R.layout.item_catagory_text) {
                    @Override
                    @SuppressLint("ResourceAsColor")
                    public void convert(ViewHolder holder, TreeNode data, int position) {
                        TextView tvText = (TextView) holder.getView(R.id.text);
                        // A node with an empty name gets no text, colour or background set, so the
                        // cell keeps whatever it last showed.
                        if (!TextUtils.isEmpty(data.name)) {
                            tvText.setText(data.name);
                            // Selected cells get white text on the submit-style background, and
                            // all other cells get black text on the login-style background.
                            if (data.isSelect) {
                                tvText.setTextColor(MallScreenAdpter.this.mContext.getResources().getColorStateList(R.color.white));
                                tvText.setBackgroundResource(R.drawable.bg_button_submit_register);
                            } else {
                                tvText.setTextColor(MallScreenAdpter.this.mContext.getResources().getColorStateList(R.color.color_ff000000));
                                tvText.setBackgroundResource(R.drawable.bg_button_login);
                            }
                        }
                    }
                });
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int which, long arg3) {
                            // select is the state before the tap. For example, tapping cell 2 in
                            // row 1 calls onChoose(category[2].id, 1, category[2].isSelect, 2,
                            // productionType of row 1). position here is the outer row index
                            // captured from bindData, not the grid's index.
                            callback.onChoose(data.category.get(which).id,position,data.category.get(which).isSelect,which,data.productionType);
                    }
                });
            }
        }
    }
    /**
     * Receives every tap on a child cell. It is the only way a selection leaves this adapter.
     */
    public interface  Callback{
        void onChoose(int id, int index, boolean select, int which,int type);
    }

    /**
     * Replaces any earlier listener. Only one callback is kept at a time.
     */
    public void setCallback(Callback listener){
        this.callback=listener;
    }
}
