/*
 * Screen showing a header with photo and name, three level counters and a paged list of
 * RecPeopleInfo rows with pull-to-refresh and load-more. launch passes the photo and name as
 * extras, initParams reads them back, and initView shows them along with a certification badge
 * chosen from AccountUtils state. Refresh and load-more both go through loadData, which tracks the
 * page number and asks RecommendPresenter for one page. The presenter answers in
 * onGetIndexCallBack, which updates the counters, replaces or appends list rows, and always ends
 * the list's refresh state.
 */
package com.prinetor.textile.dgnewrelease.view.mine.recommend;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.idaguo.immersionbar.ImmersionBar;
import com.idaguo.lrecyclerview.interfaces.OnLoadMoreListener;
import com.idaguo.lrecyclerview.interfaces.OnRefreshListener;
import com.idaguo.lrecyclerview.recyclerview.LRecyclerView;
import com.idaguo.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import com.prinetor.textile.R;
import com.prinetor.textile.common.http.GlideManager;
import com.prinetor.textile.dgnewrelease.base.DGBaseActivity;
import com.prinetor.textile.dgnewrelease.constant.Status;
import com.prinetor.textile.dgnewrelease.model.RecPeopleInfo;
import com.prinetor.textile.dgnewrelease.model.RecPeopleInfoRes;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;
import com.prinetor.textile.dgnewrelease.view.mine.recommend.adapter.RecommendAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecommendAvtivity extends DGBaseActivity<RecommendPresenter> implements RecommendContract.View {
    @BindView(R.id.top_layout_root)
    View topLayoutRoot;
    @BindView(R.id.loading)
    View loadingView;
    @BindView(R.id.empty)
    View emptyView;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.iv_certification)
    ImageView ivCertification;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_one_number)
    TextView tvOneNumber;
    @BindView(R.id.tv_two_number)
    TextView tvTwoNumber;
    @BindView(R.id.tv_tree_number)
    TextView tvTreeNumber;
    @BindView(R.id.list_content)
    LRecyclerView rvContent;
    /**
     * Backing list shared with the adapter. A successful refresh replaces this reference with the
     * response's own list.
     */
    private List<RecPeopleInfo> datas;
    private RecommendAdapter adapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * page is 1-based. Each request asks for pageSize rows, and the same value is passed to
     * refreshComplete.
     */
    protected int page = 1, pageSize = 20;
    private String photo;
    private String name;

    /**
     * The "photo" and "name" keys must match the ones read in initParams.
     */
    public static void launch(Context context, String photo, String name) {
        Intent intent = new Intent(context, RecommendAvtivity.class);
        intent.putExtra("photo", photo);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected RecommendPresenter setPresenter() {
        return new RecommendPresenter(mContext, this);
    }

    @Override
    protected void initParams() {
        // initView wraps this adapter and reads photo and name, so all of them must be set by
        // then.
        datas = new ArrayList<>();
        adapter = new RecommendAdapter(datas);

        Intent intent = getIntent();
        photo = intent.getStringExtra("photo");
        name = intent.getStringExtra("name");
    }

    @Override
    protected void initView() {
        // With fitsSystemWindows off, content draws under the status bar. The top layout's top
        // padding is therefore raised by the status bar height to keep it below the bar.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0f);
        mImmersionBar.fitsSystemWindows(false);
        mImmersionBar.init();
        topLayoutRoot.setPadding(topLayoutRoot.getPaddingLeft(),
                topLayoutRoot.getPaddingTop() + mImmersionBar.getBarConfig().getStatusBarHeight
                        (), topLayoutRoot.getPaddingRight(), topLayoutRoot.getPaddingBottom());

        rvContent.setAdapter(lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter));

        adapter.setlRecyclerViewAdapter(lRecyclerViewAdapter);

        rvContent.setPullRefreshEnabled(true);
        rvContent.setLoadMoreEnabled(true);

        // The footer texts are, in order, for loading, for no more pages and for no network.
        rvContent.setFooterViewHint(getString(R.string.loading_hint), getString(R.string
                .no_more_hint), getString(R.string.no_network_hint));
        rvContent.setFooterViewColor(R.color.color_DA2828, R.color.color_DA2828, R.color.white);
        rvContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,
                false));

        tvName.setText(name);
        if (!TextUtils.isEmpty(photo)) {
            GlideManager.getInstance().loadHeaderCircle(mContext, photo, ivHeader);
        }

        // For enterprise identity, only status 2 selects the badge, and 0, 1 and 3 clear it.
        // Otherwise 1 selects it and 0 clears it. Any other value leaves the state untouched; for
        // example, status 2 on a non-enterprise account matches no case.
        if (AccountUtils.isEnterpriseIdentityType()){
            switch (AccountUtils.getIdentityAuthorStatus()) {
                case 0:
                    ivCertification.setSelected(false);
                    break;
                case 1:
                    ivCertification.setSelected(false);
                    break;
                case 2:
                    ivCertification.setSelected(true);
                    break;
                case 3:
                    ivCertification.setSelected(false);
                    break;
            }
        }else {
            switch (AccountUtils.getIdentityAuthorStatus()) {
                case 0: {
                    ivCertification.setSelected(false);
                    break;
                }
                case 1:
                    ivCertification.setSelected(true);
                    break;
            }
        }
    }

    @OnClick({R.id.fl_back})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.fl_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Method_功能描述：处理事件
     */
    @Override
    protected void handEvent() {
        // Pull-to-refresh reloads from page 1, and reaching the list end asks for the next page.
        rvContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(false);
            }
        });
        rvContent.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData(true);
            }
        });
    }

    /**
     * Method_功能描述： 显示空视图
     */
    @Override
    public void showNoData() {
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Method_功能描述： 隐藏空视图
     */
    @Override
    public void hideNoData() {
        emptyView.setVisibility(View.GONE);
    }

    /**
     * 加载数据
     *
     * @param isLoadMore 是否上拉
     */
    @Override
    public void loadData(boolean isLoadMore) {
        // Refresh resets page to 1. Load more increments first and rolls back if it passes
        // totalPages. With totalPages 3 and page 3, ++page gives 4, page returns to 3, the footer
        // shows no more, and no request is sent.
        if (!isLoadMore) {
            page = 1;
        } else {
            if (++page > totalPages) {
                page--;
                rvContent.setNoMore(true);
                return;
            }
        }
        presenter.getIndex(page, pageSize, isLoadMore);
    }

    /**
     * 获取个人推荐信息回调
     */
    @Override
    public void onGetIndexCallBack(RecPeopleInfoRes peopleInfoRes, boolean isLoadMore, int totalCount) {
        // Total pages are recalculated before the list changes, so the next loadData compares
        // against this response's count. A failed request arrives here as null with a total of 0.
        calculationTotalPages(totalCount);
        if (peopleInfoRes != null) {
            if (peopleInfoRes.status == Status.SUCCESS) {
                if (peopleInfoRes.count != null) {
                    tvOneNumber.setText("" + peopleInfoRes.count.levelOne);
                    tvTwoNumber.setText("" + peopleInfoRes.count.levelTwo);
                    tvTreeNumber.setText("" + peopleInfoRes.count.levelThree);
                }
                // With rows, a refresh replaces the list and a load-more appends to it. Without
                // rows, a refresh clears the list and shows the empty view, while an empty
                // load-more page leaves the list unchanged.
                if (peopleInfoRes.data != null && peopleInfoRes.data.size() > 0) {
                    hideNoData();
                    if (!isLoadMore) {
                        datas = peopleInfoRes.data;
                        adapter.refresh(datas);
                    } else {
                        adapter.addData(peopleInfoRes.data);
                    }
                } else {
                    if (!isLoadMore) {
                        datas.clear();
                        adapter.refresh(datas);
                        showNoData();
                    }
                }
            } else {
                // A non-success status also empties the list on refresh, and it always toasts the
                // server's descript.
                if (!isLoadMore) {
                    datas.clear();
                    adapter.refresh(datas);
                    showNoData();
                }
                DGToastUtils.showLong(this, peopleInfoRes.descript);
            }
        }
        // Runs for every outcome, including a null response, so the refresh or load-more indicator
        // always stops.
        rvContent.refreshComplete(pageSize);
    }

    @Override
    protected int contentRes() {
        return R.layout.activity_recommend;
    }
}
