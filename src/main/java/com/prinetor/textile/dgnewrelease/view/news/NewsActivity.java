/*
 * Builds a tabbed pager of news lists. loadData fetches the categories, and showCategories refills
 * the titles and fragments lists after success or failure alike. It then sets a new
 * NewsPagerAdapter over them and selects the page whose category id equals catalogId.
 */
package com.prinetor.textile.dgnewrelease.view.news;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.base.DGBaseActivity;
import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.constant.Status;
import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.model.CategoryEntity;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;
import com.prinetor.textile.dgnewrelease.view.news.list.NewsListFragment;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * News by category, one NewsListFragment page each. Opened from the web pages ("NewsList") with
 * the extras "id" (the category to show first) and "titleKey" (a keyword for every page). When
 * the categories can't be read, one page shows the category of "id".
 */
public class NewsActivity extends DGBaseActivity<DGBasePresenter> {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.loading)
    View loadingView;

    /**
     * Parallel lists: index i of each describes the same page, and NewsPagerAdapter reads both by
     * position.
     */
    private final List<String> titles = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();
    private int catalogId;
    private String titleKey;

    @Override
    protected int contentRes() {
        return R.layout.activity_news;
    }

    @Override
    protected DGBasePresenter setPresenter() {
        // No presenter: this screen calls ApiManager directly.
        return null;
    }

    @Override
    protected void initParams() {
        // 0 when the intent has no "id"; then the first page opens, unless a category has id 0.
        catalogId = getIntent().getIntExtra("id", 0);
        titleKey = getIntent().getStringExtra("titleKey");
    }

    @Override
    protected void loadData(boolean clearPage) {
        showLoading();
        ApiManager.getNewsCategroies(new RequestCallBack<BaseEntity<List<CategoryEntity>>>() {
            @Override
            public void onSuccess(BaseEntity<List<CategoryEntity>> entity) {
                hideLoading();
                // A reply whose status is not Status.SUCCESS counts as a failure. Its descript is
                // shown when present, otherwise the fixed message, and the single fallback page is
                // built.
                if (entity != null && entity.status == Status.SUCCESS) {
                    showCategories(entity.data);
                } else {
                    DGToastUtils.showShort(mContext, entity == null || entity.descript == null ? "获取资讯分类失败" : entity.descript);
                    showCategories(null);
                }
            }

            @Override
            public void onError(Exception e) {
                hideLoading();
                // Errors show no toast, but the fallback page still loads so the pager is never
                // left empty.
                showCategories(null);
            }
        });
    }

    void showCategories(List<CategoryEntity> categories) {
        titles.clear();
        fragments.clear();
        // Index of the page to open. It stays 0 when no category id equals catalogId; if ids
        // repeat, the last match wins.
        int current = 0;
        if (categories != null) {
            for (CategoryEntity category : categories) {
                // current is read before the add, so it equals the index the new page gets; e.g.
                // ids 3, 7, 9 with catalogId 7 give current 1.
                if (category.id == catalogId) current = titles.size();
                titles.add(category.name);
                fragments.add(NewsListFragment.newInstance(category.id, titleKey));
            }
        }
        // Covers a null list and an empty successful one alike: one page titled 资讯 for catalogId.
        if (fragments.isEmpty()) {
            titles.add("资讯");
            fragments.add(NewsListFragment.newInstance(catalogId, titleKey));
        }
        // A new adapter makes the pager rebuild from the refilled lists; setupWithViewPager then
        // recreates the tabs from getPageTitle.
        vpContent.setAdapter(new NewsPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(vpContent);
        // A single page, such as the fallback, needs no tab strip.
        tabLayout.setVisibility(fragments.size() > 1 ? View.VISIBLE : View.GONE);
        // Set after the adapter, so the index is checked against the new count.
        vpContent.setCurrentItem(current);
    }

    @OnClick(R.id.fl_back)
    public void onClick(View view) {
        onBackPressed();
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    class NewsPagerAdapter extends FragmentPagerAdapter {

        NewsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
