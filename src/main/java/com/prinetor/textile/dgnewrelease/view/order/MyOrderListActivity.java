package com.prinetor.textile.dgnewrelease.view.order;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.idaguo.immersionbar.ImmersionBar;
import com.idaguo.lrecyclerview.interfaces.OnLoadMoreListener;
import com.idaguo.lrecyclerview.interfaces.OnRefreshListener;
import com.idaguo.lrecyclerview.recyclerview.LRecyclerView;
import com.idaguo.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.base.DGBaseActivity;
import com.prinetor.textile.dgnewrelease.event.BaseEvent;
import com.prinetor.textile.dgnewrelease.event.FollowEvent;
import com.prinetor.textile.dgnewrelease.model.MyOrderEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的订单列表页面（我的意向订单 / 我收到的订单）
 */
public class MyOrderListActivity extends DGBaseActivity<MyOrderListPresenter> implements MyOrderListContract.View {

    /**
     * Stays true until the first result reaches setMyOrderList, and the presenter shows the
     * full-screen loading view only while it is true. If the first request fails, it stays true,
     * so the next request shows the loading view again.
     */
    private boolean isFirstIn = true;
    /**
     * 加载中
     */
    @BindView(R.id.loading)
    View loadingView;
    /**
     * 上面布局：随沉浸式渐变
     */
    @BindView(R.id.top_layout_root)
    View topLayoutRoot;
    /*空界面布局*/
    @BindView(R.id.empty)
    View emptyView;
    /**
     * 内容区域
     */
    @BindView(R.id.rv_content)
    LRecyclerView rvContent;
    /**
     * 标题
     */
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;

    /**
     * This is the list the adapter shows. A refresh that returns data replaces this reference with
     * the returned list, while load-more appends through the adapter.
     */
    private List<MyOrderEntity> dataList;
    private MyOrderListAdapter adapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;

    /**
     * Stores the mode under "viewType". initView reads it back with 0 as the default, so a caller
     * that passes no mode gets intentional orders.
     */
    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, MyOrderListActivity.class);
        intent.putExtra("viewType", type);
        context.startActivity(intent);
    }

    private int viewType = 0;//0:我的意向订单 1:我收到的订单

    @Override
    protected MyOrderListPresenter setPresenter() {
        return new MyOrderListPresenter(mContext, this);
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so handleBusEvent receives events only
        // while the screen exists.
        EventBus.getDefault().register(this);
        viewType = getIntent().getIntExtra("viewType", 0);
        //渐变状态栏
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0f);//设置状态栏字体为黑色
        mImmersionBar.fitsSystemWindows(false);
        mImmersionBar.init();
        // With fitsSystemWindows off, the content starts under the status bar, so the bar height
        // is added to the header's top padding. For example, a top padding of 10px and a 24px bar
        // give 34px.
        topLayoutRoot.setPadding(topLayoutRoot.getPaddingLeft(), topLayoutRoot.getPaddingTop() + mImmersionBar.getBarConfig().getStatusBarHeight(), topLayoutRoot.getPaddingRight(), topLayoutRoot.getPaddingBottom());
        dataList = new ArrayList<>();

        rvContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The adapter gets the same viewType, so each row shows the name field and opens the
        // detail mode that match the title.
        adapter = new MyOrderListAdapter(dataList, viewType);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        rvContent.setAdapter(lRecyclerViewAdapter);
        rvContent.setPullRefreshEnabled(true);
        rvContent.setLoadMoreEnabled(true);
        rvContent.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.view_empty,null));
        rvContent.setFooterViewHint(getString(R.string.loading_hint), getString(R.string.no_more_hint), getString(R.string.no_network_hint));
        rvContent.setFooterViewColor(R.color.color_DA2828, R.color.color_DA2828, R.color.white);
        rvContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        // Pull-down passes false, which restarts at page 1; scrolling to the bottom passes true,
        // which asks for the next page.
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
        if (viewType == 0) {
            tvTitleBar.setText("我的意向订单");
        } else {
            tvTitleBar.setText("我收到的订单");
        }
    }

    @Override
    protected int contentRes() {
        return R.layout.activity_order_list_layout;
    }

    // 下拉刷新,上拉加载
    @Override
    protected void loadData(boolean isLoadMore) {
        if (!isLoadMore) {
            page = 1;//下拉刷新，请求第一页数据
        } else {
            // Trace: with page 3 and totalPages 3, load-more raises page to 4, finds it past the
            // last page, restores 3, marks the footer as having no more and sends no request.
            page++;
            if (page > totalPages) {
                page--;
                rvContent.setNoMore(true);
                return;
            }
        }

        // isFirstIn decides whether the presenter shows the loading view; isLoadMore is passed
        // through and comes back unchanged in setMyOrderList.
        if (viewType == 0) {
            //我的意向订单
            presenter.getMyWantOrderList(isFirstIn, isLoadMore, page, pageSize);

        } else {
            //我收到的订单
            presenter.getMyReceiveOrderList(isFirstIn, isLoadMore, page, pageSize);
        }


    }


    // 显示获取到的订单列表数据
    @Override
    public void setMyOrderList(boolean isLoadMore, List<MyOrderEntity> dataList, int totalCount) {
        // The total count is passed on before the list changes. A null data list always arrives
        // with a count of 0.
        calculationTotalPages(totalCount);
        if (dataList == null) {
            // Null data on load-more changes no rows; it only ends the footer's loading state
            // below.
            if (!isLoadMore) {
                //下拉没有数据，清空
                this.dataList.clear();
                adapter.refresh(this.dataList);
                if (this.dataList != null && this.dataList.isEmpty()) {
                    showNoData();
                }
            }
        } else {
            if (!isLoadMore) {
                this.dataList = dataList;
                adapter.refresh(this.dataList);
                // Only an empty list shows the empty view. A list with items does not hide it
                // here; the presenter's hideAll before each request does that.
                if (this.dataList != null && this.dataList.isEmpty()) {
                    showNoData();
                }
            } else {
                //上拉加载逻辑
                adapter.addData(dataList);
            }
        }
        // This runs on every result path, so the pull header or the load-more footer stops its
        // loading state. The presenter's error path does not reach this method.
        rvContent.refreshComplete(pageSize);
        if (isFirstIn) {
            isFirstIn = false;
        }

    }

    @OnClick(R.id.fl_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * EventBus event事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBusEvent(BaseEvent event) {
        // Any FollowEvent reloads page 1 of the current mode and replaces the shown list.
        if (event instanceof FollowEvent) {
            loadData(false);
        }
    }

    // 点击返回键退出页面
    @Override
    public void onBackPressed() {
        finish();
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
        // The presenter calls this before each request, so both overlays are cleared before the
        // new result decides which one to show.
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }
}
