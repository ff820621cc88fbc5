/*
 * Shows a paged, pull-to-refresh list of supply and demand entries under a header holding an ad
 * banner, a horizontal root-category strip and filter buttons. A second copy of the strip and
 * buttons in the fragment layout becomes visible once the list scrolls past the banner, and both
 * copies drive the same handlers. The filter state is kept in fields: category ids, catalog type,
 * supply/demand type, area code and sort. Each selection handler changes one of them and calls
 * loadData(false), which passes all of them to the presenter. Results return through
 * onGetSupplyDemandData, which requests banner ads after every first-page load. One overlay,
 * rlFilterContainer, hosts the category tree, the supply/demand list and the area picker, and its
 * visibility is the open/closed state that the touch handlers check.
 */
package com.prinetor.textile.dgnewrelease.view.find;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.idaguo.banner.Banner;
import com.idaguo.banner.listener.OnBannerListener;
import com.idaguo.immersionbar.ImmersionBar;
import com.idaguo.lrecyclerview.interfaces.OnItemClickListener;
import com.idaguo.lrecyclerview.interfaces.OnLoadMoreListener;
import com.idaguo.lrecyclerview.interfaces.OnRefreshListener;
import com.idaguo.lrecyclerview.recyclerview.LRecyclerView;
import com.idaguo.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import com.idaguo.multileveltreelist.Node;
import com.prinetor.textile.R;
import com.prinetor.textile.common.utils.GlideImageLoader;
import com.prinetor.textile.dgnewrelease.base.BaseRecyclerAdapter;
import com.prinetor.textile.dgnewrelease.base.DGBaseFragment;
import com.prinetor.textile.dgnewrelease.model.AdEntity;
import com.prinetor.textile.dgnewrelease.model.AreaEntity;
import com.prinetor.textile.dgnewrelease.model.CategoryEntity;
import com.prinetor.textile.dgnewrelease.model.FilterSupplyDemand;
import com.prinetor.textile.dgnewrelease.model.SupplyDemandEntity;
import com.prinetor.textile.dgnewrelease.utils.DGLogUtils;
import com.prinetor.textile.dgnewrelease.utils.ProtocolUtils;
import com.prinetor.textile.dgnewrelease.view.detail.SupplyDemandDetailActivity;
import com.prinetor.textile.dgnewrelease.view.search.searchresult.FilterSupplyDemandAdapter;
import com.prinetor.textile.dgnewrelease.view.search.searchresult.SearchResultNewActivity;
import com.prinetor.textile.dgnewrelease.widget.area.AreaSelectLayout;
import com.prinetor.textile.ui.goods.GoodsDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class FindFragment extends DGBaseFragment<FindPresenter> implements FindContract.View {
    @BindView(R.id.list_content)
    LRecyclerView mListContent;
    @BindView(R.id.top_layout)
    RelativeLayout mTopLayout;
    /**
     * Sticky copy of the category strip and filter bar. It is shown only while the list's scrollY
     * is at least mBannerHeight, so it stands in for the header copy once that copy scrolls away.
     */
    @BindView(R.id.layout_category)
    LinearLayout mLlCategoryContainer;
    @BindView(R.id.fl_supply_demand)
    FrameLayout mFlSupplyDemand;
    @BindView(R.id.fl_sort)
    FrameLayout mFlSort;
    @BindView(R.id.fl_area)
    FrameLayout mFlArea;
    @BindView(R.id.tv_child_category)
    TextView mTvChildCatrgory;
    @BindView(R.id.list_classification)
    RecyclerView mRvClassification;
    @BindView(R.id.rv_filter)
    RecyclerView rvFilter;
    @BindView(R.id.rv_filter_supply_demand)
    RecyclerView rvFilterSupplyDemand;
    @BindView(R.id.as_filter_area)
    AreaSelectLayout asFilterArea;
    @BindView(R.id.rl_category_operation)
    RelativeLayout rlCategoryOperation;
    /**
     * Shared overlay for all three filter panels. Its visibility is the only open/closed state,
     * read by isShowingChildCategory.
     */
    @BindView(R.id.rl_filter_container)
    RelativeLayout rlFilterContainer;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.tv_ensure)
    TextView tvEnsure;
    @BindView(R.id.top_layout_root)
    View topLayoutRoot;
    @BindView(R.id.tv_search)
    TextView tvSearch;

    @BindView(R.id.loading)
    View loadingView;


    /**
     * Inflated once in initView and added as the list header. handEvent attaches listeners to it
     * and to views found inside it, so handEvent must run after initView.
     */
    private View headerView;
    private Banner banner;
    private RecyclerView rvClassification;
    private TextView tvChildCategory;

    private FrameLayout flSupplyDemand;
    private FrameLayout flSort;
    private FrameLayout flArea;

    /**
     * Layout manager of the header strip. Kept so its scroll listener can read the first visible
     * child and onScrolled can align the strip.
     */
    private LinearLayoutManager rvClassificationLayoutManager;
    /**
     * Layout manager of the sticky strip. Both strips share categoryAdapter, so a selection shows
     * in both, and their positions are synced through lastPosition and lastOffset.
     */
    private LinearLayoutManager mRvClassificationLayoutManager;

    /**
     * Rows shown by findAdapter. A successful first-page load replaces this reference with the new
     * list.
     */
    private List<SupplyDemandEntity> datas;
    private FindAdapter findAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Banner height minus the top bar height, measured after layout. It is the scrollY threshold
     * for the sticky bar and the divisor for the top bar alpha, and it stays 0 until measured.
     */
    private int mBannerHeight;
    private CategoryTreeRecyclerAdapter treeRecyclerAdapter;
    /**
     * Category tree flattened depth-first, each parent before its children, as initNodes builds
     * it.
     */
    private List<Node> mNodes = new ArrayList<>();
    private List<FilterSupplyDemand> filterSupplyDemandDatas = new ArrayList<>();
    private FilterSupplyDemandAdapter supplyDemandAdapter;
    private List<String> bannerImgs = new ArrayList<>();
    private List<AdEntity> bannerEntitys = new ArrayList<>();

    /**
     * Starts empty so categoryAdapter can be created at field init. initData then puts the real
     * list into the adapter through refresh.
     */
    private List<CategoryEntity> categoryEntities = new ArrayList<>();
    private CategoryAdapter categoryAdapter = new CategoryAdapter(categoryEntities);
    /**
     * Index of the selected root category. The reset button reselects it to rebuild the tree.
     */
    private int categorySelectPosition;

    /**
     * categroyId and catalogType describe the selected root. The filter* pair is what gets sent to
     * the presenter, and it can hold comma-joined child ids from the confirm button.
     */
    private String categroyId;
    private String catalogType;
    private String filterCategroyId;
    private String filterCatalogType;
    /**
     * type -1 matches the first supply/demand entry. code stays -1 until an area is picked. sort
     * toggles between 1 and 0.
     */
    private int type = -1;
    private int code = -1;
    private int sort = 1;

    /**
     * First visible child's adapter position and left edge, taken when either category strip comes
     * to rest. They are used to put the other strip at the same place.
     */
    private int lastPosition = 0;
    private int lastOffset = 0;


    @Override
    protected FindPresenter setPresenter() {
        return new FindPresenter(this);
    }


    @Override
    protected void initView() {
        datas = new ArrayList<>();
        findAdapter = new FindAdapter(datas);
        // The wrapper adds header and footer support around findAdapter. The header view and the
        // item click listener are attached to this wrapper, not to findAdapter.
        lRecyclerViewAdapter = new LRecyclerViewAdapter(findAdapter);
        mListContent.setAdapter(lRecyclerViewAdapter);
        mListContent.setPullRefreshEnabled(true);
        mListContent.setLoadMoreEnabled(true);
        mListContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mListContent.setFooterViewHint(getString(R.string.loading_hint), getString(R.string.no_more_hint), getString(R.string.no_network_hint));
        mListContent.setFooterViewColor(R.color.color_DA2828, R.color.color_DA2828, R.color.white);

        //header
        headerView = LayoutInflater.from(mContext).inflate(R.layout.fragment_find_header_view, null);
        lRecyclerViewAdapter.addHeaderView(headerView);
        initHeaderView(headerView);

        //filter
        rvFilter.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        //filter supply demand
        FilterSupplyDemand filterSupplyDemand0 = new FilterSupplyDemand("不限", -1);
        FilterSupplyDemand filterSupplyDemand1 = new FilterSupplyDemand("供应", 0);
        FilterSupplyDemand filterSupplyDemand2 = new FilterSupplyDemand("求购", 1);
        filterSupplyDemandDatas.add(filterSupplyDemand0);
        filterSupplyDemandDatas.add(filterSupplyDemand1);
        filterSupplyDemandDatas.add(filterSupplyDemand2);
        rvFilterSupplyDemand.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvFilterSupplyDemand.setAdapter(supplyDemandAdapter = new FilterSupplyDemandAdapter(filterSupplyDemandDatas));

        // The top bar is pushed down by the status bar height because setFitsSystemWindows(false)
        // lets the content draw under the status bar.
        ViewGroup.MarginLayoutParams topLayoutLayoutParams = (ViewGroup.MarginLayoutParams) mTopLayout.getLayoutParams();
        topLayoutLayoutParams.topMargin = mImmersionBar.getBarConfig().getStatusBarHeight();
        mTopLayout.setLayoutParams(topLayoutLayoutParams);
    }

    private void initHeaderView(View headerView) {
        //banner
        banner = (Banner) headerView.findViewById(R.id.banner);
        banner.setImageLoader(new GlideImageLoader());
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        banner.setImages(bannerImgs);
        banner.setDelayTime(3000);
        // Posted so it runs after layout, when getHeight returns real sizes. Example: a 600px
        // banner and a 150px top bar give mBannerHeight 450.
        banner.post(new Runnable() {
            @Override
            public void run() {
                mBannerHeight = banner.getHeight() - topLayoutRoot.getHeight();
            }
        });

        //classification
        rvClassification = (RecyclerView) headerView.findViewById(R.id.list_classification);
        rvClassification.setLayoutManager(rvClassificationLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        rvClassification.setAdapter(categoryAdapter);

        //filter
        flSupplyDemand = (FrameLayout) headerView.findViewById(R.id.fl_supply_demand);
        tvChildCategory = (TextView) headerView.findViewById(R.id.tv_child_category);

        // Uses the same adapter instance as the header strip, so selection state and data
        // refreshes apply to both strips at once.
        mRvClassification.setLayoutManager(mRvClassificationLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        mRvClassification.setAdapter(categoryAdapter);

        flSort = (FrameLayout) headerView.findViewById(R.id.fl_sort);

        flArea = (FrameLayout) headerView.findViewById(R.id.fl_area);
    }

    @Override
    protected void initData() {
        // The returned list is changed in place. An "all" entry with id and type -1 is put at
        // index 0, so root position 0 selects no category and sends "-1" for both id and type.
        categoryEntities = CategoryEntity.getCategory();
        CategoryEntity allCategory = new CategoryEntity();
        allCategory.id = -1;
        allCategory.name = "全部";
        allCategory.pid = -1;
        allCategory.type = -1;
        allCategory.children = new ArrayList<CategoryEntity>();
        categoryEntities.add(0, allCategory);
        categorySelectPosition = 0;
        categoryAdapter.refresh(categoryEntities);

        if (categoryEntities == null || categoryEntities.get(0) == null) return;
        // Gives the "all" root its leading id -1 child and builds the tree from its children. The
        // root's id and type then become both the base and the filter values.
        CategoryEntity categoryParent = addFirstCategory(0);
        initChildCategory(categoryParent);
        categroyId = categoryEntities.get(0).id + "";
        catalogType = categoryEntities.get(0).type + "";
        filterCategroyId = categroyId;
        filterCatalogType = catalogType;
    }

    /**
     * Rebuilds the tree from scratch each time, with a new adapter over the refilled mNodes. Any
     * previous checks are dropped, and only the id -1 nodes start checked.
     */
    private void initChildCategory(CategoryEntity categoryParent) {
        if (categoryParent == null) return;

        mNodes.clear();
        initNodes(categoryParent.children);
        rvFilter.setAdapter(treeRecyclerAdapter = new CategoryTreeRecyclerAdapter(rvFilter, mContext, mNodes, 0));
        treeRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Pre-order recursion: each node is added before its descendants. The only nodes with id -1
     * are the placeholders inserted by addFirstCategory, and these start checked.
     */
    private void initNodes(List<CategoryEntity> categoryEntityList) {
        if (categoryEntityList == null || categoryEntityList.isEmpty()) return;
        for (int i = 0; i < categoryEntityList.size(); i++) {
            CategoryEntity categoryEntity = categoryEntityList.get(i);
            Node node = new Node<>(categoryEntity.id, categoryEntity.pid, categoryEntity.name, categoryEntity);
            if (categoryEntity.id == -1) {
                node.setChecked(true);
            }
            mNodes.add(node);
            initNodes(categoryEntity.children);

        }

    }

    @Override
    protected void handEvent() {
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Guards against a position past the end of datas before the row is read.
                if (datas == null || datas.size() <= position) return;
                SupplyDemandEntity supplyDemandEntity = datas.get(position);
                // Entries with type 1 open the supply/demand detail screen. Every other type opens
                // the goods detail screen, with informationId passed as a String extra named "id".
                if (supplyDemandEntity.type == 1) {
                    SupplyDemandDetailActivity.launch(mContext, supplyDemandEntity.informationId);
                } else {
                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                    intent.putExtra("id", supplyDemandEntity.informationId + "");
                    startActivity(intent);
                }

            }
        });

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // bannerEntitys and bannerImgs are filled in the same order in showAdData, so a
                // banner position indexes the matching ad.
                if (bannerEntitys == null || position >= bannerEntitys.size()) return;
                ProtocolUtils.jump(mContext, bannerEntitys.get(position));
            }
        });

        rvClassification.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING://1
                        DGLogUtils.e("RecyclerView.SCROLL_STATE_DRAGGING");
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE://0
                        DGLogUtils.e("RecyclerView.SCROLL_STATE_IDLE");
                        // On idle, records the header strip's first visible child and its left
                        // edge, which is negative when the child is partly scrolled off.
                        View topView = rvClassificationLayoutManager.getChildAt(0);
                        if (topView != null) {
                            lastOffset = topView.getLeft();
                            lastPosition = rvClassificationLayoutManager.getPosition(topView);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING://2
                        DGLogUtils.e("RecyclerView.SCROLL_STATE_SETTLING");
                        break;
                }
            }
        });

        mRvClassification.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING://1
                        DGLogUtils.e("RecyclerView.SCROLL_STATE_DRAGGING");
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE://0
                        DGLogUtils.e("RecyclerView.SCROLL_STATE_IDLE");
                        // Same recording for the sticky strip. Both listeners write the same two
                        // fields, so the strip that stopped last sets the position to copy.
                        View topView = mRvClassificationLayoutManager.getChildAt(0);
                        if (topView != null) {
                            try {
                                lastOffset = topView.getLeft();
                                lastPosition = mRvClassificationLayoutManager.getPosition(topView);
                            } catch (Exception e) {
                                DGLogUtils.e("RecyclerView.SCROLL_STATE_IDLE:error:" + e.getMessage());
                            }
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING://2
                        DGLogUtils.e("RecyclerView.SCROLL_STATE_SETTLING");
                        break;
                }
            }
        });

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchResultNewActivity.launch(mContext, -1, "");
            }
        });

        mListContent.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onScrolled(int i, int scrollY) {
                // Scroll effects are ignored until a first-page load has returned a list. loadData
                // resets this flag on every refresh request.
                if (!isLoadDataSuccess) return;
                setTopLayoutBackground(scrollY);

                // Crossing mBannerHeight swaps which strip is visible, and the newly shown one is
                // scrolled to the saved place. Example: with mBannerHeight 450, scrollY 500 shows
                // the sticky bar and scrollY 300 hides it.
                if (scrollY >= mBannerHeight) {
                    if (lastPosition >= 0) {
                        mRvClassificationLayoutManager.scrollToPositionWithOffset(lastPosition, lastOffset);
                    }
                    mLlCategoryContainer.setVisibility(View.VISIBLE);
                } else {
                    if (lastPosition >= 0) {
                        rvClassificationLayoutManager.scrollToPositionWithOffset(lastPosition, lastOffset);
                    }
                    mLlCategoryContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onScrollStateChanged(int i) {

            }
        });

        mListContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the overlay is open, a touch on the list only closes it. Returning true
                // consumes the event, so that touch neither scrolls nor clicks a row.
                if (isShowingChildCategory()) {
                    rlFilterContainer.setVisibility(View.GONE);
                    return true;
                } else {
                    return false;
                }
            }
        });

        rlFilterContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the overlay area outside the panels closes it.
                if (isShowingChildCategory()) {
                    rlFilterContainer.setVisibility(View.GONE);
                }
            }
        });

        headerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same close-and-consume rule for touches on the header.
                if (isShowingChildCategory()) {
                    rlFilterContainer.setVisibility(View.GONE);
                    return true;
                } else {
                    return false;
                }
            }
        });

        mLlCategoryContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same close-and-consume rule for touches on the sticky bar.
                if (isShowingChildCategory()) {
                    rlFilterContainer.setVisibility(View.GONE);
                    return true;
                } else {
                    return false;
                }
            }
        });

        mListContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A refresh starts again from page 1 with the current filters.
                loadData(false);
            }
        });
        mListContent.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData(true);
            }
        });

        categoryAdapter.setOnItemClickListner(new BaseRecyclerAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {
                // Root selection and the reload happen only when the adapter's setSelectPostion
                // returns true.
                if (categoryAdapter.setSelectPostion(position)) {
                    categorySelectPosition = position;
                    selectRootCategory(position);
                }
            }
        });

        flSupplyDemand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each header button opens the overlay below the header, and its sticky twin opens
                // it below the sticky bar. The boolean flags choose the single panel to show.
                toogleFilterItem(false, true, false, headerView);
            }
        });

        mFlSupplyDemand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toogleFilterItem(false, true, false, mLlCategoryContainer);
            }
        });

        flArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toogleFilterItem(false, false, true, headerView);
            }
        });

        mFlArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toogleFilterItem(false, false, true, mLlCategoryContainer);
            }
        });

        tvChildCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toogleFilterItem(true, false, false, headerView);
            }
        });

        mTvChildCatrgory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toogleFilterItem(true, false, false, mLlCategoryContainer);
            }
        });

        supplyDemandAdapter.setOnItemClickListner(new BaseRecyclerAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {
                // After the row is selected in the adapter, its type becomes the query's
                // supply/demand type, the overlay closes and page 1 reloads.
                if (supplyDemandAdapter.setSelectPostion(position)) {
                    if (position >= filterSupplyDemandDatas.size()) return;
                    type = filterSupplyDemandDatas.get(position).type;
                    rlFilterContainer.setVisibility(View.GONE);
                    loadData(false);
                }
            }
        });

        // Both sort buttons call the same toggle, so the two copies stay in the same selected
        // state.
        flSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterSupplyDemand();
            }
        });
        mFlSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterSupplyDemand();
            }
        });

        asFilterArea.setOnAreaSelectListener(new AreaSelectLayout.OnAreaSelectListener() {
            @Override
            public void areaSelectListener(AreaEntity a0, AreaEntity a1, AreaEntity a2) {
                // The most specific non-null level wins: a2, then a1, then a0. If all three are
                // null, code keeps its old value but the list still reloads.
                if (a2 != null) {
                    code = a2.code;
                } else if (a1 != null) {
                    code = a1.code;
                } else if (a0 != null) {
                    code = a0.code;
                }
                rlFilterContainer.setVisibility(View.GONE);
                loadData(false);
            }
        });

        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reselecting the current root rebuilds the tree with only the placeholder
                // checked, resets the filter ids to the root and reloads.
                selectRootCategory(categorySelectPosition);
                rlFilterContainer.setVisibility(View.GONE);
            }
        });

        tvEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Node> nodes = new ArrayList<>();
                List<Node> checkedNodes = treeRecyclerAdapter.getCheckedNodes();
                if (checkedNodes != null) {
                    for (Node node : checkedNodes) {
                        // Placeholder nodes (id -1) are left out, so checking only the placeholder
                        // counts as no child selection.
                        if (((CategoryEntity) node.bean).id != -1) nodes.add(node);
                    }
                }
                if (nodes != null && !nodes.isEmpty()) {
                    filterCategroyId = "";
                    filterCatalogType = "";
                    // Joins the ids with commas and takes the catalog type from the last node.
                    // Example: checked ids 12 and 15 give "12,15" with node 15's type.
                    for (int i = 0; i < nodes.size(); i++) {
                        if (i != nodes.size() - 1) {
                            filterCategroyId = filterCategroyId + nodes.get(i).getId() + ",";
                        } else {
                            filterCategroyId = filterCategroyId + nodes.get(i).getId();
                        }
                        filterCatalogType = ((CategoryEntity) nodes.get(i).bean).type + "";
                    }

                } else {
                    // With no real child checked, the filter falls back to the selected root's id
                    // and type.
                    filterCategroyId = categroyId;
                    filterCatalogType = catalogType;
                    loadData(false);
                }
                rlFilterContainer.setVisibility(View.GONE);
                loadData(false);
            }
        });
    }

    /**
     * Makes the root at position the base and the filter category, rebuilds its child tree and
     * reloads page 1. Example: a root with id 3 and type 2 sends "3" and "2".
     */
    private void selectRootCategory(int position) {
        CategoryEntity categoryParent = addFirstCategory(position);
        initChildCategory(categoryParent);
        categroyId = categoryParent.id + "";
        catalogType = categoryParent.type + "";
        filterCategroyId = categroyId;
        filterCatalogType = catalogType;
        loadData(false);
    }

    /**
     * Flips sort between 1 and 0. Every value other than 0, including the initial 1, counts as
     * selected for both sort buttons.
     */
    private void filterSupplyDemand() {
        if (sort == 0) {
            sort = 1;
        } else {
            sort = 0;
        }

        setSelected(mFlSort, sort != 0);
        setSelected(flSort, sort != 0);

        loadData(false);
    }

    /**
     * Sets the selected state on the direct children rather than on the container, so each child's
     * state-based drawables or colors react.
     */
    private void setSelected(ViewGroup viewGroup, boolean selected) {
        if (viewGroup != null && viewGroup.getChildCount() > 0) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                viewGroup.getChildAt(i).setSelected(selected);
            }
        }
    }

    /**
     * Acts as a toggle. If any panel is open, any filter button just closes the overlay and
     * ignores the requested panel. Otherwise the overlay's top margin becomes the bottom of the
     * given view, so it opens right under whichever bar was tapped. The reset/confirm row is shown
     * only with the category tree.
     */
    private void toogleFilterItem(boolean canSeeCatrory, boolean canSeeSupplyDemand, boolean canSeeArea, View view) {
        if (isShowingChildCategory()) {
            rlFilterContainer.setVisibility(View.GONE);
        } else {
            ViewGroup.MarginLayoutParams rlFilterContainerLayoutParams = (ViewGroup.MarginLayoutParams) rlFilterContainer.getLayoutParams();
            rlFilterContainerLayoutParams.topMargin = view.getBottom();
            rlFilterContainer.setLayoutParams(rlFilterContainerLayoutParams);

            rvFilterSupplyDemand.setVisibility(canSeeSupplyDemand ? View.VISIBLE : View.GONE);
            rvFilter.setVisibility(canSeeCatrory ? View.VISIBLE : View.GONE);
            rlCategoryOperation.setVisibility(canSeeCatrory ? View.VISIBLE : View.GONE);
            asFilterArea.setVisibility(canSeeArea ? View.VISIBLE : View.GONE);
            rlFilterContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * position must be a valid index into categoryEntities. The root entity is changed in place so
     * that its children start with an id -1 placeholder whose pid is the root's id. Checking the
     * first child first means repeated selections never add a second placeholder.
     */
    @NonNull
    private CategoryEntity addFirstCategory(int position) {
        CategoryEntity categoryEntity = categoryEntities.get(position);
        if (categoryEntity.children == null) {
            categoryEntity.children = new ArrayList<CategoryEntity>();
        }
        if (categoryEntity.children.isEmpty() || categoryEntity.children.get(0).id != -1) {
            CategoryEntity firstOrigin = new CategoryEntity();
            firstOrigin.id = -1;
            firstOrigin.pid = categoryEntity.id;
            firstOrigin.name = "不限";
            categoryEntity.children.add(0, firstOrigin);
        }
        return categoryEntity;
    }

    private void setTopLayoutBackground(int scrollY) {
        // Nothing changes until the banner has been measured, since the ratio needs a nonzero
        // divisor.
        if (mBannerHeight == 0) return;
        // The scroll ratio is clamped to the range 0 to 1 and scaled to an alpha from 0 to 255
        // that is prepended to a fixed RGB value. Example: scrollY 150 with mBannerHeight 300
        // gives 0.5, which becomes 127, "7F" and "#7FE60012".
        double alphaPercent = scrollY * 1.0 / mBannerHeight;
        if (alphaPercent > 1) {
            alphaPercent = 1.0;
        } else if (alphaPercent <= 0) {
            alphaPercent = 0.0;
        }

        int toChange = (int) (alphaPercent * 255);
        String hex = String.format("%02x", toChange).toUpperCase();
        topLayoutRoot.setBackgroundColor(Color.parseColor("#" + hex + "E60012"));
    }

    /**
     * The overlay is open exactly when it is VISIBLE. Every filter panel lives inside it.
     */
    private boolean isShowingChildCategory() {
        return rlFilterContainer.getVisibility() == View.VISIBLE;
    }

    @Override
    public int contentRes() {
        return R.layout.fragment_find_layout;
    }

    @Override
    protected void loadData(boolean isLoadMore) {
        // A refresh restarts at page 1 and clears the footer's no-more state. A load-more steps to
        // the next page, but a page past totalPages is undone and only marks no-more, with no
        // request. Example: with totalPages 3 and page 3, the step to 4 goes back to 3.
        if (!isLoadMore) {
            page = 1;
            mListContent.setNoMore(false);
        } else {
            page++;
            if (page > totalPages) {
                page--;
                mListContent.setNoMore(true);
                return;
            }
        }
        // Scroll effects pause from the moment a refresh is requested until a non-null first page
        // arrives.
        if (!isLoadMore) {
            isLoadDataSuccess = false;
        }
        presenter.getSupplyDemandData(isLoadMore, page, pageSize, filterCategroyId, null, code, sort, type, filterCatalogType);
    }


    /**
     * Becomes true only when a first-page result with a non-null list arrives, and loadData sets
     * it false on every refresh.
     */
    private boolean isLoadDataSuccess;

    @Override
    public void onGetSupplyDemandData(boolean isLoadMore, List<SupplyDemandEntity> newDatas, int count) {
        // Total pages are updated first, so the next load-more check in loadData uses this
        // response's count.
        calculationTotalPages(count);
        if (newDatas != null) {
            if (!isLoadMore) {
                isLoadDataSuccess = true;
                datas = newDatas;
                findAdapter.refresh(datas);
            } else {
                // datas is the adapter's own list, so addData appends the page to both.
                findAdapter.addData(newDatas);
            }
        } else {
            // A null first page empties the list. A null later page steps page back, so the next
            // load-more asks for the same page again.
            if (!isLoadMore) {
                datas.clear();
                findAdapter.refresh(datas);
            } else {
                page--;
            }
        }
        if (!isLoadMore) {
            // Ads are requested after every first-page result, so each refresh also reloads the
            // banner.
            presenter.getAdData();
        }
        // Ends the refresh or load-more indicator whether or not data arrived.
        mListContent.refreshComplete(pageSize);
    }

    @Override
    public void showAdData(List<AdEntity> adEntities) {
        // A null or empty ad list keeps the current banner images and click targets.
        if (adEntities == null || adEntities.isEmpty()) return;
        bannerImgs.clear();
        for (int i = 0; i < adEntities.size(); i++) {
            bannerImgs.add(adEntities.get(i).url);
        }
        bannerEntitys = adEntities;
        banner.setImages(bannerImgs);
        banner.start();
    }

    @Override
    public void showLoading() {
        super.showLoading();
        loadingView.setVisibility(View.VISIBLE);
        // The empty listener makes the loading view clickable, so it takes taps and the views
        // beneath stay inactive while loading.
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        loadingView.setVisibility(View.GONE);
        // Drops the blocking listener set in showLoading.
        loadingView.setOnClickListener(null);
    }

    @Override
    public void setFitsSystemWindows() {
        // Lets the layout draw under the status bar. initView moves the top bar down by the status
        // bar height to make up for this.
        setFitsSystemWindows(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, the status bar settings are applied again with light
        // icons and the base class's keyboard and fits-system-windows flags.
        if (!hidden) {
            mImmersionBar = ImmersionBar.with(this);
            mImmersionBar.statusBarDarkFont(false, 0.0F);
            mImmersionBar.keyboardEnable(isHandlerKeyboard);
            mImmersionBar.fitsSystemWindows(fitsSystemWindows);
            mImmersionBar.init();
        }
    }
}
