/*
 * Shows a paged list of supply and demand search results and a right-side drawer of filters:
 * category tree, area, supply type and identity type. Filter and sort controls only update fields;
 * loadData sends all of them, with the page number, to the presenter, and the presenter replies
 * through onGetSupplyDemandData, which replaces or appends to datas. Sort taps and the search
 * action reload at once, while changes in the drawer take effect only when the confirm button
 * calls loadData. The area filter is set from the picker result in onActivityResult; the location
 * lookup only fills in the area label and the entity handed to the picker.
 */
package com.prinetor.textile.dgnewrelease.view.search.searchresult;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.idaguo.immersionbar.ImmersionBar;
import com.idaguo.lrecyclerview.interfaces.OnItemClickListener;
import com.idaguo.lrecyclerview.interfaces.OnLoadMoreListener;
import com.idaguo.lrecyclerview.interfaces.OnRefreshListener;
import com.idaguo.lrecyclerview.recyclerview.LRecyclerView;
import com.idaguo.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import com.idaguo.multileveltreelist.Node;
import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.base.DGBaseActivity;
import com.prinetor.textile.dgnewrelease.constant.DGConstant;
import com.prinetor.textile.dgnewrelease.event.AreaSelectedEvent;
import com.prinetor.textile.dgnewrelease.model.AreaEntity;
import com.prinetor.textile.dgnewrelease.model.CategoryEntity;
import com.prinetor.textile.dgnewrelease.model.SupplyDemandEntity;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;
import com.prinetor.textile.dgnewrelease.utils.LocationUtil;
import com.prinetor.textile.dgnewrelease.utils.SimpleTextChangedListener;
import com.prinetor.textile.dgnewrelease.view.area.AreaSelectedActivity;
import com.prinetor.textile.dgnewrelease.view.detail.SupplyDemandDetailActivity;
import com.prinetor.textile.ui.goods.GoodsDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchResultNewActivity extends DGBaseActivity<SearchResultPresenter> implements SearchResultContract.View {
    /**
     * Launch category; filterCategoryId and filterCategoryType start from it and fall back to it
     * whenever the category filter is cleared.
     */
    private int categoryId;

    private String catalogType;
    private String keyword;
    @BindView(R.id.rv_content)
    LRecyclerView mListContent;

    @BindView(R.id.empty)
    View emptyView;
    @BindView(R.id.loading)
    View loadingView;

    @BindView(R.id.dl_container)
    DrawerLayout dlContainer;
    @BindView(R.id.rv_second_category)
    ListView rvSecondCategory;

    @BindView(R.id.tv_category_all)
    TextView categoryAll;
    @BindView(R.id.tv_area_all)
    TextView areaAll;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_all)
    TextView tv_all;
    @BindView(R.id.tv_supply)
    TextView tv_supply;
    @BindView(R.id.tv_demand)
    TextView tv_demand;
    @BindView(R.id.top_layout_root)
    View topLayoutRoot;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.et_search)
    EditText etSearch;

    @BindView(R.id.tv_all_type)
    TextView tvAllType;
    @BindView(R.id.tv_personal)
    TextView tvPersonal;
    @BindView(R.id.tv_enterprise)
    TextView tvEnterprise;

    private SearchResultAdapter searchResultAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private SearchResultFilterAdapter searchResultFilterAdapter;

    private List<SupplyDemandEntity> datas = new ArrayList<>();
    private List<Node<CategoryEntity>> categoryList = new ArrayList<>();

    private String filterCategoryId;
    private String filterCategoryType;
    /**
     * A value of -1 in areaCode, type and identifyType means no restriction, matching the "all"
     * buttons that are selected for it.
     */
    private int areaCode = -1;
    /**
     * sort flips between 0 and 1 for the column in sortField, which is 0 for the comprehensive
     * column and 1 for the time column; see sortByFlag.
     */
    private int sort = 1;
    private int sortField = 0;
    private int type = -1;
    // 身份类型，-1：无限制，0：个人，1：企业
    private int identifyType = -1;


    /**
     * 跳转到搜索结果页
     *
     * @param context
     * @param categoryId   分类id
     * @param catalogType  分类类型
     * @param type         供给类型，0 ：供给；1：需求
     * @param keyWord      搜索Key
     */
    public static void launch(Context context, int categoryId, String catalogType, int type, String keyWord) {
        Intent intent = new Intent(context, SearchResultNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("categoryId", categoryId);
        bundle.putString("catalogType", catalogType);
        bundle.putInt("type", type);
        bundle.putString("keyword", keyWord);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 跳转到搜索结果页
     *
     * @param context
     * @param categoryId   分类id
     * @param catalogType  分类类型
     */
    public static void launch(Context context, int categoryId, String catalogType) {
        // Leaves out type and keyword, so initParams falls back to type -1 and a null keyword.
        Intent intent = new Intent(context, SearchResultNewActivity.class);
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
                // A missing id gives -1, so filterCategoryId becomes the string "-1", and
                // initCategoryList then builds the tree of all categories.
                categoryId = bundle.getInt("categoryId", -1);
                filterCategoryId = String.valueOf(categoryId);
                catalogType = bundle.getString("catalogType");
                filterCategoryType = catalogType;
                type = bundle.getInt("type", -1);
                keyword = bundle.getString("keyword");
            }
        }
    }

    @Override
    protected void initView() {
        initStatusBar();

        initContentList();

        // Exactly one supply-type button starts selected, matching type from the intent; a type
        // other than -1, 0 or 1 leaves none selected.
        tv_all.setSelected(type == -1);
        tv_supply.setSelected(type == 0);
        tv_demand.setSelected(type == 1);
        areaAll.setSelected(true);

        tvAllType.setSelected(true);
        categoryAll.setSelected(true);

        // Reads categoryId, so initParams must already have filled it in.
        initCategoryList();

        // Starts a location lookup at once so the area row shows the current place before the
        // drawer is opened.
        setLocationCallBack();

        if (!TextUtils.isEmpty(keyword)) {
            etSearch.setText(keyword);
            etSearch.setSelection(etSearch.getText().length());
        }

    }

    private void initStatusBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0);
        mImmersionBar.fitsSystemWindows(false);
        mImmersionBar.init();

        // With fitsSystemWindows off, the content is drawn under the status bar, so the status bar
        // height is added to the top padding of both header layouts to keep them visible.
        topLayoutRoot.setPadding(topLayoutRoot.getPaddingLeft(),
                topLayoutRoot.getPaddingTop() + mImmersionBar.getBarConfig().getStatusBarHeight(),
                topLayoutRoot.getPaddingRight(),
                topLayoutRoot.getPaddingBottom());
        llTop.setPadding(llTop.getPaddingLeft(),
                llTop.getPaddingTop() + mImmersionBar.getBarConfig().getStatusBarHeight(),
                llTop.getPaddingRight(),
                llTop.getPaddingBottom());

        // Replaces the list made at field initialisation; initContentList runs next and passes
        // this list to the result adapter.
        datas = new ArrayList<>();
    }

    private void initContentList() {
        searchResultAdapter = new SearchResultAdapter(datas);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(searchResultAdapter);
        mListContent.setAdapter(lRecyclerViewAdapter);
        mListContent.setPullRefreshEnabled(true);
        mListContent.setLoadMoreEnabled(true);
        // The footer shows the loading, no-more and no-network hints that setNoMore and
        // refreshComplete switch between.
        mListContent.setFooterViewHint(getString(R.string.loading_hint), getString(R.string.no_more_hint), getString(R.string.no_network_hint));
        mListContent.setFooterViewColor(R.color.color_DA2828, R.color.color_DA2828, R.color.white);
        mListContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Builds categoryList, the rows of the filter drawer, and attaches the filter adapter. With no
     * launch category (-1), each top-level category becomes a row. Otherwise, each second-level
     * category under the launch category becomes a row.
     */
    private void initCategoryList() {
        // 1. 拿到二维列表
        List<CategoryEntity> category = CategoryEntity.getCategory();
        // 2. 全部分类转成树形结构展示
        if (categoryId == -1) {
            for (CategoryEntity categoryEntity : category) {
                // Leaves below this top-level category are flattened into the row's children by
                // addNode.
                Node<CategoryEntity> rootNode = new Node<>(categoryEntity.id, categoryEntity.pid, categoryEntity.name, categoryEntity);
                // 添加子节点
                List<CategoryEntity> children = categoryEntity.children;
                if (children != null) {
                    for (CategoryEntity categoryEntity1 : children) {
                        addNode(rootNode, categoryEntity1);
                    }
                }
                categoryList.add(rootNode);
            }

        } else {
            // 3. 指定一级分类下的二级分类
            for (CategoryEntity categoryEntity : category) {
                // Only the launch category's children become rows; if it has no children,
                // categoryList stays empty.
                if (categoryEntity.id == categoryId) {
                    if (categoryEntity.children == null) {
                        continue;
                    }
                    for (CategoryEntity categoryChild : categoryEntity.children) {
                        Node<CategoryEntity> oneNode = new Node(categoryChild.id, categoryChild.pid, categoryChild.name, categoryChild);
                        oneNode.bean = categoryChild;
                        // 添加子节点
                        List<CategoryEntity> children1 = categoryChild.children;
                        // A second-level category with no children gets one child node that
                        // repeats itself, so its row still shows one selectable cell.
                        if (children1 == null || children1.isEmpty()) {
                            // 子节点展示的是自己（结束递归）
                            addNode(oneNode, categoryChild);
                        } else {
                            // 递归添加孙子节点（直到添加了最后一个儿子节点）
                            for (CategoryEntity categoryChild2 : children1) {
                                addNode(oneNode, categoryChild2);
                            }
                        }
                        // 添加根节点
                        categoryList.add(oneNode);
                    }
                }
            }
        }
        searchResultFilterAdapter = new SearchResultFilterAdapter(this, categoryList, new SearchResultFilterAdapter.Callback() {
            @Override
            public void onCallback(int position, int childPosition, Node<CategoryEntity> selectItem) {
                // isChecked is read before resetCheckState flips it: tapping a checked cell
                // unchecks it and returns the filter to the launch category, while tapping an
                // unchecked cell filters by that node's id and type and clears every other cell.
                if (selectItem.isChecked()) {
                    categoryAll.setSelected(true);
                    filterCategoryId = String.valueOf(categoryId);
                    filterCategoryType = catalogType;
                } else {
                    filterCategoryId = String.valueOf(selectItem.bean.id);
                    filterCategoryType = String.valueOf(selectItem.bean.type);
                    categoryAll.setSelected(false);
                }
                resetCheckState(selectItem);
            }
        });
        rvSecondCategory.setAdapter(searchResultFilterAdapter);
    }

    /**
     * Flips only the node that is the same object as currentItem and unchecks all others, so at
     * most one cell is checked. Passing null matches no node and so clears them all. It expects
     * every row to have a non-null child list.
     */
    private void resetCheckState(Node<CategoryEntity> currentItem) {
        for (Node<CategoryEntity> oneCategory : categoryList) {
            List<Node<CategoryEntity>> grandChildren = oneCategory.getChildren();
            for (Node<CategoryEntity> child : grandChildren) {
                if (child == currentItem) {
                    // 重新设置当前 item选中情况
                    currentItem.setChecked(!currentItem.isChecked());
                } else {
                    // 重置其它items
                    child.setChecked(false);
                }
            }
        }
        searchResultFilterAdapter.notifyDataSetChanged();
    }

    // 递归将单个分类结构字段添加成树结构
    private void addNode(Node<CategoryEntity> root, CategoryEntity childEntity) {
        // Appends a single node to root for a leaf. For a category that has children, it recurses
        // with the same root, so leaves at any depth end up directly under root and the levels
        // between are dropped. Example: root A, child B with children C and D gives A the children
        // C and D, and no node for B.
        List<Node<CategoryEntity>> children = root.getChildren();
        if (children == null) {
            children = new ArrayList<>();
            root.setChildren(children);
        }
        List<CategoryEntity> grandChildList = childEntity.children;
        // 没有子分类，直接添加 (结束递归)
        Node<CategoryEntity> oneNode;
        if (grandChildList == null || grandChildList.isEmpty()) {
            oneNode = new Node<>(childEntity.id, childEntity.pid, childEntity.name);
            oneNode.bean = childEntity;
            children.add(oneNode);
        } else {
            // 有集合数据，再次遍历
            for (CategoryEntity categoryEntityNext : grandChildList) {
                // 递归添加子节点
                addNode(root, categoryEntityNext);
            }
        }
    }


    @Override
    protected int contentRes() {
        return R.layout.activity_serach_result_layout_new;
    }

    @Override
    protected void handEvent() {
        etSearch.addTextChangedListener(new SimpleTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // Keeps keyword equal to the current box text, so every reload, including
                    // pull-to-refresh and sort taps, uses what is typed, even without pressing
                    // search.
                    keyword = s.toString();
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                }
                // Returning true marks every editor action as handled, not only the search action.
                return true;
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

        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignores taps on a position the list no longer holds.
                if (datas == null || datas.size() <= position) return;
                SupplyDemandEntity entity = datas.get(position);
                // Type 1 entries open the supply-demand detail page; every other type opens the
                // goods detail page, with the id passed as a string.
                if (entity.type == 1) {
                    SupplyDemandDetailActivity.launch(mContext, entity.informationId);
                } else {
                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                    intent.putExtra("id", entity.informationId + "");
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void loadData(boolean isLoadMore) {
        // A load-more request advances page and, if page would pass totalPages, steps back and
        // marks the list as finished. Example: page 3 with totalPages 3 tries 4, goes back to 3
        // and sets no-more without a request. A refresh restarts at page 1, clears the no-more
        // flag, scrolls to the top and shows the loading view.
        if (isLoadMore) {
            page = page + 1;
            if (page > totalPages) {
                page = page - 1;
                mListContent.setNoMore(true);
                return;
            }
        } else {
            page = 1;
            mListContent.setNoMore(false);
            mListContent.scrollToPosition(0);
            showLoading();
        }
        presenter.getSupplyDemandData(isLoadMore, page, pageSize, filterCategoryId, keyword,
                areaCode, sort, type, filterCategoryType, sortField, identifyType);
    }

    @Override
    public void onGetSupplyDemandData(boolean isLoadMore, List<SupplyDemandEntity> datas, int totalCount) {
        // Recomputes totalPages from totalCount on every reply, so later load-more calls are
        // checked against the newest count.
        calculationTotalPages(totalCount);
        if (datas != null && datas.size() > 0) {
            if (!isLoadMore) {
                this.datas.clear();
            }
            this.datas.addAll(datas);
            searchResultAdapter.refresh(this.datas);
            hideNoData();
        } else {
            // An empty reply clears the list and shows the empty view only on a refresh; an empty
            // load-more page leaves the rows already shown.
            if (!isLoadMore) {
                this.datas.clear();
                searchResultAdapter.refresh(null);
                showNoData();
            }
        }
        hideLoading();
        // Ends the pull-refresh or load-more indicator after both kinds of reply.
        mListContent.refreshComplete(pageSize);
    }

    @OnClick({R.id.fl_back, R.id.rl_search, R.id.fl_screen, 2131755062, R.id.fl_time, R.id.fl_comprehensive,
            R.id.tv_area_all, R.id.tv_area, R.id.tv_category_all, R.id.tv_all, R.id.tv_supply, R.id.tv_demand,
            R.id.tv_reset, R.id.tv_ensure, R.id.tv_all_type, R.id.tv_personal, R.id.tv_enterprise})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                onBackPressed();
                break;
            case R.id.rl_search:
                search();
                break;
            case R.id.fl_comprehensive:
                sortByFlag(0);
                break;
            case R.id.fl_time:
                sortByFlag(1);
                break;
            case R.id.fl_screen:
                toggleDrawerStatus();
                break;
            case R.id.tv_supply:
                // Selecting a type only updates the field and buttons; the list reloads when the
                // drawer's confirm button calls loadData.
                type = toggleFilterButtonByFlag(type, 0, view, tv_all, tv_demand);
                break;
            case R.id.tv_demand:
                type = toggleFilterButtonByFlag(type, 1, view, tv_all, tv_supply);
                break;
            case R.id.tv_all:
                type = toggleFilterButtonByFlag(type, -1, view, tv_supply, tv_demand);
                break;
            // Resets area, category, supply type and identity type to "all" without reloading,
            // then starts a new location lookup that rewrites the area label.
            case R.id.tv_reset:
                // 地区
                areaCode = -1;
                areaAll.setSelected(true);
                tvArea.setSelected(false);

                // 二级分类
                categoryAll.setSelected(true);
                filterCategoryId = String.valueOf(categoryId);
                filterCategoryType = catalogType;
                resetCheckState(null);

                // 供给类型
                type = toggleFilterButtonByFlag(type, -1, tv_all, tv_supply, tv_demand);

                // 身份类型
                identifyType = toggleFilterButtonByFlag(identifyType, -1, tvAllType, tvPersonal, tvEnterprise);
                setLocationCallBack();
                break;
            // Applies the drawer filters by reloading from page 1, then closes the drawer.
            case R.id.tv_ensure:
                loadData(false);
                toggleDrawerStatus();
                break;
            case R.id.tv_category_all:
                categoryAll.setSelected(true);
                filterCategoryId = String.valueOf(categoryId);
                filterCategoryType = catalogType;
                resetCheckState(null);
                break;
            case R.id.tv_area_all:
                areaCode = -1;
                areaAll.setSelected(true);
                tvArea.setSelected(false);
                break;
            case R.id.tv_area:
                // Opens the area picker with the last known area entity, if any; its result
                // arrives in onActivityResult.
                AreaSelectedActivity.launchResult(this, localEntity);
                break;
            case R.id.tv_all_type:
                identifyType = toggleFilterButtonByFlag(identifyType, -1, view, tvPersonal, tvEnterprise);
                break;
            case R.id.tv_personal:
                identifyType = toggleFilterButtonByFlag(identifyType, 0, view, tvAllType, tvEnterprise);
                break;
            case R.id.tv_enterprise:
                identifyType = toggleFilterButtonByFlag(identifyType, 1, view, tvAllType, tvPersonal);
                break;
            default:
                break;
        }

    }

    private void search() {
        // An empty box only shows a toast; otherwise the list reloads from page 1 with the current
        // keyword.
        if (etSearch.getText() != null && !TextUtils.isEmpty(etSearch.getText())) {
            loadData(false);
        } else {
            DGToastUtils.showLong(mContext, "请输入搜索内容");
        }
    }

    private void sortByFlag(int flag) {
        // Tapping the active column flips sort between 0 and 1; tapping the other column switches
        // to it with sort 0. Example: starting at sortField 0 and sort 1, tapping comprehensive
        // gives sort 0, and tapping time next gives sortField 1, sort 0. Both paths reload at
        // once.
        if (sortField == flag) {
            // 切换该列排序
            if (sort == 0) {
                sort = 1;
            } else {
                sort = 0;
            }
        } else {
            sortField = flag;
            sort = 0;
        }

        loadData(false);
    }

    private int toggleFilterButtonByFlag(int currentFlag, int flag, View selectView, View... cancelViews) {
        // If the button is already selected or the flag already holds this value, nothing changes
        // and the current flag is returned. Otherwise the button is selected, the others are
        // cleared and the new flag is returned. Example: type 0 and a tap on tv_all selects
        // tv_all, clears supply and demand, and returns -1.
        if (selectView.isSelected() || currentFlag == flag) {
            return currentFlag;
        }
        selectView.setSelected(true);
        for (View view : cancelViews) {
            view.setSelected(false);
        }

        return flag;
    }

    private void toggleDrawerStatus() {
        if (dlContainer.isDrawerOpen(Gravity.RIGHT)) {
            dlContainer.closeDrawer(Gravity.RIGHT);
        } else {
            dlContainer.openDrawer(Gravity.RIGHT);
        }
    }

    private LocationUtil locationUtil;
    private AreaEntity localEntity;

    private void setLocationCallBack() {
        // The helper is made once and reused; each call replaces its callback and starts a new
        // lookup.
        if (locationUtil == null) {
            locationUtil = new LocationUtil();
        }
        locationUtil.setLocationCallBack(new LocationUtil.ILocationCallBack() {
            @Override
            public void callBack(String address, double latitude, double longitude, AMapLocation aMapLocation, AreaEntity areaEntity) {
                // The located entity becomes the picker's starting point, but areaCode and the
                // button selection are not changed, so the located place is not used as a filter.
                localEntity = areaEntity;
                StringBuilder sb = new StringBuilder();
                if (aMapLocation.getProvince() != null) {
                    sb.append(aMapLocation.getProvince()).append(" ");
                }
                if (aMapLocation.getCity() != null) {
                    sb.append(aMapLocation.getCity()).append(" ");
                }
                if (aMapLocation.getDistrict() != null) {
                    sb.append(aMapLocation.getDistrict());
                }
                tvArea.setText(sb.toString());
            }
        });
        locationUtil.startLocate(getApplicationContext());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == DGConstant.REQ_CODE_AREA && data != null) {
                // Among province, city and area, the last one present wins, so localEntity becomes
                // the most specific part chosen, and the label joins the parts with spaces.
                AreaSelectedEvent eventResult = (AreaSelectedEvent) data.getSerializableExtra("area");

                // 选中地区
                StringBuilder areaAddress = new StringBuilder();
                if (eventResult.provice != null) {
                    areaAddress.append(eventResult.provice.fullName).append(" ");
                    localEntity = eventResult.provice;
                }
                if (eventResult.city != null) {
                    areaAddress.append(eventResult.city.fullName).append(" ");
                    localEntity = eventResult.city;
                }
                if (eventResult.area != null) {
                    areaAddress.append(eventResult.area.fullName);
                    localEntity = eventResult.area;
                }

                // If the result has none of the three parts, localEntity keeps its earlier value,
                // for example from the location lookup, so the failure toast appears only when no
                // earlier entity exists.
                if (localEntity != null) {
                    areaCode = localEntity.code;
                    tvArea.setText(areaAddress.toString());
                    tvArea.setSelected(true);
                    areaAll.setSelected(false);
                } else {
                    tvArea.setText(areaAddress.toString());
                    tvArea.setSelected(false);
                    areaAll.setSelected(true);
                    DGToastUtils.showShort(this, "获取地址失败");
                }
            }
        }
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
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void hideAll() {
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open filter drawer and only leaves the screen when the drawer is
        // closed.
        if (dlContainer.isDrawerOpen(Gravity.RIGHT)) {
            dlContainer.closeDrawer(Gravity.RIGHT);
        } else {
            super.onBackPressed();
        }
    }
}
