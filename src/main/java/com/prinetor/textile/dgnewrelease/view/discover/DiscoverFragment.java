/*
 * Shows the discover tab: a paged list with pull-to-refresh, load-more and a banner header, under
 * a top bar that fades in as the list scrolls. initView builds the adapter chain (DiscoverAdapter
 * wrapped in LRecyclerViewAdapter with the banner header), and handEvent wires the click, scroll,
 * refresh and load-more listeners. loadData works out the page number and asks the presenter for
 * data, which comes back in onGetDiscoverData. A first-page response then triggers getAdData,
 * whose result arrives in showAdData. The inherited fields page, pageSize and totalPages are
 * shared between loadData and these callbacks.
 */
package com.prinetor.textile.dgnewrelease.view.discover;

import android.graphics.Color;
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
import com.idaguo.lrecyclerview.interfaces.OnItemClickListener;
import com.idaguo.lrecyclerview.interfaces.OnLoadMoreListener;
import com.idaguo.lrecyclerview.interfaces.OnRefreshListener;
import com.idaguo.lrecyclerview.recyclerview.LRecyclerView;
import com.idaguo.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import com.prinetor.textile.R;
import com.prinetor.textile.common.utils.GlideImageLoader;
import com.prinetor.textile.dgnewrelease.base.DGBaseFragment;
import com.prinetor.textile.dgnewrelease.model.AdEntity;
import com.prinetor.textile.dgnewrelease.model.DiscoverEntity;
import com.prinetor.textile.dgnewrelease.utils.ProtocolUtils;
import com.prinetor.textile.dgnewrelease.view.detail.SupplyDemandDetailActivity;
import com.prinetor.textile.dgnewrelease.view.matching.MatchingActivity;

import java.util.ArrayList;
import java.util.List;

public class DiscoverFragment extends DGBaseFragment<DiscoverPresenter> implements DiscoverContract.View {

