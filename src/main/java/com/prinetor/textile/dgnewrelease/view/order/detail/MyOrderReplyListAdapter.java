/*
 * Fills each row of the follow-up reply list with the replier's name, phone number, time and
 * content, and lets the number open the dialer when allowed. Whether a row is dialable depends on
 * the entity's follow type and the viewType given at construction. Follow type 1 rows are dialable
 * only when viewType is not 0, and all other rows only when viewType is 0. Dialable views carry
 * the number as their tag, and the adapter itself is their click listener.
 */
package com.prinetor.textile.dgnewrelease.view.order.detail;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.TApplication;
import com.prinetor.textile.dgnewrelease.base.BaseRecyclerAdapter;
import com.prinetor.textile.dgnewrelease.model.MyOrderReplyEntity;
import com.prinetor.textile.dgnewrelease.utils.DGDateUtils;

import java.util.List;

public class MyOrderReplyListAdapter extends BaseRecyclerAdapter<MyOrderReplyEntity> implements View.OnClickListener {

    // together with the follow type, decides whether the contact number can be dialed
    private int viewType;

    public MyOrderReplyListAdapter(List<MyOrderReplyEntity> list, int viewType) {
        super(list);
        this.viewType = viewType;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position, MyOrderReplyEntity entity) {
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvNameLab = (TextView) holder.getView(R.id.tv_name_lab);
        TextView tvContact = (TextView) holder.getView(R.id.tv_contact);
        TextView tvContactLab = (TextView) holder.getView(R.id.tv_contact_lab);
        TextView tvReply = (TextView) holder.getView(R.id.tv_reply);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        LinearLayout llName = (LinearLayout) holder.getView(R.id.ll_name);

        // Rows are recycled, so every branch sets the paint flags and the three listeners
        // explicitly. For example, with viewType 0, a follow type 1 row is plain and not
        // clickable, while a follow type 2 row is underlined and clickable.
        if (entity.getFollowType() == 1) {
                tvNameLab.setText("买家：");
                tvName.setTextColor(TApplication.getInstant().getApplicationContext().getResources().getColor(R.color.color_5D95FF));

                // The label takes the name's color list, so both use the color chosen just above.
                tvNameLab.setTextColor(tvName.getTextColors());

                if (viewType == 0) {
                    // setFlags(0) replaces all paint flags, which clears anti-aliasing as well as
                    // the underline.
                    tvContact.getPaint().setFlags(0);
                    tvContact.setOnClickListener(null);
                    tvContactLab.setOnClickListener(null);
                    llName.setOnClickListener(null);

                } else {
                    tvContact.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    tvContact.getPaint().setAntiAlias(true);

                    tvContact.setOnClickListener(this);
                    tvContactLab.setOnClickListener(this);
                    llName.setOnClickListener(this);
                }

        } else {
                tvNameLab.setText("卖家：");
                tvName.setTextColor(TApplication.getInstant().getApplicationContext().getResources().getColor(R.color.color_FDA468));

                tvNameLab.setTextColor(tvName.getTextColors());

                if (viewType == 0) {
                    tvContact.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    tvContact.getPaint().setAntiAlias(true);

                    tvContact.setOnClickListener(this);
                    tvContactLab.setOnClickListener(this);
                    llName.setOnClickListener(this);

                } else {
                    tvContact.getPaint().setFlags(0);
                    tvContact.setOnClickListener(null);
                    tvContactLab.setOnClickListener(null);
                    llName.setOnClickListener(null);
                }
        }

        tvName.setText(entity.getFollowUserName());
        tvContact.setText(entity.getMobileNo());
        // The number is tagged on all three views even when they have no listener; onClick reads
        // only this tag.
        tvContact.setTag(entity.getMobileNo());
        tvContactLab.setTag(entity.getMobileNo());
        llName.setTag(entity.getMobileNo());

        tvTime.setText(DGDateUtils.formatDate("yyyy-MM-dd HH:mm", entity.getFollowTime()));
        tvReply.setText(entity.getFollowContent());

    }


    @Override
    public void onClick(View v) {
        // A view whose tag is null does nothing; ACTION_DIAL only opens the dialer with the number
        // filled in and does not place the call.
        if (v.getTag() != null) {
            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
            dialIntent.setData(Uri.parse("tel:" + v.getTag()));
            // started from the application context, so a new task is required
            dialIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            TApplication.getInstant().getApplicationContext().startActivity(dialIntent);
        }
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain every id looked up in bindData, since each view is cast without
        // a null check.
        return R.layout.item_my_order_reply;
    }
}
