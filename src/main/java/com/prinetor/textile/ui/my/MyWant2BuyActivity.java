/*
 * Hosts two list fragments, one for devices and one for parts, in a ViewPager linked to a
 * TabLayout. The filter text view calls showFilter on whichever fragment's tab is selected. Both
 * fragments get the same arguments with supplyDemand 1. The tab listener sets position and the
 * filter button reads it. onNewIntent can switch to a tab given by the "key" extra.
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

public class MyWant2BuyActivity extends BaseFragmentActivity {
    private TabLayout tab_eva;
    private List<String> titles = new ArrayList<>();
    private ViewPager vp_fra;
    private List<Fragment> list = new ArrayList<>();
    /**
     * instantiateItem replaces this with the instance the pager actually shows, so showFilter
     * reaches the fragment on screen.
     */
    MyWarehouseDeviceFragment deviceFragment = new MyWarehouseDeviceFragment();
    MyWarehouseModuleFragment moduleFragment = new MyWarehouseModuleFragment();
    /**
     * Index of the selected tab. It starts at 0, matching the pager's first page.
     */
    private int position;
    /**
     * Indicator width passed to TablayoutUtils.setIndicator: 50 when there are two tabs, 150 when
     * only one fragment is listed.
     */
    int tabWidth = 50;
    private TextView tv_select;
    private RelativeLayout ll_top_bar;


    @Override
    protected int getContentViewId() {
        return R.layout.act_my_want2buy;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing "key" extra falls back to 0, the device tab. The pager moves first, and then
        // the matching tab is selected.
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
            public void onClick(View view) {
                if(position==0){
                    deviceFragment.showFilter();
                }else {
                    moduleFragment.showFilter();
                }

            }
        });
        // One Bundle is shared by both fragments.
        Bundle args = new Bundle();
        args.putInt("supplyDemand",1);

        deviceFragment.setArguments(args);
        moduleFragment.setArguments(args);
        list.add(deviceFragment);
        list.add(moduleFragment);
        // The two fragments are added just above this check, so the two-title branch is taken and
        // the tabs read "设备" and "配件".
        if (list.size() == 1) {
            tabWidth = 150;
            titles.add("");

        } else {
            tabWidth = 50;
            titles.add("设备");
            titles.add("配件");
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
                // super.instantiateItem may return a fragment the manager already holds, so the
                // fields are re-pointed to whatever it returns.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                if (position == 0) {
                    deviceFragment = (MyWarehouseDeviceFragment) fragment;
                } else {
                    moduleFragment = (MyWarehouseModuleFragment) fragment;
                }
                return fragment;
            }
        });

        // Posted so the indicator width is set after the tab strip has been laid out.
        tab_eva.post(new Runnable() {
            @Override
            public void run() {
                TablayoutUtils.setIndicator(tab_eva, tabWidth, tabWidth);
            }
        });
        tab_eva.setupWithViewPager(vp_fra);
        // Tracks the selected index for the filter button.
        tab_eva.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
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

    /**
     * Starts this activity with no "key" extra.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, MyWant2BuyActivity.class));
    }

    @Override
    public void onClick(View v) {

    }
}
