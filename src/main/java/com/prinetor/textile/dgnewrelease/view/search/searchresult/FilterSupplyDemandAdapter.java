/*
 * Shows supply and demand filter options as text rows and marks the row at selectPosition as
 * selected.
 */
package com.prinetor.textile.dgnewrelease.view.search.searchresult;

import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.base.BaseRecyclerAdapter;
import com.prinetor.textile.dgnewrelease.model.FilterSupplyDemand;

import java.util.List;

// 供求筛选
public class FilterSupplyDemandAdapter extends BaseRecyclerAdapter<FilterSupplyDemand> {
    /**
     * Starts at 0, so the first row shows as selected before any tap.
     */
    private int selectPosition;

    public FilterSupplyDemandAdapter(List<FilterSupplyDemand> datas) {
        super(datas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_layout_filter_supply_demand;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position, FilterSupplyDemand itemData) {
        TextView tvName= (TextView) holder.getView(R.id.tv_name);
        if(itemData!=null){
            tvName.setText(itemData.text);
            tvName.setSelected(selectPosition==position?true:false);
        }
    }

    /**
     * Returns false without refreshing when the position has not changed. Otherwise it stores the
     * position, rebinds every row, and returns true, which tells the caller a new option was
     * picked.
     */
    public boolean setSelectPostion(int selectPosition) {
        if(this.selectPosition==selectPosition){
            return false;
        }
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
        return true;
    }
}
