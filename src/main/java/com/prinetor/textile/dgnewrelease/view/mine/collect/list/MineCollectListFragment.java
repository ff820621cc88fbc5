/*
 * Shows one paged, pull-to-refresh list of collections, either supply-demand entries (type 0) or
 * products (type 1), chosen by the type argument from newInstance. initParams creates both
 * adapters, initView attaches only the one matching type, and handEvent routes refresh and
 * load-more to loadData, which moves the inherited page counter and asks the presenter for the
 * matching list. The presenter answers through the list callbacks, which replace or append the
 * data, recompute totalPages, stop the refresh indicator and clear isFirstIn. Swipe-delete clicks
 * go to the presenter, and a true result removes the row at the given position.
 */
package com.prinetor.textile.dgnewrelease.view.mine.collect.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.idaguo.lrecyclerview.interfaces.OnLoadMoreListener;
import com.idaguo.lrecyclerview.interfaces.OnRefreshListener;
import com.idaguo.lrecyclerview.recyclerview.LRecyclerView;
import com.idaguo.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.base.DGLazyBaseFragment;
import com.prinetor.textile.dgnewrelease.model.CollectEntity;
import com.prinetor.textile.dgnewrelease.model.CollectProductEntity;
import com.prinetor.textile.dgnewrelease.view.mine.collect.MineCollectActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 供求收藏和商品收藏列表界面
 */
