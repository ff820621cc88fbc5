/*
 * Two-tab screen pairing MySendFragment and SendMyFragment in a ViewPager linked to a TabLayout.
 * initData fills the fragment list and the tab titles, installs a FragmentPagerAdapter, sets the
 * tab indicator width after layout, and records the selected tab in position. The filter label
 * forwards to showFilter on the fragment behind the selected tab. For that to work, the two
 * fragment fields and position must stay in step with the pager.
 */
package com.prinetor.textile.ui.my;

import android.content.Context;
import android.content.Intent;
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

public class MyEvaluateActivity extends BaseFragmentActivity {


    private TabLayout tab_eva;
    private ViewPager vp_fra;
    private RelativeLayout ll_top_bar;
    private TextView tv_select;
    private List<String> titles = new ArrayList<>();
    private List<Fragment> list = new ArrayList<>();
    /**
     * Reassigned in instantiateItem with the fragment the pager actually attaches, which after
     * recreation may be one restored by the FragmentManager instead of these instances.
     */
    MySendFragment mySendFragment = new MySendFragment();
    SendMyFragment sendMyFragment = new SendMyFragment();
    /**
     * Index of the selected tab; it starts at 0, which matches the first page before any selection
     * event, and is updated only by the tab listener.
     */
    private int position;

    /**
     * Passed as both arguments to TablayoutUtils.setIndicator.
     */
    int tabWidth = 50;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MyEvaluateActivity.class));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_my_evaluate;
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
        list.add(mySendFragment);
        list.add(sendMyFragment);


        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The body acts only when i equals position, so at most once per tap; with
                // position 1 the title "委派给我" fails the match and sendMyFragment gets the call.
                for (int i = 0; i < titles.size(); i++) {
                    if (i == position) {
                        if ("发起的申请".equals(titles.get(position))) {
                            mySendFragment.showFilter();
                        } else {
                            sendMyFragment.showFilter();
                        }
                    }
                }

            }
        });

        //设置tab标题


        if (list.size() == 1) {
            tabWidth = 130;
            titles.add("");
        } else {
            // With the two fragments added above, list.size() is 2, so this branch runs and each
            // title sits at the same index as its fragment.
            tabWidth = 50;
            titles.add("发起的申请");
            titles.add("委派给我");
        }


        //设置adapter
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
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                // Position 0 is MySendFragment and any other position is SendMyFragment, matching
                // the order they were added to list.
                if (position == 0) {
                    mySendFragment = (MySendFragment) fragment;
                } else {
                    sendMyFragment = (SendMyFragment) fragment;
                }
                return fragment;
            }
        });

        // The posted runnable runs after initData returns, so setupWithViewPager below has already
        // created the tabs whose indicator it adjusts.
        tab_eva.post(new Runnable() {
            @Override
            public void run() {
                //绑定指示线
                TablayoutUtils.setIndicator(tab_eva, tabWidth, tabWidth);
            }
        });

        //绑定TabLayout和Viewpager
        tab_eva.setupWithViewPager(vp_fra);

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

    @Override
    public void onClick(View v) {
    }
}
