/*
 * Adapts a list of EnterpriseEntity into rows showing logo, name, legal representative and a
 * certified badge. The row's buttons depend on companyAuthStatus and role. Taps are reported by
 * position to the single OnEnterpriseClickListener the activity installs, and the activity looks
 * up the entity itself. The shown list is swapped wholesale through notifyDatasChanged.
 */
package com.prinetor.textile.dgnewrelease.view.mine.enterprise.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.common.http.GlideManager;
import com.prinetor.textile.dgnewrelease.model.EnterpriseEntity;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.dgnewrelease.view.mine.relation.RelationFirmActivity;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseAdapter extends RecyclerView.Adapter<EnterpriseAdapter.ViewHolder> {

    /**
     * View type codes; onCreateViewHolder inflates a different row layout and holder subclass for
     * each.
     */
    private static final int TYPE_CERTIFICATION = 0; // 已认证
    private static final int TYPE_UNCERTIFICATION = 1; // 未认证

    private LayoutInflater inflater;
    /**
     * The list is kept by reference, the same object the activity passes in, so positions here
     * match indexes in the activity's field.
     */
    private List<EnterpriseEntity> datas = new ArrayList<>();
    private OnEnterpriseClickListener listener;
    private Context context;

    public EnterpriseAdapter(Context context, List<EnterpriseEntity> datas) {
        this.datas = datas;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        int type = datas.get(position).companyAuthStatus;
        if (type != 0 && type != 3) {
            return TYPE_UNCERTIFICATION;
        }
        return TYPE_UNCERTIFICATION;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        // A view type outside the two codes leaves holder null.
        switch (viewType) {
            case TYPE_CERTIFICATION:
                holder = new CertificationViewHolder(inflater.inflate(R.layout.item_layout_enterprise_certification, null, true));
                break;
            case TYPE_UNCERTIFICATION:
                holder = new UncertificationViewHolder(inflater.inflate(R.layout.item_layout_enterprise_uncertification, null, true));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        EnterpriseEntity item = datas.get(position);
        GlideManager.getInstance().loadCompanyCircle(context, item.logo, holder.ivLogo);
        holder.tvName.setText(item.companyName);
        // The resource string is a format with one placeholder: a non-empty representative fills
        // it, otherwise the fixed unverified text does.
        String legalReprentative = context.getResources().getString(R.string.company_legalRepresentative);

        if (!TextUtils.isEmpty(item.legalReprentative)) {
            legalReprentative = String.format(legalReprentative, item.legalReprentative);
        } else {
            legalReprentative = String.format(legalReprentative, "未认证");
        }
        holder.tvLegalReprentative.setText(legalReprentative);
        // The badge is selected only for status 2, so its drawable can show certified versus not.
        holder.ivCertification.setSelected(item.companyAuthStatus == 2);
        switch (getItemViewType(position)) {
            case TYPE_CERTIFICATION:
                CertificationViewHolder cerHolder = (CertificationViewHolder) holder;
                cerHolder.tvCreditNumber.setText(item.creditNumber);
                cerHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.enterpriseClick(position);
                        }
                    }
                });
                break;
            case TYPE_UNCERTIFICATION:
                UncertificationViewHolder uncertificationHolder = (UncertificationViewHolder) holder;
                // Status 2 and 1 hide both buttons, and 3 ends with the same visibility as 0: edit
                // hidden, certification shown. Other status values keep whatever visibility the
                // recycled row had.
                switch (item.companyAuthStatus) {
                    case 2: // 已认证
                        uncertificationHolder.tvEdit.setVisibility(View.GONE);
                        uncertificationHolder.tvCertification.setVisibility(View.GONE);
                        break;
                    case 1: // 审核中
                        uncertificationHolder.tvEdit.setVisibility(View.GONE);
                        uncertificationHolder.tvCertification.setVisibility(View.GONE);
                        break;
                    case 3: // 失败
                        uncertificationHolder.tvEdit.setVisibility(View.GONE);
                        uncertificationHolder.tvCertification.setVisibility(View.VISIBLE);
                    case 0: // 未认证
                        uncertificationHolder.tvEdit.setVisibility(View.GONE);
                        uncertificationHolder.tvCertification.setVisibility(View.VISIBLE);
                        break;
                }

                // Creators (role 0) get neither the role label nor the go button. Other roles show
                // a label: role 1 reads as member, and any other value, for example 2, reads as
                // admin with its own background.
                if (item.role == 0) {
                    uncertificationHolder.tv_go.setVisibility(View.GONE);
                    uncertificationHolder.tv_rote.setVisibility(View.GONE);
                    uncertificationHolder.tv_go.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RelationFirmActivity.launch(context, AccountUtils.isEnterpriseIdentityType() ? 1 : 0);
                        }
                    });
                } else {
                    uncertificationHolder.tv_rote.setVisibility(View.VISIBLE);
                    uncertificationHolder.tv_go.setVisibility(View.GONE);
                    if (item.role == 1) {
                        uncertificationHolder.tv_rote.setText("成员");
                        uncertificationHolder.tv_rote.setBackgroundResource(R.drawable.bg_enterprise_user);
                    } else {
                        uncertificationHolder.tv_rote.setText("管理员");
                        uncertificationHolder.tv_rote.setBackgroundResource(R.drawable.bg_enterprise_admin);
                    }
                }
                // Listeners capture the position at bind time, so they are rebound on every bind
                // to avoid reporting a recycled row's old index.
                uncertificationHolder.tvEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.editClick(position);
                        }
                    }
                });

                uncertificationHolder.tvCertification.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.certificationClick(position);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return datas == null ? 0 : datas.size();
    }

    /**
     * Replaces the list reference and redraws every row; there are no per-item change
     * notifications.
     */
    public void notifyDatasChanged(List<EnterpriseEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Looks up the views common to both row layouts; the subclasses add the ids only their layout
     * has.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        /** logo */
        public ImageView ivLogo;
        /** 名称 */
        public TextView tvName;
        /** 法人代表 */
        public TextView tvLegalReprentative;
        /** 是否认证 */
        public ImageView ivCertification;

        public ViewHolder(View itemView) {
            super(itemView);
            ivLogo = (ImageView) itemView.findViewById(R.id.enterprise_logo);
            tvName = (TextView) itemView.findViewById(R.id.enterprise_name);
            tvLegalReprentative = (TextView) itemView.findViewById(R.id.enterprise_legalReprentative);
            ivCertification = (ImageView) itemView.findViewById(R.id.enterprise_certification);
        }
    }

    /**
     * 已经认证
     */
    class CertificationViewHolder extends ViewHolder {

        /** 统一信用代码 */
        public TextView tvCreditNumber;

        public CertificationViewHolder(View itemView) {
            super(itemView);
            tvCreditNumber = (TextView) itemView.findViewById(R.id.enterprise_creditNumber);
        }
    }

    /**
     * 未认证
     */
    class UncertificationViewHolder extends ViewHolder {

        /** 编辑资料 */
        public TextView tvEdit;
        /** 法人认证 */
        public TextView tvCertification;
        /**
         * tv_go opens RelationFirmActivity when tapped, passing 1 for an enterprise identity type
         * and 0 otherwise; tv_rote shows the role label.
         */
        public TextView tv_go;
        public TextView tv_rote;

        public UncertificationViewHolder(View itemView) {
            super(itemView);
            tvEdit = (TextView) itemView.findViewById(R.id.tv_edit);
            tvCertification = (TextView) itemView.findViewById(R.id.tv_certification);
            tv_go = (TextView) itemView.findViewById(R.id.tv_go);
            tv_rote = (TextView) itemView.findViewById(R.id.tv_rote);
        }
    }

    /**
     * Only one listener is held; while it is unset, row taps are ignored.
     */
    public void setOnEnterpriseClickListener(OnEnterpriseClickListener listener) {
        this.listener = listener;
    }

    public interface OnEnterpriseClickListener {

        /** 整个点击事件 */
        void enterpriseClick(int position);

        /** 编辑资料 */
        void editClick(int position);

        /** 法人认证 */
        void certificationClick(int position);
    }
}
