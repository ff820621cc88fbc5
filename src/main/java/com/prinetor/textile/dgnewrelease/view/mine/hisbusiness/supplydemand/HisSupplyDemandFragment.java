/*
 * Shows another user's supply or demand posts in one list, with pull-to-refresh and paging.
 * loadData picks the page, the presenter fetches it, and onGetHisBusinessCallBack replaces or
 * extends the adapter's list and ends the refresh state. type and userId come from the arguments
 * written by newInstance and are read back in onCreate. The inherited page, pageSize and
 * totalPages values are shared between loadData and the callback.
 */
package com.prinetor.textile.dgnewrelease.view.mine.hisbusiness.supplydemand;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.idaguo.lrecyclerview.interfaces.OnLoadMoreListener;
import com.idaguo.lrecyclerview.interfaces.OnRefreshListener;
import com.idaguo.lrecyclerview.recyclerview.LRecyclerView;
import com.idaguo.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.base.DGBaseFragment;
import com.prinetor.textile.dgnewrelease.model.MineSupplyDemandEntity;
import com.prinetor.textile.dgnewrelease.view.mine.hisbusiness.HisBusinessActivity;

import java.util.ArrayList;
import java.util.List;

public class HisSupplyDemandFragment extends DGBaseFragment<HisSupplyDemandPresenter> implements HisSupplyDemandContract.View {


    /**
     * Set by a cast in onCreate, so this fragment must be hosted by HisBusinessActivity; any other
     * host throws ClassCastException there.
     */
    private HisBusinessActivity activity;

    /**
     * Stays true until the first response, success or failure, so only the first request shows the
     * loading view.
     */
    private boolean isFirstIn = true;
    /**
     * Backing list given to the adapter; a refresh replaces it with the list from the response.
     */
    private List<MineSupplyDemandEntity> datas;
    private HisSupplyDemandAdapter adapter;
    //添加头尾
    private LRecyclerViewAdapter lRecyclerViewAdapter;


    //供求类型
    private int type;
    //他人的userId
    private int userId;

    @BindView(R.id.rv_content)
    LRecyclerView rvContent;

    /**
     * type and userId go into the arguments so that onCreate can read them back, including when
     * the fragment is recreated.
     */
    public static HisSupplyDemandFragment newInstance(int type, int userId){
        HisSupplyDemandFragment fragment = new HisSupplyDemandFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, type and userId both stay 0.
        if(getArguments()!=null){
            type = getArguments().getInt("type");
            userId = getArguments().getInt("userId");
        }
        activity = (HisBusinessActivity) getActivity();
    }

    @Override
    protected HisSupplyDemandPresenter setPresenter() {
        return new HisSupplyDemandPresenter(mContext,this);
    }

    @Override
    protected void initParams() {
        // initView wraps this adapter, so it relies on initParams having run first.
        datas = new ArrayList<>();
        adapter = new HisSupplyDemandAdapter(datas);
    }

    @Override
    protected void initView() {
        // The recycler view gets the wrapper, while data changes still go through adapter.
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        rvContent.setAdapter(lRecyclerViewAdapter);
        rvContent.setPullRefreshEnabled(true);//是否开启下拉刷新功能
        rvContent.setLoadMoreEnabled(true);//是否开启加载更多功能
        rvContent.setFooterViewHint(getString(R.string.loading_hint),getString(R.string.no_more_hint),getString(R.string.no_network_hint));//设置底部提示语
        rvContent.setFooterViewColor(R.color.color_DA2828,R.color.color_DA2828,R.color.white);//设置footerView的背景颜色 和 字体的颜色
        rvContent.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
    }

    @Override
    protected void handEvent() {
        rvContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down always starts again from page 1.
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
     * Example: with totalPages 3 and page 3, a load-more raises page to 4, finds it past the end,
     * puts it back to 3 and marks the list as having no more items, without sending a request.
     */
    @Override
    public void loadData(boolean isLoadMore) {
        if(!isLoadMore){
            page = 1;
        }else{
            page++;
            if(page > totalPages){
                page--;
                rvContent.setNoMore(true);
                return;
            }
        }
        presenter.getHisBusinessList(isFirstIn,isLoadMore,page,pageSize,userId,type);
    }



    @Override
    public void onGetHisBusinessCallBack(boolean isLoadMore, List<MineSupplyDemandEntity> datas, int total) {
        // Every response passes its total to calculationTotalPages, including the 0 sent on
        // failure.
        calculationTotalPages(total);
        if(datas!=null){
            // On a refresh, this.datas becomes the response list itself, and the adapter is
            // refreshed with it.
            if(!isLoadMore){
                this.datas = datas;
                adapter.refresh(this.datas);
            }else{
                adapter.addData(datas);
            }
        }else if(!isLoadMore){
            this.datas.clear();
            adapter.refresh(this.datas);
        }else{
            // A failed load-more gives its page back, so the next load-more asks for it again.
            page--;
        }
        // Runs on every response, so the pull or load-more indicator always stops.
        rvContent.refreshComplete(pageSize);
        // Cleared after the first response, so later loads do not show the loading view.
        if(isFirstIn)
        isFirstIn =false;
    }




    @Override
    public void setFitsSystemWindows() {
        super.setFitsSystemWindows(false);
    }

    @Override
    public int contentRes() {
        return R.layout.fragment_layout_business_supply_demand;
    }
}
