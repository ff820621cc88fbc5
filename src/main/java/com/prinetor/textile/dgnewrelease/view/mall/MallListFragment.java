/*
 * Shows a paged, pull-to-refresh list of products, filtered either by a two-level company tag (a
 * textile type, then a business scope under it) or by a search keyword, and opens
 * EnterpriseIntroductionActivity with the tapped item's company id. initView asks the presenter
 * for the tags and wires up the list. Refresh and load-more both go through loadData, which sends
 * the current tagId, keywords, areaCode and page to the presenter. The presenter answers through
 * setCompanyTag and setProductList. Picking a tag clears the keyword, and searching resets tagId
 * to 0, so the two filters replace each other and each reload starts from page 1.
 */
package com.prinetor.textile.dgnewrelease.view.mall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.idaguo.immersionbar.ImmersionBar;
import com.idaguo.lrecyclerview.interfaces.OnItemClickListener;
import com.idaguo.lrecyclerview.interfaces.OnLoadMoreListener;
import com.idaguo.lrecyclerview.interfaces.OnRefreshListener;
import com.idaguo.lrecyclerview.recyclerview.LRecyclerView;
import com.idaguo.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.base.DGBaseFragment;
import com.prinetor.textile.dgnewrelease.model.CompanyTag;
import com.prinetor.textile.dgnewrelease.model.MyMallEntity;
import com.prinetor.textile.dgnewrelease.model.ProductListEntity;
import com.prinetor.textile.dgnewrelease.model.ProductionCatagory;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;
import com.prinetor.textile.dgnewrelease.view.mall.popup.MallPopupWindow;
import com.prinetor.textile.dgnewrelease.view.mall.popup.MallSearchPopupWindow;
import com.prinetor.textile.dgnewrelease.view.mine.introduction.enterprise.EnterpriseIntroductionActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城产品列表页
 */
public class MallListFragment extends DGBaseFragment<MallListPresenter> implements MallListContract.View {
    @BindView(R.id.loading)
    View loadingView;
    @BindView(R.id.top_layout_root)
    View topLayoutRoot;
    @BindView(R.id.empty)
    View emptyView;
    @BindView(R.id.tv_spin)
    TextView tvSpin;
    @BindView(R.id.tv_business)
    TextView tvBusiness;
    @BindView(R.id.rv_content)
    LRecyclerView rvContent;
    @BindView(R.id.fl_back)
    FrameLayout flBack;

    private MallListAdapter adapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private List<ProductListEntity> productList;
    private MallPopupWindow popupWindow;
    private MallSearchPopupWindow searchPopupWindow;
    private List<CompanyTag> tagList;
    private int areaCode;
    private String keywords;
    /**
     * Index into tagList of the chosen textile type; the business-scope popup reads the children
     * of tagList.get(firstPosition).
     */
    private int firstPosition;
    /**
     * 0 means no tag filter; onClick also treats 0 as "no textile type chosen yet" and blocks the
     * business-scope popup.
     */
    private long tagId;
    /**
     * Passed to the presenter with the tag and product requests, and set to false after the first
     * product result arrives.
     */
    private boolean isFirstIn = true;

    /**
     * Starts MallListActivity from the given context rather than adding this fragment directly.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, MallListActivity.class));
    }

    @Override
    protected MallListPresenter setPresenter() {
        return new MallListPresenter(mContext, this);
    }

    @Override
    protected void initView() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0f);
        mImmersionBar.fitsSystemWindows(false);
        mImmersionBar.init();
        // fitsSystemWindows(false) lets content draw under the status bar, so the status bar
        // height is added to the top padding to keep the header below it.
        topLayoutRoot.setPadding(topLayoutRoot.getPaddingLeft(), topLayoutRoot.getPaddingTop() + mImmersionBar.getBarConfig().getStatusBarHeight(), topLayoutRoot.getPaddingRight(), topLayoutRoot.getPaddingBottom());
        productList = new ArrayList<>();
        tagList = new ArrayList<>();
        presenter.getCompanyTag(isFirstIn);
        rvContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The MallListAdapter is stored in the same expression so setProductList can later call
        // refresh and addData on it; LRecyclerViewAdapter wraps it for the list's header and
        // footer handling.
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter = new MallListAdapter(productList));
        rvContent.setAdapter(lRecyclerViewAdapter);
        rvContent.setPullRefreshEnabled(true);
        rvContent.setLoadMoreEnabled(true);
        rvContent.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.view_empty, null));
        rvContent.setFooterViewHint(getString(R.string.loading_hint), getString(R.string.no_more_hint), getString(R.string.no_network_hint));
        rvContent.setFooterViewColor(R.color.color_DA2828, R.color.color_DA2828, R.color.white);
        rvContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position is looked up in the productList field, which setProductList
                // replaces on each refresh.
                EnterpriseIntroductionActivity.launch(mContext, productList.get(position).getCompanyId(), 1);
            }
        });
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
    public void setNewProductList(boolean isMore, List<MyMallEntity> pageList, int total) {

    }

    /**
     * Uses page, totalPages and pageSize from the base class. Example: with totalPages 3 and page
     * 3, load-more raises page to 4, sees 4 > 3, puts it back to 3, marks the list as having no
     * more items and sends no request. A refresh always restarts at page 1.
     */
    @Override
    protected void loadData(boolean isLoadMore) {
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
        presenter.searchProductList(isFirstIn, isLoadMore, tagId, keywords, areaCode, page, pageSize);
    }

