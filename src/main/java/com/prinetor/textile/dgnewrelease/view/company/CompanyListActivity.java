/*
 * Shows a paged, sortable list of companies with a search box and a right-side drawer that filters
 * by area. Requests go from loadData to the presenter, which answers through showCompanies. The
 * fields keywords, sortField, direct and areaCode hold the query, and page and totalPages from the
 * base class drive paging. Typing, sort taps and an area chosen on a picker screen update that
 * state, but only loadData sends it, when triggered by refresh, load more, the search bar, a sort
 * tap or the drawer's confirm button. Tapping a row opens the company's introduction, or the login
 * screen when not logged in.
 */
package com.prinetor.textile.dgnewrelease.view.company;

import android.app.Activity;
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
import com.prinetor.textile.dgnewrelease.model.CompanyEntity;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.dgnewrelease.utils.LocationUtil;
import com.prinetor.textile.dgnewrelease.view.area.AreaSelectedActivity;
import com.prinetor.textile.dgnewrelease.view.login.LoginActivity;
import com.prinetor.textile.dgnewrelease.view.mine.introduction.enterprise.EnterpriseIntroductionActivity;

import java.util.ArrayList;
import java.util.List;

public class CompanyListActivity extends DGBaseActivity<CompanyListPresenter> implements CompanyContract.View {

    @BindView(R.id.tv_area_all)
    TextView areaAll;
    @BindView(R.id.top_layout_root)
    View topLayoutRoot;  //兼容沉浸式状态栏

