/*
 * Binds each order to an item_my_order row: the name, the follow state, the image, the product
 * name, a price line built from priceType and the first price entry, a publish-type label and an
 * optional order date. The viewType given by the activity decides whether the row shows the
 * company or the ordering user. The same viewType is passed to the detail screen when the row is
 * tapped.
 */
package com.prinetor.textile.dgnewrelease.view.order;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.common.http.GlideManager;
import com.prinetor.textile.dgnewrelease.base.BaseRecyclerAdapter;
import com.prinetor.textile.dgnewrelease.model.MyOrderEntity;
import com.prinetor.textile.dgnewrelease.model.PriceResponseEntity;
import com.prinetor.textile.dgnewrelease.utils.DGDateUtils;
import com.prinetor.textile.dgnewrelease.utils.FormatMoneyUtils;
import com.prinetor.textile.dgnewrelease.view.order.detail.MyOrderDetailActivity;

import java.util.List;

public class MyOrderListAdapter extends BaseRecyclerAdapter<MyOrderEntity> {

    /**
     * 0 means intentional orders and any other value means received orders; it is fixed at
     * construction.
     */
    private int viewType;

    public MyOrderListAdapter(List<MyOrderEntity> list, int viewType) {
        super(list);
        this.viewType = viewType;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_my_order;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position, final MyOrderEntity item) {

        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvState = (TextView) holder.getView(R.id.tv_state);
        ImageView ivImg = (ImageView) holder.getView(R.id.iv_img);
        TextView tvProduct = (TextView) holder.getView(R.id.tv_product);
        TextView tvCurrencySymbol = (TextView) holder.getView(R.id.tv_currency_symbol);
        TextView tvPrice = (TextView) holder.getView(R.id.tv_price);
        TextView tvStatus = (TextView) holder.getView(R.id.tv_status);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);

        // The listener is set on each bind and captures this row's item, so a reused row opens the
        // order it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyOrderDetailActivity.launch(mContext, viewType, item.getOrderId(), item.getOrderCode());
            }
        });

        // 名称
        if (viewType == 0) {
            tvName.setText(String.valueOf("企业：" + item.getCompanyName()));
        } else {
            tvName.setText(String.valueOf("意向人：" + item.getOrderUserName()));
        }
        //状态
        if(item.getOrderStatus()==1){
            // Only status 1 counts as followed; every other value, including 0, shows pending.
            tvState.setText("已跟进");
        }else{
            tvState.setText("待跟进");
        }
        //图片
        GlideManager.getInstance().loadRoundedCorner(mContext, 1, item.getImage(), ivImg);

        //作品描述
        tvProduct.setText(item.getProductionName());

        //价格
        switch (item.getPriceType()) {
            // Cases 0, 2 and 3 set the price text; case 1 hides the symbol and clears the price
            // text; any other value leaves both the symbol and the price text untouched.
            case 0:
                tvCurrencySymbol.setVisibility(View.GONE);
                tvPrice.setText("面议");
                break;
            case 1:
                tvCurrencySymbol.setVisibility(View.GONE);
                tvPrice.setText("");
                break;
            case 2:
                //固定价格
                tvCurrencySymbol.setVisibility(View.VISIBLE);
                // A fixed price reads only the first entry, so the list must hold at least one.
                // The unit follows a slash only when it is non-empty; for example, price P with
                // unit "m" becomes format(P) + "/m".
                if(item.getPriceResponse().get(0).getConditionUnitCode()!=null
                        &&!TextUtils.isEmpty(item.getPriceResponse().get(0).getConditionUnitCode())){
                    tvPrice.setText(String.valueOf(FormatMoneyUtils.format(item.getPriceResponse().get(0).getPrice()) + "/" + item.getPriceResponse().get(0).getConditionUnitCode()));
                }else{
                    tvPrice.setText(FormatMoneyUtils.format(item.getPriceResponse().get(0).getPrice()));
                }

                break;
            case 3:
                //梯度价格
                tvCurrencySymbol.setVisibility(View.GONE);
                String unit = "";
                // With more than one tier, only the first tier is shown, and a trailing " …" marks
                // that more follow.
                if (item.getPriceResponse().size() > 1) {
                    if (item.getPriceResponse().get(0).getConditionUnitCode() != null
                            && !TextUtils.isEmpty(item.getPriceResponse().get(0).getConditionUnitCode())) {
                        unit = "/" + item.getPriceResponse().get(0).getConditionUnitCode();
                    }
                    // Trace: min 100, max 500, unit "m" and price P give "100~500m  " + format(P)
                    // + "/m …". The replace call strips every slash for the quantity part. With an
                    // empty unit code, unit stays "" and the text is "100~500  " + format(P) + "
                    // …".
                    tvPrice.setText(String.valueOf(item.getPriceResponse().get(0).getMinCondition() + "~" +
                                    item.getPriceResponse().get(0).getMaxCondition() + unit.replace("/", "") + "  " +
                                    FormatMoneyUtils.format(item.getPriceResponse().get(0).getPrice()) + unit + " …"
                            )
                    );
                } else {
                    // A single tier uses the same format without the trailing marker; it still
                    // reads entry 0, so the list must not be empty.
                    if (item.getPriceResponse().get(0).getConditionUnitCode() != null
                            && !TextUtils.isEmpty(item.getPriceResponse().get(0).getConditionUnitCode())) {
                        unit = "/" + item.getPriceResponse().get(0).getConditionUnitCode();
                    }
                    tvPrice.setText(String.valueOf(item.getPriceResponse().get(0).getMinCondition() + "~" +
                                    item.getPriceResponse().get(0).getMaxCondition() + unit.replace("/", "") + "  " +
                                    FormatMoneyUtils.format(item.getPriceResponse().get(0).getPrice()) + unit
                            )
                    );
                }
                break;
        }


        // Publish type 0 is labelled by production type: 0 gives 产能 and any other value gives 预定.
        // Type 1 gives 现货, and any other value leaves the label as it was.
        switch (item.getPublishType()) {
            case 0:
                if (item.getProductionType() == 0) {
                    tvStatus.setText("产能");
                } else {
                    tvStatus.setText("预定");
                }

                break;
            case 1:
                tvStatus.setText("现货");
                break;

        }
        // An order time of 0 means there is none, and the date is hidden; otherwise it is shown as
        // yyyy-MM-dd. Visibility is set in both branches because a reused row may carry the other
        // state.
        if (item.getOrderTime() != 0) {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(String.valueOf("预定时间 " + DGDateUtils.formatDate("yyyy-MM-dd", item.getOrderTime())));
        } else {
            tvTime.setVisibility(View.GONE);
        }
    }
}
