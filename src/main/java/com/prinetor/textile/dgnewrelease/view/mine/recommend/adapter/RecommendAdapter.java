/*
 * Binds each RecPeopleInfo into an item_recommend row showing the name, avatar, registration date
 * and recommend count. Tapping the avatar opens EnterpriseIntroductionActivity for the item's uid.
 * Tapping the row opens HisRecommendAvtivity for that uid, but only when recommendCount is above
 * zero. Rows are recycled, so every branch sets or clears the avatar, text and click listener;
 * otherwise a row could keep data from a previous user.
 */
package com.prinetor.textile.dgnewrelease.view.mine.recommend.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.idaguo.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import com.prinetor.textile.R;
import com.prinetor.textile.common.http.GlideManager;
import com.prinetor.textile.dgnewrelease.base.BaseRecyclerAdapter;
import com.prinetor.textile.dgnewrelease.model.RecPeopleInfo;
import com.prinetor.textile.dgnewrelease.utils.DGDateUtils;
import com.prinetor.textile.dgnewrelease.view.mine.introduction.enterprise.EnterpriseIntroductionActivity;
import com.prinetor.textile.dgnewrelease.view.mine.recommend.hisrecommends.HisRecommendAvtivity;

import java.util.List;

public class RecommendAdapter extends BaseRecyclerAdapter<RecPeopleInfo> {

    /**
     * The wrapping adapter that HisRecommendAvtivity creates around this adapter, injected after
     * construction.
     */
    private LRecyclerViewAdapter lRecyclerViewAdapter;

    public RecommendAdapter(List<RecPeopleInfo> list) {
        super(list);
    }

    /**
     * HisRecommendAvtivity.initView calls this right after it wraps this adapter in the
     * LRecyclerViewAdapter.
     */
    public void setlRecyclerViewAdapter(LRecyclerViewAdapter lRecyclerViewAdapter) {
        this.lRecyclerViewAdapter = lRecyclerViewAdapter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_recommend;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position, final RecPeopleInfo item) {
        ImageView headImage = (ImageView) holder.getView(R.id.iv_my_hotpeople);
        TextView tvName = (TextView) holder.getView(R.id.tv_my_name);
        TextView tvDate = (TextView) holder.getView(R.id.tv_my_date);
        TextView tvNum = (TextView) holder.getView(R.id.tv_num);
        // A null item leaves the row's views exactly as an earlier binding left them.
        if (item != null) {
            // A null name is shown as empty text, so the recycled row does not keep the previous
            // name.
            tvName.setText(item.name == null ? "" : item.name);
            if (!TextUtils.isEmpty(item.avatar)) {
                GlideManager.getInstance().loadHeaderCircle(mContext, item.avatar, headImage);
            } else {
                // Without an avatar URL the drawable is cleared; otherwise the recycled row would
                // show another user's picture.
                headImage.setImageDrawable(null);
            }
            headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EnterpriseIntroductionActivity.launch(mContext, item.uid, 0);
                }
            });
            String date = "";
            // A non-positive regTime leaves the date text empty. For example, regTime 0 gives "",
            // and a positive value is formatted as yyyy-MM-dd into the recommend_data string.
            if (item.regTime > 0) {
                date = String.format(mContext.getResources().getString(R.string.recommend_data), DGDateUtils.formatDate("yyyy-MM-dd", item.regTime));
            }
            // The count is turned into text by concatenation before formatting. For example, 3
            // becomes "3".
            String num = String.format(mContext.getResources().getString(R.string.recommend_num), item.recommendCount + "");
            tvDate.setText(date);
            tvNum.setText(num);
            // With recommendCount 0 the row listener is cleared, so a recycled row cannot open
            // another user's recommendation list.
            if (item.recommendCount > 0) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HisRecommendAvtivity.launch(mContext, item.uid);
                    }
                });
            } else {
                holder.itemView.setOnClickListener(null);
            }
        }
    }
}
