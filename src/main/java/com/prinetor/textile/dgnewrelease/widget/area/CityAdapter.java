/*
 * Lists the cities of the chosen province and keeps one row highlighted. It tells its callback
 * about a click only when that click moves the highlight to a different row. setSelectPosition
 * serves both the click path and callers that preselect a row, and its return value tells the
 * click whether anything changed.
 */
package com.prinetor.textile.dgnewrelease.widget.area;

import android.view.View;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.base.BaseRecyclerAdapter;
import com.prinetor.textile.dgnewrelease.model.AreaEntity;

import java.util.List;

public class CityAdapter extends BaseRecyclerAdapter<AreaEntity> {
    private int selectPosition;
    private OnSelectedChanged<AreaEntity> onSelectedChanged;

    public void setOnSelectedChanged(OnSelectedChanged onSelectedChanged) {
        this.onSelectedChanged = onSelectedChanged;
    }

    public CityAdapter(List<AreaEntity> list, int selectPosition) {
        super(list);
        this.selectPosition = selectPosition;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_layout_city_selected;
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
                    // Clicking the row that is already highlighted returns false here, so the
                    // callback does not fire twice for the same city.
                    if (setSelectPosition(position)) {
                        if (onSelectedChanged != null) {
                            onSelectedChanged.selectedChanged(position, t);
                        }
                    }

                }
            });
        }
    }

    /**
     * Returns true and rebinds every row when the index changes; for example, moving from 1 to 3
     * clears row 1 and highlights row 3.
     */
    public boolean setSelectPosition(int selectPosition) {
        if (this.selectPosition == selectPosition) {
            return false;
        }
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
        return true;
    }
}
