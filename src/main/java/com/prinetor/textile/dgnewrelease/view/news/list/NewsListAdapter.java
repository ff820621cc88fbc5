/*
 * Binds each news item to a row showing its title, an optional summary and the publish date, and
 * opens the detail screen with that item's id and type 0 when the row is tapped.
 */
package com.prinetor.textile.dgnewrelease.view.news.list;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.base.BaseRecyclerAdapter;
import com.prinetor.textile.dgnewrelease.model.NewsEntity;
import com.prinetor.textile.dgnewrelease.utils.DGDateUtils;
import com.prinetor.textile.dgnewrelease.view.news.detail.NewsDetailActivity;

import java.util.List;

public class NewsListAdapter extends BaseRecyclerAdapter<NewsEntity> {

    public NewsListAdapter(List<NewsEntity> datas) {
        super(datas);
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position, final NewsEntity t) {
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_summary = holder.getView(R.id.tv_summary);
        TextView tv_date = holder.getView(R.id.tv_date);

        // A null item leaves the row's text as it was from the item previously bound to this
        // recycled holder.
        if (t != null) {
            tv_title.setText(t.title);
            // Because holders are recycled, both branches must set visibility, or a hidden summary
            // would stay hidden for the next item.
            if (!TextUtils.isEmpty(t.summary)) {
                tv_summary.setVisibility(View.VISIBLE);
                tv_summary.setText(t.summary);
            } else {
                tv_summary.setVisibility(View.GONE);
            }
            tv_date.setText(DGDateUtils.formatDate("yyyy-MM-dd", t.publishTime));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsDetailActivity.launch(mContext, t.id, 0);
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.item_layout_news_list;
    }
}
