/*
 * Shows a paged, pull-to-refresh news list for one category id and title key taken from the
 * fragment arguments. Refresh and load-more both go through loadData, which sets the inherited
 * page counter and asks the presenter for that page. The presenter answers through
 * onGetNewsListCallBack, which recomputes the page total, replaces or extends the list and tells
 * the recycler view the request is done.
 */
package com.prinetor.textile.dgnewrelease.view.news.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.idaguo.lrecyclerview.interfaces.OnLoadMoreListener;
import com.idaguo.lrecyclerview.interfaces.OnRefreshListener;
import com.idaguo.lrecyclerview.recyclerview.LRecyclerView;
import com.idaguo.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.base.DGLazyBaseFragment;
import com.prinetor.textile.dgnewrelease.model.NewsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @name：新闻列表Fragment
 */
public class NewsListFragment extends DGLazyBaseFragment<NewsListPresenter> implements NewsListContract.View {

    @BindView(R.id.loading)
    View loadingView;
    @BindView(R.id.empty)
    View emptyView;
    @BindView(R.id.rv_content)
    LRecyclerView rvContent;

    private NewsListAdapter adapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Backing list given to the adapter; each non-empty refresh swaps it for the list the
     * presenter delivered.
     */
    private List<NewsEntity> datas = new ArrayList<>();

    private int id;
    private String titleKey;

    public static NewsListFragment newInstance(int id, String titleKey) {
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putString("titleKey", titleKey);
        NewsListFragment fragment = new NewsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getInt("id");
            // titleKey defaults to an empty string when the argument is absent.
            titleKey = getArguments().getString("titleKey", "");
        }
    }

    @Override
    protected NewsListPresenter setPresenter() {
        return new NewsListPresenter(mContext, this);
    }

    @Override
    protected void initView() {
        adapter = new NewsListAdapter(datas);
        // Wrapped so the LRecyclerView can place its refresh header and load-more footer around
        // the adapter's rows.
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        rvContent.setAdapter(lRecyclerViewAdapter);
        rvContent.setPullRefreshEnabled(true);
        rvContent.setLoadMoreEnabled(true);
        //配置空间提示语
        rvContent.setFooterViewHint(getString(R.string.loading_hint), getString(R.string.no_more_hint), getString(R.string.no_network_hint));
        //设置整体颜色
        rvContent.setFooterViewColor(R.color.color_DA2828, R.color.color_DA2828, R.color.white);
        //设置布局管理器
        rvContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void handEvent() {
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
    protected void loadData(boolean isLoadMore) {
        // Refresh restarts at page 1. Load-more advances and checks the result against totalPages:
        // with totalPages 3 and page 3, page becomes 4, is set back to 3, the footer is marked as
        // having no more, and no request is sent.
        if (!isLoadMore) {
            page = 1;
        } else {
            page++;
            if (page > totalPages) {
                page--;
                rvContent.setNoMore(true);
                return;
            }
        }
        presenter.getNewsList(isLoadMore, page, pageSize, id, titleKey);
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showNoData() {
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoData() {
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void hideAll() {
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onGetNewsListCallBack(boolean isLoadMore, List<NewsEntity> datas, int totalCount) {
        // totalCount arrives as 0 on errors and on empty responses.
        calculationTotalPages(totalCount);
        if (datas == null || datas.isEmpty()) {
            // An empty first page clears the list and shows the empty view; an empty later page
            // rolls page back, so the next load-more asks for the same page again.
            if (!isLoadMore) {
                this.datas.clear();
                adapter.refresh(this.datas);
                showNoData();
            } else {
                page--;
            }
        } else {
            if (!isLoadMore) {
                this.datas.clear();
                // The list object itself is swapped, so later load-more pages are appended to the
                // presenter's list.
                this.datas = datas;
            } else {
                this.datas.addAll(datas);
            }
            adapter.refresh(this.datas);
        }
        // Reached on every path, so the refresh header or load-more footer always stops.
        rvContent.refreshComplete(pageSize);
    }

    @Override
    public void setFitsSystemWindows() {
        setFitsSystemWindows(false);
    }

    @Override
    public int contentRes() {
        return R.layout.fragment_layout_news_list;
    }
}
