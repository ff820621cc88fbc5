/*
 * Fills one row of the mall product list for each MyMallEntity. A row shows the entity's first
 * image with rounded corners, its name, publisher, area, publish date and a badge chosen by
 * publish type. A separator line appears under every row except the last. Tapping the company area
 * opens the enterprise introduction for that entity's publisher.
 */
package com.prinetor.textile.dgnewrelease.view.mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.common.http.GlideManager;
import com.prinetor.textile.dgnewrelease.base.BaseRecyclerAdapter;
import com.prinetor.textile.dgnewrelease.model.MyMallEntity;
import com.prinetor.textile.dgnewrelease.utils.DGDateUtils;
import com.prinetor.textile.dgnewrelease.view.mine.introduction.enterprise.EnterpriseIntroductionActivity;

import java.util.List;

public class MallListNewAdpter extends BaseRecyclerAdapter<MyMallEntity> {

    /**
     * The list is handed to BaseRecyclerAdapter, which supplies getItemCount, mContext and the row
     * holders used in bindData.
     */
    public MallListNewAdpter(List<MyMallEntity> list) {
        super(list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_mal_newl;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position, final MyMallEntity data) {
        // Views are fetched by id from the holder on each bind.
        ImageView ivProduct = (ImageView) holder.getView(R.id.iv_product);
        ImageView ivStatus = (ImageView) holder.getView(R.id.iv_status);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvCompany = (TextView) holder.getView(R.id.tv_company);
        TextView tvArea = (TextView) holder.getView(R.id.tv_area);
        TextView tvCompanyName = (TextView) holder.getView(R.id.tv_company_name);
        LinearLayout llCompanyName = (LinearLayout) holder.getView(R.id.ll_company_name);
        TextView tvType = (TextView) holder.getView(R.id.tv_productionType1);
        View line = holder.getView(R.id.line);

        // A null entry resets nothing, so the row keeps whatever it showed when it was last bound.
        if (data != null) {
            // Only the first image is shown. When there are no images the drawable is cleared so a
            // reused row does not keep an earlier product's picture.
            if (data.getImages() != null && data.getImages().size() > 0) {
                GlideManager.getInstance().loadRoundedCorner(mContext, 4.0F, data.getImages().get(0), ivProduct);
            } else {
                ivProduct.setImageDrawable(null);
            }
            // With 5 items, positions 0 to 3 show the line and position 4 hides it, so the last
            // row has no trailing separator.
            if (position < getItemCount() - 1) {
                line.setVisibility(View.VISIBLE);
            } else {
                line.setVisibility(View.GONE);
            }
            tvName.setText(data.getProductionName());
            tvCompany.setText(data.getPublishUserName());
            tvArea.setText(data.getAreaName());
            // tvCompanyName receives the publish time formatted as yyyy-MM-dd, not a company name.
            tvCompanyName.setText(DGDateUtils.formatDate("yyyy-MM-dd", data.getPublishTime()));
            // Publish types other than 0 and 1 change neither the text nor the background, so the
            // badge keeps its previous look.
            switch (data.getPublishType()) {
                case 0:
                    tvType.setText("可下单");
                    tvType.setBackgroundResource(R.drawable.bg_color_ff7a4b);
                    break;
                case 1:
                    tvType.setText("现货");
                    tvType.setBackgroundResource(R.drawable.bg_button_submit_register);
                    break;
            }

            // A new listener is set on every bind so that it captures this row's data. Otherwise a
            // reused row would open the publisher of an earlier item.
            llCompanyName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EnterpriseIntroductionActivity.launch(mContext, data.getPublishUserId(), data.getIdentifyType());
                }
            });
        }
    }
}