public class MineCollectListFragment extends DGLazyBaseFragment<MineCollectListPresenter>
  implements MineCollectListContract.View {

  @BindView(R.id.rv_content)
  LRecyclerView rvContent;
  @BindView(R.id.loading)
  View loadingView;
  @BindView(R.id.empty)
  View emptyView;
  private int type;//type==0 获取供求收藏，type==1获取商品收藏
  /**
   * True until the first list response arrives; sent with every request and cleared in both list
   * callbacks.
   */
  private boolean isFirstIn = true;
  private MineCollectListdapter adapter;
  private LRecyclerViewAdapter lRecyclerViewAdapter;
  private MineCollectActivity activity;
  private List<CollectEntity> datas;
  private List<CollectProductEntity> productDatas;
  private MineCollectProductAdapter productAdapter;

  /**
   * @param type 0:供求     1：商品收藏界面
   */
  public static MineCollectListFragment newInstance(int type) {
    // The type is kept in the arguments bundle so onCreate reads it back, including when the
    // system recreates the fragment.
    MineCollectListFragment fragment = new MineCollectListFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("type", type);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      type = getArguments().getInt("type");
    }
    // The cast ties this fragment to MineCollectActivity; attaching it to any other activity
    // throws ClassCastException.
    activity = (MineCollectActivity) getActivity();
  }

  @Override
  protected MineCollectListPresenter setPresenter() {
    return new MineCollectListPresenter(mContext, this);
  }

  @Override
  protected void initParams() {
    datas = new ArrayList<>();
    // Both adapters are built whatever the type, because handEvent registers a swipe listener on
    // each.
    adapter = new MineCollectListdapter(datas);
    productDatas = new ArrayList<>();
    productAdapter = new MineCollectProductAdapter(productDatas);
  }

  @Override
  protected void initView() {
    // Only the adapter matching type is attached; the other keeps its own empty list.
    if (type == 0) {
      lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
      rvContent.setAdapter(lRecyclerViewAdapter);
    } else {
      lRecyclerViewAdapter = new LRecyclerViewAdapter(productAdapter);
      rvContent.setAdapter(lRecyclerViewAdapter);
    }
    rvContent.setPullRefreshEnabled(true);
    rvContent.setLoadMoreEnabled(true);
    // This inflated local view, not the bound emptyView field, is what LRecyclerView shows when it
    // has no rows; showNoData toggles the separate bound view.
    View emptyView = LayoutInflater.from(mContext).inflate(R.layout.view_empty, null);
    rvContent.setEmptyView(emptyView);
    rvContent.setFooterViewHint(getString(R.string.loading_hint),
      getString(R.string.no_more_hint), getString(R.string.no_network_hint));
    rvContent.setFooterViewColor(R.color.color_DA2828, R.color.color_DA2828, R.color.white);
    LinearLayoutManager layoutManager =
      new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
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

    adapter.setSwipeItemClickListener(new MineCollectListdapter.OnSwipeItemClickListener() {
      @Override
      public void deleteClick(int position) {
        if (datas == null || position - 1 >= datas.size()) return;
        CollectEntity collectEntity = datas.get(position);
        // position is passed through so onUnCollectCallBack can remove the same row when the
        // presenter reports success.
        presenter.unCollect(collectEntity.informationId, 1, position);
      }
    });

    productAdapter.setSwipeItemClickListener(new MineCollectListdapter.OnSwipeItemClickListener() {
      @Override
      public void deleteClick(int position) {
        if (productDatas == null || position - 1 >= productDatas.size()) return;
        CollectProductEntity productEntity = productDatas.get(position);
        presenter.unCollectProduct(productEntity.getCollectId(), productEntity.getPublishId(), productEntity.getProductionType(), position);
      }
    });
  }

  @Override
  public void loadData(boolean isLoadMore) {
    // Refresh restarts at page 1. Load-more steps page forward and checks it against totalPages
    // from the last response; with totalPages 3 and page 3, the step to 4 is undone, the footer
    // shows no more, and no request is sent.
    if (!isLoadMore) {
      page = 1;
    } else {
      page += 1;
      if (page > totalPages) {
        page -= 1;
        rvContent.setNoMore(true);
        return;
      }
    }
    // Type 0 requests supply-demand collections and passes type as the tab; any other type
    // requests products.
    if (type == 0) {
      presenter.getCollections(isFirstIn, isLoadMore, page, pageSize, type);
    } else {
      presenter.getProductCollections(isFirstIn, isLoadMore, page, pageSize);
    }
  }

  @Override
  public void setFitsSystemWindows() {
    // Passes false to the base implementation, so this fragment does not fit system windows.
    super.setFitsSystemWindows(false);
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
  public void onUnCollectCallBack(int position, boolean result) {
    // Only a true result removes the row; the position is used exactly as it came from the swipe
    // click.
    if (result) {
      datas.remove(position);
      adapter.notifyDataSetChanged();
      if (datas != null && datas.isEmpty()) {
        showNoData();
      }
    }
  }

  @Override
  public void onGetCollectionCallBack(boolean isLoadMore, List<CollectEntity> datas, int totalCount) {
    // totalPages is recomputed from totalCount on every response, so the next load-more check in
    // loadData uses this response's count.
    calculationTotalPages(totalCount);
    if (datas != null) {
      if (!isLoadMore) {
        // A refresh replaces the list reference with the received list; later removals in
        // onUnCollectCallBack act on this new list.
        this.datas = datas;
        adapter.refresh(this.datas);
        if (this.datas != null && this.datas.isEmpty()) {
          showNoData();
        }
      } else {
        adapter.addData(datas);
      }
    } else {
      // A null result on refresh clears the current list in place. A null result while loading
      // more leaves the list as it is and steps the page back.
      if (!isLoadMore) {
        this.datas.clear();
        adapter.refresh(this.datas);
        if (this.datas != null && this.datas.isEmpty()) {
          showNoData();
        }
      } else {
        // Undoing the step means the next load-more requests the same page again.
        page -= 1;
      }
    }
    // Called on every response, with pageSize, so the pull or load-more indicator stops whether or
    // not data arrived.
    rvContent.refreshComplete(pageSize);
    if (isFirstIn) {
      isFirstIn = false;
    }
  }

  @Override
  public void onUnCollectProductCallBack(int position, boolean result) {
    if (result) {
      productDatas.remove(position);
      productAdapter.notifyDataSetChanged();
      if (productDatas != null && productDatas.isEmpty()) {
        showNoData();
      }
    }
  }

  @Override
  public void onGetCollectionProductCallBack(boolean isLoadMore, List<CollectProductEntity> productDatas, int totalCount) {
    // Same flow as onGetCollectionCallBack, applied to productDatas and productAdapter.
    calculationTotalPages(totalCount);
    if (productDatas != null) {
      if (!isLoadMore) {
        this.productDatas = productDatas;
        productAdapter.refresh(this.productDatas);
        if (this.productDatas != null && this.productDatas.isEmpty()) {
          showNoData();
        }
      } else {
        productAdapter.addData(productDatas);
      }
    } else {
      if (!isLoadMore) {
        this.productDatas.clear();
        productAdapter.refresh(this.productDatas);
        if (this.productDatas != null && this.productDatas.isEmpty()) {
          showNoData();
        }
      } else {
        // A load-more that brought no products is undone so the next load-more asks for the same
        // page.
        page -= 1;
      }
    }
    rvContent.refreshComplete(pageSize);
    if (isFirstIn) {
      isFirstIn = false;
    }
  }

  @Override
  public int contentRes() {
    // Layout whose rv_content, loading and empty ids are bound by
    // MineCollectListFragment_ViewBinding.
    return R.layout.fragment_layout_mine_collect_list;
  }
}
