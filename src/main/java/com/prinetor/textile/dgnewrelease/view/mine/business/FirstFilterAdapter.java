/*
 * Lists top-level category nodes as checkbox rows whose state comes from each node's
 * CategoryEntity.isChecked, and reports user toggles by position to an optional CallBack. Rows are
 * separated by a divider that is hidden after the last item.
 */
package com.prinetor.textile.dgnewrelease.view.mine.business;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.idaguo.multileveltreelist.Node;
import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.base.BaseRecyclerAdapter;
import com.prinetor.textile.dgnewrelease.model.CategoryEntity;

import java.util.List;

public class FirstFilterAdapter extends BaseRecyclerAdapter<Node<CategoryEntity>> {
    private CallBack callBack;

    public FirstFilterAdapter(List<Node<CategoryEntity>> nodeList) {
        super(nodeList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_layout_business_first_filter_category;
    }

    @Override
    protected void bindData(final BaseRecyclerAdapter<Node<CategoryEntity>>.BaseViewHolder holder, final int position,
            Node<CategoryEntity> item) {
        CheckBox checkBoxLeft = (CheckBox) holder.getView(R.id.cb_select);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        View vLine = holder.getView(R.id.v_line);
        // Rows whose node or bean is null skip binding and keep whatever the recycled view last
        // showed.
        if (item == null || item.bean == null) return;
        CategoryEntity categoryEntity = item.bean;
        tvName.setText(categoryEntity.name);
        // The old listener is detached before setChecked so restoring a recycled row's state does
        // not report a change for the position it showed before.
        if (checkBoxLeft.getTag() instanceof CompoundButton.OnCheckedChangeListener) {
            checkBoxLeft.setOnCheckedChangeListener(null);
        }
        checkBoxLeft.setChecked(categoryEntity.isChecked);
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonLeft, boolean isChecked) {
                if (callBack != null) {
                    // position is captured at bind time, and isChecked on the entity is not
                    // updated here, so unless the receiver updates it a rebind restores the old
                    // state.
                    callBack.onCheckChanged(position, isChecked);
                }
            }
        };
        checkBoxLeft.setTag(listener);
        checkBoxLeft.setOnCheckedChangeListener(listener);
        if (position != mDatas.size() - 1) {
            vLine.setVisibility(View.VISIBLE);
        } else {
            vLine.setVisibility(View.GONE);
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void onCheckChanged(int position, boolean isChecked);
    }
}
