/*
 * Renders each UserListEntity of a recycler list into the item_user_list row: a rounded avatar,
 * the name and the area, with a divider between rows. The base adapter gets the row layout from
 * getLayoutId and each row's content from bindData.
 */
package com.prinetor.textile.dgnewrelease.view.userslist;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.common.http.GlideManager;
import com.prinetor.textile.dgnewrelease.base.BaseRecyclerAdapter;
import com.prinetor.textile.dgnewrelease.model.UserListEntity;

import java.util.List;

public class UsersListAdpter extends BaseRecyclerAdapter<UserListEntity> {

    public UsersListAdpter(List<UserListEntity> list) {
        super(list);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_user_list;
    }

    @Override
    protected void bindData(final BaseViewHolder holder, final int position, final UserListEntity entity) {
        ImageView iv_product = holder.getView(R.id.iv_product);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_company = holder.getView(R.id.tv_company);
        TextView tv_area = holder.getView(R.id.tv_area);
        View line = holder.getView(R.id.line);
        if (entity == null) {
            return;
        }
        // With no avatar nothing is loaded, so the image view is cleared.
        if (!TextUtils.isEmpty(entity.avatar))
            GlideManager.getInstance().loadRoundedCorner(mContext, 4, entity.avatar, iv_product);
        else
            iv_product.setImageDrawable(null);
        // The divider shows under every row but the last; with 5 items, positions 0 to 3 show it
        // and position 4 hides it.
        if (position < getItemCount() - 1) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }
        tv_name.setText(entity.name);
        // An empty or null area name falls back to a fixed placeholder label instead of leaving
        // the text blank.
        if (TextUtils.isEmpty(entity.userFullAreaName)) {
            tv_area.setText("未知地区");
        } else {
            tv_area.setText(entity.userFullAreaName);
        }
    }


}
