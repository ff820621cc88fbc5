/*
 * Shows two tabbed pages, a skill-service list and a skill-need list, in a ViewPager linked to a
 * TabLayout, and sends taps on the filter text to the page fragment that matches the selected tab.
 * initView must run before initData, because initData wires the pager, tabs and click listener to
 * the views it finds. The selected tab index is kept in position, which the filter click reads,
 * and onNewIntent can switch tabs from a "key" extra.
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
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.common.utils.TablayoutUtils;

import java.util.ArrayList;
import java.util.List;

//我的技术/ 需求活动页
public class MyshapeSkillActivity extends BaseFragmentActivity {
    private TabLayout tab_eva;
    private ViewPager vp_fra;
    private List<String> titles = new ArrayList<>();
    private List<Fragment> list = new ArrayList<Fragment>();
    /**
     * Both fields are replaced in instantiateItem by the instances the pager actually shows.
     */
    MySkillServiceFragment mMySkillServiceFragment = new MySkillServiceFragment();
    MySkillNeedFragment mMySkillNeedFragment = new MySkillNeedFragment();
    private int position;
    private TextView tv_select;
    int tabWidth=50;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra gives 0, the service tab; with two pages only 0 and 1 name a tab.
        int key = intent.getIntExtra("key", 0);
        vp_fra.setCurrentItem(key);
        tab_eva.getTabAt(key).select();
    }
    @Override
    public void onClick(View v) {

    }
    @Override
    protected void initView() {
        tab_eva = (TabLayout) findViewById(R.id.tab_myshape);
        vp_fra = (ViewPager) findViewById(R.id.vp_myshape);
        tv_select = bind(R.id.tv_shapeskill_select);
    }

    @Override
    protected void initData() {
        list.add(mMySkillServiceFragment);
        list.add(mMySkillNeedFragment);
        // Both fragments are added just above, so size is 2 and the else branch sets width 50 and
        // two titles; titles must stay as long as list, since getPageTitle indexes it by position.
        if(list.size()==1) {
            tabWidth=130;
            titles.add("");
        }else{
            tabWidth=50;
            titles.add("技术服务");
            titles.add("技术需求");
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

            // 返回每个item的标题
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // FragmentPagerAdapter reuses a fragment the FragmentManager already holds, for
                // example after the activity is recreated, so this can differ from the field built
                // at construction; storing it keeps showFilter on the displayed page.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                if (position == 0) {
                    mMySkillServiceFragment = (MySkillServiceFragment) fragment;
                } else {
                    mMySkillNeedFragment = (MySkillNeedFragment) fragment;
                }
                return fragment;
            }
        });
        // Deferred to a later pass of the UI thread, after this setup code has finished; tabWidth
        // is used for both size arguments.
        tab_eva.post(new Runnable() {
            @Override
            public void run() {
                TablayoutUtils.setIndicator(tab_eva,tabWidth,tabWidth);
            }
        });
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

        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loop acts only when i equals position, so it amounts to reading
                // titles.get(position); with position 1 the title is "技术需求" and the need
                // fragment's filter opens.
                for (int i = 0; i < titles.size(); i++) {
                    if (i == position) {
                        if ("技术服务".equals(titles.get(position))) {
                            mMySkillServiceFragment.showFilter();
                        } else {
                            mMySkillNeedFragment.showFilter();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void initEvent() {

    }

    public static void launch(Context ctx) {
        Intent intent = new Intent(ctx, MyshapeSkillActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_my_shape;
    }
}
