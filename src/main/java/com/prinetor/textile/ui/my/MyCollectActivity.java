/*
 * Hosts four collection tabs in a ViewPager bound to a TabLayout, opening on the tab index passed
 * in the "key" extra by launch. Each tab's fragment is held both in fralist and in a typed field,
 * and instantiateItem keeps them in step with the instances actually shown. One cancel control is
 * shared by all tabs: a fragment calls setcancel to show it when selection mode toggles, a tab
 * switch shows it only if that tab's fragment has isshowtable set, and clicking it calls setCancel
 * on the current tab's fragment and hides it.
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

import java.util.ArrayList;
import java.util.List;

public class MyCollectActivity extends BaseFragmentActivity {

    private ViewPager vp_goods;
    private TabLayout tabLayout;
    private List<String> listDatas = new ArrayList<>();
    /**
     * Indexed by getPageTitle, so it must stay in the same order as fralist and have one entry per
     * fragment.
     */
    private String[] titles = new String[]{"纺织设备", "纺织配件","共享技术","共享设备"};
    private List<Fragment> fralist = new ArrayList<>();
    private TextView tv_collect_cancel;
    /**
     * position is the current tab, used to route the cancel click; index is the starting tab read
     * from the intent.
     */
    private int position,index;

    /**
     * Created eagerly; instantiateItem replaces them if the fragment manager supplies other
     * instances.
     */
    MyCollect1Fragment myCollect1Fragment = new MyCollect1Fragment();
    MyCollect2Fragment myCollect2Fragment = new MyCollect2Fragment();
    MyCollect3Fragment myCollect3Fragment = new MyCollect3Fragment();
    MyCollect4Fragment myCollect4Fragment = new MyCollect4Fragment();

    @Override
    protected void initView() {
        vp_goods = bind(R.id.tab_mycollect_viewpager);
        tv_collect_cancel = bind(R.id.tv_cancel);

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // Defaults to 0; a value outside 0 to 3 makes getTabAt below return null.
        index = getIntent().getIntExtra("key",0);
        initTab();
    }

    @Override
    public void onClick(View v) {

    }

    private void initTab(){
        tabLayout = (TabLayout) bind(R.id.tab_my_collect);
        fralist.add(myCollect1Fragment);
        fralist.add(myCollect2Fragment);
        fralist.add(myCollect3Fragment);
        fralist.add(myCollect4Fragment);
        vp_goods.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                // 根据位置i返回要显示的Fragment是哪一个
                return fralist.get(i);
            }

            @Override
            public int getCount() {
                return fralist.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Keep the fields on the fragment actually shown, including one restored by the
                // fragment manager after recreation.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                fralist.set(position, fragment);
                if (position == 0) {
                    myCollect1Fragment = (MyCollect1Fragment) fragment;
                } else if (position == 1) {
                    myCollect2Fragment = (MyCollect2Fragment) fragment;
                } else if (position == 2) {
                    myCollect3Fragment = (MyCollect3Fragment) fragment;
                } else if (position == 3) {
                    myCollect4Fragment = (MyCollect4Fragment) fragment;
                }
                return fragment;
            }



            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            @Override
            public void destroyItem(View container, int position, Object object) {

            }

            // Neither destroyItem override calls the superclass, so the adapter never detaches a
            // page's fragment.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {

            }
        });
        // 使TabLayout与ViewPager关联
        tabLayout.setupWithViewPager(vp_goods);
        // A limit of 4 covers the three pages that are not showing, so all four fragments are kept
        // alive.
        vp_goods.setOffscreenPageLimit(4);
        // position is set here as well, so a cancel click before any tab event still reaches the
        // starting tab.
        tabLayout.getTabAt(index).select();
        position = index;
        vp_goods.setCurrentItem(index);

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The cancel control's visibility is taken from the newly selected tab's fragment,
                // not carried over from the previous tab.
                position = tab.getPosition();
                if (position == 0){
                    if (myCollect1Fragment.isshowtable){
                        tv_collect_cancel.setVisibility(View.VISIBLE);
                    } else {
                        tv_collect_cancel.setVisibility(View.GONE);
                    }

                } else if (position == 1){
                    if (myCollect2Fragment.isshowtable){
                        tv_collect_cancel.setVisibility(View.VISIBLE);
                    } else {
                        tv_collect_cancel.setVisibility(View.GONE);
                    }
                } else if (position == 2){
                    if (myCollect3Fragment.isshowtable){
                        tv_collect_cancel.setVisibility(View.VISIBLE);
                    } else {
                        tv_collect_cancel.setVisibility(View.GONE);
                    }
                } else if (position == 3){
                    if (myCollect4Fragment.isshowtable){
                        tv_collect_cancel.setVisibility(View.VISIBLE);
                    } else {
                        tv_collect_cancel.setVisibility(View.GONE);
                    }
                }


            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        tv_collect_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ends selection mode on the current tab's fragment and then hides the control.
                if (position == 0){
                    myCollect1Fragment.setCancel();
                    tv_collect_cancel.setVisibility(View.GONE);
                } else if (position == 1){
                    myCollect2Fragment.setCancel();
                    tv_collect_cancel.setVisibility(View.GONE);
                } else if (position == 2){
                    myCollect3Fragment.setCancel();
                    tv_collect_cancel.setVisibility(View.GONE);
                } else if (position == 3){
                    myCollect4Fragment.setCancel();
                    tv_collect_cancel.setVisibility(View.GONE);
                }
            }
        });

    }
    /**
     * Called by a fragment on a long press; it shows the control whatever tab is current.
     */
    public void setcancel(){
        tv_collect_cancel.setVisibility(View.VISIBLE);
    }
    public void setcancelGone(){

    }
    public void setcancelVisible(){

    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_my_collect;
    }


    /**
     * The index is stored under "key", which initData reads to choose the starting tab.
     */
    public static void launch(Context ctx, int index) {
        Intent intent = new Intent(ctx, MyCollectActivity.class);
        intent.putExtra("key", index);
        ctx.startActivity(intent);

    }

}
