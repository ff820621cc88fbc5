/*
 * Binds supply and demand listings into a list of cards. Each card shows a cover image, a type
 * flag, the title, a formatted price with an optional unit, the category, the publish date and the
 * location. setData swaps the whole backing list and redraws every row.
 */
package com.prinetor.textile.dgnewrelease.view.find;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.common.http.GlideManager;
import com.prinetor.textile.dgnewrelease.base.BaseRecyclerAdapter;
import com.prinetor.textile.dgnewrelease.constant.DGConstant;
import com.prinetor.textile.dgnewrelease.model.SupplyDemandEntity;
import com.prinetor.textile.dgnewrelease.utils.DGDateUtils;
import com.prinetor.textile.dgnewrelease.utils.FormatMoneyUtils;

import java.util.List;

public class FindAdapter extends BaseRecyclerAdapter<SupplyDemandEntity> {

    public FindAdapter(List<SupplyDemandEntity> data) {
        super(data);
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position, SupplyDemandEntity itemData) {
        if (itemData != null) {
            ImageView ivCover = (ImageView) holder.getView(R.id.iv_cover);
            ImageView ivSupplyDemandFlag = (ImageView) holder.getView(R.id.iv_supply_demand_flag);
            TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
            TextView tvClassification = (TextView) holder.getView(R.id.tv_classification);
            TextView tvPrice = (TextView) holder.getView(R.id.tv_price);
            TextView tvUnits = (TextView) holder.getView(R.id.tv_units);
            TextView tvDate = (TextView) holder.getView(R.id.tv_date);
            TextView tvAddress = (TextView) holder.getView(R.id.tv_address);

            List<String> imgsUrl = itemData.imgsUrl;
            // Only the first image URL becomes the cover. With a null or empty list, an empty URL
            // is passed to the same rounded-corner loader with radius 4.
            if (imgsUrl != null && imgsUrl.size() > 0) {
                GlideManager.getInstance().loadRoundedCorner(mContext, 4, imgsUrl.get(0), ivCover);
            } else {
                GlideManager.getInstance().loadRoundedCorner(mContext, 4, "", ivCover);
            }
            // The flag is selected for every information type except supply, and unselected for
            // supply.
            ivSupplyDemandFlag.setSelected(itemData.informationType != DGConstant.TYPE_SUPPLY);
            tvTitle.setText(itemData.informationTitle);
            tvPrice.setText(FormatMoneyUtils.format(itemData.price));
            // The unit suffix shows only for a positive price with a non-empty unit: a price of
            // 12.5 with unit "m" shows "/m", while a price of 0 hides the suffix.
            if (itemData.price > 0 && ! TextUtils.isEmpty(itemData.unit)) {
                tvUnits.setVisibility(View.VISIBLE);
                tvUnits.setText("/" + itemData.unit);
            } else {
                tvUnits.setVisibility(View.GONE);
            }
            tvClassification.setText(itemData.catalog);
            tvDate.setText(DGDateUtils.formatDate("yyyy-MM-dd", itemData.publishTime));
            tvAddress.setText(itemData.province + " " + itemData.city + " " + itemData.county);
        }

    }

    /**
     * Stores the caller's list reference instead of copying it, so later changes to that list
     * appear on the next redraw.
     */
    public void setData(List<SupplyDemandEntity> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_layout_supply_demand;
    }
}
