/*
 * Binds each top-level category node to a row that shows the node's name above a grid of its child
 * nodes, and passes grid taps back to the owner through Callback. Each child cell is drawn from
 * its checked state: checked cells get white text and the submit-style background, and the others
 * get dark text and the login-style background. The adapter never changes checked state itself;
 * the Callback implementer flips it on the nodes and then refreshes this adapter so the cells are
 * redrawn.
 */
package com.prinetor.textile.dgnewrelease.view.search.searchresult;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.idaguo.multileveltreelist.Node;
import com.prinetor.textile.R;
import com.prinetor.textile.common.base.CommonAdapter;
import com.prinetor.textile.common.base.ViewHolder;
import com.prinetor.textile.dgnewrelease.base.BaseListAdapter;
import com.prinetor.textile.dgnewrelease.base.BaseListViewHolder;
import com.prinetor.textile.dgnewrelease.model.CategoryEntity;

import java.util.List;

public class SearchResultFilterAdapter extends BaseListAdapter<Node<CategoryEntity>> {

    /**
     * Receives every child tap from every row; it is set once in the constructor and used without
     * a null check.
     */
    private Callback callback;

    public SearchResultFilterAdapter(Context context, List<Node<CategoryEntity>> datas, Callback callback) {
        super(context, datas, R.layout.item_screen);
        this.callback = callback;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void convert(BaseListViewHolder baseListViewHolder, final Node<CategoryEntity> item, final int position) {
        TextView tvName = (TextView) baseListViewHolder.getView(R.id.tv_name);
        GridView gridView = (GridView) baseListViewHolder.getView(R.id.mgv_lst);

        if (item == null) {
            return;
        }
        tvName.setText(item.bean.name);
        // Row views are recycled, so a row with no children must clear the grid's adapter and
        // listener; otherwise it would keep showing, and reacting to, the children of the row that
        // last used this view.
        if (item.getChildren() == null || item.getChildren().size() <= 0) {
            gridView.setAdapter(null);
            gridView.setOnItemClickListener(null);
            return;
        }
        CommonAdapter<Node<CategoryEntity>> adapter = new CommonAdapter<Node<CategoryEntity>>(mContext, item.getChildren(), R.layout.item_catagory_text) {

            @SuppressLint("ResourceAsColor")
            @Override
            public void convert(ViewHolder holder, Node<CategoryEntity> t, int position) {
                TextView childTextView = (TextView) holder.getView(R.id.text);
                if (t == null || TextUtils.isEmpty(t.getName())) {
                    return;
                }
                childTextView.setText(t.getName());
                // Colours are recomputed on every bind, so a cell's look follows the node's
                // current isChecked value after the owner calls notifyDataSetChanged.
                if (t.isChecked()) {
                    childTextView.setTextColor(SearchResultFilterAdapter.this.mContext.getResources().getColorStateList(R.color.white));
                    childTextView.setBackgroundResource(R.drawable.bg_button_submit_register);
                } else {
                    childTextView.setTextColor(SearchResultFilterAdapter.this.mContext.getResources().getColorStateList(R.color.color_ff000000));
                    childTextView.setBackgroundResource(R.drawable.bg_button_login);
                }
            }
        };
        gridView.setAdapter(adapter);
        // The listener captures the outer row position and item, so the callback gets both
        // indexes, e.g. row 2 and cell 0, plus the tapped child node itself.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int childPosition, long id) {
                // 二级点击刷新
                callback.onCallback(position, childPosition, item.getChildren().get(childPosition));

            }
        });
    }

    public interface Callback {
        void onCallback(int position, int childPosition, Node<CategoryEntity> selectItem);
    }
}
