/*
 * Lists the provinces in the picker and highlights one row. It passes a click on to its callback
 * only when the click selects a different province than before. The highlight starts at the index
 * given to the constructor, which the picker sets to 0, the "不限" row.
 */
package com.prinetor.textile.dgnewrelease.widget.area;

import android.view.View;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.base.BaseRecyclerAdapter;
import com.prinetor.textile.dgnewrelease.model.AreaEntity;

import java.util.List;

public class ProviceAdapter extends BaseRecyclerAdapter<AreaEntity> {
    private int selectPosition;
    private OnSelectedChanged<AreaEntity> onSelectedChanged;

    public void setOnSelectedChanged(OnSelectedChanged onSelectedChanged) {
        this.onSelectedChanged = onSelectedChanged;
    }

    public ProviceAdapter(List<AreaEntity> list, int selectPosition) {
        super(list);
        this.selectPosition = selectPosition;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_layout_provice_selected;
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
                    // A repeated click on the highlighted row is ignored, so the callback sees
                    // each change of province once.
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
     * An equal index returns false with no redraw; a new index is stored, all rows are rebound and
     * true is returned.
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
