/*
 * Lists the third-level entries of the area picker and reports row clicks to a registered
 * callback. Unlike the province and city lists, a click does not move the highlight here; the
 * highlighted row changes only through setSelectPosition.
 */
package com.prinetor.textile.dgnewrelease.widget.area;

import android.view.View;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.base.BaseRecyclerAdapter;
import com.prinetor.textile.dgnewrelease.model.AreaEntity;

import java.util.List;

public class AreaAdapter extends BaseRecyclerAdapter<AreaEntity> {
    private int selectPosition;
    private OnSelectedChanged<AreaEntity> onSelectedChanged;

    public void setOnSelectedChanged(OnSelectedChanged<AreaEntity> onSelectedChanged) {
        this.onSelectedChanged = onSelectedChanged;
    }

    public AreaAdapter(List<AreaEntity> list, int selectPosition) {
        super(list);
        this.selectPosition = selectPosition;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_layout_area_selected;
    }

    @Override
    protected void bindData(BaseViewHolder holder, final int position, final AreaEntity t) {
        TextView tvName = holder.getView(R.id.tv_name);
        if (null != t) {
            tvName.setText(t.fullName);
            tvName.setSelected(selectPosition == position);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are dropped while no callback is set, and a click on the row that is
                    // already highlighted is still reported.
                    if (onSelectedChanged != null) {
                        onSelectedChanged.selectedChanged(position, t);
                    }
                }
            });
        }

    }

    public void setSelectPosition(int selectPosition) {
        // Rebinds all rows only when the index really changes, so both the old and the new row
        // update their selected state.
        if (this.selectPosition != selectPosition) {
            this.selectPosition = selectPosition;
            notifyDataSetChanged();
        }
    }
}
