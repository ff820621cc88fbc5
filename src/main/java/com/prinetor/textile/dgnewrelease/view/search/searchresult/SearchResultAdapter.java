/*
 * Adapts a list of supply and demand entries to rows in item_layout_supply_demand. For each
 * non-null entry, bindData sets the rounded cover image, the supply/demand flag, title, price with
 * optional unit, category, date and address. setDatas swaps in a new list and redraws every row.
 */
package com.prinetor.textile.dgnewrelease.view.search.searchresult;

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

public class SearchResultAdapter extends BaseRecyclerAdapter<SupplyDemandEntity> {

    public SearchResultAdapter(List<SupplyDemandEntity> datas) {
        super(datas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_layout_supply_demand;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position, SupplyDemandEntity data) {
        // A null entry leaves the recycled row with whatever it showed before.
        if (data != null) {
            ImageView ivCover = (ImageView) holder.getView(R.id.iv_cover);
            ImageView ivFlag = (ImageView) holder.getView(R.id.iv_supply_demand_flag);
            TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
            TextView tvClassification = (TextView) holder.getView(R.id.tv_classification);
            TextView tvPice = (TextView) holder.getView(R.id.tv_price);
            TextView tvUnits = (TextView) holder.getView(R.id.tv_units);
            TextView tvPublishDate = (TextView) holder.getView(R.id.tv_date);
            TextView tvAddress = (TextView) holder.getView(R.id.tv_address);

            List<String> urls = data.imgsUrl;
            // Only the first image URL is used; with no URLs an empty string is still passed to
            // loadRoundedCorner, so the cover is reset on recycled rows.
            if (urls != null && urls.size() > 0) {
                GlideManager.getInstance().loadRoundedCorner(mContext, 4.0F, urls.get(0), ivCover);
            } else {
                GlideManager.getInstance().loadRoundedCorner(mContext, 4.0F, "", ivCover);
            }

            // The flag is selected for every entry whose informationType is not TYPE_SUPPLY.
            ivFlag.setSelected(data.informationType != DGConstant.TYPE_SUPPLY);
            tvTitle.setText(data.informationTitle);
            tvPice.setText(FormatMoneyUtils.format(data.price));
            // The unit is shown only for a positive price with a non-empty unit. For example,
            // price 12.5 with unit "米" shows "/米", and price 0 hides the unit.
            if (data.price > 0.0 && !TextUtils.isEmpty(data.unit)) {
                tvUnits.setVisibility(View.VISIBLE);
                tvUnits.setText("/" + data.unit);
            } else {
                tvUnits.setVisibility(View.GONE);
            }
            tvClassification.setText(data.catalog);
            tvPublishDate.setText(DGDateUtils.formatDate("yyyy-MM-dd", data.publishTime));
            // Empty parts are skipped and each kept part is followed by a space except county. For
            // example, province "P" and county "C" with no city give "P C".
            String address = "";
            if (!TextUtils.isEmpty(data.province)) {
                address += data.province + " ";
            }

            if (!TextUtils.isEmpty(data.city)) {
                address += data.city + " ";
            }

            if (!TextUtils.isEmpty(data.county)) {
                address += data.county;
            }

            tvAddress.setText(address);
        }
    }

    /**
     * The old list is replaced, not copied into, and every row is redrawn.
     */
    public void setDatas(List<SupplyDemandEntity> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }
}