    @BindView(R.id.top_layout_root)
    View topLayoutRoot;
    @BindView(R.id.top_layout)
    RelativeLayout mTopLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_matching)
    TextView tvMatching;
    @BindView(R.id.list_content)
    LRecyclerView mListContent;
    @BindView(R.id.loading)
    View loadingView;
    private DiscoverAdapter discoverAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Item clicks index into this list, so it must stay in step with the adapter's contents.
     */
    private List<DiscoverEntity> datas;
    private View headerView;
    private Banner banner;
    /**
     * The scroll distance over which the top bar goes from transparent to fully opaque. It stays 0
     * until the banner has been laid out, and while it is 0 the bar remains transparent.
     */
    private int mBannerHeight;
    private List<String> bannerImgs = new ArrayList<>();
    private List<AdEntity> bannerEntitys = new ArrayList<>();
    /**
     * Set only when a first-page request returns non-null data. Until then, scrolling does not
     * touch the top bar.
     */
    private boolean isLoadDataSuccess;//是否加载数据成功（请求数据成功）

    @Override
    protected DiscoverPresenter setPresenter() {
        return new DiscoverPresenter(this);
    }

    @Override
    protected void initView() {
        datas = new ArrayList<>();
        discoverAdapter = new DiscoverAdapter(datas);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(discoverAdapter);
        mListContent.setAdapter(lRecyclerViewAdapter);
        mListContent.setPullRefreshEnabled(true);
        mListContent.setLoadMoreEnabled(true);
        mListContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mListContent.setFooterViewHint(getString(R.string.loading_hint), getString(R.string.no_more_hint),
                getString(R.string.no_network_hint));
        mListContent.setFooterViewColor(R.color.color_DA2828, R.color.color_DA2828, R.color.white);
        headerView = LayoutInflater.from(mContext).inflate(R.layout.fragment_find_header_view, null);
        lRecyclerViewAdapter.addHeaderView(headerView);
        initHeaderView(headerView);
        // The top bar is pushed below the status bar by giving it a top margin equal to the status
        // bar height, because this fragment turns off fitsSystemWindows.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mTopLayout.getLayoutParams();
        layoutParams.topMargin = mImmersionBar.getBarConfig().getStatusBarHeight();
        mTopLayout.setLayoutParams(layoutParams);

    }

    /**
     * 初始化轮播条
     */
    private void initHeaderView(View view) {
        try {
            banner = view.findViewById(R.id.banner);
            //设置图片加载器
            banner.setImageLoader(new GlideImageLoader());
            //设置banner样式
            banner.setBannerStyle(1);
            //设置指示器位置
            banner.setIndicatorGravity(6);
            //设置图片集合
            banner.setImages(bannerImgs);
            //设置自动轮播时长
            banner.setDelayTime(3000);
            // The height is read in a posted Runnable because getHeight returns 0 before layout.
            // Banner height minus top bar height is how far the list scrolls before the bar
            // becomes opaque.
            banner.post(new Runnable() {
                @Override
                public void run() {
                    mBannerHeight = banner.getHeight() - topLayoutRoot.getHeight();
                }
            });
        } catch (Exception e) {

        }
    }


    @Override
    protected void loadData(boolean isLoadMore) {
        // A refresh restarts at page 1, while load-more advances one page and checks the result
        // against totalPages.
        if (!isLoadMore) {
            page = 1;
        } else {
            page++;
            // For example, with totalPages 3 and page 3, page becomes 4 and is stepped back to 3.
            // The footer then shows no-more and no request is sent.
            if (page > totalPages) {
                page--;
                mListContent.setNoMore(true);
                return;
            }
        }
        presenter.getDiscoverData(isLoadMore, page, pageSize);
    }

    @Override
    public void onGetDiscoverData(boolean isLoadMore, List<DiscoverEntity> datas, int totalCount) {
        // Total pages are recalculated on every response, including failures, which the presenter
        // reports with totalCount 0.
        calculationTotalPages(totalCount);
        if (datas != null) {
            if (!isLoadMore) {
                isLoadDataSuccess = true;
                // A first-page result replaces the list reference. Load-more appends to both this
                // list and the adapter so that click positions keep matching.
                this.datas = datas;
                discoverAdapter.refresh(this.datas);
            } else {
                this.datas.addAll(datas);
                discoverAdapter.addData(datas);
            }
        } else {
            if (!isLoadMore) {
                // A failed first page empties the list rather than keeping stale items.
                this.datas.clear();
                discoverAdapter.refresh(this.datas);
            } else {
                // A failed load-more steps page back, so the next attempt asks for the same page
                // again.
                page--;
            }
        }
        // Banner ads are fetched again only after a first-page response, whether it succeeded or
        // failed.
        if (!isLoadMore) {
            //加载轮播
            presenter.getAdData();//轮播
        }
        try {
            // Ends the header or footer loading state. Any exception it throws is swallowed.
            mListContent.refreshComplete(pageSize);
        } catch (Exception e) {

        }

    }


    @Override
    public void showAdData(List<AdEntity> bannerEntitys) {
        // A null or empty ad list leaves the current banner unchanged.
        if (bannerEntitys != null && !bannerEntitys.isEmpty()) {
            bannerImgs.clear();
            for (int i = 0; i < bannerEntitys.size(); i++) {
                bannerImgs.add(bannerEntitys.get(i).url);
            }
            // Kept so that banner taps can map a position back to the ad, in the same order as
            // bannerImgs.
            this.bannerEntitys = bannerEntitys;
            this.banner.setImages(bannerImgs);
            this.banner.start();
        }
    }


    @Override
    protected void handEvent() {
        //item点击
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The bounds check stops a position beyond the loaded data from reaching
                // datas.get.
                if (datas != null && datas.size() > position) {
                    DiscoverEntity entity = datas.get(position);
                    SupplyDemandDetailActivity.launch(mContext, entity.informationId);
                }
            }
        });
        //轮播条点击
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                //点击事件
                if (bannerEntitys != null && position < bannerEntitys.size()) {
                    ProtocolUtils.jump(mContext, bannerEntitys.get(position));
                }

            }
        });


        //添加滚动监听
        mListContent.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {
                if (!isLoadDataSuccess) {
                    return;
                }
                setTopLayoutBackground(distanceY);
            }

            @Override
            public void onScrollStateChanged(int state) {

            }
        });

        //刷新
        mListContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // page is reset here as well, although loadData(false) resets it too.
                page = 1;
                loadData(false);
            }
        });
        //加载更多
        mListContent.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData(true);
            }
        });
    }


    @OnClick({R.id.tv_matching})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_matching:
                // 跳转搜索界面
                MatchingActivity.launch(mContext);

                break;
        }
    }


    @Override
    public void showLoading() {
        super.showLoading();
        loadingView.setVisibility(View.VISIBLE);
        // A no-op listener makes the loading overlay consume taps, so the list underneath cannot
        // be touched. hideLoading removes it again.
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        loadingView.setVisibility(View.GONE);
        loadingView.setOnClickListener(null);
    }

    /**
     * 设置背景渐变色
     */
    private void setTopLayoutBackground(int distance) {
        if (mBannerHeight != 0) {
            // For example, with mBannerHeight 400 and distance 200, alpha is 0.5. Then
            // (int)(0.5*255) is 127, which formats as "7F" and gives colour "#7F6A99FF". Ratios
            // are clamped to the range 0 to 1, so full opacity is "FF".
            double alpha = distance * 1.0 / mBannerHeight;
            if (alpha > 1.0) {
                alpha = 1.0;
            } else if (alpha <= 0.0) {
                alpha = 0.0;
            }
            // Because alpha is clamped, the value is 0 to 255 and "%02x" always yields exactly two
            // hex digits for the ARGB string.
            String strAlpha = String.format("%02x", (int) (alpha * 255.0)).toUpperCase();
            topLayoutRoot.setBackgroundColor(Color.parseColor("#" + strAlpha + "6A99FF"));
            // The title is shown whenever the banner height is known, even when alpha is 0.
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            topLayoutRoot.setBackgroundColor(Color.TRANSPARENT);
            tvTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public int contentRes() {
        return R.layout.fragment_discover_layout;
    }

    @Override
    public void setFitsSystemWindows() {
        // Passing false lets content draw under the status bar, which the top margin set in
        // initView compensates for.
        setFitsSystemWindows(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the tab becomes visible again, the status bar is set up anew with the dark font
        // turned off. The inherited keyboard and fitsSystemWindows settings are reapplied.
        if (!hidden) {
            mImmersionBar = ImmersionBar.with(this);
            mImmersionBar.statusBarDarkFont(false, 0.0f);
            mImmersionBar.keyboardEnable(isHandlerKeyboard);
            mImmersionBar.fitsSystemWindows(fitsSystemWindows);
            mImmersionBar.init();
        }

    }

}