    @BindView(R.id.tv_title)
    TextView tvTitle;  //标题
    @BindView(R.id.et_search)
    EditText etSearch;   //搜索框
    @BindView(R.id.fl_comprehensive)
    FrameLayout comprehensive;  //综合
    @BindView(R.id.fl_time)
    FrameLayout time;  //时间
    @BindView(R.id.fl_screen)
    FrameLayout screen;   //筛选
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.rl_top_bar)
    RelativeLayout rlTopBar;

    @BindView(R.id.rv_content)
    LRecyclerView rvContent;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_place)
    TextView tvPlace;

    @BindView(R.id.ll_supply)
    LinearLayout llSupply;
    @BindView(R.id.tv_spot)
    TextView tvSpot;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.filter_content)
    LinearLayout rvSecondCategory;


    @BindView(R.id.ll_top)
    LinearLayout llTop;


    @BindView(R.id.fl_list)
    FrameLayout flList;
    @BindView(R.id.dl_container)
    DrawerLayout dlContainer;

    @BindView(R.id.ll_user_type)
    LinearLayout userTypeLayout;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.tv_ensure)
    TextView tvEnsure;

    @BindView(R.id.loading)
    View loadingView;
    @BindView(R.id.empty)
    View emptyView;


    /**
     * Wraps adapter so LRecyclerView can add its refresh header and load-more footer; row clicks
     * are registered on this wrapper.
     */
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private CompanyAdpter adapter;
    /**
     * Backing list for the rows; showCompanies replaces it on a refresh, and row clicks index into
     * it by position.
     */
    private List<CompanyEntity> companyList;

    private boolean isFirstIn = true;
    private LocationUtil locationUtil;
    private long catagoryId;

    private String keywords;
    private int province;
    private int city;
    private int county;
    /**
     * Area filter sent with each request: 0 after reset or "all", otherwise the city code from the
     * area picker.
     */
    private int areaCode;


    /**
     * Sort field sent to the presenter: 0 for the comprehensive order, 1 after tapping the time
     * sort.
     */
    private int sortField ;
    /**
     * Sort direction, "DESC" or "ASC"; the time sort flips it on each tap.
     */
    private String direct ;

    Bitmap filter_up, filter_down, filter_null;
    private int firstPosition;



    /**
     * Plain launch with no extras, so the screen opens with no starting search text.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, CompanyListActivity.class);
        context.startActivity(intent);
    }

    public static void launch(Context context, int productionType) {
        Intent intent = new Intent(context, CompanyListActivity.class);
        intent.putExtra("productionType", productionType);
        context.startActivity(intent);
    }

    /**
     * The key is read by initView as the starting search text.
     */
    public static void launch(Context context, String key) {
        Intent intent = new Intent(context, CompanyListActivity.class);
        intent.putExtra("keyword", key);
        context.startActivity(intent);
    }

    /**
     * The presenter gets this activity as its view, so its results come back through
     * showCompanies.
     */
    @Override
    protected CompanyListPresenter setPresenter() {
        return new CompanyListPresenter(mContext, this);
    }

    @Override
    protected void initView() {

        // A missing extra gives null, which leaves the search box empty and sends a null keyword
        // until the user types.
        keywords = getIntent().getStringExtra("keyword");

        userTypeLayout.setVisibility(View.GONE);
        filter_up = BitmapFactory.decodeResource(this.getResources(), R.mipmap.filter_up);
        filter_down = BitmapFactory.decodeResource(this.getResources(), R.mipmap.filter_down);
        filter_null = BitmapFactory.decodeResource(this.getResources(), R.mipmap.filter_null);

        // Starts in the comprehensive order, descending, the same state a fl_comprehensive tap
        // sets.
        sortField = 0;
        direct = "DESC";

        areaAll.setBackgroundResource(R.drawable.bg_button_submit_register);
        //沉浸式处理
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0f);
        mImmersionBar.fitsSystemWindows(false);
        mImmersionBar.init();

        // With fitsSystemWindows off the content draws under the status bar, so both top bars get
        // its height added to their existing top padding.
        topLayoutRoot.setPadding(topLayoutRoot.getPaddingLeft(), topLayoutRoot.getPaddingTop() + mImmersionBar.getBarConfig().getStatusBarHeight(), topLayoutRoot.getPaddingRight(), topLayoutRoot.getPaddingBottom());
        llTop.setPadding(llTop.getPaddingLeft(), llTop.getPaddingTop() + mImmersionBar.getBarConfig().getStatusBarHeight(), llTop.getPaddingRight(), llTop.getPaddingBottom());

        companyList = new ArrayList<>();

        rvSecondCategory.setVisibility(View.GONE);
        llSupply.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(keywords)) {
            etSearch.setText(keywords);
            // Puts the cursor after the prefilled text.
            etSearch.setSelection(etSearch.getText().length());
        }

        // Typing only updates keywords; nothing is requested until a refresh, a search bar tap, a
        // sort tap or the drawer's confirm.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    keywords = s.toString();
                }
            }
        });

        rvContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        adapter = new CompanyAdpter(companyList);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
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
                // Users who are not logged in are sent to login instead of the detail page, and
                // the click is not repeated after login.
                if (!AccountUtils.isLogin()) {
                    LoginActivity.launch(mContext);
                    return;
                }
                // position indexes companyList directly, so it relies on that list holding the
                // rows in the order the adapter shows them; the final 1 is passed to the detail
                // screen as is.
                EnterpriseIntroductionActivity.launch(mContext, companyList.get(position).companyId, 1);
            }
        });

        // Pulling to refresh restarts from page 1, while reaching the end asks for the next page.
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

        // Location is started here; its result fills the area label and the province and county
        // fields only.
        setLocationCallBack();


    }


    /**
     * Sets page before asking the presenter: a refresh goes back to 1, and load more steps forward
     * unless that passes totalPages. Example: with totalPages 3 and page 3, load more makes page
     * 4, which is over 3, so page returns to 3, the footer shows no more data, and no request is
     * sent.
     */
    @Override
    protected void loadData(boolean isLoadMore) {

        if (!isLoadMore) {
            page = 1;
        } else {
            page = page + 1;
            if (page > totalPages) {
                page--;
                rvContent.setNoMore(true);
                return;
            }

        }

        // The current search text, sort and area go with every request, so any earlier change to
        // them takes effect here.
        presenter.getCompaniesForProductionMainPage2(isLoadMore, sortField, direct, keywords, areaCode, page, pageSize);


    }


    /**
     * Result handler from the presenter. On a refresh the received list replaces the rows, and an
     * empty list shows the empty view; on load more the rows are appended. A null list on refresh
     * clears the rows, and on load more changes nothing.
     */
    @Override
    public void showCompanies(boolean isLoadMore, List<CompanyEntity> companies, int total) {

        // Total pages are recomputed from the total before the rows change, so the next load more
        // checks against the latest count.
        calculationTotalPages(total);

        if (companies != null) {
            if (!isLoadMore) {
                companyList = companies;
                adapter.refresh(companyList);

                if (companyList != null) {
                    if (companyList.isEmpty()) {
                        showNoData();
                    }
                }

            } else {
                adapter.addData(companies);
            }
        } else {
            if (!isLoadMore) {
                companyList.clear();
                adapter.refresh(companyList);
                if (companyList != null) {
                    if (companyList.isEmpty()) {
                        showNoData();
                    }
                }

            }
        }

        // Runs for every result, null or not, so the refresh or load-more state is always ended.
        rvContent.refreshComplete(pageSize);

        if (isFirstIn) {
            isFirstIn = false;
        }
    }


    @OnClick({R.id.rl_search, R.id.fl_back, R.id.fl_comprehensive, R.id.fl_time, R.id.fl_screen, R.id.tv_area,
            R.id.tv_ensure, R.id.tv_reset, R.id.tv_all, R.id.tv_spot, R.id.tv_place, R.id.tv_area_all,
            R.id.tv_category_all})
    public void onClick(View v) {
        switch (v.getId()) {
            // Reset and "all" both clear the area filter and move the highlight from the area
            // label back to the "all" button. Neither reloads; the cleared filter is sent on
            // confirm or on the next load.
            case R.id.tv_reset:
                areaCode=0;
                areaAll.setBackgroundResource(R.drawable.bg_button_submit_register);
                tvArea.setBackgroundResource(R.drawable.bg_button_login);
                break;
            // Confirm reloads from page 1 with the current filters, then toggles the drawer, which
            // closes it when it is open.
            case R.id.tv_ensure:
                loadData(false);
                toogleDrawerStatus();
                break;
            case R.id.fl_back:
                this.finish();
                break;

            case R.id.tv_area:
                AreaSelectedActivity.launchResult(this);
                break;

            // Comprehensive always resets to field 0 descending and reloads.
            case R.id.fl_comprehensive:
                sortField = 0;
                direct = "DESC";
                loadData(false);
                break;

            // Time sort uses field 1 and flips direction on each tap: from the default "DESC" the
            // first tap gives "ASC" and the next gives "DESC". Comprehensive always sets "DESC",
            // so the first time-sort tap after it is ascending.
            case R.id.fl_time:
                sortField = 1;
                if("ASC".equals(direct)){
                    direct = "DESC";
                }else{
                    direct = "ASC";
                }

                loadData(false);
                break;
            case R.id.fl_screen:
                toogleDrawerStatus();
                break;
            // The search bar reloads with whatever the text watcher last stored in keywords.
            case R.id.rl_search:
                loadData(false);
                break;
            case R.id.tv_area_all:
                areaCode=0;
                areaAll.setBackgroundResource(R.drawable.bg_button_submit_register);
                tvArea.setBackgroundResource(R.drawable.bg_button_login);
                break;
        }
    }

    //定位
    private void setLocationCallBack() {
        locationUtil = new LocationUtil();
        locationUtil.startLocate(getApplicationContext());
        locationUtil.setLocationCallBack(new LocationUtil.ILocationCallBack() {
            @Override
            public void callBack(String longitude, double latitude, double lon, AMapLocation location, AreaEntity area) {
                StringBuilder sb = new StringBuilder();

                // The adcode is parsed as a number: its first two digits plus four zeros give the
                // province code, so "330106" gives 330000, and the whole code becomes county. An
                // adcode that is not numeric or is shorter than two characters would throw from
                // parseInt or substring.
                String adcode = location.getAdCode(); //行政区划代码

                if (location.getProvince() != null) {
                    sb.append(location.getProvince() + " ");
                    province = Integer.parseInt(adcode.substring(0, 2) + "0000");
                }
                if (location.getCity() != null) {
                    sb.append(location.getCity() + " ");


                }
                if (location.getDistrict() != null) {
                    sb.append(location.getDistrict());
                    county = Integer.parseInt(location.getAdCode());

                }
                // An area code above 0 from the callback takes precedence over the parsed district
                // code.
                if (area != null && area.code > 0) {
                    county = area.code;
                }


                // Only the label changes here; areaCode, which the request uses, keeps its value.
                tvArea.setText(sb.toString());
            }
        });
    }

    /**
     * Opens or closes the filter drawer on the right edge, depending on its current state.
     */
    public void toogleDrawerStatus() {
        if (dlContainer.isDrawerOpen(Gravity.RIGHT)) {
            dlContainer.closeDrawer(Gravity.RIGHT);
        } else {
            dlContainer.openDrawer(Gravity.RIGHT);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Acts only on an OK result for the area request code.
        if (resultCode == Activity.RESULT_OK && requestCode == DGConstant.REQ_CODE_AREA) {

            if (data != null) {
                // The extra is cast and used without a null check, so a result without "area"
                // would fail at area.provice.
                AreaSelectedEvent area = (AreaSelectedEvent) data.getSerializableExtra("area");
                StringBuilder stringBuilder = new StringBuilder();
                if (area.provice != null) {
                    stringBuilder.append(area.provice.fullName + " ");
                    province = area.provice.code;
                }


                if (area.city != null) {
                    stringBuilder.append(area.city.fullName + " ");
                    // The city code becomes the request's area filter, not the province or
                    // district code; a pick with no city keeps the previous areaCode.
                    areaCode = area.city.code;
                }

                if (area.area != null) {
                    stringBuilder.append(area.area.fullName);
                    county = area.area.code;
                }
                tvArea.setText(stringBuilder.toString());
                // Moves the highlight from "all" to the area label; the list is not reloaded until
                // confirm or another load.
                areaAll.setBackgroundResource(R.drawable.bg_button_login);
                tvArea.setBackgroundResource(R.drawable.bg_button_submit_register);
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

    /**
     * Shows the empty view; showCompanies calls it when a refresh returns no rows.
     */
    @Override
    public void showNoData() {
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoData() {
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Hides both the loading and the empty overlays at once.
     */
    @Override
    public void hideAll() {
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Layout holding the list, the top bars and the filter drawer bound above.
     */
    @Override
    protected int contentRes() {
        return R.layout.activity_mall_list_new;
    }


}
