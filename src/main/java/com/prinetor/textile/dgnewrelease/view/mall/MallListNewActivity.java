/*
 * Shows a paged, filterable product list for one production type (or every type when the type is
 * -1) and sends each query through MallListPresenter. The intent extras set the type and an
 * optional keyword. The view callbacks setCategory, setCompanyTag and setNewProductList then
 * receive the category tree for the right-hand filter drawer, the company tags for the two tag
 * popups, and pages of MyMallEntity rows. Filter state lives in plain fields (catagoryId,
 * areaCode, publishType, identifyType, sortField, direct, keywords); taps change these fields and
 * loadData sends them all together. Choices made in the drawer only take effect when the confirm
 * button reloads the list. The area text starts from a device location fix and can be replaced by
 * the result of AreaSelectedActivity.
 */
package com.prinetor.textile.dgnewrelease.view.mall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.base.DGBaseActivity;
import com.prinetor.textile.dgnewrelease.constant.DGConstant;
import com.prinetor.textile.dgnewrelease.event.AreaSelectedEvent;
import com.prinetor.textile.dgnewrelease.model.AreaEntity;
import com.prinetor.textile.dgnewrelease.model.CompanyTag;
import com.prinetor.textile.dgnewrelease.model.MyMallEntity;
import com.prinetor.textile.dgnewrelease.model.ProductListEntity;
import com.prinetor.textile.dgnewrelease.model.ProductionCatagory;
import com.prinetor.textile.dgnewrelease.model.TreeNode;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;
import com.prinetor.textile.dgnewrelease.utils.LocationUtil;
import com.prinetor.textile.dgnewrelease.utils.SimpleTextChangedListener;
import com.prinetor.textile.dgnewrelease.view.area.AreaSelectedActivity;
import com.prinetor.textile.dgnewrelease.view.mall.detail.ProductionDetailActivity;
import com.prinetor.textile.dgnewrelease.view.mall.popup.MallPopupWindow;
import com.prinetor.textile.dgnewrelease.view.mall.popup.MallSearchPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class MallListNewActivity extends DGBaseActivity<MallListPresenter> implements MallListContract.View {

    @BindView(R.id.top_layout_root)
    View topLayoutRoot;
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_spin)
    TextView tvSpin;
    @BindView(R.id.tv_business)
    TextView tvBusiness;
    @BindView(R.id.rv_content)
    LRecyclerView rvContent;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.rv_second_category)
    RecyclerView rvSecondCategory;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.tv_ensure)
    TextView tvEnsure;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.tv_all)
    TextView tv_all;
    @BindView(R.id.tv_spot)
    TextView tvSpot;
    @BindView(R.id.tv_place)
    TextView tvPlace;
    @BindView(R.id.dl_container)
    DrawerLayout dlContainer;
    @BindView(R.id.tv_category_all)
    TextView categoryAll;
    @BindView(R.id.tv_area_all)
    TextView areaAll;
    @BindView(R.id.fl_list)
    FrameLayout flList;
    @BindView(R.id.empty)
    View emptyView;
    @BindView(R.id.loading)
    View loadingView;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.tv_all_type)
    TextView tvAllType;
    @BindView(R.id.tv_personal)
    TextView tvPersonal;
    @BindView(R.id.tv_enterprise)
    TextView tvEnterprise;
    @BindView(R.id.rl_top_bar)
    RelativeLayout rlTopBar;
    @BindView(R.id.fl_comprehensive)
    FrameLayout comprehensive;
    @BindView(R.id.fl_time)
    FrameLayout time;
    @BindView(R.id.fl_screen)
    FrameLayout screen;

    /**
     * Rebuilt on every tag-popup click so that it always shows the current tagList and
     * firstPosition.
     */
    private MallPopupWindow popupWindow;
    private MallListNewAdpter adapter;
    private MallScreenAdpter screenAdpter;
    private MallSearchPopupWindow searchPopupWindow;

    /**
     * Production type sent with every request; -1 means all types. It is set from the intent, and
     * a category chosen in the drawer can overwrite it.
     */
    private int type = -1;

    /**
     * Index of the last tag picked in the spin popup, passed back to the next popup so that the
     * popup can mark it.
     */
    private int firstPosition;
    private List<MyMallEntity> productList;
    private List<CompanyTag> tagList;
    private List<ProductionCatagory> catagoryList;
    /**
     * Category filter; 0 means no category, which is the value after reset or after tapping the
     * all-categories option.
     */
    private long catagoryId;
    /**
     * Area filter; 0 means all areas. Only a confirmed AreaSelectedActivity result sets it to a
     * real code; the location fix never sets it.
     */
    private int areaCode;
    private String keywords;
    /**
     * Sent to the presenter with every request and cleared after the first list response arrives,
     * so only the requests before that response carry true.
     */
    private boolean isFirstIn = true;

    /**
     * Source filter: -1 for all, 1 when tvSpot is chosen, 0 when tvPlace is chosen, as set in
     * onClick.
     */
    private int publishType = -1;
    /**
     * Publisher filter: -1 for all, 0 for tvPersonal, 1 for tvEnterprise.
     */
    private int identifyType = -1;

    /**
     * Area that AreaSelectedActivity opens with. It first comes from the location fix and is then
     * replaced by the most specific level the user picks.
     */
    private AreaEntity localEntity;
    Bitmap filter_up;
    Bitmap filter_down;
    Bitmap filter_null;

    /**
     * 0 for comprehensive ordering and 1 for time ordering. It is sent with direct ("ASC" or
     * "DESC") on each request.
     */
    private int sortField;
    private String direct;

    public static void launch(Context context) {
        Intent intent = new Intent(context, MallListNewActivity.class);
        context.startActivity(intent);
    }

    /**
     * Puts the type under "productionType", which initParams reads back. The plain overload leaves
     * the type at -1.
     */
    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, MallListNewActivity.class);
        intent.putExtra("productionType", type);
        context.startActivity(intent);
    }

    /**
     * Also passes "keyword", which initStatusBar puts into the search box and which loadData sends
     * as the search text.
     */
    public static void launch(Context context, int type, String keywords) {
        Intent intent = new Intent(context, MallListNewActivity.class);
        intent.putExtra("productionType", type);
        intent.putExtra("keyword", keywords);
        context.startActivity(intent);
    }

    @Override
    protected MallListPresenter setPresenter() {
        return new MallListPresenter(mContext, this);
    }

    @Override
    protected void initParams() {
        // Missing extras fall back to -1 for the type and null for the keyword.
        if (getIntent() != null) {
            type = getIntent().getIntExtra("productionType", -1);
            keywords = getIntent().getStringExtra("keyword");
        }
    }

    @Override
    protected void initView() {
        // Marks the "all" choice in each filter group so the drawer matches the default values 0
        // and -1 of the filter fields.
        areaAll.setSelected(true);
        categoryAll.setSelected(true);
        tv_all.setSelected(true);
        tvAllType.setSelected(true);
        // An empty list here lets the spin and business taps show the no-data toast instead of
        // hitting null before any tags arrive.
        tagList = new ArrayList<>();
        // initStatusBar reads type and keywords, so it relies on initParams having already filled
        // them from the intent.
        initStatusBar();
        initContentList();
        initCategoryList();
        setLocationCallBack();
    }

    /**
     * Binds the drawer's category tree to screenAdpter. It starts empty and is refilled when
     * setCategory delivers data.
     */
    private void initCategoryList() {
        catagoryList = new ArrayList<>();
        screenAdpter = new MallScreenAdpter(catagoryList);
        rvSecondCategory.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvSecondCategory.setAdapter(screenAdpter);
        screenAdpter.setCallback(new MallScreenAdpter.Callback() {
            @Override
            public void onChoose(int id, int parentPosition, boolean isAll, int position, int type) {
                // A concrete child replaces both the category id and the production type. Choosing
                // "all" inside a group only clears the category id and keeps the current type.
                if (!isAll) {
                    catagoryId = id;
                    MallListNewActivity.this.type = type;
                    categoryAll.setSelected(false);
                } else {
                    catagoryId = 0;
                    categoryAll.setSelected(true);
                }
                // Keeps exactly the chosen child marked across the whole tree. When isAll is true,
                // no child stays marked.
                clearSelect(parentPosition, position, isAll);
            }
        });
    }

    private void initContentList() {
        productList = new ArrayList<>();
        rvContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The LRecyclerViewAdapter wrapper adds the refresh header and load-more footer; the inner
        // MallListNewAdpter still holds the rows.
        LRecyclerViewAdapter adapter1 = new LRecyclerViewAdapter(adapter = new MallListNewAdpter(productList));
        rvContent.setAdapter(adapter1);
        rvContent.setPullRefreshEnabled(true);
        rvContent.setLoadMoreEnabled(true);
        rvContent.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.view_empty, null));
        rvContent.setFooterViewHint(getString(R.string.loading_hint), getString(R.string.no_more_hint), getString(R.string.no_network_hint));
        rvContent.setFooterViewColor(R.color.color_DA2828, R.color.color_DA2828, R.color.white);
        rvContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        adapter1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {// 商品详情页
                // Opens the detail page with the row's publish id, narrowed from long to int, and
                // its production type.
                ProductionDetailActivity.launch(mContext, (int) productList.get(position).getPublishId(), productList.get(position).getProductionType(), false);
            }
        });
        rvContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 1 with the current filters.
                loadData(false);
            }
        });
        rvContent.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Scrolling to the footer asks for the next page. loadData stops at the last page.
                loadData(true);
            }
        });
    }

    private void initStatusBar() {
        // Picks the search hint from the production type. A type not listed here, such as 3, keeps
        // the layout's default hint.
        if (type == -1) {
            etSearch.setHint("全部商品");
        } else if (type == 0) {
            etSearch.setHint("纺织品");
        } else if (type == 1) {
            etSearch.setHint("纺织设备");
        } else if (type == 2) {
            etSearch.setHint("纺织配件");
        } else if (type == 4) {
            etSearch.setHint("纺织原料");
        }

        // Pre-fills the keyword passed in the launch intent and puts the cursor after it.
        if (!TextUtils.isEmpty(keywords)) {
            etSearch.setText(keywords);
            etSearch.setSelection(etSearch.getText().length());
        }

        // Keeps keywords in step with the box, so any later reload (search tap, sort, refresh)
        // sends the text currently typed.
        etSearch.addTextChangedListener(new SimpleTextChangedListener(){
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null){
                    keywords = s.toString();
                }
            }
        });


        filter_up = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_up);
        filter_down = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_down);
        filter_null = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_null);
        // Default ordering is comprehensive and descending. This matches what the comprehensive
        // sort button sets.
        sortField = 0;
        direct = "DESC";
        mImmersionBar = ImmersionBar.with(this);
        // With fitsSystemWindows(false) the layout draws under the status bar, so the two top bars
        // below are padded down by the status bar height.
        mImmersionBar.statusBarDarkFont(true, 0.0f).fitsSystemWindows(false).init();
        topLayoutRoot.setPadding(topLayoutRoot.getPaddingLeft(),
                topLayoutRoot.getPaddingTop() + mImmersionBar.getBarConfig().getStatusBarHeight(),
                topLayoutRoot.getPaddingRight(), topLayoutRoot.getPaddingBottom());
        llTop.setPadding(llTop.getPaddingLeft(),
                llTop.getPaddingTop() + mImmersionBar.getBarConfig().getStatusBarHeight(),
                llTop.getPaddingRight(), llTop.getPaddingBottom());
    }

    @Override
    protected void initData() {
        // Asks for the category tree of the current type; setCategory receives it.
        presenter.getProductionCatagory(type);
    }

    @Override
    protected void loadData(boolean isLoadMore) {
        // Example with totalPages 3 on page 3: page becomes 4, which is more than 3, so it goes
        // back to 3, the footer shows no-more, and no request is made.
        if(isLoadMore){
            page++;
            if(page > totalPages){
                page--;
                rvContent.setNoMore(true);
                return;
            }
        } else {
            // Any non-append load (refresh, filter confirm, sort, search, tag pick) restarts at
            // page 1.
            page = 1;
        }
        // Sends every filter field together. Fields changed in the drawer but not yet confirmed
        // are also sent if another action triggers this call.
        presenter.getProductionsListByProductionType(isFirstIn, isLoadMore, catagoryId, type, publishType, sortField, direct, keywords, areaCode, identifyType, page, pageSize);
    }

    @Override
    public void setCompanyTag(List<CompanyTag> tagList) {
        // A null or empty tag list is ignored, so the previous tags stay in place and the popups
        // stay usable.
        if (tagList != null && tagList.size() > 0) {
            this.tagList = tagList;
        }
    }

    @Override
    public void setCategory(List<ProductionCatagory> catagoryList) {
        // Keeps the new list as catagoryList because clearSelect walks this same list to change
        // the marks.
        if (catagoryList != null) {
            this.catagoryList = catagoryList;
            screenAdpter.refresh(this.catagoryList);
        }
    }

    @Override
    public void setProductList(boolean isLoadMore, List<ProductListEntity> productList, int totalCount) {
    }

    @Override
    public void setNewProductList(boolean isLoadMore, List<MyMallEntity> productList, int totalCount) {
        // totalCount goes to calculationTotalPages before the rows are applied, and loadData later
        // checks page against totalPages.
        calculationTotalPages(totalCount);
        if(productList != null){
            hideNoData();
            // On a fresh load the received list replaces the field and the adapter contents; an
            // empty page shows the empty view.
            if(!isLoadMore){
                this.productList = productList;
                adapter.refresh(this.productList);
                if (this.productList != null && this.productList.isEmpty()) {
                    showNoData();
                }
            } else {
                // On load-more the page is appended through the adapter only.
                adapter.addData(productList);
            }
        } else if(!isLoadMore){
            this.productList.clear();
            adapter.refresh(this.productList);
            if (this.productList != null && this.productList.isEmpty()) {
                showNoData();
            }
        }
        // Called after every response, including null ones, so the refresh header or load-more
        // footer always stops spinning.
        rvContent.refreshComplete(pageSize);
        if(isFirstIn){
            isFirstIn = false;//第一次进入加载完成后
        }
    }

    /**
     * isSpin picks the tag popup for the main business or for the business range and decides which
     * label the popup anchors to.
     */
    private void showPopupWindow(boolean isSpin) {
        popupWindow = new MallPopupWindow(mContext, true, tagList, firstPosition, isSpin);
        popupWindow.setCallback(new MallPopupWindow.Callback() {
            @Override
            public void onClickTag(boolean isSpin, int position, String tag) {
                // A spin pick stores its index and resets the business label to its default text,
                // because the two tag labels are set from the same tag list.
                if (isSpin) {
                    firstPosition = position;
                    tvSpin.setText(tag);
                    tvBusiness.setText("业务范围");
                } else {
                    tvBusiness.setText(tag);
                }
                // Reloads page 1 with the current filters, then closes the popup.
                loadData(false);
                popupWindow.dismiss();
            }
        });
        popupWindow.setPopupGravity(Gravity.BOTTOM);
        popupWindow.setBackgroundColor(Color.TRANSPARENT);
        popupWindow.update();
        if (isSpin){
            popupWindow.showPopupWindow(tvSpin);
        } else {
            popupWindow.showPopupWindow(tvBusiness);
        }

    }

    /**
     * Starts a location request, and each callback replaces localEntity and the area label. It
     * does not change areaCode, so the location fix alone never filters the list.
     */
    private void setLocationCallBack() {
        LocationUtil locationUtil = new LocationUtil();
        locationUtil.startLocate(getApplicationContext());
        locationUtil.setLocationCallBack(new LocationUtil.ILocationCallBack() {
            @Override
            public void callBack(String addressStr, double lat, double lon, AMapLocation location, AreaEntity entity) {
                localEntity = entity;
                // Joins the non-null province, city and district with spaces. For example,
                // province P, city C and district null give "P C ".
                StringBuilder stringBuilder = new StringBuilder();
                if(location.getProvince() != null){
                    stringBuilder.append(location.getProvince());
                    stringBuilder.append(" ");
                }
                if (location.getCity() != null) {
                    stringBuilder.append(location.getCity());
                    stringBuilder.append(" ");
                }
                if (location.getDistrict() != null) {
                    stringBuilder.append(location.getDistrict());
                }
                tvArea.setText(stringBuilder.toString());

            }
        });
    }

    @OnClick({R.id.tv_category_all, R.id.tv_spot, R.id.tv_place, R.id.fl_back,R.id.fl_time, R.id.fl_comprehensive, R.id.rl_search,R.id.fl_screen, R.id.tv_reset,R.id.tv_ensure, R.id.rl_spin, R.id.rl_business, R.id.tv_area, R.id.tv_area_all, R.id.tv_all, R.id.tv_all_type, R.id.tv_personal, R.id.tv_enterprise})
    public void onClick(View view) {
        switch (view.getId()) {
            // Choosing all categories unmarks every child in the tree; clearSelect with -1 never
            // matches a group index.
            case R.id.tv_category_all:// 全部
                catagoryId = 0;
                clearSelect(-1, -1, false);
                categoryAll.setSelected(true);
                break;
            // Clears the area filter but keeps the area text and localEntity for the next time the
            // picker opens.
            case R.id.tv_area_all:// 全部
                areaCode = 0;
                areaAll.setSelected(true);
                tvArea.setSelected(false);
                break;
            case R.id.tv_all://全部货源
                // These filter cases follow the same pattern. toggleFilterButtonByFlag only
                // switches to the tapped value, so tapping a chosen option again leaves it chosen.
                publishType = toggleFilterButtonByFlag(publishType, -1, view, tvSpot, tvPlace);
                break;
            case R.id.tv_spot:
                publishType = toggleFilterButtonByFlag(publishType, 1, view, tv_all, tvPlace);
                break;
            case R.id.tv_place:
                publishType = toggleFilterButtonByFlag(publishType, 0, view, tv_all, tvSpot);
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
            // Resets every drawer filter to its default value and marks each "all" option. It also
            // requests a new location fix to refresh the area text. The list is not reloaded until
            // the confirm button is tapped.
            case R.id.tv_reset:
                areaCode = 0;
                catagoryId = 0;
                setLocationCallBack();
                areaAll.setSelected(true);
                tvArea.setSelected(false);
                clearSelect(-1, -1, false);
                categoryAll.setSelected(true);
                publishType = toggleFilterButtonByFlag(publishType, -1, tv_all, tvSpot, tvPlace);
                identifyType = toggleFilterButtonByFlag(identifyType, -1, tvAllType, tvPersonal, tvEnterprise);
                setLocationCallBack();
                break;
            // Applies the drawer's filters from page 1 and then closes the drawer.
            case R.id.tv_ensure:
                loadData(false);
                toggleDrawerStatus();
                break;
            case R.id.fl_back:
                finish();
                break;
            case R.id.tv_area:
                // Opens the area picker starting from localEntity. The choice comes back through
                // onActivityResult.
                AreaSelectedActivity.launchResult(this, localEntity);
                break;
            case R.id.fl_comprehensive://综合排序
                sortField = 0;
                direct = "DESC";
                loadData(false);
                break;
            // Each tap flips the direction. Coming from the default "DESC", the first tap gives
            // "ASC", the next "DESC", and so on.
            case R.id.fl_time://时间排序
                sortField = 1;
                if ("ASC".equals(direct)){
                    direct = "DESC";
                } else {
                    direct = "ASC";
                }
                loadData(false);
                break;
            case R.id.fl_screen://筛选
                toggleDrawerStatus();
                break;
            case R.id.rl_search:// 搜索
                loadData(false);
                break;
            case R.id.rl_spin:// 主营
                // The spin and business popups both list tagList, so both show a toast and return
                // early while no tags have arrived.
                if(tagList == null || tagList.size() == 0){
                    DGToastUtils.showShort(mContext, "暂无数据");
                    return;
                }
                showPopupWindow(true);
                break;
            case R.id.rl_business:// 业务范围
                if(tagList == null || tagList.size() == 0){
                    DGToastUtils.showShort(mContext, "暂无数据");
                    return;
                }
                showPopupWindow(false);
                break;
        }
    }

    /**
     * Returns the new filter value. If view is already selected or flag already equals valueFlag,
     * it returns flag and leaves every view as it is. Otherwise it selects view, unselects each
     * otherView, and returns valueFlag. Example: publishType -1 and tapping tvSpot gives 1, with
     * tvSpot selected and tv_all and tvPlace unselected.
     */
    private int toggleFilterButtonByFlag(int flag, int valueFlag, View view, View... otherViews) {
        if (view.isSelected() || flag == valueFlag) {
            return flag;
        }
        view.setSelected(true);
        for (View otherV : otherViews) {
            otherV.setSelected(false);
        }

        return valueFlag;
    }

    /**
     * Example: parentPosition 2, position 0 and isAll false mark child 0 of group 2 and unmark
     * every other child. The same positions with isAll true unmark everything.
     */
    public void clearSelect(int parentPosition, int position, boolean isAll) {
        if (catagoryList != null && catagoryList.size() > 0) {
            for (int i = 0; i < catagoryList.size(); i++) {
                ProductionCatagory bean = catagoryList.get(i);
                if (parentPosition == i) {
                    if (bean.category != null && bean.category.size() > 0) {
                        for (int j = 0; j < bean.category.size(); j++) {
                            TreeNode bean1 = bean.category.get(j);
                            if (position == j) {
                                bean1.isSelect = !isAll;
                            } else {
                                bean1.isSelect = false;
                            }
                        }
                    }
                } else {
                    if (bean.category != null && bean.category.size() > 0) {
                        for (TreeNode bean1 : bean.category) {
                            bean1.isSelect = false;
                        }
                    }
                }
            }
            // Refreshes the adapter so the new marks appear. An empty or null tree is left
            // untouched.
            screenAdpter.refresh(catagoryList);
        }

    }

    /**
     * Opens or closes the right-side filter drawer, whichever is the opposite of its current
     * state.
     */
    public void toggleDrawerStatus() {
        if (dlContainer.isDrawerOpen(Gravity.RIGHT)) {
            dlContainer.closeDrawer(Gravity.RIGHT);
        } else {
            dlContainer.openDrawer(Gravity.RIGHT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed area pick with data is handled. A cancel keeps the current area text
        // and filter.
        if (resultCode == RESULT_OK && requestCode == DGConstant.REQ_CODE_AREA && data != null) {
            AreaSelectedEvent areaSelectedEvent = (AreaSelectedEvent) data.getSerializableExtra("area");
            StringBuilder stringBuilder = new StringBuilder();
            // Each deeper level overwrites localEntity, so the code comes from the most specific
            // level chosen. Example: province and city set and area null give the city's code and
            // the text "Province City ".
            if (areaSelectedEvent.provice != null) {
                stringBuilder.append(areaSelectedEvent.provice.fullName);
                stringBuilder.append(" ");
                localEntity = areaSelectedEvent.provice;
            }
            if (areaSelectedEvent.city != null) {
                stringBuilder.append(areaSelectedEvent.city.fullName);
                stringBuilder.append(" ");
                localEntity = areaSelectedEvent.city;
            }
            if (areaSelectedEvent.area != null) {
                stringBuilder.append(areaSelectedEvent.area.fullName);
                localEntity = areaSelectedEvent.area;
            }
            // If no level is present, localEntity keeps its earlier value, so this branch can
            // still succeed with the old area. The failure toast only appears when nothing had
            // been stored before.
            if (localEntity != null) {
                areaCode = localEntity.code;
                tvArea.setText(stringBuilder.toString());
                tvArea.setSelected(true);
                areaAll.setSelected(false);
            } else {
                tvArea.setText(stringBuilder.toString());
                tvArea.setSelected(false);
                areaAll.setSelected(true);
                DGToastUtils.showShort(this, "获取地址失败");
            }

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

    /**
     * Hides both the loading view and the empty view in a single call.
     */
    @Override
    public void hideAll() {
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open filter drawer, and only otherwise leaves the screen.
        if (dlContainer.isDrawerOpen(Gravity.RIGHT)){
            dlContainer.closeDrawer(Gravity.RIGHT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected int contentRes() {
        return R.layout.activity_mall_list_new;
    }
}
