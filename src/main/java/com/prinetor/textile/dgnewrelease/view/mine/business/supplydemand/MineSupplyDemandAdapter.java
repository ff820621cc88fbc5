/*
 * Binds each supply or demand post to a swipeable row and keeps at most one row selected through
 * its cover image. bindData fills the cover, title, category, price, unit, address, date and audit
 * colours, then wires the row's listeners. Edit and copy-edit go to the OnSwipeItemClickListener
 * the host registers, and tapping the content area opens the detail screen. The selection is held
 * in two places that are kept in step: checkPosition, an index into the data list or -1, and each
 * entity's isChecked flag. The host reads and resets both through getCheckPosition and
 * setCheckPosition.
 */
package com.prinetor.textile.dgnewrelease.view.mine.business.supplydemand;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.idaguo.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import com.prinetor.textile.R;
import com.prinetor.textile.common.http.GlideManager;
import com.prinetor.textile.dgnewrelease.base.BaseRecyclerAdapter;
import com.prinetor.textile.dgnewrelease.constant.DGConstant;
import com.prinetor.textile.dgnewrelease.model.MineSupplyDemandEntity;
import com.prinetor.textile.dgnewrelease.utils.DGDateUtils;
import com.prinetor.textile.dgnewrelease.utils.FormatMoneyUtils;
import com.prinetor.textile.dgnewrelease.view.detail.SupplyDemandDetailActivity;
import com.prinetor.textile.dgnewrelease.widget.SwipeMenuView;

import java.util.List;

public class MineSupplyDemandAdapter extends BaseRecyclerAdapter<MineSupplyDemandEntity>{

    /**
     * Wrapping adapter that the RecyclerView actually shows. The cover click uses it to turn a
     * data index into a display position, so it must be set through setlRecyclerViewAdapter before
     * a second row can be selected.
     */
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Data-list index of the selected row, or -1 when nothing is selected. It is the same index
     * the host fragment uses for delete and shelve results.
     */
    private int checkPosition = -1;
    /**
     * Needed only to find the on-screen holder of the row that was selected before, so its
     * checkbox can be cleared directly.
     */
    private RecyclerView rvContent;

    public MineSupplyDemandAdapter(RecyclerView rvContent,List<MineSupplyDemandEntity> list) {
        super(list);
        this.rvContent = rvContent;
    }

    public void setlRecyclerViewAdapter(LRecyclerViewAdapter lRecyclerViewAdapter) {
        this.lRecyclerViewAdapter = lRecyclerViewAdapter;
    }

    public int getCheckPosition() {
        return checkPosition;
    }

    public void setCheckPosition(int checkPosition) {
        this.checkPosition = checkPosition;
    }

