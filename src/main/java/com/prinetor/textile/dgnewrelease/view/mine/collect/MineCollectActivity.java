/*
 * Hosts a two-tab screen of collected items: a TabLayout bound to a NoScrollViewPager whose pages
 * are two MineCollectListFragment instances, created with type 0 and type 1. initParams builds the
 * titles and fragments lists, and the pager adapter reads both by index, so they must exist before
 * initView sets that adapter. The top header is padded by the status bar height so it sits below
 * the bar, and both the back button and the system back finish the activity.
 */
package com.prinetor.textile.dgnewrelease.view.mine.collect;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.idaguo.immersionbar.ImmersionBar;
import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.base.DGBaseActivity;
import com.prinetor.textile.dgnewrelease.view.mine.collect.list.MineCollectListFragment;
import com.prinetor.textile.dgnewrelease.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class MineCollectActivity extends DGBaseActivity<MineCollectPresenter> implements MineCollectContract.View {


    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.vp_content)
    NoScrollViewPager vpContent;
    /**
     * Parallel to fragments: titles.get(i) is the tab label of fragments.get(i), so both lists
     * must keep the same length and order.
     */
    private List<String> titles;
    private List<Fragment> fragments;
    @BindView(R.id.top_layout_root)
    View topLayoutRoot;


    @Override
    protected MineCollectPresenter setPresenter() {
        return new MineCollectPresenter(this, this);
    }

    @Override
    protected void initParams() {
        titles = new ArrayList<>();
        // Index 0 pairs with newInstance(0) and index 1 with newInstance(1); getCount uses
        // fragments.size(), so a titles list shorter than fragments would make getPageTitle throw.
        titles.add("供求收藏");
        titles.add("商品收藏");

        fragments = new ArrayList<>();
        fragments.add(MineCollectListFragment.newInstance(0));
        fragments.add(MineCollectListFragment.newInstance(1));
    }

    @Override
    protected void initView() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true);
        mImmersionBar.keyboardEnable(false);
        mImmersionBar.fitsSystemWindows(true);
        mImmersionBar.statusBarColor(R.color.color_333333);
        mImmersionBar.init();
        // Adds the status bar height to the existing top padding; for example, a top padding of 8
        // px and a 72 px bar give 80 px. Running this again would add the bar height a second
        // time.
        topLayoutRoot.setPadding(topLayoutRoot.getPaddingLeft(), topLayoutRoot.getPaddingTop() + mImmersionBar.getBarConfig().getStatusBarHeight(), topLayoutRoot.getPaddingRight(), topLayoutRoot.getPaddingBottom());
        vpContent.setAdapter(new CollectionPagerAdapter(getSupportFragmentManager()));
        // Called after setAdapter so the tabs are built from the adapter's page titles.
        tabLayout.setupWithViewPager(vpContent);
    }

    @Override
    protected void handEvent() {

    }

    @OnClick(R.id.fl_back)
    public void onClick(View view) {
        if (view.getId() == R.id.fl_back) {
            onBackPressed();
        }
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MineCollectActivity.class));
    }

    /**
     * Closes the activity with finish() instead of the default back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }


    /**
     * Inner class, so it reads the activity's fragments and titles lists directly and serves the
     * two instances built in initParams.
     */
    class CollectionPagerAdapter extends FragmentPagerAdapter {

        public CollectionPagerAdapter(FragmentManager fm) {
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

    @Override
    protected int contentRes() {
        return R.layout.activity_layout_mine_collect;
    }
}
