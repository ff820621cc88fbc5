/*
 * Lists the users recommended by the user whose id arrives in the "userId" extra. Pull-to-refresh
 * requests page 1 through the presenter, and load-more requests the next page. The presenter
 * answers in onGetListCallBack, which replaces or appends the adapter's rows and toggles the empty
 * view. The page counter is shared between loadData and onGetListCallBack: it is advanced before a
 * load-more request and moved back when that request fails or would go past the last page.
 */
package com.prinetor.textile.dgnewrelease.view.mine.recommend.hisrecommends;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.idaguo.immersionbar.ImmersionBar;
import com.idaguo.lrecyclerview.interfaces.OnLoadMoreListener;
import com.idaguo.lrecyclerview.interfaces.OnRefreshListener;
import com.idaguo.lrecyclerview.recyclerview.LRecyclerView;
import com.idaguo.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.base.DGBaseActivity;
import com.prinetor.textile.dgnewrelease.constant.Status;
import com.prinetor.textile.dgnewrelease.model.RecPeopleInfo;
import com.prinetor.textile.dgnewrelease.model.RecPeopleInfoRes;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;
import com.prinetor.textile.dgnewrelease.view.mine.recommend.adapter.RecommendAdapter;

import java.util.ArrayList;
import java.util.List;

public class HisRecommendAvtivity extends DGBaseActivity<HisRecommendPresenter> implements HisRecommendContract.View {

    @BindView(R.id.top_layout_root)
    View topLayoutRoot;

    private List<RecPeopleInfo> datas;
    private RecommendAdapter adapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    @BindView(R.id.list_content)
    LRecyclerView rvContent;
    @BindView(R.id.loading)
    View loadingView;
    @BindView(R.id.empty)
    View emptyView;
    private int userId;

    /**
     * Passes the uid under the "userId" key that initParams reads back. If the extra is missing,
     * initParams falls back to 0.
     */
    public static void launch(Context context, int uid) {
        Intent intent = new Intent(context, HisRecommendAvtivity.class);
        intent.putExtra("userId", uid);
        context.startActivity(intent);
    }

    @Override
    protected HisRecommendPresenter setPresenter() {
        return new HisRecommendPresenter(mContext, this);
    }

    @Override
    protected int contentRes() {
        return R.layout.activity_recommend_list;
    }

    @Override
    protected void initParams() {
        // The adapter starts on this list. A successful refresh later replaces the field with the
        // response's list.
        datas = new ArrayList<>();
        adapter = new RecommendAdapter(datas);
        userId = getIntent().getIntExtra("userId", 0);
    }

    @Override
    protected void initView() {
        // Uses dark status bar icons and draws under the status bar. The top bar then adds the
        // status bar height to its existing top padding, so the bar is not covered by the status
        // bar.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0.0f);
        mImmersionBar.fitsSystemWindows(false);
        mImmersionBar.init();
        topLayoutRoot.setPadding(
                topLayoutRoot.getPaddingLeft(),
                topLayoutRoot.getPaddingTop() + mImmersionBar.getBarConfig().getStatusBarHeight(),
                topLayoutRoot.getPaddingRight(),
                topLayoutRoot.getPaddingBottom());

        // The list receives the wrapping LRecyclerViewAdapter, and row binding stays in
        // RecommendAdapter.
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        rvContent.setAdapter(lRecyclerViewAdapter);
        adapter.setlRecyclerViewAdapter(lRecyclerViewAdapter);
        rvContent.setPullRefreshEnabled(true);
        rvContent.setLoadMoreEnabled(true);
        // Sets the footer texts for the loading, no-more and no-network states, in that order.
        rvContent.setFooterViewHint(getString(R.string.loading_hint), getString(R.string.no_more_hint),
                getString(R.string.no_network_hint));
        rvContent.setFooterViewColor(R.color.color_DA2828, R.color.color_DA2828, R.color.white);
        rvContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

    }

    /**
     * fl_back is the only bound id, and it behaves like the system back key.
     */
    @OnClick({R.id.fl_back})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.fl_back) {
            onBackPressed();
        }
    }

    @Override
    protected void handEvent() {
        // A refresh reloads from page 1, while load-more asks for the next page.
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

    @Override
    public void showNoData() {
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoData() {
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Page numbers start at 1. pageSize is sent with every request and is also passed to
     * refreshComplete.
     */
    protected int page = 1;
    protected int pageSize = 20;

    @Override
    public void loadData(boolean isLoadMore) {
        // A refresh always resets to page 1. Load-more advances first and checks the new value
        // against totalPages. For example, with totalPages 3 and page 3, the page becomes 4, which
        // is over 3, so it is set back to 3, the footer shows no more, and no request is sent.
        if (!isLoadMore) {
            page = 1;
        } else {
            if (++page > totalPages) {
                //最后一页不够pageSize条，无论第几页都不够
                --page;
                rvContent.setNoMore(true);
                return;
            }

        }
        // isLoadMore travels through the presenter, so the callback knows whether to replace or
        // append rows.
        presenter.getRecommendList(userId, page, pageSize, isLoadMore);
    }

    @Override
    public void onGetListCallBack(RecPeopleInfoRes peopleInfoRes, boolean isLoadMore, int totalCount) {
        // A null response means the request failed. For a failed load-more the page is moved back,
        // so the next attempt asks for the same page again. For example, if page 2 fails, page
        // goes back to 1 and the next load-more requests 2. Any non-null response updates the
        // total page count from totalCount before its rows are handled.
        if (peopleInfoRes != null) {
            calculationTotalPages(totalCount);
        } else if (isLoadMore) {
            --page;
        }
        if (peopleInfoRes != null) {
            if (peopleInfoRes.status == Status.SUCCESS) {
                if (peopleInfoRes.data != null && peopleInfoRes.data.size() > 0) {
                    hideNoData();
                    if (!isLoadMore) {
                        // After this, datas is the response's own list, so a later datas.clear()
                        // empties that list.
                        datas = peopleInfoRes.data;
                        adapter.refresh(datas);
                    } else {
                        adapter.addData(peopleInfoRes.data);
                    }
                } else {
                    // An empty successful load-more keeps the rows already shown. Only an empty
                    // refresh clears the list and shows the empty view.
                    if (!isLoadMore) {
                        datas.clear();
                        adapter.refresh(datas);
                        showNoData();
                    }
                }
            } else {
                // With a non-success status, a refresh empties the list, and both refresh and
                // load-more show descript as a toast.
                if (!isLoadMore) {
                    datas.clear();
                    adapter.refresh(datas);
                    showNoData();
                }
                DGToastUtils.showLong(this, peopleInfoRes.descript);
            }

        }
        // This runs on every path, including a null response, so the refresh or load-more
        // indicator always stops.
        rvContent.refreshComplete(pageSize);
    }

}
