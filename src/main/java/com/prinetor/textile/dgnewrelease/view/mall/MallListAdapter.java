/*
 * Fills item_company rows from ProductListEntity values: logo, company name, area, product count
 * and a divider between rows. Row creation and data storage come from BaseRecyclerAdapter; this
 * class supplies the layout id and binds each row.
 */
package com.prinetor.textile.dgnewrelease.view.mall;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.common.http.GlideManager;
import com.prinetor.textile.dgnewrelease.base.BaseRecyclerAdapter;
import com.prinetor.textile.dgnewrelease.model.ProductListEntity;

import java.util.List;

public class MallListAdapter extends BaseRecyclerAdapter<ProductListEntity> {

    private MallShowPhotoAdapter adapter;

    public MallListAdapter(List<ProductListEntity> dataList) {
        super(dataList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_company;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position, ProductListEntity entity) {
        if (entity != null) {
            ImageView ivAvatar = (ImageView) holder.getView(R.id.iv_product);
            TextView tvName = (TextView) holder.getView(R.id.tv_name);
            TextView tvCount = (TextView) holder.getView(R.id.tv_company);
            TextView tvArea = (TextView) holder.getView(R.id.tv_area);
            View line = holder.getView(R.id.line);
            if (!TextUtils.isEmpty(entity.getLogo()))
                GlideManager.getInstance().loadRoundedCorner(mContext, 4.0f, entity.getLogo(), ivAvatar);
            else ivAvatar.setImageDrawable(null);
            // The divider shows under every row but the last; with 5 items, positions 0 to 3 show
            // it and position 4 hides it.
            if (position < getItemCount() - 1) {
                line.setVisibility(View.VISIBLE);
            } else line.setVisibility(View.GONE);
            tvArea.setText(entity.getAreaName());
            tvName.setText(entity.getCompanyName());
            // The count is compared as text, so a count of 0 shows a no-products message instead
            // of the number.
            String count=entity.getProductionCount()+"";
            tvCount.setText("0".equals(count)?"暂无商品":count);
        }
    }
}
