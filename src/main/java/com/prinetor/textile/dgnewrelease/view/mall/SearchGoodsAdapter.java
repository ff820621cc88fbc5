/*
 * Binds search results of type MyMallEntity into rows made from item_search_goodes. Each row shows
 * an image, a name, a price string and a label for the publish type. Inflation, the view holder
 * and mDatas come from BaseRecyclerAdapter, and setDatas swaps the whole backing list and redraws.
 */
package com.prinetor.textile.dgnewrelease.view.mall;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.common.http.GlideManager;
import com.prinetor.textile.dgnewrelease.base.BaseRecyclerAdapter;
import com.prinetor.textile.dgnewrelease.model.MyMallEntity;
import com.prinetor.textile.dgnewrelease.utils.MoneyUtil;

import java.util.List;

public class SearchGoodsAdapter extends BaseRecyclerAdapter<MyMallEntity> {

    public SearchGoodsAdapter(List<MyMallEntity> mDatas) {
        super(mDatas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_search_goodes;
    }

    @Override
    protected void bindData(BaseViewHolder viewHolder, int position, MyMallEntity myMallEntity) {
        // A null entry is skipped, so that row's views keep whatever they last showed.
        if (myMallEntity==null){
            return;
        }
        ImageView ivProduct1 = (ImageView) viewHolder.getView(R.id.iv_product1);
        TextView tvProduct1 = (TextView) viewHolder.getView(R.id.tv_product1);
        TextView tvPrice1 = (TextView) viewHolder.getView(R.id.tv_price1);
        TextView tvProductionType = (TextView) viewHolder.getView(R.id.tv_productionType1);

        // With no image URL the view is cleared, so a recycled row drops the previous image.
        if (!TextUtils.isEmpty(myMallEntity.getImage())){
            GlideManager.getInstance().loadRoundedCorner(mContext, 4, myMallEntity.getImage(), ivProduct1);
        }else {
            ivProduct1.setImageDrawable(null);
        }
        tvProduct1.setText(myMallEntity.getProductionName());
        // Price text is the MoneyUtil string, with "/unit" appended when a unit exists, so a unit
        // of "米" gives "<money>/米".
        String price=MoneyUtil.getMoney(myMallEntity.getPrice());
        if (!TextUtils.isEmpty(myMallEntity.getPriceUnit())){
            price=price+"/"+myMallEntity.getPriceUnit();
        }
        // A price of exactly 0 overrides the built string with the fixed negotiation text, with or
        // without a unit.
        tvPrice1.setText(myMallEntity.getPrice()==0?"面议":price);
        // Only publishType 0 and 1 set the label; any other value leaves the text and background
        // from the row's previous bind.
        switch (myMallEntity.getPublishType()) {
            case 0:
                tvProductionType.setText("可下单");
                tvProductionType.setBackgroundResource(R.drawable.bg_color_ff7a4b);
                break;
            case 1:
                tvProductionType.setText("现货");
                tvProductionType.setBackgroundResource(R.drawable.bg_button_submit_register);
                break;
        }

    }


    /**
     * Replaces the list reference without copying it, then redraws all rows.
     */
    public void setDatas(List<MyMallEntity> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }
}
