/*
 * Hosts the home screen: a pull-to-refresh list whose adapter starts empty and carries a header
 * holding the banner, the category columns and the news titles. loadData asks the presenter for
 * home data and ads, and for the unread push count when logged in. renderingInterface rebuilds the
 * columns and news, while showAdData fills the banner and stores the per-column ad lists. Home
 * data and ads arrive separately, so both callbacks call showColumnAds, and the columns get their
 * ads whichever answer comes last. EventBus events refresh the message badge; the fragment
 * registers in initView and unregisters in onDestroy.
 */
package com.prinetor.textile.dgnewrelease.view.home;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.idaguo.banner.Banner;
import com.idaguo.banner.listener.OnBannerListener;
import com.idaguo.lrecyclerview.recyclerview.LRecyclerView;
import com.idaguo.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import com.prinetor.textile.R;
import com.prinetor.textile.common.utils.GlideImageLoader;
import com.prinetor.textile.dgnewrelease.base.DGBaseFragment;
import com.prinetor.textile.dgnewrelease.event.LoginEvent;
import com.prinetor.textile.dgnewrelease.event.UnReadCountEvent;
import com.prinetor.textile.dgnewrelease.model.AdEntity;
import com.prinetor.textile.dgnewrelease.model.HomeEntity;
import com.prinetor.textile.dgnewrelease.model.NewsEntity;
import com.prinetor.textile.dgnewrelease.model.SupplyDemandEntity;
import com.prinetor.textile.dgnewrelease.model.UnreadMessageCount;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.dgnewrelease.utils.DimenUtils;
import com.prinetor.textile.dgnewrelease.utils.ProtocolUtils;
import com.prinetor.textile.dgnewrelease.view.login.LoginActivity;
import com.prinetor.textile.dgnewrelease.view.message.MessageActivity;
import com.prinetor.textile.dgnewrelease.view.news.detail.NewsDetailActivity;
import com.prinetor.textile.dgnewrelease.view.search.GlobalSearchActivity;
import com.prinetor.textile.dgnewrelease.widget.HomeColumnView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 首页: the ad banner, then one column per category of the home data (its latest posts and the
 * column's ads), then the latest news.
 */
public class HomeFragment extends DGBaseFragment<HomePresenter> implements HomeContract.View {

    @BindView(R.id.top_layout_root)
    public View mTopLayoutRoot;
    @BindView(R.id.top_layout)
    public View mTopLayout;
    @BindView(R.id.tv_search)
    public TextView tvSearch;
    @BindView(R.id.iv_search)
    public ImageView ivSearch;
    @BindView(R.id.list_content)
    public LRecyclerView mListContent;
    @BindView(R.id.message)
    public RelativeLayout mLlMessage;
    @BindView(R.id.iv_msg_hint)
    public TextView mIvMsgHint;
    @BindView(R.id.loading)
    public View loadingView;

    private Banner banner;//Head广告条
    private LinearLayout llColumns;//类目栏目
    private LinearLayout llNews;//资讯
    /**
     * Ads behind the banner images, index-aligned with them, so a banner click at position i opens
     * bannerEntitys.get(i).
     */
    private List<AdEntity> bannerEntitys = new ArrayList<>();
    /**
     * The ads of the columns, in column order: L703 to L708.
     */
    private List<List<AdEntity>> columnAds = new ArrayList<>();
    /**
     * Column views in the order they were added, so index i pairs with columnAds.get(i). The list
     * is rebuilt on each renderingInterface.
     */
    private List<HomeColumnView> columnViews = new ArrayList<>();

    @Override
    protected HomePresenter setPresenter() {
        return new HomePresenter(this);
    }

    @Override
    public int contentRes() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        // The adapter starts with an empty list; what the user sees is the header added at the end
        // of initView.
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(new ColumnAdapter(new ArrayList<SupplyDemandEntity>()));
        mListContent.setAdapter(lRecyclerViewAdapter);
        mListContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Pulling down reloads everything through loadData; load-more is off.
        mListContent.setPullRefreshEnabled(true);
        mListContent.setLoadMoreEnabled(false);

        // The header is built in code: a 150dp banner, then the columns container, then the news
        // container, stacked vertically in that order.
        LinearLayout headerView = new LinearLayout(mContext);
        headerView.setOrientation(LinearLayout.VERTICAL);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        banner = new Banner(mContext);
        headerView.addView(banner, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dp2px(mContext, 150)));
        banner.setImageLoader(new GlideImageLoader());
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        banner.setDelayTime(3000);
        llColumns = new LinearLayout(mContext);
        llColumns.setOrientation(LinearLayout.VERTICAL);
        headerView.addView(llColumns);
        llNews = new LinearLayout(mContext);
        llNews.setOrientation(LinearLayout.VERTICAL);
        headerView.addView(llNews);
        lRecyclerViewAdapter.addHeaderView(headerView);

        // Registered here and unregistered in onDestroy; both @Subscribe methods run on the main
        // thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void handEvent() {
        mListContent.setOnRefreshListener(new com.idaguo.lrecyclerview.interfaces.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(false);
            }
        });
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Skips a click position that has no stored ad.
                if (bannerEntitys.size() > position) {
                    ProtocolUtils.jump(mContext, bannerEntitys.get(position));
                }
            }
        });
    }

    @Override
    protected void loadData(boolean clearPage) {
        // Both requests run on every load, and their callbacks may arrive in either order, which
        // showColumnAds allows for.
        presenter.getHomeData();
        presenter.getAdData();
        // The unread count needs a logged-in account, so it is skipped otherwise.
        if (AccountUtils.isLogin()) {
            presenter.getUnReadPushMsgCount();
        }
    }

    @OnClick({R.id.iv_search, R.id.message})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                GlobalSearchActivity.launch(mContext);
                break;
            case R.id.message:
                // Messages need a login: a logged-out user goes to LoginActivity and the message
                // screen is not opened.
                if (!AccountUtils.isLogin()) {
                    LoginActivity.launch(mContext);
                    return;
                }
                MessageActivity.launch(mContext);
                break;
        }
    }

    @Override
    public void renderingInterface(HomeEntity entity) {
        // The loading view and the refresh indicator are ended before the null check, so a failed
        // load does not leave them showing.
        hideLoading();
        mListContent.refreshComplete(pageSize);
        if (entity == null) {
            showException();
            return;
        }
        // Old columns are dropped first so a refresh does not duplicate them; columnViews must
        // stay in step with llColumns.
        llColumns.removeAllViews();
        columnViews.clear();
        if (entity.infoData != null) {
            for (HomeEntity.InfoData infoData : entity.infoData) {
                HomeColumnView columnView = new HomeColumnView(mContext);
                ((TextView) columnView.findViewById(R.id.tv_column_name)).setText(infoData.catagoryName);
                // Each column shows the posts of its own category.
                columnView.showColumnData(infoData.products);
                llColumns.addView(columnView);
                columnViews.add(columnView);
            }
        }
        // Reapplies the stored ads to the new columns, because showAdData may already have run
        // before they existed.
        showColumnAds();
        // News rows are rebuilt the same way, and each row's click opens the detail of its own
        // news id.
        llNews.removeAllViews();
        if (entity.newsData != null) {
            for (final NewsEntity news : entity.newsData) {
                TextView tvNews = new TextView(mContext);
                tvNews.setText(news.title);
                // 10dp of padding on every side, converted to px once per row.
                int padding = DimenUtils.dp2px(mContext, 10);
                tvNews.setPadding(padding, padding, padding, padding);
                tvNews.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NewsDetailActivity.launch(mContext, news.id, 0);
                    }
                });
                llNews.addView(tvNews);
            }
        }
    }

    @Override
    public void onGetUnReadMsgCount(List<UnreadMessageCount> list) {
        // Sums the unread counts over all entries; a null list counts as 0 and hides the badge.
        int count = 0;
        if (list != null) {
            for (UnreadMessageCount unread : list) {
                count += unread.unreadCount;
            }
        }
        mIvMsgHint.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // The text is capped: a count of 5 shows "5", and 120 shows "99+".
        mIvMsgHint.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    @Override
    public void showAdData(List<AdEntity> l701, List<AdEntity> l703, List<AdEntity> l704, List<AdEntity> l705, List<AdEntity> l706, List<AdEntity> l707, List<AdEntity> l708) {
        // Kept for banner clicks and replaced wholesale on each ad refresh.
        bannerEntitys = l701;
        List<String> images = new ArrayList<>();
        for (AdEntity ad : l701) {
            images.add(ad.url);
        }
        // An empty ad list hides the banner, but the banner is still handed the empty list.
        banner.setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
        banner.setImages(images);
        banner.start();
        columnAds = Arrays.asList(l703, l704, l705, l706, l707, l708);
        showColumnAds();
    }

    private void showColumnAds() {
        for (int i = 0; i < columnViews.size(); i++) {
            // An index past the ad lists passes null. This covers a seventh column (i = 6) when
            // there are six lists, and every column before any ads arrive, while columnAds is
            // still empty.
            columnViews.get(i).showColumAdData(i < columnAds.size() ? columnAds.get(i) : null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnReadCountChanged(UnReadCountEvent event) {
        // Only a logged-in user has an unread count to fetch.
        if (AccountUtils.isLogin()) {
            presenter.getUnReadPushMsgCount();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        // Fetches the count without the isLogin check used elsewhere.
        presenter.getUnReadPushMsgCount();
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // Shows this fragment's own loading view after the base behaviour runs.
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // Unregisters before super so no event reaches the fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
