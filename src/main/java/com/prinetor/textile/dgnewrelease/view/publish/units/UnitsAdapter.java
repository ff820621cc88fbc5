/*
 * Adapter that shows each UnitsEntity's unitName in one row of item_layout_units; list storage and
 * refresh are left to BaseRecyclerAdapter.
 */
package com.prinetor.textile.dgnewrelease.view.publish.units;

import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.base.BaseRecyclerAdapter;
import com.prinetor.textile.dgnewrelease.model.UnitsEntity;

import java.util.List;

public class UnitsAdapter extends BaseRecyclerAdapter<UnitsEntity> {
    public UnitsAdapter(List<UnitsEntity> datas) {
        super(datas);
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position, UnitsEntity unitsEntity) {
        TextView tvUnits = (TextView) holder.getView(R.id.tv_units);
        // A null entry is skipped, leaving whatever text the row's view already had.
        if (unitsEntity!=null){
            tvUnits.setText(unitsEntity.unitName);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_layout_units;
    }
}
