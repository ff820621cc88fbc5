/*
 * RecyclerView adapter that shows each Company's name and logo URL in an item_new_company row,
 * reading straight from the public data list by position.
 */
package com.prinetor.textile.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.common.J;
import com.prinetor.textile.model.Company;

import java.util.List;

/* 新增公司 */

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

    private Context context;
    /**
     * Public and not copied; getItemCount reads its size, so callers changing it must call one of
     * RecyclerView's notify methods.
     */
    public List<Company> data;


    public RecyclerViewAdapter(Context context, List<Company> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout_width and layout_height on the root of
        // item_new_company are not used, and the RecyclerView's LayoutManager supplies default
        // layout params instead.
        View view = LayoutInflater.from(context).inflate(R.layout.item_new_company, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvItem.setText(data.get(position).getName());
        J.image().load(context, data.get(position).getLogoUrl(), holder.ivGoods);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvItem;
        public ImageView ivGoods;

        public ViewHolder(View view) {
            super(view);
            ivGoods = (ImageView) view.findViewById(R.id.iv_good);
            tvItem = (TextView) view.findViewById(R.id.tv_title);

        }

    }
}
