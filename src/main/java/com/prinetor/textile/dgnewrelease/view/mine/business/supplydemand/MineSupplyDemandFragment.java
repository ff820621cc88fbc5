/*
 * Shows a paged list of the user's or a company's supply and demand posts, with pull-to-refresh
 * and load-more. Filters come from the parent MineBusinessFragment or, when there is no parent,
 * from the hosting MineBusinessActivity. loadData picks the presenter call by companyId, and
 * onGetMineBusinessCallBack either replaces or extends the adapter's data and updates the page
 * count. A submit event from EventBus reloads the first page. The host uses the checked position
 * and data accessors to act on the selected row, then reports the outcome back through
 * deleteSucess or shelvesSuccess.
 */
package com.prinetor.textile.dgnewrelease.view.mine.business.supplydemand;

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
import com.prinetor.textile.dgnewrelease.base.DGBaseFragment;
import com.prinetor.textile.dgnewrelease.constant.DGConstant;
import com.prinetor.textile.dgnewrelease.event.BaseEvent;
import com.prinetor.textile.dgnewrelease.event.SubmmitSupplyDemandEvent;
import com.prinetor.textile.dgnewrelease.model.IdentityEntity;
import com.prinetor.textile.dgnewrelease.model.MineSupplyDemandEntity;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.dgnewrelease.view.mine.business.MineBusinessActivity;
import com.prinetor.textile.dgnewrelease.view.mine.business.MineBusinessFragment;
import com.prinetor.textile.dgnewrelease.view.publish.info.SupplyDemandInfoActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineSupplyDemandFragment extends DGBaseFragment<MineSupplyDemandPresenter> implements MineSupplyDemandContract.View {

    @BindView(R.id.rv_content)
    LRecyclerView rvContent;
    @BindView(R.id.loading)
    View loadingView;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private MineBusinessFragment fragment;
    private MineSupplyDemandAdapter adapter;
    private List<MineSupplyDemandEntity> datas;
    private int type;
    private MineBusinessActivity activity;
    /**
     * Passed to the presenter on every request until the first result arrives, then set to false.
     */
    private boolean isFirstIn = true;
    private int sortField;
    private String direct;
    /**
     * 0, the default when the argument is absent, loads the user's own posts. Any other value
     * loads that company's posts.
     */
    private int companyId;

    public static MineSupplyDemandFragment newInstance(int type,int companyId){
        MineSupplyDemandFragment supplyDemandFragment = new MineSupplyDemandFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("companyId",companyId);
        supplyDemandFragment.setArguments(bundle);

        return supplyDemandFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and released in onDestroy, so events arrive for the whole life of
        // the fragment, not just while it is visible.
        EventBus.getDefault().register(this);
        if(getArguments() != null){
            this.type = getArguments().getInt("type");
            this.companyId = getArguments().getInt("companyId",0);
        }
        // Exactly one filter source is used later. When the parent fragment is null, the host
        // activity is cast to MineBusinessActivity, and loadData relies on that cast having
        // succeeded.
        fragment = (MineBusinessFragment) getParentFragment();
        if(fragment == null){
            activity = (MineBusinessActivity) getActivity();
        }
    }

    @Override
    protected MineSupplyDemandPresenter setPresenter() {
        return new MineSupplyDemandPresenter(mContext,this);
    }

    @Override
    protected void initParams() {

        datas = new ArrayList<>();
        // The adapter is created here and only wrapped and attached in initView, so it must exist
        // before that runs.
        adapter = new MineSupplyDemandAdapter(rvContent,datas);
    }

    @Override
    protected void initView() {
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        rvContent.setAdapter(lRecyclerViewAdapter);
        // The adapter needs the wrapper to map data indexes to display positions when a cover is
        // tapped.
        adapter.setlRecyclerViewAdapter(lRecyclerViewAdapter);
        rvContent.setPullRefreshEnabled(true);
        rvContent.setLoadMoreEnabled(true);
        rvContent.setFooterViewHint(getString(R.string.loading_hint),getString(R.string.no_more_hint),getString(R.string.no_network_hint));
        rvContent.setFooterViewColor(R.color.color_DA2828,R.color.color_DA2828,R.color.white);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
        rvContent.setLayoutManager(layoutManager);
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
        adapter.setSwipeItemClickListener(new MineSupplyDemandAdapter.OnSwipeItemClickListener() {
            @Override
            public void editClick(MineSupplyDemandEntity entity) {
                if(entity != null){//编辑
                    SupplyDemandInfoActivity.launch(mContext,entity.informationId,1,entity.informationType);
                }
            }

            @Override
            public void copyEditClick(MineSupplyDemandEntity entity) {
                if(entity != null){//复制再编辑
                    SupplyDemandInfoActivity.launch(mContext,entity.informationId,2,entity.informationType);
                }
            }
        });

    }

    /**
     * Stores only the sort settings. The list is not reloaded until loadData runs again.
     */
    public void setLoadData(int sortField,String direct){
        this.sortField = sortField;
        this.direct = direct;
    }

    @Override
    public void loadData(boolean isLoadMore) {

        // A refresh always restarts at page 1. For load-more, with totalPages 3 and page 3, page
        // goes to 4, is stepped back to 3, the footer shows no more items, and no request is sent.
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
        // The identity id is read from the stored account on every load, but only the personal
        // list uses it.
        IdentityEntity identityEntity = AccountUtils.getAccountFromLocal().currentIdentity;
        if(activity != null){
            if(companyId == 0){
                presenter.getMineBusinessList(identityEntity.identifyId,isFirstIn,isLoadMore,page,pageSize,sortField,direct,
                        activity.getSelectedCategoryIds(),activity.getSelectedShelvesStatus(),
                        activity.getSelectedAuditStatus(),-1);
            }else{
                presenter.getCompanyBusinessList(isFirstIn,isLoadMore,companyId,page,pageSize,sortField,direct,
                        activity.getSelectedCategoryIds(),activity.getSelectedShelvesStatus(),
                        activity.getSelectedAuditStatus(),-1);
            }
        }else{
            if(companyId == 0){
                presenter.getMineBusinessList(identityEntity.identifyId,isFirstIn,isLoadMore,page,pageSize,sortField,direct,
                        fragment.getSelectedCategoryIds(),fragment.getSelectedShelvesStatus(),
                        fragment.getSelectedAuditStatus(),-1);
            }else{
                presenter.getCompanyBusinessList(isFirstIn,isLoadMore,companyId,page,pageSize,sortField,direct,
                        fragment.getSelectedCategoryIds(),fragment.getSelectedShelvesStatus(),
                        fragment.getSelectedAuditStatus(),-1);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBusEvent(BaseEvent event){
        // Only a submitted supply or demand post triggers a reload, and it restarts from page 1 on
        // the main thread.
        if(event instanceof SubmmitSupplyDemandEvent){
            loadData(false);
        }
    }

    @Override
    public void onGetMineBusinessCallBack(boolean isLoadMore, List<MineSupplyDemandEntity> datas, int totalCount) {
        // totalPages is recalculated from each response before the data is applied, and the next
        // loadData checks against it.
        calculationTotalPages(totalCount);
        if(datas != null){
            if(!isLoadMore){
                this.datas = datas;
                adapter.refresh(this.datas);
            }else{
                adapter.addData(datas);
            }
        }else{
            // A null page on refresh empties the list. A null page on load-more keeps what is
            // already shown.
            if (!isLoadMore) {
                this.datas.clear();
                adapter.refresh(this.datas);
            }
        }
        // Ends the refresh or load-more indicator whether or not data came back.
        rvContent.refreshComplete(pageSize);
        if(isFirstIn){
            isFirstIn = false;
        }
    }

    /**
     * Returns the adapter's data index of the selected row, or -1 when nothing is selected or the
     * adapter does not exist yet.
     */
    public int  getCheckedPosition(){
        if(adapter != null){
            return adapter.getCheckPosition();
        }
        return -1;
    }
    public void setCheckedPosition(int position){
        if(adapter != null){
            adapter.setCheckPosition(position);
        }
    }
    /**
     * An out-of-range index, including the -1 for no selection, returns null instead of throwing.
     */
    public MineSupplyDemandEntity getOperationData(int position){
        if(position >= 0 && position < datas.size()){
            return datas.get(position);
        }
        return null;
    }

    /**
     * The position must be a valid data index. The selection is cleared because the removal shifts
     * the indexes of every later row.
     */
    public void deleteSucess(int position) {
        datas.remove(position);
        adapter.setCheckPosition(-1);
        adapter.notifyItemRemoved(position);
    }
    public void shelvesSuccess(boolean isShelves,int position){
        // The flag and the selection index are both cleared so the rebound row no longer shows as
        // checked.
        datas.get(position).informationStatus = isShelves? DGConstant.STATUS_UP_SHELVES:DGConstant.STATUS_DOWN_SHELVES;
        datas.get(position).isChecked = false;
        adapter.setCheckPosition(-1);
        adapter.notifyItemChanged(position);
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
    public int contentRes() {
        return R.layout.fragment_layout_business_supply_demand;
    }

}
