/*
 * Shows the same two-tab processing screen as MyshapeDeviceActivity, 承接加工 and 委外加工 in a ViewPager,
 * with a filter button that calls showFilter on the fragment of the selected tab. It has no
 * onNewIntent tab switch and no launch helper, so it always opens on the first tab. The tab
 * listener keeps position current, and instantiateItem swaps the fragment fields for the instances
 * the pager shows.
 */
package com.prinetor.textile.ui.my;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.common.utils.TablayoutUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @package : com.prinetor.textile.ui.my
 * @describe : 我的加工
 */
public class MyshapeDeviceActivity1 extends BaseFragmentActivity {

    private ViewPager vp_fra;
    private TabLayout tab_eva;
    private List<String> titles = new ArrayList<>();
    private List<Fragment> list = new ArrayList<>();
    MyGetServiceFragment mMyGetServiceFragment = new MyGetServiceFragment();
    MyNeedServiceFragment mMyNeedServiceFragment = new MyNeedServiceFragment();
    private int position;
    /**
     * Passed to TablayoutUtils.setIndicator for the indicator width: 50 for two tabs, 130 for one.
     */
    int tabWidth = 50;
    private TextView tv_select;

    @Override
    protected int getContentViewId() {
        return R.layout.act_my_shapedevice;
    }

    @Override
    protected void initView() {
        tab_eva = (TabLayout) findViewById(R.id.tab_myshape);
        vp_fra = (ViewPager) findViewById(R.id.vp_myshape);
        tv_select = (TextView) bind(R.id.tv_shapedevice_select);
    }

    @Override
    protected void initData() {
        list.add(mMyGetServiceFragment);
        list.add(mMyNeedServiceFragment);


        // With both fragments added, the two-title branch always runs here.
        if (list.size() == 1) {
            tabWidth = 130;
            titles.add("");
        } else {
            tabWidth = 50;
            titles.add("承接加工");
            titles.add("委外加工");
        }

        vp_fra.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return list.get(position);
            }

            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The fragment manager may hand back a restored fragment. Reassigning the field
                // keeps showFilter pointed at the visible instance.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                if (position == 0) {
                    mMyGetServiceFragment = (MyGetServiceFragment) fragment;
                } else {
                    mMyNeedServiceFragment = (MyNeedServiceFragment) fragment;
                }
                return fragment;
            }
        });

        // Deferred with post so that the indicator is set after setupWithViewPager below has
        // created the tabs.
        tab_eva.post(new Runnable() {
            @Override
            public void run() {
                TablayoutUtils.setIndicator(tab_eva, tabWidth, tabWidth);
            }
        });

        tab_eva.setupWithViewPager(vp_fra);
        tab_eva.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The filter button reads this index, which starts at 0 before any tab event.
                position = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        //显示筛选
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < titles.size(); i++) {
                    if (i == position) {

                        // Any title other than 承接加工 opens the need-service filter.
                        if ("承接加工".equals(titles.get(position))) {
                            mMyGetServiceFragment.showFilter();

                        } else {
                            mMyNeedServiceFragment.showFilter();

                        }

                    }
                }

            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onClick(View view) {

    }
}
