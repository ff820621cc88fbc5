/*
 * Runs a mall home screen: a pull-to-refresh list whose only content is a header holding an ad
 * banner, search panels, four product columns and a paged company grid, under a top bar whose
 * background fades in as the list scrolls. loadData asks MallHomePresenter for ads, column data
 * and one company page, and the presenter answers through renderingInterface, showAdData and
 * showCompanies. The page and totalPages fields carry the company paging state between loadData
 * and showCompanies. handEvent attaches listeners to views that initView and initHeaderView look
 * up, so it relies on those having run first.
 */
package com.prinetor.textile.dgnewrelease.view.mall;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.idaguo.banner.Banner;
import com.idaguo.banner.listener.OnBannerListener;
import com.idaguo.immersionbar.ImmersionBar;
import com.idaguo.lrecyclerview.interfaces.OnLoadMoreListener;
import com.idaguo.lrecyclerview.recyclerview.LRecyclerView;
import com.idaguo.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import com.prinetor.textile.R;
import com.prinetor.textile.common.utils.GlideImageLoader;
import com.prinetor.textile.dgnewrelease.base.BaseRecyclerAdapter;
import com.prinetor.textile.dgnewrelease.base.DGBaseFragment;
import com.prinetor.textile.dgnewrelease.event.BaseEvent;
import com.prinetor.textile.dgnewrelease.model.AdEntity;
import com.prinetor.textile.dgnewrelease.model.CategoryEntity;
import com.prinetor.textile.dgnewrelease.model.CompanyEntity;
import com.prinetor.textile.dgnewrelease.model.MyMallEntity;
import com.prinetor.textile.dgnewrelease.model.NewsEntity;
import com.prinetor.textile.dgnewrelease.utils.ProtocolUtils;
import com.prinetor.textile.dgnewrelease.view.company.CompanyListActivity;
import com.prinetor.textile.dgnewrelease.widget.HomePanelView;
import com.prinetor.textile.dgnewrelease.widget.MallColumnView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新商城首页 Fragment
 */
public class MallHomeFragment extends DGBaseFragment<MallHomePresenter> implements MallHomeContract.View {