    @Override
    protected void bindData(BaseViewHolder holder, final int position, final MineSupplyDemandEntity entity) {
        // The cast requires the item layout's root to be a SwipeMenuView. The edit buttons close
        // it before they report the click.
        final SwipeMenuView swipeMenuView = (SwipeMenuView) holder.itemView;
        LinearLayout llContent = (LinearLayout) holder.getView(R.id.ll_content);
        ImageView ivCover = (ImageView) holder.getView(R.id.iv_cover);
        ImageView ivGoodsGong = (ImageView) holder.getView(R.id.iv_goods_gong);
        LinearLayout llAuditRoot = (LinearLayout) holder.getView(R.id.ll_audit_root);
        final CheckBox cbAudit = (CheckBox) holder.getView(R.id.cb_audit);
        TextView tvAudit = (TextView) holder.getView(R.id.tv_audit);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        TextView tvShelves = (TextView) holder.getView(R.id.tv_shelves);
        TextView tvCategory = (TextView) holder.getView(R.id.tv_categorylog);
        TextView tvPrice = (TextView) holder.getView(R.id.tv_price);
        TextView tvUnits = (TextView) holder.getView(R.id.tv_units);
        TextView tvAddress = (TextView) holder.getView(R.id.tv_address);
        TextView tvDate = (TextView) holder.getView(R.id.tv_date);
        Button btnEdit = (Button) holder.getView(R.id.btn_edit);
        Button btnCopyEdit = (Button) holder.getView(R.id.btn_copy_edit);

        if(entity != null){
            // With no images the cover is cleared so the recycled view's picture does not remain.
            if(entity.images != null && ! entity.images.isEmpty()){
                GlideManager.getInstance().loadRoundedCorner(mContext,4,entity.images.get(0),ivCover);
            }else{
                ivCover.setImageDrawable(null);
            }
            // Rows are reused, so the checkbox is always reset from the entity's own flag rather
            // than kept from the last binding.
            cbAudit.setChecked(entity.isChecked);
            tvTitle.setText(entity.informationTitle);
            tvCategory.setText(entity.catalog);
            tvPrice.setText(FormatMoneyUtils.format(entity.price));
            if(entity.informationType == DGConstant.TYPE_SUPPLY){//0供应  1求购
                ivGoodsGong.setImageResource(R.drawable.icon_supply);
            }else{
                ivGoodsGong.setImageResource(R.drawable.icon_demand);
            }
            // The unit appears only with a positive price. For example, price 0 with unit "m"
            // hides the unit, and price 12 with unit "m" shows "/m" after the formatted price.
            if(entity.price > 0 && !TextUtils.isEmpty(entity.unit)){
                tvUnits.setVisibility(View.VISIBLE);
                tvUnits.setText("/" + entity.unit);
            }else{
                tvUnits.setVisibility(View.GONE);
            }
            //省 市 区
            StringBuilder builder = new StringBuilder();
            if(!TextUtils.isEmpty(entity.province)){
                builder.append(entity.province + " ");
            }
            if(!TextUtils.isEmpty(entity.city)){
                builder.append(entity.city + " ");
            }
            if(!TextUtils.isEmpty(entity.county)){
                builder.append(entity.county + " ");
            }
            tvAddress.setText(builder);
            tvDate.setText(DGDateUtils.formatDate("yyyy-MM-dd",entity.publishTime));
            //[-1:草稿 0:审核中 1:审核通过 2:审核失败]
            switch (entity.auditStatus){
                case DGConstant.STATUS_DRAFT_AUDIT:
                    tvShelves.setVisibility(View.INVISIBLE);
                    btnEdit.setVisibility(View.VISIBLE);
                    tvAudit.setText("草稿");
                    llAuditRoot.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_FF9800));
                    break;
                case DGConstant.STATUS_AWAITE_AUDIT:
                    tvShelves.setVisibility(View.INVISIBLE);
                    tvAudit.setText("审核中");
                    btnEdit.setVisibility(View.GONE);
                    llAuditRoot.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_828282));
                    break;
                case DGConstant.STATUS_PASS_AUDIT:
                    tvShelves.setVisibility(View.VISIBLE);
                    btnEdit.setVisibility(View.VISIBLE);
                    // Only a passed post shows the shelf label. An informationStatus that is
                    // neither up nor down keeps whatever text and colour the reused view had.
                    switch (entity.informationStatus){//0：下架 1：上架
                        case DGConstant.STATUS_DOWN_SHELVES:
                            tvShelves.setText("下架");
                            tvShelves.setTextColor(ContextCompat.getColor(mContext,R.color.color_9B9B9B));
                            break;
                        case DGConstant.STATUS_UP_SHELVES:
                            tvShelves.setText("上架");
                            tvShelves.setTextColor(ContextCompat.getColor(mContext,R.color.color_0076FF));
                            break;
                    }
                    tvAudit.setText("通过");
                    llAuditRoot.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_94E51C));
                    break;
                case DGConstant.STATUS_FAILURE_AUDIT:
                    btnEdit.setVisibility(View.VISIBLE);
                    tvShelves.setVisibility(View.INVISIBLE);
                    tvAudit.setText("未通过");
                    llAuditRoot.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_E51C23));
                    break;
            }
        }

        //编辑
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered the tap does nothing, and the swipe menu also stays
                // open.
                if(swipeItemClickListener != null){
                    swipeMenuView.smoothClose();
                    swipeItemClickListener.editClick(entity);
                }
            }
        });
        //复制再编辑
        btnCopyEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(swipeItemClickListener != null){
                    swipeMenuView.smoothClose();
                    swipeItemClickListener.copyEditClick(entity);
                }
            }
        });
        // Works like a single-choice toggle. For example, with row 2 selected, tapping row 5
        // unchecks row 2 and selects row 5, and tapping row 5 again clears the selection to -1.
        // position is fixed when the row is bound.
        ivCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is selected yet, so only this row has to change.
                if(checkPosition == -1){
                    entity.isChecked = true;
                    checkPosition = position;
                    cbAudit.setChecked(true);
                    return;
                }

                // checkPosition indexes the data list, but the RecyclerView counts positions
                // through the wrapping adapter, so the index is converted before the lookup.
                int firstPosition = lRecyclerViewAdapter.getAdapterPosition(false,checkPosition);
                BaseViewHolder checkedHolder = (BaseViewHolder) rvContent.findViewHolderForLayoutPosition(firstPosition);
                if(checkedHolder != null){
                    CheckBox checkBox = (CheckBox) checkedHolder.getView(R.id.cb_audit);
                    checkBox.setChecked(false);

                }else{
                    // The old row is off screen. Asking for a rebind makes it redraw from
                    // isChecked, which is cleared on the next line.
                    notifyItemChanged(checkPosition);
                }
                mDatas.get(checkPosition).isChecked = false;

                // Tapping the row that is already selected only deselects it.
                if(checkPosition == position){
                    checkPosition = -1;
                    return;
                }
                checkPosition = position;
                mDatas.get(checkPosition).isChecked = true;

                cbAudit.setChecked(true);

            }
        });
        llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the four audit states opens the same detail screen with the post's id.
                // Any other status ignores the tap.
                switch (entity.auditStatus) {
                    case DGConstant.STATUS_DRAFT_AUDIT:
                        SupplyDemandDetailActivity.launch(mContext,entity.informationId);
                        break;
                    case DGConstant.STATUS_AWAITE_AUDIT:
                        SupplyDemandDetailActivity.launch(mContext,entity.informationId);
                        break;
                    case DGConstant.STATUS_PASS_AUDIT:
                        SupplyDemandDetailActivity.launch(mContext,entity.informationId);
                        break;
                    case DGConstant.STATUS_FAILURE_AUDIT:
                        SupplyDemandDetailActivity.launch(mContext,entity.informationId);
                        break;
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // The root of this layout must be a SwipeMenuView because of the cast in bindData.
        return R.layout.item_layout_mine_supply_demand;
    }

    private OnSwipeItemClickListener swipeItemClickListener;

    public void setSwipeItemClickListener(OnSwipeItemClickListener listener){
        this.swipeItemClickListener = listener;
    }

    /**
     * Implemented by the host to start editing or copy-editing the given post. It is called only
     * after the row's swipe menu starts closing.
     */
    public interface OnSwipeItemClickListener{
        void editClick(MineSupplyDemandEntity entity);
        void copyEditClick(MineSupplyDemandEntity entity);
    }
}
