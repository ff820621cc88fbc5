/*
 * Puts two fragments in a ViewPager linked to a TabLayout. A tap on the select control calls
 * showFilter on the fragment whose tab is current. initData builds the pages, gives both fragments
 * the same argument bundle, installs the adapter, links the tabs and tracks the selected tab in
 * position. onNewIntent can then jump to the page index passed in the "key" extra. It relies on
 * the pager and tabs already being set up.
 */
package com.prinetor.textile.ui.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.common.utils.TablayoutUtils;

import java.util.ArrayList;
import java.util.List;

public class MyWarehouseActivity extends BaseFragmentActivity {
    private TabLayout tab_eva;
    private ViewPager vp_fra;
    private RelativeLayout ll_top_bar;
    private TextView tv_select;

    /**
     * Index of the selected tab. It starts at 0, matching the first page, and the tab listener
     * updates it.
     */
    private int position;
    private List<String> titles = new ArrayList<>();
    private List<Fragment> list = new ArrayList<>();
    /**
     * instantiateItem replaces this with the fragment the pager actually shows, which may be an
     * instance the fragment manager already held.
     */
    MyWarehouseDeviceFragment deviceFragment = new MyWarehouseDeviceFragment();
    MyWarehouseModuleFragment moduleFragment = new MyWarehouseModuleFragment();

    int tabWidth = 50;

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // If the extra is missing, the index is 0, the first page. Both the pager and the tab are
        // moved so they stay in agreement.
        int key = intent.getIntExtra("key", 0);
        vp_fra.setCurrentItem(key);
        tab_eva.getTabAt(key).select();
    }

    @Override
    protected void initView() {
        tab_eva = (TabLayout) findViewById(R.id.tab_my_eva);
        vp_fra = (ViewPager) findViewById(R.id.tab_my_viewpager);
        tv_select = (TextView) findViewById(R.id.tv_myeva_select);
        ll_top_bar = (RelativeLayout) findViewById(R.id.ll_top_bar_my);
    }

    @Override
    protected void initData() {
        tv_select.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the pass where i equals position does anything, so this is one check of the
                // current tab.
                for (int i = 0; i < titles.size(); i++) {
                    if (i == position) {
                        // The first title added marks the device page. Any other title sends the
                        // call to the module fragment.
                        if ("设备".equals(titles.get(position))) {
                            //当前设备商品
                            deviceFragment.showFilter();

                        } else {
                            // 当前模块商品
                            moduleFragment.showFilter();

                        }
                    }
                }


            }
        });
        //设置要传递的参数
        Bundle args = new Bundle();
        // The same Bundle goes to both fragments, so both read supplyDemand as 0.
        args.putInt("supplyDemand",0);
        deviceFragment.setArguments(args);
        moduleFragment.setArguments(args);
        list.add(deviceFragment);
        list.add(moduleFragment);
        titles.add("设备");
        titles.add("配件");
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
                // super.instantiateItem returns the fragment the manager already holds for this
                // position when there is one. Storing it here keeps showFilter aimed at the
                // fragment on screen.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                if (position == 0) {
                    deviceFragment = (MyWarehouseDeviceFragment) fragment;
                } else {
                    moduleFragment = (MyWarehouseModuleFragment) fragment;
                }
                return fragment;
            }
        });
        // Posting delays the indicator resize until the tab bar has been laid out.
        tab_eva.post(new Runnable() {
            @Override
            public void run() {
                TablayoutUtils.setIndicator(tab_eva, tabWidth, tabWidth);
            }
        });
        // Linking after setAdapter makes one tab per page, titled by getPageTitle.
        tab_eva.setupWithViewPager(vp_fra);
        tab_eva.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Swipes also arrive here, because the pager link selects the matching tab. So
                // position follows the visible page.
                position = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_my_warehouse;
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, MyWarehouseActivity.class);
        context.startActivity(intent);
    }
}
