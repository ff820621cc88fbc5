/*
 * Binds each collected product into a swipeable row, choosing the price text from the product's
 * price type and the flag icon from its publish type. Price types 2 and 3 display only the first
 * entry of the price list. Tapping the row opens the product detail screen with the publish id and
 * production type. The swipe menu's delete button closes the menu and passes the row position to a
 * listener of the supply/demand list adapter's type.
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
import com.prinetor.textile.dgnewrelease.model.CollectProductEntity;
import com.prinetor.textile.dgnewrelease.utils.FormatMoneyUtils;
import com.prinetor.textile.dgnewrelease.view.mall.detail.ProductionDetailActivity;
import com.prinetor.textile.dgnewrelease.widget.SwipeMenuView;

import java.util.List;

public class MineCollectProductAdapter extends BaseRecyclerAdapter<CollectProductEntity> {

    private MineCollectListdapter.OnSwipeItemClickListener swipeItemClickListener;

    public MineCollectProductAdapter(List<CollectProductEntity> data) {
        super(data);
    }

    @Override
    protected void bindData(BaseViewHolder holder, final int position, final CollectProductEntity item) {


        // The row layout's root must be a SwipeMenuView, or this cast throws ClassCastException.
        final SwipeMenuView swipeMenuView = (SwipeMenuView) holder.itemView;

        LinearLayout llContent = holder.getView(R.id.ll_content);
        ImageView ivCover = holder.getView(R.id.iv_cover);
        TextView tvTitle = holder.getView(R.id.tv_title);

        ImageView ivSupplyDemandFlag = holder.getView(R.id.iv_supply_demand_flag);
        TextView tvAudit = holder.getView(R.id.tv_audit);

        TextView tvPrice = holder.getView(R.id.tv_price);
        TextView tvCurrencySymbol = holder.getView(R.id.tv_currency_symbol);

        Button btnDelete = holder.getView(R.id.btn_delete);
        // This is wired before the item null check, so delete still reports a row whose item is
        // null; the listener is read at click time.
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (swipeItemClickListener != null) {
                    swipeMenuView.smoothClose();
                    swipeItemClickListener.deleteClick(position);
                }

            }
        });

        if (item != null) {

            // The corner radius is 1 here, against 4 in the supply/demand list.
            GlideManager.getInstance().loadRoundedCorner(mContext, 1, item.getImage(), ivCover);
            tvTitle.setText(item.getProductionName());

            // The audit label is visible only when informationStatus is 0; any other value hides
            // it.
            if (item.getInformationStatus() != 0)
                tvAudit.setVisibility(View.GONE);
            else
                tvAudit.setVisibility(View.VISIBLE);


            // Price type 0 shows "面议" with no currency symbol. Type 1 clears the price views.
            // Unknown types change nothing, so the price views keep what the previous bind set.
            switch (item.getPriceType()) {
                case 0:
                    tvCurrencySymbol.setVisibility(View.GONE);
                    tvPrice.setText("面议");
                    break;
                case 1:
                    tvCurrencySymbol.setVisibility(View.GONE);
                    tvPrice.setText("");
                    break;
                // Shows the currency symbol and the first tier's formatted price, adding "/code"
                // when the unit code is non-empty, so code "kg" gives the formatted price followed
                // by "/kg". Cases 2 and 3 need getPriceResponse() to hold at least one entry.
                case 2:
                    tvCurrencySymbol.setVisibility(View.VISIBLE);
                    if (item.getPriceResponse().get(0).getConditionUnitCode() != null && !TextUtils.isEmpty(item.getPriceResponse().get(0).getConditionUnitCode())) {
                        tvPrice.setText(String.valueOf(FormatMoneyUtils.format(item.getPriceResponse().get(0).getPrice()) + "/" + item.getPriceResponse().get(0).getConditionUnitCode()));
                    } else {
                        tvPrice.setText(String.valueOf(FormatMoneyUtils.format(item.getPriceResponse().get(0).getPrice())));
                    }
                    break;
                case 3:
                    tvCurrencySymbol.setVisibility(View.GONE);
                    // unit becomes "/code" only for a non-empty code, while unitCode is the code
                    // itself, or "" when null; both appear in the text.
                    String unit = "";
                    String unitCode = item.getPriceResponse().get(0).getConditionUnitCode() == null ? "" : item.getPriceResponse().get(0).getConditionUnitCode();
                    // Shows only the first tier as "min~max" plus the code, two spaces, then the
                    // price plus "/code". For example, min 100, max 500 and code "m" give
                    // "100~500m  " followed by the formatted price and "/m". More than one tier
                    // appends " …" to show that further tiers are hidden.
                    if (item.getPriceResponse().size() > 1) {
                        if (item.getPriceResponse().get(0).getConditionUnitCode() != null && !TextUtils.isEmpty(item.getPriceResponse().get(0).getConditionUnitCode())) {
                            unit = "/" + item.getPriceResponse().get(0).getConditionUnitCode();
                        }
                        tvPrice.setText(String.valueOf(item.getPriceResponse().get(0).getMinCondition() + "~" + item.getPriceResponse().get(0).getMaxCondition() + unitCode + "  " + FormatMoneyUtils.format(item.getPriceResponse().get(0).getPrice()) + unit + " …"));
                    } else {
                        if (item.getPriceResponse().get(0).getConditionUnitCode() != null && !TextUtils.isEmpty(item.getPriceResponse().get(0).getConditionUnitCode())) {
                            unit = "/" + item.getPriceResponse().get(0).getConditionUnitCode();
                        }
                        tvPrice.setText(String.valueOf(item.getPriceResponse().get(0).getMinCondition() + "~" + item.getPriceResponse().get(0).getMaxCondition() + unitCode + "  " + FormatMoneyUtils.format(item.getPriceResponse().get(0).getPrice()) + unit));
                    }
                    break;
                default:
                    break;
            }


            // Publish type 0 sets the book icon whatever the productionType, since both branches
            // set the same icon. Type 1 sets the product icon, and any other value keeps the icon
            // from the previous bind.
            switch (item.getPublishType()) {
                case 0:
                    if (item.getProductionType() == 0) {
                        ivSupplyDemandFlag.setImageResource(R.mipmap.icon_collect_book);
                    } else {
                        ivSupplyDemandFlag.setImageResource(R.mipmap.icon_collect_book);
                    }
                    break;
                case 1:
                    ivSupplyDemandFlag.setImageResource(R.mipmap.icon_collect_product);
                    break;
                default:
                    break;
            }
        }

        llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getPublishId() is a long narrowed to int, so ids outside the int range lose
                // their high bits.
                ProductionDetailActivity.launch(mContext, (int) item.getPublishId(), item.getProductionType(), false);
            }
        });

    }

    /**
     * Typed with MineCollectListdapter's listener, so one implementation can handle deletes from
     * both adapters.
     */
    public void setSwipeItemClickListener(MineCollectListdapter.OnSwipeItemClickListener swipeItemClickListener) {
        this.swipeItemClickListener = swipeItemClickListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_mine_collect_product;
    }

    public interface OnSwipeItemClickListener {

        void deleteClick(int position);
    }

}
