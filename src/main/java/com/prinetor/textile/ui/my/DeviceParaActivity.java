/*
 * Hosts four parameter fragments in a tabbed ViewPager and gathers their values into one
 * HttpParams before moving on. The params and a CjGoods arrive in the intent under "bean1" and
 * "bean2", and the CjGoods is handed to each fragment through its arguments so it can prefill.
 * Pressing next runs each fragment's loadDate in tab order. Only when all four accept does it pass
 * the filled params and the CjGoods to DeviceEnterFinishActivity1.
 */
package com.prinetor.textile.ui.my;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.model.CjGoods;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class DeviceParaActivity extends BaseFragmentActivity {
    private TabLayout tabLayout;
    private ViewPager vp_goods;
    /**
     * One title per page, indexed by position in getPageTitle; the four entries line up with the
     * four fragments in fralist.
     */
    private String[] titles = new String[]{"设备类型", "针件部位", "机械传动", "  其他  "};
    private TextView tv_next;
    private List<Fragment> fralist = new ArrayList<>();
    DevicePara1Fragment devicePara1Fragment = new DevicePara1Fragment();
    DevicePara2Fragment devicePara2Fragment = new DevicePara2Fragment();
    DevicePara3Fragment devicePara3Fragment = new DevicePara3Fragment();
    DevicePara4Fragment devicePara4Fragment = new DevicePara4Fragment();
    private HttpParams publishParams;
    private CjGoods cjGoods;
    private String from;
    @Override
    protected void initView() {
        vp_goods = bind(R.id.tab_mycollect_viewpager);
        tv_next = bind(R.id.tv_next);
    }
    @Override
    protected void initData() {
        publishParams = (HttpParams) getIntent().getSerializableExtra("bean1");
        cjGoods = (CjGoods) getIntent().getSerializableExtra("bean2");
        initTab();
        Bundle bundle = new Bundle();
        // All four fragments receive the same Bundle under the key "cjGoods", which
        // DevicePara4Fragment reads in initData.
        bundle.putSerializable("cjGoods",cjGoods);
        devicePara1Fragment.setArguments(bundle);
        devicePara2Fragment.setArguments(bundle);
        devicePara3Fragment.setArguments(bundle);
        devicePara4Fragment.setArguments(bundle);
    }

    @Override
    protected void initEvent() {
        tv_next.setOnClickListener(this);
    }
    @Override
    protected int getContentViewId() {
        return R.layout.act_devicepara;
    }
    @Override
    public void onClick(View v) {
        if (v == tv_next) {
            // The nested checks short-circuit: the first fragment whose loadDate returns false
            // stops the chain. Later fragments then neither check nor write to publishParams,
            // though earlier ones have already written their values.
            if(devicePara1Fragment.loadDate(publishParams)){
                if(devicePara2Fragment.loadDate(publishParams)){
                    if(devicePara3Fragment.loadDate(publishParams)){
                        if(devicePara4Fragment.loadDate(publishParams)){
                            gotoActivityWithBean(DeviceEnterFinishActivity1.class, publishParams, cjGoods);
                        }
                    }
                }
            }
        }
    }

    private void initTab() {
        tabLayout = bind(R.id.tab_my_collect);
        fralist.add(devicePara1Fragment);
        fralist.add(devicePara2Fragment);
        fralist.add(devicePara3Fragment);
        fralist.add(devicePara4Fragment);
        vp_goods.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fralist.get(position);
            }
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // When the FragmentManager already holds a fragment for this position, for example
                // after the activity is recreated, super returns that instance instead of calling
                // getItem. Reassigning the fields keeps onClick calling loadDate on the fragments
                // actually attached.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                switch (position) {
                    case 0: devicePara1Fragment = (DevicePara1Fragment) fragment; break;
                    case 1: devicePara2Fragment = (DevicePara2Fragment) fragment; break;
                    case 2: devicePara3Fragment = (DevicePara3Fragment) fragment; break;
                    case 3: devicePara4Fragment = (DevicePara4Fragment) fragment; break;
                }
                return fragment;
            }
            @Override
            public int getCount() {
                return fralist.size();
            }
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // With four pages, a limit of 4 keeps every page's fragment and views alive, so loadDate
        // can read all fields even on tabs the user never opened.
        vp_goods.setOffscreenPageLimit(4);
        tabLayout.setupWithViewPager(vp_goods);
    }
}
