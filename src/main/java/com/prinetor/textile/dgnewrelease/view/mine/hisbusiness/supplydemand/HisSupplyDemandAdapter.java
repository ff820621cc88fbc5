/*
 * Fills each row of the supply/demand list from one MineSupplyDemandEntity: its first image, its
 * title, a supply or demand badge, and a price line. BaseRecyclerAdapter provides the holder,
 * mContext and list handling; this class only supplies the row layout and binds the fields.
 */
package com.prinetor.textile.dgnewrelease.view.mine.hisbusiness.supplydemand;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.common.http.GlideManager;
import com.prinetor.textile.dgnewrelease.base.BaseRecyclerAdapter;
import com.prinetor.textile.dgnewrelease.constant.DGConstant;
import com.prinetor.textile.dgnewrelease.model.MineSupplyDemandEntity;
import com.prinetor.textile.dgnewrelease.utils.FormatMoneyUtils;

import java.util.List;

public class HisSupplyDemandAdapter extends BaseRecyclerAdapter<MineSupplyDemandEntity> {

    public HisSupplyDemandAdapter(List<MineSupplyDemandEntity> datas) {
        super(datas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_search_goodes;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position, MineSupplyDemandEntity item) {
        ImageView iv_product1 = (ImageView) holder.getView(R.id.iv_product1);//商品图片
        TextView tv_product1 = (TextView) holder.getView(R.id.tv_product1);//商品名字
        TextView tv_price1 = (TextView) holder.getView(R.id.tv_price1);//商品价格
        TextView tv_productionType1 = (TextView) holder.getView(R.id.tv_productionType1);//商品生产方式
        ImageView iv_goods1 = (ImageView) holder.getView(R.id.iv_goods1);//供求标志

        // Both visibilities are set on every bind, so a recycled row never keeps the state it had
        // before.
        tv_productionType1.setVisibility(View.GONE);
        iv_goods1.setVisibility(View.VISIBLE);

        // Only the first image is loaded, with 4 passed as the corner argument. When there are no
        // images the drawable is cleared, so a recycled row does not keep the previous item's
        // picture.
        if(item!=null && item.images!=null && !item.images.isEmpty()){
            GlideManager.getInstance().loadRoundedCorner(mContext,4,item.images.get(0),iv_product1);
        }else{
            iv_product1.setImageDrawable(null);
        }
        tv_product1.setText(item.informationTitle);
        // Any informationType other than DGConstant.TYPE_SUPPLY gets the demand icon.
        if(item.informationType == DGConstant.TYPE_SUPPLY){
            iv_goods1.setImageResource(R.drawable.icon_supply);
        }else{
            iv_goods1.setImageResource(R.drawable.icon_demand);
        }
        // A price shows only when it is positive and a unit is set. For example, price 12.5 with
        // unit "m" gives the formatted 12.5 followed by "/m", while price 0 or an empty unit shows
        // the fixed text 面议.
        if(item.price <= 0 || TextUtils.isEmpty(item.unit)){
            tv_price1.setText("面议");
        }else{
            tv_price1.setText(FormatMoneyUtils.format(item.price) + "/" + item.unit);
        }

    }
}
