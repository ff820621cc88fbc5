/*
 * Shows the user's own tags and, for each tag, a row of related-company logos, for the int type
 * passed to launch. launch puts the type into the intent extras under "type", and initParams reads
 * it back. loadData sends that type to both presenter requests. The presenter answers through
 * onMyTagsCallBack and onMyRelatedCallBack on the main thread, and these fill tagGroup and append
 * rows to container. Tapping a row opens MallListActivity for that row's tag, again with the same
 * type.
 */
package com.prinetor.textile.dgnewrelease.view.mine.relation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.idaguo.immersionbar.ImmersionBar;
import com.prinetor.textile.R;
import com.prinetor.textile.common.http.GlideManager;
import com.prinetor.textile.dgnewrelease.base.DGBaseActivity;
import com.prinetor.textile.dgnewrelease.model.MatchingTag;
import com.prinetor.textile.dgnewrelease.model.MyMatchingTag;
import com.prinetor.textile.dgnewrelease.model.MyRelated;
import com.prinetor.textile.dgnewrelease.model.TagRelatedCompanyResponse;
import com.prinetor.textile.dgnewrelease.view.mall.MallListActivity;
import com.prinetor.textile.dgnewrelease.widget.TagGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe 关联企业
 */
public class RelationFirmActivity extends DGBaseActivity<RelationFirmPresenter> implements RelationFirmContract.View {

    @BindView(R.id.top_layout_root)
    View topLayoutRoot;
    @BindView(R.id.fl_back)
    View flBack;
    @BindView(R.id.ll_container)
    LinearLayout container;
    @BindView(R.id.tag_group)
    TagGroup tagGroup;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.loading)
    View loadingView;
    @BindView(R.id.relation)
    TextView relation;

    /**
     * Read from the "type" extra and left at 0 when there are no extras. It is sent to both
     * presenter requests and passed on to MallListActivity when a row is tapped.
     */
    private int type;

    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, RelationFirmActivity.class);
        Bundle bundle = new Bundle();
        // This key must match the one read in initParams.
        bundle.putInt("type", type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initParams() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                type = bundle.getInt("type", 0);
            }
        }
    }

    @Override
    protected void initView() {
        mImmersionBar = ImmersionBar.with(this);
        // Because fitsSystemWindows is false, content draws under the status bar, so the header's
        // top padding is increased by the status bar height. For example, a padding of 10 px and a
        // 63 px status bar give 73 px. The height is added to the current padding, so each extra
        // call adds it again.
        mImmersionBar.statusBarDarkFont(true, 0f).fitsSystemWindows(false).init();
        topLayoutRoot.setPadding(topLayoutRoot.getPaddingLeft(),
                topLayoutRoot.getPaddingTop() + mImmersionBar.getBarConfig().getStatusBarHeight(),
                topLayoutRoot.getPaddingRight(), topLayoutRoot.getPaddingBottom());
    }

    @Override
    protected RelationFirmPresenter setPresenter() {
        return new RelationFirmPresenter(mContext, this);
    }

    @Override
    protected void loadData(boolean isInit) {
        // The two requests run independently, and their callbacks can arrive in either order.
        presenter.getMyTags(type);
        presenter.getMyRelatedCompanies(type);
    }

    @Override
    protected int contentRes() {
        return R.layout.activity_relation_list;
    }

    @OnClick(R.id.fl_back)
    public void onClick(View view) {
        if (view.getId() == R.id.fl_back) {
            onBackPressed();
        }
    }

    @Override
    public void onMyRelatedCallBack(List<MyRelated> list, int totalCompany) {
        // A null list is what the presenter sends on failure, and it leaves the header text and
        // rows as they are. Rows are appended to container without removing any added earlier.
        if (list == null) {
            return;
        }
        // The count shown is totalCompany from the response, not the size of the list.
        relation.setText("我的关联用户（" + totalCompany + "家)");
        for (MyRelated related : list) {
            View view = View.inflate(this, R.layout.item_relation_firm, null);
            TextView tvName = view.findViewById(R.id.tv_name);
            TextView tvMore = view.findViewById(R.id.tv_more);
            ImageView iv1 = view.findViewById(R.id.iv_logo1);
            ImageView iv2 = view.findViewById(R.id.iv_logo2);
            ImageView iv3 = view.findViewById(R.id.iv_logo3);
            ImageView iv4 = view.findViewById(R.id.iv_logo4);
            ImageView iv5 = view.findViewById(R.id.iv_logo5);
            ImageView iv6 = view.findViewById(R.id.iv_logo6);
            ImageView iv7 = view.findViewById(R.id.iv_logo7);
            // Slot i shows the company at index i, so only the first seven companies of a tag get
            // a logo.
            List<ImageView> imageViewList = new ArrayList<>();
            imageViewList.add(iv1);
            imageViewList.add(iv2);
            imageViewList.add(iv3);
            imageViewList.add(iv4);
            imageViewList.add(iv5);
            imageViewList.add(iv6);
            imageViewList.add(iv7);
            tvName.setText(related.tagName);
            if (related.companiesResponse != null && !related.companiesResponse.isEmpty()) {
                for (int i = 0; i < related.companiesResponse.size(); i++) {
                    TagRelatedCompanyResponse response = related.companiesResponse.get(i);
                    // With 9 companies, slots 1 to 7 are made visible and companies 8 and 9 only
                    // turn on tvMore. With 3 companies, slots 4 to 7 keep whatever visibility the
                    // layout gives them. A company with an empty logo still gets a visible slot,
                    // but no image is loaded into it.
                    if (i < 7) {
                        imageViewList.get(i).setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(response.companyLogo)) {
                            GlideManager.getInstance().loadCircle(mContext, response.companyLogo, imageViewList.get(i));
                        }
                    } else {
                        tvMore.setVisibility(View.VISIBLE);
                    }
                }
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener captures this row's own related item, so each row opens the
                    // list for its own tagId, with mode 1 and the screen's type.
                    MallListActivity.launch(mContext, 1, related.tagId, type);
                }
            });
            container.addView(view);
        }
    }

    @Override
    public void onMyTagsCallBack(List<MyMatchingTag> list) {
        // A null or empty result leaves the tag group unchanged.
        if (list == null || list.size() <= 0) {
            return;
        }
        List<MatchingTag> tags = new ArrayList<>();
        for (MyMatchingTag myMatchingTag : list) {
            MatchingTag matchingTag = new MatchingTag();
            matchingTag.id = myMatchingTag.id;
            matchingTag.name = myMatchingTag.name;
            // Only doesMain equal to 1 marks a tag as selected. Any other value leaves isSelect as
            // MatchingTag sets it.
            if (myMatchingTag.doesMain == 1) {
                matchingTag.isSelect = true;
            }
            tags.add(matchingTag);
        }
        tagGroup.setMatchingTags(tags);
    }
}
