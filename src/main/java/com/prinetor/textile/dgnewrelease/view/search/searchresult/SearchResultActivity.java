/*
 * Shows a paged list of supply and demand entries filtered by keyword, root category,
 * sub-categories, supply/demand type, area and sort order, and opens a detail screen for a tapped
 * entry. Launch extras seed the root category and the category filter, initData builds the
 * horizontal category strip and the three filter popups, and handEvent attaches listeners to those
 * popups, so initData must have run before it. Each filter change stores its value in a field and
 * calls loadData, which sends every filter field to the presenter. The presenter answers through
 * onGetSupplyDemandData, which replaces or extends the list.
 */
package com.prinetor.textile.dgnewrelease.view.search.searchresult;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.idaguo.lrecyclerview.interfaces.OnItemClickListener;
import com.idaguo.lrecyclerview.interfaces.OnLoadMoreListener;
import com.idaguo.lrecyclerview.interfaces.OnRefreshListener;
import com.idaguo.lrecyclerview.recyclerview.LRecyclerView;
import com.idaguo.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import com.idaguo.multileveltreelist.Node;
import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.base.BaseRecyclerAdapter;
import com.prinetor.textile.dgnewrelease.base.DGBaseActivity;
import com.prinetor.textile.dgnewrelease.model.AreaEntity;
import com.prinetor.textile.dgnewrelease.model.CategoryEntity;
import com.prinetor.textile.dgnewrelease.model.FilterSupplyDemand;
import com.prinetor.textile.dgnewrelease.model.SupplyDemandEntity;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;
import com.prinetor.textile.dgnewrelease.view.detail.SupplyDemandDetailActivity;
import com.prinetor.textile.dgnewrelease.view.find.CategoryAdapter;
import com.prinetor.textile.ui.goods.GoodsDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends DGBaseActivity<SearchResultPresenter> implements SearchResultContract.View {

    @BindView(R.id.top_layout_root)
    View topLayoutRoot;
    //顶部View
    @BindView(R.id.top_layout)
    View mTopLayout;
    //搜索输入框
    @BindView(R.id.et_search)
    EditText etSearch;
    //搜索到的结果列表
    @BindView(R.id.list_content)
    LRecyclerView mListContent;
    //分类列表
    @BindView(R.id.list_classification)
    RecyclerView rvClassification;
    //子分类tv
    @BindView(R.id.tv_child_category)
    TextView tvChildCategory;

    @BindView(R.id.fl_supply_demand)
    FrameLayout flFilterSupplyDemand;

    @BindView(R.id.fl_sort)
    FrameLayout flSort;

    @BindView(R.id.fl_area)
    FrameLayout flArea;

    @BindView(R.id.loading)
    View loadingView;

    private SearchResultAdapter searchResultAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    //分类集合
    private List<CategoryEntity> categoryEntities = new ArrayList<>();
    //分类Adapter
    private CategoryAdapter categoryAdapter = new CategoryAdapter(categoryEntities);
    //搜索到的内容集合
    private List<SupplyDemandEntity> datas;

    //分类级联筛选
    private FilterCategoryPopupWindow filterPopupWindow;

    private String keyword;

    private int categoryId;

    private String catalogType;

    //供需筛选
    private FilterSupplyDemandPopupWindow filterSupplyDemandPopupWindow;

    //地区筛选
    private FilterAreaPopupWindow filterAreaPopupWindow;

    /**
     * Stays -1 until an entry is picked in the supply/demand popup, then holds that entry's type.
     */
    private int type = -1;//供需类型

    /**
     * Stays -1 until an area is picked, then holds the code of the most specific level chosen.
     */
    private int code = -1;//地区

    /**
     * Only the sort button changes this, flipping it between 1 and 0.
     */
    private int sort = 1;//排序

    /**
     * Comma-separated category ids sent as the category filter; it holds the root id alone until
     * sub-categories are confirmed in the popup.
     */
    private String filterCategoryId;

    private String filterCatalogType;

    /**
     * Index of the highlighted root in categoryEntities; 0 is the "全部" entry that initData puts
     * first.
     */
    private int selectedPosition = 0;

    /**
     * Both extras are read back by initParams under the same keys.
     */
    public static void launch(Context context, int categoryId, String catalogType) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("categoryId", categoryId);
        bundle.putString("catalogType", catalogType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected SearchResultPresenter setPresenter() {
        return new SearchResultPresenter(this, this);
    }

    @Override
    protected void initParams() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // A missing categoryId becomes -1, and the filter id string then reads "-1".
                categoryId = bundle.getInt("categoryId", -1);
                catalogType = bundle.getString("catalogType");
                filterCategoryId = "" + categoryId;
                filterCatalogType = catalogType;
            }
        }
    }

    @Override
    protected void initView() {
        // Adds the status bar height to the header's top padding, because setFitsSystemWindows
        // turns off fitting and the header would otherwise sit under the status bar.
        topLayoutRoot.setPadding(topLayoutRoot.getPaddingLeft(), topLayoutRoot.getPaddingTop() + mImmersionBar.getBarConfig().getStatusBarHeight(),
                topLayoutRoot.getPaddingRight(), topLayoutRoot.getPaddingBottom());
        // The adapter gets the same list as datas at first, but onGetSupplyDemandData may later
        // point datas at a different list.
        datas = new ArrayList<>();
        searchResultAdapter = new SearchResultAdapter(datas);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(searchResultAdapter);
        mListContent.setAdapter(lRecyclerViewAdapter);
        mListContent.setPullRefreshEnabled(true);
        mListContent.setLoadMoreEnabled(true);
        mListContent.setFooterViewHint(getString(R.string.loading_hint), getString(R.string.no_more_hint), getString(R.string.no_network_hint));
        mListContent.setFooterViewColor(R.color.color_DA2828, R.color.color_DA2828, R.color.white);
        mListContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvClassification.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rvClassification.setAdapter(categoryAdapter);
    }

    @Override
    protected void initData() {
        // A fixed "全部" root with id -1 and no children is put first, so every real category moves
        // one index to the right.
        categoryEntities = CategoryEntity.getCategory();
        CategoryEntity categoryEntity = new CategoryEntity();
        categoryEntity.id = -1;
        categoryEntity.name = "全部";
        categoryEntity.pid = -1;
        categoryEntity.children = new ArrayList<>();
        categoryEntities.add(0, categoryEntity);
        categoryAdapter.refresh(categoryEntities);
        if (categoryEntities != null && !categoryEntities.isEmpty()) {
            // With categoryId -1, or an id that matches no root, selectedPosition stays 0 and "全部"
            // is highlighted.
            if (categoryId != -1) {
                for (int x = 0; x < categoryEntities.size(); x++) {
                    if (categoryId == categoryEntities.get(x).id) {
                        selectedPosition = x;
                        break;
                    }
                }
                rvClassification.scrollToPosition(selectedPosition);
                categoryAdapter.setSelectPostion(selectedPosition);
            }
        }

        // The sub-category popup is built from the selected root's children; the child-category
        // button needs it, and so does setCategoryFilterEvent.
        if (selectedPosition != -1 && selectedPosition < categoryEntities.size() && categoryEntities.get(selectedPosition) != null) {
            filterPopupWindow = new FilterCategoryPopupWindow(mContext, categoryEntities.get(selectedPosition).children, categoryEntities.get(selectedPosition));
            setCategoryFilterEvent();
        }

        filterSupplyDemandPopupWindow = new FilterSupplyDemandPopupWindow(mContext);
        filterAreaPopupWindow = new FilterAreaPopupWindow(this);
    }

    @Override
    protected void handEvent() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps keyword equal to the box text on every edit, so pull-to-refresh and filter
                // changes also search with whatever text is typed.
                if (s != null) {
                    keyword = s.toString();
                }
            }
        });

        categoryAdapter.setOnItemClickListner(new BaseRecyclerAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {
                // The root is changed and the list reloaded only when setSelectPostion returns
                // true.
                if (categoryAdapter.setSelectPostion(position)) {
                    selectedPosition = position;
                    selectRootCategory(position);
                }
            }
        });

        mListContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(false);
            }
        });

        mListContent.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData(true);
            }
        });

        // Each filter listener stores its choice, closes its popup and reloads from page 1.
        filterSupplyDemandPopupWindow.setSupplyDemandClick(new FilterSupplyDemandPopupWindow.OnSupplyDemandClick() {
            @Override
            public void supplyDemandClick(FilterSupplyDemand demand) {
                type = demand.type;
                filterSupplyDemandPopupWindow.dismiss();
                loadData(false);
            }
        });

        filterAreaPopupWindow.setOnAreaSelectListener(new FilterAreaPopupWindow.OnAreaSelectListener() {
            @Override
            public void areaSelectListener(AreaEntity province, AreaEntity city, AreaEntity county) {
                // The most specific non-null level wins. County, then city, then province is used.
                // If all three are null, code keeps its previous value.
                if (county != null) {
                    code = county.code;
                } else if (city != null) {
                    code = city.code;
                } else if (province != null) {
                    code = province.code;
                }
                filterAreaPopupWindow.dismiss();
                loadData(false);
            }
        });

        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // An item with type 1 opens SupplyDemandDetailActivity; any other type opens
                // GoodsDetailActivity, with the id passed as a string extra.
                if (datas != null && datas.size() > position) {
                    SupplyDemandEntity demandEntity = datas.get(position);
                    if (demandEntity.type == 1) {
                        SupplyDemandDetailActivity.launch(mContext, demandEntity.informationId);
                    } else {
                        Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                        intent.putExtra("id", "" + demandEntity.informationId);
                        startActivity(intent);
                    }
                }
            }
        });


    }

    /**
     * Replaces the sub-category popup with one for this root and resets both category filter
     * fields to the root's id and type, which drops any sub-category choice. It then reloads from
     * page 1.
     */
    private void selectRootCategory(int position) {
        CategoryEntity entity = categoryEntities.get(position);
        filterPopupWindow = new FilterCategoryPopupWindow(mContext, entity.children, entity);
        setCategoryFilterEvent();
        categoryId = entity.id;
        catalogType = "" + entity.type;
        filterCategoryId = "" + categoryId;
        filterCatalogType = catalogType;
        loadData(false);
    }

    /**
     * Must be called again each time filterPopupWindow is replaced, because the callback is
     * attached to that one instance.
     */
    public void setCategoryFilterEvent() {
        filterPopupWindow.setCallBack(new FilterCategoryPopupWindow.CallBack() {
            @Override
            public void resetClick() {
                filterPopupWindow.dismiss();
                // Resetting goes back to the current root and drops the confirmed sub-categories.
                selectRootCategory(selectedPosition);
            }

            @Override
            public void ensureClick(List<Node> mContextNodes) {
                // The ids are joined with commas in node order. For example, nodes with ids 5, 8
                // and 12 give "5,8,12". The catalog type is overwritten on each pass, so it ends
                // as the last node's bean type.
                if (mContextNodes != null && !mContextNodes.isEmpty()) {
                    filterCategoryId = "";
                    filterCatalogType = "";
                    for (int x = 0; x < mContextNodes.size(); x++) {
                        if (x != mContextNodes.size() - 1) {
                            filterCategoryId = filterCategoryId + mContextNodes.get(x).getId() + ",";
                        } else {
                            filterCategoryId = filterCategoryId + mContextNodes.get(x).getId();
                        }
                        filterCatalogType = "" + ((CategoryEntity) mContextNodes.get(x).bean).type;
                    }
                } else {
                    // Confirming with nothing selected falls back to the root category's id and
                    // type.
                    filterCategoryId = "" + categoryId;
                    filterCatalogType = catalogType;
                    loadData(false);
                }
                filterPopupWindow.dismiss();
                loadData(false);
            }
        });
    }

    @Override
    protected void loadData(boolean isLoadMore) {
        // A fresh load starts at page 1, clears the no-more footer and scrolls to the top.
        if (!isLoadMore) {
            page = 1;
            mListContent.setNoMore(false);
            mListContent.scrollToPosition(0);
        } else {
            // Load-more steps the page forward and steps back if it passes totalPages. With
            // totalPages 3 and page 3, page becomes 4, returns to 3, the footer shows no more, and
            // no request is sent.
            if (++page > totalPages) {
                page--;
                mListContent.setNoMore(true);
                return;
            }
        }
        // The last two arguments are fixed: sortField 1 and identifyType -1.
        presenter.getSupplyDemandData(isLoadMore, page, pageSize, filterCategoryId, keyword,
                code, sort, type, filterCatalogType, 1, -1);
    }

    @Override
    protected int contentRes() {
        return R.layout.activity_serach_result_layout;
    }

    @Override
    public void setFitsSystemWindows() {
        setFitsSystemWindows(false);
    }

    @OnClick({R.id.fl_back, R.id.tv_child_category, R.id.tv_search, R.id.fl_area,
            R.id.fl_sort, R.id.fl_supply_demand})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                onBackPressed();
                break;
            case R.id.tv_child_category:
                filterPopupWindow.showPop(tvChildCategory);
                break;
            case R.id.tv_search:
                // A search needs non-empty text; the query itself comes from keyword, which the
                // text watcher keeps current.
                if (etSearch.getText() != null && !TextUtils.isEmpty(etSearch.getText().toString())) {
                    loadData(false);
                } else {
                    DGToastUtils.showLong(mContext, "请输入搜索内容");
                }
                break;
            case R.id.fl_supply_demand:
                filterSupplyDemandPopupWindow.showPop(flFilterSupplyDemand);
                break;
            case R.id.fl_area:
                filterAreaPopupWindow.showPop(flArea);
                break;
            case R.id.fl_sort:
                // Flips sort between 0 and 1. From the initial 1, the first tap gives 0 and
                // deselects the button's children.
                if (this.sort == 0) {
                    sort = 1;
                } else {
                    sort = 0;
                }

                setSelected(flSort, sort != 0);
                loadData(false);
                break;
        }
    }

    /**
     * Sets the selected state on each direct child of the group only, not on deeper descendants.
     */
    private void setSelected(ViewGroup viewGroup, boolean isSelected) {
        if (viewGroup != null && viewGroup.getChildCount() > 0) {
            for (int x = 0; x < viewGroup.getChildCount(); x++) {
                viewGroup.getChildAt(x).setSelected(isSelected);
            }
        }
    }

    @Override
    public void onGetSupplyDemandData(boolean isLoadMore, List<SupplyDemandEntity> demandEntities, int totalCount) {
        // The total count is handed to calculationTotalPages before the list changes; loadData's
        // load-more check compares page against totalPages.
        calculationTotalPages(totalCount);
        if (demandEntities != null) {
            if (!isLoadMore) {
                // A fresh load points datas at the returned list, so item-click positions index
                // the same entries the adapter shows.
                datas = demandEntities;
                searchResultAdapter.refresh(demandEntities);
            } else {
                datas.addAll(demandEntities);
                searchResultAdapter.addData(demandEntities);
            }
        } else {
            // A null result on a fresh load empties the list and shows the no-data state; a null
            // result on load-more leaves the list unchanged.
            if (!isLoadMore) {
                datas.clear();
                searchResultAdapter.refresh(demandEntities);
                showNoData();
            }
        }
        // Called for every reply, including a null list, so the refresh header and load-more
        // footer always leave their loading state.
        mListContent.refreshComplete(pageSize);
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // Besides the base loading behaviour, shows this screen's own loading overlay; hideLoading
        // hides it with GONE.
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        loadingView.setVisibility(View.GONE);
    }
}
