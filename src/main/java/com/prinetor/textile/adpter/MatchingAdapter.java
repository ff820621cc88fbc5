/*
 * Shows each MatchingTag's name in an itm_act_matching row and passes the tag to the CallBack when
 * its name is tapped; setData swaps the list and redraws every row.
 */
package com.prinetor.textile.adpter;

import android.view.View;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.base.CallBack;
import com.prinetor.textile.dgnewrelease.base.BaseRecyclerAdapter;
import com.prinetor.textile.dgnewrelease.model.MatchingTag;

import java.util.List;

/**
 * 配货适配器
 */
public class MatchingAdapter extends BaseRecyclerAdapter<MatchingTag> {

    private CallBack<MatchingTag> callBack;
    public MatchingAdapter(List<MatchingTag> data,CallBack<MatchingTag> callBack) {
        super(data);
        this.callBack = callBack;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.itm_act_matching;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position, final MatchingTag t) {
        // Null entries are tolerated: their rows get no text or click listener from this method.
        if (t!= null){
            TextView tvName = holder.getView(R.id.tv_matching_enterprise);
            tvName.setText(t.name);
            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   callBack.suc(t);
                }
            });

        }
    }

    public void setData(List<MatchingTag> data){
        // The caller's list is kept by reference, not copied, so later edits to it appear on the
        // next redraw.
        this.mDatas = data;
        notifyDataSetChanged();
    }
}
