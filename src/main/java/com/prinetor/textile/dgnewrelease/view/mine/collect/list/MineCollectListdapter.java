/*
 * Binds each collected supply or demand entry into a swipeable row showing cover, title, category,
 * price with an optional unit, an off-shelf marker, a supply/demand flag, address and publish
 * date. Tapping the row body opens the entry's detail screen. Tapping the swipe menu's delete
 * button closes the menu and passes the row position to the listener set through
 * setSwipeItemClickListener. The adapter itself removes nothing.
 */
package com.prinetor.textile.dgnewrelease.view.mine.collect.list;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.common.http.GlideManager;
import com.prinetor.textile.dgnewrelease.base.BaseRecyclerAdapter;
import com.prinetor.textile.dgnewrelease.constant.DGConstant;
import com.prinetor.textile.dgnewrelease.model.CollectEntity;
import com.prinetor.textile.dgnewrelease.utils.DGDateUtils;
import com.prinetor.textile.dgnewrelease.utils.FormatMoneyUtils;
import com.prinetor.textile.dgnewrelease.view.detail.SupplyDemandDetailActivity;
import com.prinetor.textile.dgnewrelease.widget.SwipeMenuView;

import java.util.List;

public class MineCollectListdapter extends BaseRecyclerAdapter<CollectEntity> {

    private OnSwipeItemClickListener swipeItemClickListener;

    public MineCollectListdapter(List<CollectEntity> data) {
        super(data);
    }

    @Override
    protected void bindData(BaseViewHolder holder, final int position, final CollectEntity item) {

        // The row layout's root must be a SwipeMenuView, or this cast throws ClassCastException.
        final SwipeMenuView swipeMenuView = (SwipeMenuView) holder.itemView;

        LinearLayout llContent = holder.getView(R.id.ll_content);
        ImageView ivCover = holder.getView(R.id.iv_cover);
        TextView tvTitle = holder.getView(R.id.tv_title);

        ImageView ivSupplyDemandFlag = holder.getView(R.id.iv_supply_demand_flag);

        TextView tvCategorylog = holder.getView(R.id.tv_categorylog);

        TextView tvAudit = holder.getView(R.id.tv_audit);

        TextView tvPrice = holder.getView(R.id.tv_price);

        TextView tvUnits = holder.getView(R.id.tv_units);

        TextView tvAddress = holder.getView(R.id.tv_address);

        TextView tvDate = holder.getView(R.id.tv_date);

        Button btnDelete = holder.getView(R.id.btn_delete);

        // For a null item none of the views are reset, so a recycled row keeps the previous
        // entry's text and images.
        if (item != null) {
            // Only the first image is used; a null or empty image list passes an empty URL with
            // the same corner radius of 4.
            if (item.imgsUrl != null && !item.imgsUrl.isEmpty()) {
                GlideManager.getInstance().loadRoundedCorner(mContext, 4, item.imgsUrl.get(0).url, ivCover);
            } else {
                GlideManager.getInstance().loadRoundedCorner(mContext, 4, "", ivCover);
            }

            tvTitle.setText(item.informationTitle);

            tvCategorylog.setText(item.catalog);

            tvPrice.setText(FormatMoneyUtils.format(item.price));

            // The unit suffix appears only with a positive price and a non-empty unit, so price 0
            // with unit "米" hides it and price 12 with "米" shows "/米". Both branches set
            // visibility because recycled rows may carry the other state.
            if (item.price <= 0 || TextUtils.isEmpty(item.unit))
                tvUnits.setVisibility(View.GONE);
            else {
                tvUnits.setVisibility(View.VISIBLE);
                tvUnits.setText("/" + item.unit);
            }

            // The audit label is visible only for the down-shelves status; every other status
            // hides it.
            if (item.informationStatus != DGConstant.STATUS_DOWN_SHELVES)
                tvAudit.setVisibility(View.GONE);
            else
                tvAudit.setVisibility(View.VISIBLE);

            // The selected state marks a demand entry; any other type leaves it unselected.
            ivSupplyDemandFlag.setSelected(item.informationType == DGConstant.TYPE_DEMAND);

            // Each non-empty part gets a trailing space, so province "A" and county "C" with no
            // city give "A C ", and all three empty give empty text.
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(item.province)) {
                sb.append(item.province + " ");
            }

            if (!TextUtils.isEmpty(item.city)) {
                sb.append(item.city + " ");
            }

            if (!TextUtils.isEmpty(item.county)) {
                sb.append(item.county + " ");
            }

            tvAddress.setText(sb);
            tvDate.setText(DGDateUtils.formatDate("yyyy-MM-dd", item.publishTime));

        }

        // position is the index captured at bind time. The listener is read at click time, so it
        // may be set after rows are bound; with no listener, the click does nothing, not even
        // closing the menu.
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (swipeItemClickListener != null) {
                    swipeMenuView.smoothClose();
                    swipeItemClickListener.deleteClick(position);
                }

            }
        });

        llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen for this entry's informationId, passing the fixed
                // argument 1.
                SupplyDemandDetailActivity.launch(mContext, item.informationId, 1);
            }
        });

    }

    public void setSwipeItemClickListener(OnSwipeItemClickListener swipeItemClickListener) {
        this.swipeItemClickListener = swipeItemClickListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_layout_mine_collect_list;
    }

    /**
     * The product adapter also types its listener field with this interface, so one implementation
     * can serve both lists.
     */
    public interface OnSwipeItemClickListener {

        void deleteClick(int position);
    }

}