    @Override
    public void setCategory(List<ProductionCatagory> list) {
        //空实现
    }

    @Override
    public void setCompanyTag(List<CompanyTag> tagList) {
        // A null or empty result keeps the tags already held, so a failed reload does not empty
        // the filter popups.
        if (tagList != null && tagList.size() > 0) {
            this.tagList = tagList;
        }
    }

    /**
     * 展示PopupWindow
     *
     * @param mode 是纺织类型还是业务范围 true:纺织类型; false:业务类型
     */
    private void showPopupWindow(boolean mode) {
        // Builds a new popup on each call; firstPosition is passed so business-scope mode can use
        // the children of the chosen textile type.
        popupWindow = new MallPopupWindow(mContext, true, tagList, firstPosition, mode);
        popupWindow.setCallback(new MallPopupWindow.Callback() {
            @Override
            public void onClickTag(boolean mode, int position, String tag) {
                if (mode) {
                    MallListFragment.this.firstPosition = position;
                    tvSpin.setText(tag);
                    // A new textile type resets the business-scope label, because any earlier
                    // scope belonged to a different parent tag.
                    tvBusiness.setText("业务范围");
                    MallListFragment.this.tagId = tagList.get(position).getId();
                } else {
                    tvBusiness.setText(tag);
                    // In business-scope mode, position indexes the children of the textile type at
                    // firstPosition, not tagList itself.
                    MallListFragment.this.tagId = tagList.get(firstPosition).getChildren().get(position).getId();
                }
                // Clears any search keyword so the tag filter replaces it, then reloads from page
                // 1.
                keywords = "";
                loadData(false);
                popupWindow.dismiss();
            }
        });
        popupWindow.setPopupGravity(Gravity.BOTTOM);
        popupWindow.setBackgroundColor(Color.TRANSPARENT);
        popupWindow.update();
        if (mode) {
            popupWindow.showPopupWindow(tvSpin);
        } else {
            popupWindow.showPopupWindow(tvBusiness);
        }
    }

    /**
     * 展示SearchPopupWindow
     */
    private void showSearchPopupWindow() {
        searchPopupWindow = new MallSearchPopupWindow(mContext);
        searchPopupWindow.setCallback(new MallSearchPopupWindow.Callback() {
            @Override
            public void onSearch(String keyword) {
                MallListFragment.this.keywords = keyword;
                // Clearing the tag makes the search the only filter, and sends the labels back to
                // their defaults.
                MallListFragment.this.tagId = 0L;
                tvSpin.setText("纺织类型");
                tvBusiness.setText("业务范围");
                searchPopupWindow.dismiss();
                loadData(false);
            }
        });
        searchPopupWindow.setPopupGravity(Gravity.BOTTOM);
        searchPopupWindow.setBackgroundColor(Color.TRANSPARENT);
        searchPopupWindow.showPopupWindow(topLayoutRoot);
    }

    @Override
    public void setProductList(boolean isMore, List<ProductListEntity> productList, int total) {
        // Updates totalPages from total before anything else, so the next load-more can tell when
        // the last page is reached.
        calculationTotalPages(total);
        if (productList != null) {
            // The back button shows only while a keyword search is active; tapping it clears
            // keywords and reloads.
            if (TextUtils.isEmpty(keywords)) {
                flBack.setVisibility(View.GONE);
            } else {
                flBack.setVisibility(View.VISIBLE);
            }
            // A first-page result replaces the list; a load-more result is appended through the
            // adapter.
            if (!isMore) {
                this.productList = productList;
                adapter.refresh(this.productList);
                if (this.productList != null && this.productList.isEmpty()) {
                    showNoData();
                }
            } else {
                adapter.addData(productList);
            }
        } else {
            // A null result on a refresh empties the list and shows the empty view; a null result
            // on load-more leaves the current items in place.
            if (!isMore) {
                this.productList.clear();
                adapter.refresh(this.productList);
                if (this.productList != null && this.productList.isEmpty()) {
                    showNoData();
                }
            }
        }
        // Ends the pull-to-refresh or load-more state on the list whether or not data came back.
        rvContent.refreshComplete(pageSize);
        if (isFirstIn) {
            isFirstIn = false;
        }
    }

    @OnClick({R.id.rl_search, R.id.rl_spin, R.id.rl_business, R.id.fl_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_search:
                showSearchPopupWindow();
                break;
            case R.id.fl_back:
                keywords = "";
                loadData(false);
                break;
            case R.id.rl_spin:
                if (tagList == null || tagList.size() == 0) {
                    DGToastUtils.showShort(mContext, "暂无数据");
                } else {
                    showPopupWindow(true);
                }
                break;
            case R.id.rl_business:
                if (tagList == null || tagList.size() == 0) {
                    DGToastUtils.showShort(mContext, "暂无数据");
                } else {
                    // A business scope can only be chosen under a textile type, and tagId is 0
                    // until one is picked or after a search.
                    if (tagId == 0) {
                        DGToastUtils.showShort(mContext, "请先选择纺织类型");
                    } else {
                        showPopupWindow(false);
                    }
                }
                break;
        }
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
    public int contentRes() {
        return R.layout.activity_mall_list;
    }
}
