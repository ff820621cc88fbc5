/*
 * Binds each CompanyEntity to an item_company_new row: it loads the logo into the image with 4.0F
 * rounded corners through GlideManager and shows the short name.
 */
package com.prinetor.textile.dgnewrelease.view.mall;

import android.widget.ImageView;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.common.http.GlideManager;
import com.prinetor.textile.dgnewrelease.base.BaseRecyclerAdapter;
import com.prinetor.textile.dgnewrelease.model.CompanyEntity;

import java.util.List;

public class CompanyAdapter extends BaseRecyclerAdapter<CompanyEntity> {

    public CompanyAdapter(List<CompanyEntity> list) {
        super(list);
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position, CompanyEntity item) {
        // A null item leaves the row's views untouched, so they keep whatever they showed before.
        if (item != null) {
            TextView tvName = (TextView) holder.getView(R.id.tv_company_name);
            ImageView ivIcon = (ImageView) holder.getView(R.id.iv_company);
            GlideManager.getInstance().loadRoundedCorner(mContext, 4.0F, item.logo, ivIcon);
            tvName.setText(item.shortName);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_company_new;
    }
}
