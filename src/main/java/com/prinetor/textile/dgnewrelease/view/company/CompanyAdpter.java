/*
 * Binds each company to a row of item_company, filling the logo, name, product count and full area
 * name, and showing a divider between rows. The number block is always hidden and the area text
 * always gets the same padding.
 */
package com.prinetor.textile.dgnewrelease.view.company;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.common.http.GlideManager;
import com.prinetor.textile.dgnewrelease.base.BaseRecyclerAdapter;
import com.prinetor.textile.dgnewrelease.model.CompanyEntity;
import com.prinetor.textile.dgnewrelease.widget.scan.util.DimensionUtil;

import java.util.List;

public class CompanyAdpter extends BaseRecyclerAdapter<CompanyEntity> {

    public CompanyAdpter(List<CompanyEntity> list) {
        super(list);
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position, CompanyEntity entity) {
        ImageView ivProductt = holder.getView(R.id.iv_product);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvCompany = holder.getView(R.id.tv_company);
        TextView tvArea = holder.getView(R.id.tv_area);
        LinearLayout lyNumber = holder.getView(R.id.ly_number);
        View line = holder.getView(R.id.line);
        // A null entity leaves the recycled row's views exactly as they were.
        if (entity != null) {

            // With an empty logo no image load is started, and the view is cleared of any image
            // it already shows.
            if (!TextUtils.isEmpty(entity.logo)) {
                GlideManager.getInstance().loadRoundedCorner(mContext, 4, entity.logo, ivProductt);
            } else {
                ivProductt.setImageDrawable(null);
            }

            // The divider shows under every row but the last: with 5 items, positions 0 to 3 show
            // it and position 4 hides it.
            if (position < getItemCount() - 1) {
                line.setVisibility(View.VISIBLE);
            } else {
                line.setVisibility(View.GONE);
            }

            tvName.setText(entity.companyName);
            // The count is turned into text so that zero can be matched: a count of 0 shows a
            // placeholder message instead of the digit, and any other count shows the number
            // itself, so 12 shows "12".
            String orderCount = "" + entity.productionCount;
            if ("0".equals(orderCount)) {
                tvCompany.setText("暂无商品");
            } else {
                tvCompany.setText(orderCount);
            }
            tvArea.setText(entity.companyFullAreaName);
            // Padding is set on every bind, in dp converted to pixels, so recycled rows always get
            // the same top 15 and bottom 4 spacing.
            tvArea.setPadding(0,DimensionUtil.dpToPx(15),0,DimensionUtil.dpToPx(4));
            lyNumber.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_company;
    }
}
