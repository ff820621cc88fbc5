/*
 * Hosts three order tabs, each a fragment in a ViewPager tied to a TabLayout, and shows the total,
 * sale and buy amounts above them. The amounts come from Urls.ordersPaging, requested again on
 * every onResume with the locally stored account's uid and token. They are read from the first
 * entry of the reply's count results. The add-order button opens MyAddOrderAcitivity only when
 * isAuth(1) returns true.
 */
package com.prinetor.textile.ui.my;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.model.OrderCount;
import com.prinetor.textile.model.OrderPaging;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyOrderActivity extends BaseFragmentActivity {
    /**
     * Titles pair with list by index, so this order must match the order in which initData adds
     * the fragments.
     */
    private String[] titles = {"全部", "销售", "采购"};
    private List<Fragment> list = new ArrayList<>();
    @BindView(R.id.tv_total_money)
    TextView tv_total_money;
    @BindView(R.id.tv_buy_money)
    TextView tv_buy_money;
    @BindView(R.id.tv_sale_money)
    TextView tv_sale_money;
    @BindView(R.id.tv_my_addorder)
    TextView mTvMyAddorder;
    private OrderCount orderCount;
    @BindView(R.id.tab_my_order)
    TabLayout mTabMyOrder;
    @BindView(R.id.tab_myorder_viewpager)
    ViewPager mTabMyorderViewpager;

    @Override
    protected int getContentViewId() {
        return R.layout.act_my_order;
    }

    @Override
    protected void initView() {
        // Binds the @BindView fields, which stay null until this runs. initData and the loadData
        // callback both use them.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        MyAllOrderFragment allOrderFragment = new MyAllOrderFragment();
        MySaleOrderFragment mySaleOrderFragment = new MySaleOrderFragment();
        MyBuyOrderFragment myBuyOrderFragment = new MyBuyOrderFragment();
        list.add(allOrderFragment);
        list.add(mySaleOrderFragment);
        list.add(myBuyOrderFragment);
        // getItem returns the fragment instances already built in list instead of creating new
        // ones.
        mTabMyorderViewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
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
                return titles[position];
            }
        });
        // setupWithViewPager takes the tab labels from getPageTitle, so it must run after the
        // adapter is set.
        mTabMyOrder.setupWithViewPager(mTabMyorderViewpager);
        // With three pages, a limit of 3 keeps every page loaded while the user switches tabs.
        mTabMyorderViewpager.setOffscreenPageLimit(3);

    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Reloads the totals each time the screen comes back to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    @OnClick(R.id.tv_my_addorder)
    public void onViewClicked() {
        if (!isAuth(1)) return;
        startActivity(new Intent(this, MyAddOrderAcitivity.class));

    }

    /**
     * Requests offset 0 with a limit of 100 but uses only the count summary; the order rows are
     * not read here. On an ok code, the first count result fills the three amount views. A null
     * first entry leaves them unchanged, and a non-ok code changes nothing.
     */
    private void loadData() {
        HttpParams params = new HttpParams();
        params.put("offset", 0);
        params.put("limit", 100);
        params.put("userId", AccountUtils.getAccountFromLocal().uid);
        params.put("token", AccountUtils.getAccountFromLocal().token);
        J.http().post(Urls.ordersPaging, ctx, params,
                new HttpCallback<Respond<OrderPaging>>(ctx, true, true) {
                    @Override
                    public void success(Respond<OrderPaging> respond, Call call,
                                        Response response, boolean fromCache) {
                        if (respond.getCode().equals("ok")) {
                            orderCount = respond.getData().getCountResult().get(0);
                            if (orderCount != null) {
                                tv_total_money.setText(orderCount.getAmount() + "");
                                tv_sale_money.setText(orderCount.getSellAmount() + "");
                                tv_buy_money.setText(orderCount.getBuyAmount() + "");
                            }
                        }

                    }
                });
    }

    /**
     * Starts this screen from the given Context with no extras.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, MyOrderActivity.class));
    }

    private boolean isAuth(int type) {
        return false;
    }

}