    /**
     * Bound fields are set from the layout by MallHomeFragment_ViewBinding and set back to null
     * when it unbinds.
     */
    @BindView(R.id.top_layout_root)
    View mTopLayoutRoot;
    @BindView(R.id.top_layout)
    View mTopLayout;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.rv_content)
    LRecyclerView rvContent;
    @BindView(R.id.message)
    RelativeLayout mLlMessage;
    @BindView(R.id.iv_msg_hint)
    TextView mIvMsgHint;
    @BindView(R.id.loading)//加载页面
            View loadingView;

    private LRecyclerViewAdapter lRecyclerViewAdapter;//头布局适配器
    private HomeAdapter homeAdapter;
    /**
     * Backing list of homeAdapter; initView hands this same list object to the adapter.
     */
    private List<String> datas;//主页列表数据源
    private Banner banner;//Head广告条
    /**
     * Image URLs shown by the banner; showAdData clears and refills it in the same order as
     * bannerEntitys, so a banner position indexes both lists.
     */
    private List<String> bannerImgs = new ArrayList<>();//广告条图片集合
    /**
     * Replaced wholesale by showAdData; the banner click handler reads the ad at the clicked
     * position from here.
     */
    private List<AdEntity> bannerEntitys = new ArrayList<>();//广告条数据
    private List<NewsEntity> newsEntities = new ArrayList<>();//滚动集合
    /**
     * Filled by initData, keyed by category name; only the six names matched there are stored, and
     * a later entity with the same name overwrites an earlier one.
     */
    private Map<String, CategoryEntity> categoryEntityMap = new HashMap<>();//类目集合
    /**
     * Company rows for the grid: a refresh replaces this with the received list, and load-more
     * appends to it.
     */
    private List<CompanyEntity> list = new ArrayList<>();//企业名录
    /**
     * Stays 0 until the banner has been laid out; the scroll handler does nothing while it is 0.
     */
    private int mBannerHeight;//用于标题栏渐变
    /**
     * ARGB hex string whose alpha pair is rewritten on every scroll; the initial alpha of 00 is
     * fully transparent.
     */
    private String statusBarColor = "#00E60012";

    //面板
    private HomePanelView panelViewAll;
    /**
     * Each panel opens the mall list with a fixed value; see handEvent.
     */
    private HomePanelView panelViewWeaveProduct;
    private HomePanelView panelViewWeaveRawmaterial;
    private HomePanelView panelViewWeaveDevice;
    private HomePanelView panelViewWeaveAccessories;


    /**
     * These columns become visible only when renderingInterface receives their key.
     */
    private MallColumnView columnViewWeaveProduct;
    private MallColumnView columnViewWeaveRawmaterial;
    private MallColumnView columnViewWeaveDevice;
    private MallColumnView columnViewWeaveAccessories;
    private MallColumnView columnCompany;//企业名录

    @Override
    protected MallHomePresenter setPresenter() {
        // The presenter keeps this view reference until its onDestroy clears it.
        return new MallHomePresenter(this);
    }

    @Override
    protected void initView() {


        // homeAdapter is wrapped in LRecyclerViewAdapter so the inflated header can be added above
        // the rows.
        datas = new ArrayList<>();
        homeAdapter = new HomeAdapter(datas);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(homeAdapter);
        rvContent.setAdapter(lRecyclerViewAdapter);


        rvContent.setPullRefreshEnabled(true);
        // Outer list only pulls to refresh; company paging uses the load-more of the grid inside
        // columnCompany.
        rvContent.setLoadMoreEnabled(false);
        rvContent.setFooterViewHint(getString(R.string.loading_hint), getString(R.string.no_more_hint), getString(R.string.no_network_hint));
        rvContent.setFooterViewColor(R.color.color_DA2828, R.color.color_DA2828, R.color.color_EDEDED);
        rvContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        View headerView = LayoutInflater.from(mContext).inflate(R.layout.mall_head_view, null);

        // Header child views are looked up before the header is added, so handEvent can attach
        // listeners to them.
        initHeaderView(headerView);
        lRecyclerViewAdapter.addHeaderView(headerView);

        //注册事件
        EventBus.getDefault().register(this);

        /*
         * 动态添加顶部距离状态栏的高度
         */
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mTopLayout.getLayoutParams();
        // Pushes the top bar down by the status bar height so its content sits below the status
        // bar.
        layoutParams.topMargin = mImmersionBar.getBarConfig().getStatusBarHeight();
        mTopLayout.setLayoutParams(layoutParams);

    }

    private void initHeaderView(View rootView) {

        /**
         *  获取Banner高度,用于标题栏渐变
         */
        banner = (Banner) rootView.findViewById(R.id.banner);
        // Posting defers the read until after layout, when both heights are real; for example a
        // 600px banner under a 150px bar gives mBannerHeight 450.
        banner.post(new Runnable() {
            @Override
            public void run() {
                mBannerHeight = banner.getHeight() - mTopLayout.getHeight();
            }
        });
        banner.setImageLoader(new GlideImageLoader());
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        banner.setImages(bannerImgs);
        // Banner pages advance every 3000 ms once start is called in showAdData.
        banner.setDelayTime(3000);


        //产能首页搜索布局
        panelViewAll = (HomePanelView) rootView.findViewById(R.id.panel_weave_all);

        panelViewWeaveProduct = (HomePanelView) rootView.findViewById(R.id.panel_weave_product);


        panelViewWeaveRawmaterial = (HomePanelView) rootView.findViewById(R.id.panel_weave_rawmaterial);


        panelViewWeaveDevice = (HomePanelView) rootView.findViewById(R.id.panel_weave_device);


        panelViewWeaveAccessories = (HomePanelView) rootView.findViewById(R.id.panel_weave_accessories);


        columnViewWeaveProduct = (MallColumnView) rootView.findViewById(R.id.column_weave_product);

        columnViewWeaveRawmaterial = (MallColumnView) rootView.findViewById(R.id.column_weave_rawmaterial);


        columnViewWeaveDevice = (MallColumnView) rootView.findViewById(R.id.column_weave_device);

        columnViewWeaveAccessories = (MallColumnView) rootView.findViewById(R.id.column_weave_accessories);


        columnCompany = (MallColumnView) rootView.findViewById(R.id.column_company);
    }

    @Override
    protected void initData() {

        List<CategoryEntity> categoryEntities = CategoryEntity.getCategory();
        if (categoryEntities != null && !categoryEntities.isEmpty()) {
            for (CategoryEntity entity : categoryEntities) {
                // Names outside the six cases are skipped and never reach the map.
                switch (entity.name) {
                    case "纺织品":
                        categoryEntityMap.put("纺织品", entity);
                        break;
                    case "纺织原料":
                        categoryEntityMap.put("纺织原料", entity);
                        break;
                    case "纺织设备":
                        categoryEntityMap.put("纺织设备", entity);
                        break;
                    case "纺织配件":
                        categoryEntityMap.put("纺织配件", entity);
                        break;
                    case "共享产能":
                        categoryEntityMap.put("共享产能", entity);
                        break;
                    case "共享技术":
                        categoryEntityMap.put("共享技术", entity);
                        break;
                }
            }
        }


    }

    /**
     * Wires every listener for the outer list, banner, panels, columns and company grid.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)

    protected void handEvent() {


        //刷新事件
        rvContent.setOnRefreshListener(new com.idaguo.lrecyclerview.interfaces.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull resets to page 1 and reloads ads, columns and the first company page.
                page = 1;
                loadData(false);
            }
        });

        rvContent.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Only clears the no-more footer and jumps to the top; no data is requested here.
                rvContent.setNoMore(false);
                rvContent.scrollToPosition(0);
            }
        });
        rvContent.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onScrollUp() {
            }

            @Override
            public void onScrollDown() {
            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {
                if (mBannerHeight != 0) {
                    // Fade ratio clamped to 0..1; with mBannerHeight 450 and distanceY 225 the
                    // ratio is 0.5, giving (int)(0.5*255) = 127, hex "7F" and colour "#7FE60012".
                    float alpha = distanceY * 1f / mBannerHeight;
                    if (alpha > 1) {
                        alpha = 1;
                    } else if (alpha <= 0) {
                        alpha = 0f;
                    }
                    String hexAlpha = String.format("%02x", (int) (alpha * 0XFF)).toUpperCase();
                    statusBarColor = "#" + hexAlpha + "E60012";
                    // Top bar background opacity follows the ratio: transparent at 0, opaque at 1.
                    GradientDrawable topLayoutBg = (GradientDrawable) ContextCompat.getDrawable(mContext, R.drawable.bg_navigation_bar_top);
                    topLayoutBg.setAlpha((int) (alpha * 0XFF));
                    mTopLayoutRoot.setBackground(topLayoutBg);

                    GradientDrawable homeTopIconBg = (GradientDrawable) ContextCompat.getDrawable(mContext, R.drawable.bg_home_top_icon);
                    // The message icon background fades the other way; at ratio 0.5 its current
                    // alpha is halved.
                    homeTopIconBg.setAlpha((int) (homeTopIconBg.getAlpha() * (1 - alpha)));
                    mLlMessage.setBackground(homeTopIconBg);
                }
            }

            @Override
            public void onScrollStateChanged(int i) {
            }
        });

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Ignores positions past the ad list, e.g. with three ads only positions 0 to 2
                // jump.
                if (bannerEntitys != null && !bannerEntitys.isEmpty() && bannerEntitys.size() > position) {
                    ProtocolUtils.jump(mContext, bannerEntitys.get(position));
                }
            }
        });

        //面板添加点击事件

        panelViewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 is also what the message icon sends from onClick.
                gotoSearchResult(-1);

            }
        });

        // Each category panel and the column below it pass the same value that renderingInterface
        // uses as that column's key: product 0, raw material 4, device 1, accessories 2.
        panelViewWeaveProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoSearchResult(0);

            }
        });


        panelViewWeaveRawmaterial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoSearchResult(4);
            }
        });


        panelViewWeaveDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoSearchResult(1);
            }
        });


        panelViewWeaveAccessories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoSearchResult(2);
            }
        });

        //商品列表点击事件
        columnViewWeaveProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoSearchResult(0);
            }
        });

        //商品列表点击事件
        columnViewWeaveRawmaterial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoSearchResult(4);
            }
        });


        //商品列表点击事件
        columnViewWeaveDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoSearchResult(1);
            }
        });


        //商品列表点击事件
        columnViewWeaveAccessories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoSearchResult(2);
            }
        });

        //跳转企业名录页面
        columnCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The company column opens the company list screen instead of the mall list.
                CompanyListActivity.launch(mContext);
            }
        });

        //刷新事件
        columnCompany.gridView.setOnRefreshListener(new com.idaguo.lrecyclerview.interfaces.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Grid pull-to-refresh does the same full reload as the outer list.
                page = 1;
                loadData(false);
            }
        });

        columnCompany.gridView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Requests the next company page; loadData advances page and stops at totalPages.
                loadData(true);
            }
        });

    }


    //跳转商城列表页面
    private void gotoSearchResult(int val) {
        // The value is forwarded unchanged to MallListNewActivity.
        MallListNewActivity.launch(mContext, val);
    }

    /**
     * Taps on these two views come through MallHomeFragment_ViewBinding; only the message icon
     * opens the mall list, with -1.
     */
    @OnClick({R.id.message, R.id.tv_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                break;
            case R.id.message:
                gotoSearchResult(-1);
                break;
        }

    }

    @Override
    public int contentRes() {
        return R.layout.mall_home_fragment_layout;
    }

    //设置选择器

    private void setSelected(View view, boolean b) {
        // For a ViewGroup only its direct children change state, not the group itself or deeper
        // descendants.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                child.setSelected(b);
            }
        } else {
            view.setSelected(b);
        }
    }

    /**
     * Ads and column data are requested on every call, load-more included; only the company
     * request depends on paging.
     */
    @Override
    protected void loadData(boolean isLoadMore) {
        //获取广告数据
        presenter.getAdData();
        //获取中间面板数据
        presenter.getProductionListForMain();
        //请求下拉刷新数据
        if (!isLoadMore) {
            page = 1;
            columnCompany.gridView.setNoMore(false);
            rvContent.scrollToPosition(0);
        } else {
            // Example: with page 3 and totalPages 3, page becomes 4, exceeds the total, is put
            // back to 3, the grid shows no-more and no request is sent.
            page++;
            if (page > totalPages) {
                page--;
                columnCompany.gridView.setNoMore(true);
                return;
            }
        }
        presenter.getAllCompaniesForProductionMainPage(isLoadMore, page, pageSize);
        // Jumps back to the top after each company request, load-more included.
        rvContent.scrollToPosition(0);

    }

    @Override
    public void renderingInterface(Map<Integer, List<MyMallEntity>> entityMap) {
        // A null or empty map leaves every column as it was; keys other than 0, 1, 2 and 4 are
        // ignored.
        if (entityMap != null && !entityMap.isEmpty()) {
            Iterator<Map.Entry<Integer, List<MyMallEntity>>> iterator = entityMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, List<MyMallEntity>> mapEntry = iterator.next();
                List<MyMallEntity> list = mapEntry.getValue();
                int key = mapEntry.getKey();
                switch (key) {
                    //纺织原料
                    case 4:
                        columnViewWeaveRawmaterial.setVisibility(View.VISIBLE);
                        columnViewWeaveRawmaterial.showColumnData(list);
                        break;
                    //纺织品
                    case 0:
                        columnViewWeaveProduct.setVisibility(View.VISIBLE);
                        columnViewWeaveProduct.showColumnData(list);
                        break;
                    //纺织设备
                    case 1:
                        columnViewWeaveDevice.setVisibility(View.VISIBLE);
                        columnViewWeaveDevice.showColumnData(list);
                        break;

                    //纺织配件
                    case 2:
                        columnViewWeaveAccessories.setVisibility(View.VISIBLE);
                        columnViewWeaveAccessories.showColumnData(list);
                        break;
                }

            }
        }

        // Asks for ads again after the columns are filled; the resulting showAdData call is what
        // hides loading and ends the pull refresh.
        presenter.getAdData();

    }

    @Override
    public void showAdData(List<AdEntity> datas) {
        // An empty ad list keeps the previous banner content but still hides loading and ends the
        // refresh below.
        if (datas != null && !datas.isEmpty()) {
            bannerImgs.clear();
            for (int i = 0; i < datas.size(); i++) {
                bannerImgs.add(datas.get(i).url);
            }
            bannerEntitys = datas;
            banner.setImages(bannerImgs);
            banner.start();

        }

        hideAll();
        // Refresh is ended with a count of 0 because the outer list pages nothing itself.
        rvContent.refreshComplete(0);

    }


    @Override
    public void showCompanies(boolean isLoadMore, List<CompanyEntity> datas, int total_count) {
        // Sets totalPages from the server total, which loadData checks before asking for a next
        // page.
        calculationTotalPages(total_count);
        if (datas != null) {
            columnCompany.setVisibility(View.VISIBLE);
            if (!isLoadMore) {
                // A refresh adopts the received list object itself, so later load-more pages are
                // appended into it.
                list = datas;
            } else {
                list.addAll(datas);
            }
            columnCompany.showGridViewData(list);
            // Ends the grid's refresh or load-more state, passing pageSize as the page size.
            columnCompany.gridView.refreshComplete(pageSize);
        }else {
            // Null data on load-more keeps the rows already shown; on a refresh the column is
            // hidden and emptied.
            if (!isLoadMore) {
                columnCompany.setVisibility(View.GONE);
                list.clear();
            }
        }
    }

    /**
     * 加载页面显示
     */
    @Override
    public void showLoading() {
        super.showLoading();
        loadingView.setVisibility(View.VISIBLE);
        // An empty click listener keeps taps on the loading overlay from reaching the views
        // beneath it.
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }


    /**
     * 加载页面消失
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        loadingView.setVisibility(View.GONE);
        // Removing the listener lets taps pass through again once the overlay is gone.
        loadingView.setOnClickListener(null);
    }


    /**
     * 标准状态栏
     */
    @Override
    public void setFitsSystemWindows() {
        // Passes false so this screen's content is not inset below the status bar.
        setFitsSystemWindows(false);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Status bar settings are rebuilt each time the fragment is shown again, with light icons
        // and the base class flags for keyboard handling and system window fitting.
        if (!hidden) {
            /**
             * 异化状态栏
             */
            mImmersionBar = ImmersionBar.with(this);
            mImmersionBar.statusBarDarkFont(false, 0);
            mImmersionBar.keyboardEnable(isHandlerKeyboard);
            mImmersionBar.fitsSystemWindows(fitsSystemWindows);
            mImmersionBar.init();
        }
    }

    /**
     * 处理EventBus事件
     *
     * @param baseEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBusEvent(BaseEvent baseEvent) {

    }


    //处理中间列表
    public void loadGridView(boolean isNextPage) {

    }


    /**
     * Adapter over the datas list; its bindData leaves each row exactly as its layout inflates it.
     */
    class HomeAdapter extends BaseRecyclerAdapter<String> {

        public HomeAdapter(List<String> list) {
            super(list);
        }

        @Override
        protected void bindData(BaseViewHolder holder, int position, String item) {

        }

        @Override
        protected int getLayoutId() {
            return R.layout.item_layout_home_fragment;
        }

    }
}
