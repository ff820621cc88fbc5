/*
 * Hosts a device tab and an accessory tab in a ViewPager, plus a search box. Selecting a tab
 * stores "0" or "1" in attribute. An editor action in the search box starts SearchResultActivity
 * with the typed text and that attribute, so the search follows whichever tab was last selected.
 */
package com.prinetor.textile.ui.goods;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragment;
import com.prinetor.textile.common.utils.TablayoutUtils;
import com.prinetor.textile.ui.home.SearchResultActivity;

import java.util.ArrayList;
import java.util.List;

public class GoodsFragment extends BaseFragment {

    /**
     * tv_right is given this fragment as its click listener, but onClick is empty, so clicks do
     * nothing.
     */
    private TextView tv_right;
    private EditText et_search;
    private List<String> listDatas = new ArrayList<String>();
    /**
     * Titles are matched to fralist by index, so the two lists must keep the same order and
     * length.
     */
    private String[] titles={"设备","配件"};
    private List<Fragment> fralist = new ArrayList<>();
    private TabLayout tabLayout;
    private ViewPager vp_goods;
    /**
     * Starts at "0" because the pager opens on the first tab before any selection event fires.
     */
    private String attribute="0";

    @Override
    protected void initView() {
        tv_right = bind(R.id.tv_right);
        et_search = bind(R.id.et_search);
        vp_goods=bind(R.id.vp_goods);
    }

    @Override
    protected void initEvent() {
        tv_right.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initTab();
        et_search.clearFocus();
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // An empty box still launches the search, with an empty "title".
                String s=et_search.getText().toString();
                Intent intent = new Intent();
                intent.setClass(getActivity(),SearchResultActivity.class);
                intent.putExtra("title", s);
                intent.putExtra("attribute",attribute);
                startActivity(intent);
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

    }

    private void initTab() {
        tabLayout=bind(R.id.tabs);
        // Posting delays the indicator resizing until the TabLayout has been laid out and its tab
        // views have sizes.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                TablayoutUtils.setIndicator(tabLayout,50,50);
            }
        });
        GoodsDeviceFragment fraDevice=new GoodsDeviceFragment();
        GoodsModuleFragment fraModule=new GoodsModuleFragment();
        fralist.add(fraDevice);
        fralist.add(fraModule);
        vp_goods.setAdapter(new FragmentPagerAdapter(getFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fralist.get(position);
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
        // Tabs are created from the adapter's page titles, so the adapter must be set before this
        // call.
        tabLayout.setupWithViewPager(vp_goods);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Any position other than 0 maps to "1", which is correct only while there are
                // exactly two tabs.
                if(tab.getPosition()==0){
                    attribute="0";
                }else {
                    attribute="1";
                }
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
    public void onClick(View v) {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.fra_goods;
    }

}
