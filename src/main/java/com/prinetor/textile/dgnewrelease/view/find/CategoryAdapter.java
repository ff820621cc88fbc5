/*
 * Binds category names into a list and marks one row as selected by comparing each row's position
 * with a stored index. Changing that index redraws every row.
 */
package com.prinetor.textile.dgnewrelease.view.find;

import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.base.BaseRecyclerAdapter;
import com.prinetor.textile.dgnewrelease.model.CategoryEntity;

import java.util.List;

public class CategoryAdapter extends BaseRecyclerAdapter<CategoryEntity> {
    /**
     * Starts at 0, so the first row shows as selected until another index is set.
     */
    private int selectPosition;

    public CategoryAdapter(List<CategoryEntity> data) {
        super(data);
    }

    @Override
    protected void bindData(BaseViewHolder holder, final int position, CategoryEntity itemData) {
        TextView tvCategory = (TextView) holder.getView(R.id.tv_category);
        if (itemData != null) {
            tvCategory.setText(itemData.name);
            tvCategory.setSelected(position == selectPosition);
        }
    }

    /**
     * Returns false without redrawing when the index is unchanged, so a caller can skip repeat
     * work when the same row is tapped again.
     */
    public boolean setSelectPostion(int selectPosition) {
        if (this.selectPosition == selectPosition) {
            return false;
        } else {
            this.selectPosition = selectPosition;
            notifyDataSetChanged();
            return true;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_layout_category;
    }
}
