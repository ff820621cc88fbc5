/*
 * Binds one discover feed item into a recycled row. bindData looks up every child view from the
 * holder, then fills the avatar, the identity block, the texts, the date and an image grid from
 * the DiscoverEntity. publishIdentityType chooses between a personal block (0) and a company block
 * (1). Other values leave both blocks as the recycled holder last had them. The whole binding sits
 * in a catch that swallows any exception, so binding for that row stops silently at the failing
 * step. Tapping a grid image opens CommonImageReviewActivity on the tapped index with the row's
 * full URL list.
 */
package com.prinetor.textile.dgnewrelease.view.discover;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.common.http.GlideManager;
import com.prinetor.textile.dgnewrelease.base.BaseRecyclerAdapter;
import com.prinetor.textile.dgnewrelease.model.DiscoverEntity;
import com.prinetor.textile.dgnewrelease.model.UploadImageEntity;
import com.prinetor.textile.dgnewrelease.utils.DGDateUtils;
import com.prinetor.textile.dgnewrelease.view.detail.imagereview.CommonImageReviewActivity;

import java.util.ArrayList;
import java.util.List;

import wobiancao.nice9.lib.ImageNice9Layout;

/**
 * Rows are inflated from getLayoutId. List storage, holder reuse and mContext come from
 * BaseRecyclerAdapter.
 */
public class DiscoverAdapter extends BaseRecyclerAdapter<DiscoverEntity> {

    public DiscoverAdapter(List<DiscoverEntity> list) {
        super(list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_layout_discover;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position, DiscoverEntity entity) {
        try {
            ImageView header_imgView = holder.getView(R.id.identity_header);
            TextView identityName_tv = holder.getView(R.id.identity_name);
            TextView title_tv = holder.getView(R.id.tv_title);
            TextView offer_tv = holder.getView(R.id.tv_contact);
            TextView locations_tv = holder.getView(R.id.tv_address);
            TextView time_txt = holder.getView(R.id.tv_time);
            ImageView iv_is_certification = holder.getView(R.id.identity_certification);
            ImageView iv_current_identity = holder.getView(R.id.iv_current_identity);
            View ll_user_certification = holder.getView(R.id.ll_user);
            View ll_company = holder.getView(R.id.ll_company);
            TextView tv_company_name = holder.getView(R.id.company_name);
            TextView tv_certification_name = holder.getView(R.id.company_certification);
            ImageNice9Layout mImageNice9Layout = holder.getView(R.id.image_nice9_layout);
            // A null entity binds nothing, so the row keeps whatever content its recycled views
            // last showed.
            if (entity != null) {
                //头像
                if (!TextUtils.isEmpty(entity.logo)) {
                    GlideManager.getInstance().loadCircle(mContext, entity.logo, header_imgView);
                } else {
                    // The drawable must be cleared because holders are reused. Without this, a row
                    // without a logo would show an earlier row's avatar.
                    header_imgView.setImageDrawable(null);
                }

                // userAuthStatus =1 已认证
                switch (entity.publishIdentityType) {

                    case 0://个人
                        ll_user_certification.setVisibility(View.VISIBLE);
                        ll_company.setVisibility(View.GONE);
                        iv_is_certification.setBackground(ContextCompat.getDrawable(mContext,
                                R.drawable.selector_mine_certification_user));
                        // The selected state picks the selector's certified drawable only when
                        // userAuthStatus is exactly 1. Any other value shows the uncertified
                        // drawable.
                        iv_is_certification.setSelected(entity.userAuthStatus == 1);
                        break;
                    case 1://公司
                        ll_user_certification.setVisibility(View.GONE);
                        ll_company.setVisibility(View.VISIBLE);
                        tv_company_name.setText(entity.companyName);
                        tv_certification_name.setText(entity.name);
                        // The name gets the certified icon only for userAuthStatus 1. Any other
                        // value gets the uncertified icon.
                        if (entity.userAuthStatus == 1) {
                            tv_certification_name.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_certification
                                    , 0, 0, 0);
                        } else {
                            tv_certification_name.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_uncertification
                                    , 0, 0, 0);
                        }

                        // Only companyAuthStatus 2 gets the approved company icon, while 0, 1 and
                        // 3 all get the unapproved one. Any other value sets no drawable, so a
                        // recycled view keeps its previous icon.
                        switch (entity.companyAuthStatus) {
                            case 0://未提交
                                tv_company_name.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_qiye_un
                                        , 0, 0, 0);
                                break;

                            case 1:// 已提交未审核
                                tv_company_name.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_qiye_un
                                        , 0, 0, 0);
                                break;
                            case 2://已审核
                                tv_company_name.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_qiye
                                        , 0, 0, 0);
                                break;
                            case 3: //已拒绝
                                tv_company_name.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_qiye_un
                                        , 0, 0, 0);
                                break;
                        }
                        break;
                    default:
                        break;
                }

                title_tv.setText(entity.informationTitle);
                offer_tv.setText(entity.comment);
                identityName_tv.setText(entity.name);
                locations_tv.setText(entity.address);

                // A publishTime of 0 or less clears the date text; otherwise it is formatted
                // as yyyy-MM-dd.
                if (entity.publishTime > 0) {
                    time_txt.setText(DGDateUtils.formatDate("yyyy-MM-dd", entity.publishTime));
                } else {
                    time_txt.setText("");
                }

                //图片布局
                final ArrayList<String> bannerImgs = new ArrayList<>();
                // The image grid is shown and bound only when the item has at least one image.
                if (entity.imgsUrl != null && entity.imgsUrl.size() > 0) {
                    // Only each image's url is kept, in list order, so a grid index equals the
                    // index in imgsUrl.
                    for (UploadImageEntity imageEntity : entity.imgsUrl) {
                        bannerImgs.add(imageEntity.url);
                    }
                    mImageNice9Layout.setVisibility(View.VISIBLE);
                    mImageNice9Layout.bindData(bannerImgs);
                    // bannerImgs is created fresh on each bind, so every row's listener captures
                    // its own URL list. The delegate is replaced each time the row is rebound.
                    mImageNice9Layout.setItemDelegate(new ImageNice9Layout.ItemDelegate() {
                        @Override
                        public void onItemClick(int clickedPosition) {
                            // For example, a tap on the third tile passes clickedPosition 2, and
                            // the review screen opens on bannerImgs.get(2).
                            CommonImageReviewActivity.launch(mContext, clickedPosition, bannerImgs);
                        }
                    });
                } else {
                    // The grid keeps its last bound data while hidden, and it is rebound the next
                    // time an item with images lands on this holder.
                    mImageNice9Layout.setVisibility(View.GONE);
                }

            }
        } catch (Exception e) {

        }
    }
}
