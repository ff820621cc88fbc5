/*
 * Shows a searchable, sortable list of users in a pull-to-refresh, load-more list, with a
 * right-side drawer for choosing an area filter. initView wires the views, the search box, the
 * list callbacks and the device location. After that every query goes through loadData, which
 * fixes the page number and hands the current sort field, direction, keywords and area code to the
 * presenter. The presenter answers through showUsers and the loading and empty methods of the view
 * contract. The filter controls only change fields; the list reloads when the sort buttons, the
 * search button or the drawer's confirm button call loadData(false).
 */
package com.prinetor.textile.dgnewrelease.view.userslist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.prinetor.textile.dgnewrelease.model.UserListEntity;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.dgnewrelease.utils.LocationUtil;
import com.prinetor.textile.dgnewrelease.view.area.AreaSelectedActivity;
import com.prinetor.textile.dgnewrelease.view.login.LoginActivity;
import com.prinetor.textile.dgnewrelease.view.mine.introduction.enterprise.EnterpriseIntroductionActivity;

import java.util.ArrayList;
import java.util.List;

public class UsersListActivity extends DGBaseActivity<UsersListPresenter> implements UsersListContract.View {

    @BindView(R.id.dl_container)
    DrawerLayout dlContainer;
    @BindView(R.id.loading)
    View loadingView;
    @BindView(R.id.top_layout_root)
    View topLayoutRoot;
    @BindView(R.id.empty)
    View emptyView;
    @BindView(R.id.rv_content)
    LRecyclerView rvContent;
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.fl_list)
    FrameLayout flList;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.rl_top_bar)
    RelativeLayout rlTopBar;
    @BindView(R.id.fl_comprehensive)
    FrameLayout comprehensive;
    @BindView(R.id.fl_time)
    FrameLayout time;
    @BindView(R.id.fl_screen)
    FrameLayout screen;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_ensure)
    TextView tvEnsure;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.filter_content)
    LinearLayout rvSecondCategory;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_spot)
    TextView tvSpot;
    @BindView(R.id.tv_place)
    TextView tvPlace;
    @BindView(R.id.ll_supply)
    LinearLayout llSupply;
    @BindView(R.id.tv_area_all)
    TextView areaAll;
    @BindView(R.id.ll_user_type)
    LinearLayout userTypeLayout;

    Bitmap filter_down;
    Bitmap filter_null;
    Bitmap filter_up;

    private UsersListAdpter adapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private int firstPosition;
    private LocationUtil locationUtil;
    private boolean isFirstIn = true;
    private List<UserListEntity> companyList;
    /**
     * Sort direction sent to the presenter, "ASC" or "DESC"; the time sort button flips it and the
     * combined sort sets it back to "DESC".
     */
    private String direct;
    /**
     * 0 for the combined sort and 1 for the time sort, as set by the sort buttons.
     */
    private int sortField;
    private long catagoryId;
    /**
     * Area filter sent with each query: 0 after reset or "all areas", otherwise the city code
     * chosen in the area picker.
     */
    private int areaCode;
    /**
     * Search text, kept equal to the search box by its watcher and sent with the next load.
     */
    private String keywords;
    private int province;
    private int city;
    private int county;

    /**
     * 启动UsersListActivity
     *
     * @param context
     */
    public static void launch(Context context) {
        Intent starter = new Intent(context, UsersListActivity.class);
        context.startActivity(starter);
    }

    /**
     * 启动UsersListActivity，搜索关键字
     *
     * @param context
     */
    public static void launch(Context context, String keyword) {
        Intent starter = new Intent(context, UsersListActivity.class);
        starter.putExtra("keyword", keyword);
        context.startActivity(starter);
    }

    @Override
    protected UsersListPresenter setPresenter() {
        return new UsersListPresenter(mContext, this);
    }

    @Override
    protected int contentRes() {
        return R.layout.activity_mall_list_new;
    }

    @Override
    protected void initView() {
        // Null when started through the one-argument launch, so the box stays empty and keywords
        // stays null until the user types.
        keywords = getIntent().getStringExtra("keyword");
        userTypeLayout.setVisibility(View.GONE);
        filter_up = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_up);
        filter_down = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_down);
        filter_null = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_null);
        sortField = 0;//综合排序
        direct = "DESC";//综合排序desc
        areaAll.setBackgroundResource(R.drawable.bg_button_submit_register);


        /**
         * 沉浸式状态栏
         * */
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0.0f);
        mImmersionBar.fitsSystemWindows(false);
        mImmersionBar.init();

        // The bar is set not to fit system windows, so content draws under the status bar; adding
        // the status bar height to the top padding of both headers pushes them below it. The
        // height is added to the existing padding, so this must run once per view.
        topLayoutRoot.setPadding(topLayoutRoot.getPaddingLeft(), topLayoutRoot.getPaddingTop() + mImmersionBar.getBarConfig().getStatusBarHeight(),
                topLayoutRoot.getPaddingRight(), topLayoutRoot.getPaddingBottom());
        llTop.setPadding(llTop.getPaddingLeft(), llTop.getPaddingTop() + mImmersionBar.getBarConfig().getStatusBarHeight(),
                llTop.getPaddingRight(), llTop.getPaddingBottom());


        companyList = new ArrayList<>();

        rvSecondCategory.setVisibility(View.GONE);
        llSupply.setVisibility(View.GONE);

        // The text is set before the watcher is attached, so this setText does not pass through
        // afterTextChanged; keywords already holds the same value.
        if (!TextUtils.isEmpty(keywords)) {
            etSearch.setText(keywords);
            //设置光标置于输入值之后
            etSearch.setSelection(etSearch.getText().length());
        }

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Updates keywords on every edit without searching; the new text is only sent when
                // the search button calls loadData(false).
                if (editable != null) {
                    keywords = editable.toString();
                }
            }
        });

        rvContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with the empty companyList; showUsers later changes its data through
        // refresh or addData.
        adapter = new UsersListAdpter(companyList);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        rvContent.setAdapter(lRecyclerViewAdapter);
        rvContent.setPullRefreshEnabled(true);
        rvContent.setLoadMoreEnabled(true);
        rvContent.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.view_empty, null));
        rvContent.setFooterViewHint(getString(R.string.loading_hint), getString(R.string.no_more_hint), getString(R.string.no_network_hint));

        rvContent.setFooterViewColor(R.color.color_DA2828, R.color.color_DA2828, R.color.white);

        rvContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        // position indexes companyList, the list last handed to adapter.refresh; a user who is not
        // logged in is sent to login instead of the profile page.
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //未登录情况下，跳转登录界面
                if (!AccountUtils.isLogin()) {
                    LoginActivity.launch(mContext);
                    return;
                }
                EnterpriseIntroductionActivity.launch(mContext, companyList.get(position).userId, 0);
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
        // Starts locating at once; the result fills the area label and the province and county
        // fields but not areaCode.
        setLocationCallBack();
    }

    /**
     * A refresh resets page to 1; a load more advances page and stops at the last page (page,
     * totalPages and pageSize come from the base class). Example: with totalPages 3 and page 3,
     * load more makes page 4, which is past the end, so page goes back to 3, the footer shows "no
     * more" and no request is sent.
     */
    @Override
    protected void loadData(boolean isLoadMore) {
        if (!isLoadMore) {
            page = 1;
        } else {
            ++page;
            if (page > totalPages) {
                page--;
                rvContent.setNoMore(true);
                return;
            }
        }

        // A refresh always asks for page 1, so changing sort or filters restarts the list from the
        // top.
        presenter.getUsersForProductionMainPage2(isLoadMore, sortField, direct, keywords, areaCode, page, pageSize);
    }

    /**
     * totalCount updates totalPages first, so the next load-more check in loadData sees the new
     * count. A refresh replaces the list and shows the empty view when it has no items; a load
     * more appends to the adapter. A null list on refresh clears the current items and shows the
     * empty view, while a null list on load more changes nothing.
     */
    @Override
    public void showUsers(boolean isLoadMore, List<UserListEntity> companyList, int totalCount) {
        calculationTotalPages(totalCount);

        if (companyList != null) {
            if (!isLoadMore) {
                // From here on the item click handler indexes the presenter's list, not the one
                // created in initView.
                this.companyList = companyList;
                adapter.refresh(this.companyList);
                if (this.companyList != null && this.companyList.isEmpty()) {
                    showNoData();
                }
            } else {
                adapter.addData(companyList);
            }
        } else {
            if (!isLoadMore) {
                this.companyList.clear();
                adapter.refresh(this.companyList);
                if (this.companyList != null && this.companyList.isEmpty()) {
                    showNoData();
                }
            }
        }

        // Ends the pull-refresh or load-more state for every outcome, including a null list.
        rvContent.refreshComplete(pageSize);

        if (isFirstIn) {
            isFirstIn = false;
        }
    }

    @OnClick({R.id.tv_reset, R.id.tv_ensure, R.id.fl_back, R.id.tv_area, R.id.fl_comprehensive, R.id.fl_time, R.id.fl_screen, R.id.rl_search,
            R.id.tv_all, R.id.tv_spot, R.id.tv_place, R.id.tv_area_all, R.id.tv_category_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reset:
                // Sets the area filter to none and moves the highlight back to "all areas"; the
                // list is not reloaded until confirm is pressed.
                areaCode = 0;
                areaAll.setBackgroundResource(R.drawable.bg_button_submit_register);
                tvArea.setBackgroundResource(R.drawable.bg_button_login);
                break;
            case R.id.tv_ensure:
                // Reloads from page 1 with the current filters, then toggles the drawer.
                loadData(false);
                toogleDrawerStatus();
                break;
            case R.id.fl_back:
                finish();
                break;
            case R.id.tv_area:
                // Opens the area picker for a result; the choice comes back in onActivityResult.
                AreaSelectedActivity.launchResult(this);
                break;
            case R.id.fl_comprehensive:
                // The combined sort always uses DESC.
                sortField = 0;
                direct = "DESC";
                loadData(false);
                break;
            case R.id.fl_time:
                // Each tap flips the direction. From the default, or after the combined sort,
                // direct is DESC, so the first tap gives ASC and the next gives DESC again.
                sortField = 1;
                if ("ASC".equals(direct)) {
                    direct = "DESC";
                } else {
                    direct = "ASC";
                }
                loadData(false);
                break;
            case R.id.fl_screen:
                toogleDrawerStatus();
                break;
            case R.id.rl_search:
                // Sends whatever keywords last held from the watcher.
                loadData(false);
                break;
            case R.id.tv_area_all:
                areaCode = 0;
                areaAll.setBackgroundResource(R.drawable.bg_button_submit_register);
                tvArea.setBackgroundResource(R.drawable.bg_button_login);
                break;
        }
    }

    /**
     * 定位信息回调
     */
    private void setLocationCallBack() {
        locationUtil = new LocationUtil();
        locationUtil.startLocate(getApplicationContext());
        locationUtil.setLocationCallBack(new LocationUtil.ILocationCallBack() {
            @Override
            public void callBack(String address, double longitude, double latitude, AMapLocation mAMapLocation, AreaEntity areaEntity) {
                // Joins province, city and district into the area label with spaces, skipping the
                // null parts.
                StringBuilder sb = new StringBuilder();
                String adCode = mAMapLocation.getAdCode();

                if (mAMapLocation.getProvince() != null) {
                    sb.append(mAMapLocation.getProvince() + " ");
                    // Keeps the first two characters of the ad code and appends "0000": ad code
                    // "330106" gives "33" + "0000", parsed as 330000. The ad code must be numeric
                    // and at least two characters long, or substring or parseInt throws.
                    province = Integer.parseInt(adCode.substring(0, 2) + "0000");
                }
                if (mAMapLocation.getCity() != null) {
                    sb.append(mAMapLocation.getCity() + " ");
                }
                if (mAMapLocation.getDistrict() != null) {
                    sb.append(mAMapLocation.getDistrict());
                    // county is the whole ad code parsed as a number, e.g. "330106" gives 330106.
                    county = Integer.parseInt(mAMapLocation.getAdCode());
                }
                // A positive code in areaEntity replaces the county taken from the ad code.
                if (areaEntity != null && areaEntity.code > 0) {
                    county = areaEntity.code;
                }


                tvArea.setText(sb.toString());
            }
        });
    }

    public void toogleDrawerStatus() {
        // Opens or closes the drawer on the right edge, depending on whether it is open now.
        if (dlContainer.isDrawerOpen(Gravity.RIGHT)) {
            dlContainer.closeDrawer(Gravity.RIGHT);
        } else {
            dlContainer.openDrawer(Gravity.RIGHT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on a successful result of the area request that carries data.
        if (resultCode == RESULT_OK && requestCode == DGConstant.REQ_CODE_AREA && data != null) {
            AreaSelectedEvent area = (AreaSelectedEvent) data.getSerializableExtra("area");

            StringBuilder sb = new StringBuilder();

            if (area.provice != null) {
                sb.append(area.provice.fullName + " ");
                province = area.provice.code;
            }
            if (area.city != null) {
                sb.append(area.city.fullName + " ");
                // Only the city code becomes areaCode, the value loadData sends; province and
                // county codes are stored apart. When no city is chosen, areaCode keeps its
                // previous value.
                areaCode = area.city.code;
            }
            if (area.area != null) {
                sb.append(area.area.fullName);
                county = area.area.code;
            }
            tvArea.setText(sb.toString());
            // Moves the highlight from "all areas" to the area label, the reverse of reset; the
            // list reloads only when confirm is pressed.
            areaAll.setBackgroundResource(R.drawable.bg_button_login);
            tvArea.setBackgroundResource(R.drawable.bg_button_submit_register);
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
}
