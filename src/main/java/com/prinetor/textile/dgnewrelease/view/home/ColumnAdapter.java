/*
 * Recycler adapter for SupplyDemandEntity rows; the constructor hands the list to
 * BaseRecyclerAdapter, and the two overrides supply the row layout and per-row binding.
 */
package com.prinetor.textile.dgnewrelease.view.home;

import com.prinetor.textile.dgnewrelease.base.BaseRecyclerAdapter;
import com.prinetor.textile.dgnewrelease.model.SupplyDemandEntity;

import java.util.List;

public class ColumnAdapter extends BaseRecyclerAdapter<SupplyDemandEntity> {

    /**
     * The list is passed straight to the base class, with no copy made here.
     */
    public ColumnAdapter(List<SupplyDemandEntity> dataList) {
        super(dataList);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position, SupplyDemandEntity item) {

    }
}
