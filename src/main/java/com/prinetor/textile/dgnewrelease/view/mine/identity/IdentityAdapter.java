/*
 * Shows a user's identities as list rows: each row gets a round logo, a name, a certification
 * badge whose look depends on identity type and authentication status, and a marker on the current
 * identity. Row taps are passed out as positions through a listener that the owning screen
 * registers. The screen supplies each fresh list through notifyDataChange, which replaces the
 * backing list and redraws every row.
 */
package com.prinetor.textile.dgnewrelease.view.mine.identity;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.common.http.GlideManager;
import com.prinetor.textile.dgnewrelease.base.BaseRecyclerAdapter;
import com.prinetor.textile.dgnewrelease.model.IdentityEntity;

import java.util.List;

public class IdentityAdapter extends BaseRecyclerAdapter<IdentityEntity> {

    /**
     * Set by the screen after construction; taps before that, or with null, are ignored.
     */
    private OnIdentityClickListener listener;

    public IdentityAdapter(List<IdentityEntity> list) {
        super(list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_layout_identity_select;
    }

    @Override
    protected void bindData(final BaseViewHolder holder, final int position, final IdentityEntity model) {

        ImageView header = (ImageView) holder.getView(R.id.identity_header);
        TextView name = (TextView) holder.getView(R.id.identity_name);
        ImageView certification = (ImageView) holder.getView(R.id.identity_certification);
        ImageView currentIdentity = (ImageView) holder.getView(R.id.iv_current_identity);

        // With a null model nothing in the row is bound and no click listener is attached.
        if (model != null) {

            GlideManager.getInstance().loadCircle(mContext, model.logo, header);

            // The badge's selected state decides how the selector background is shown; an
            // identifyType other than 0 or 1 leaves both the background and the selected state as
            // they were.
            switch (model.identifyType) {
                case 0:
                    certification.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_mine_certification_user));
                    // Personal identity: only authStatus 1 counts as certified.
                    certification.setSelected(model.authStatus == 1);
                    break;
                case 1:
                    certification.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_mine_certification_enterprise));
                    // Enterprise identity: only authStatus 2 counts as certified; 0, 1 and 3 clear
                    // it, and any other value leaves the old state.
                    switch (model.authStatus) {
                        case 0: certification.setSelected(false); break;
                        case 1: certification.setSelected(false); break;
                        case 2: certification.setSelected(true); break;
                        case 3: certification.setSelected(false); break;
                    }
                    break;
            }

            name.setText(model.identifyName);
            currentIdentity.setVisibility(model.isCurrent == 1 ? View.VISIBLE : View.GONE);

            // The position is captured at bind time, so the receiver must bounds-check it against
            // its own list.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.identityClick(position);
                    }
                }
            });
        }
    }

    /**
     * Replaces the base adapter's list reference rather than copying into it, so the caller and
     * the adapter then share the same list object.
     */
    public void notifyDataChange(List<IdentityEntity> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    public void setOnIdentityClickListener(OnIdentityClickListener listener) {
        this.listener = listener;
    }

    public interface OnIdentityClickListener{
        void identityClick(int position);
    }
}
