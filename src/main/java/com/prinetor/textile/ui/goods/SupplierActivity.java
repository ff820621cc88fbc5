/*
 * Shows a paged, sortable list of goods matching the name passed in the "goodsName" extra. The
 * user can tick one item with its select icon, and tapping a row opens its detail screen. initData
 * builds the adapter and loads the first page. Pull-to-refresh, load-more and the two sort tabs
 * each adjust pageNo or the sort fields and then call load again, which posts to the paging
 * endpoint and replaces or extends list. pageNo is shared by all these triggers, and load steps it
 * back when a later page comes back empty or with a code other than "ok".
 */
package com.prinetor.textile.ui.goods;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.base.CommonAdapter;
import com.prinetor.textile.common.base.ViewHolder;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.model.Goods;
import com.prinetor.textile.model.GoodsPaging;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SupplierActivity extends BaseFragmentActivity {

    /**
     * Sent as the "offset" parameter. A value of 0 makes load replace the list instead of
     * appending to it.
     */
    private int pageNo = 0;
    private CommonAdapter<Goods> adapter;
    private ListView lv;
    private String title;
    /**
     * Holds the price of the item whose select icon was tapped last, and is set even when the tap
     * deselects it. Being static, one value is shared by every instance of this activity and
     * outlives it.
     */
    public static String price="";
    private String sort1 = "";
    private String sort2 = "";
    private String order1 = "";
    private String order2 = "";
    /**
     * null until the tab is first tapped. change() turns null into false (descending) and flips
     * the value on each later tap; tab2IsUp follows the same rule.
     */
    private Boolean tab1IsUp = null;
    private Boolean tab2IsUp = null;
    private ImageView ivTab01;
    private ImageView ivTab02;
    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * load swaps this reference for the response rows on page 0, so code holding the old list does
     * not see later pages.
     */
    private List<Goods> list = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.act_supplier;
    }

    @Override
    protected void initView() {
        ivTab01 = (ImageView) bind(R.id.iv_tab_01);
        ivTab02 = (ImageView) bind(R.id.iv_tab_02);
        pullToRefreshLayout = (PullToRefreshLayout) bind(R.id.pulltorefresh);
        lv = (ListView) bind(R.id.lv);

    }

    @Override
    protected void initData() {
        title = getIntent().getStringExtra("goodsName");
        adapter = new CommonAdapter<Goods>(ctx, list, R.layout.item_lv_goods) {
            @Override
            public void convert(ViewHolder holder, final Goods goods, final int position) {
                holder.setRoundImageByUrl(R.id.iv, goods.getUrl());
                holder.setText(R.id.tv_title, goods.getTitle());
                holder.setText(R.id.tv_price, "￥" + goods.getPrice());
                holder.setText(R.id.tv_info, goods.getUser_name());
                // Only a user_type of exactly "1" shows 个人; any other value, including null, shows
                // 企业.
                holder.setText(R.id.tv_tag, "1".equals(goods.getUser_type()) ? "个人" : "企业");
                holder.setSelect(R.id.iv_select,goods.isSelect());
                holder.getView(R.id.iv_select).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // With a single row, a tap toggles that row. With more rows, every row is
                        // cleared and the tapped one is set, so tapping an already selected row
                        // leaves it selected.
                        if(list.size()==1){
                            if(list.get(position).isSelect())
                            list.get(position).setSelect(false);
                            else if(!list.get(position).isSelect()){
                                list.get(position).setSelect(true);
                            }
                        }else {
                            for (int i=0;i<list.size();i++){
                                list.get(i).setSelect(false);
                            }
                            list.get(position).setSelect(true);
                        }
                        // Reads from list at the position captured when the row was bound, so it
                        // relies on list not having been replaced since that bind.
                        price=list.get(position).getPrice();
                        // Redraws every row so that the select icons cleared in the loop above
                        // update too.
                        notifyDataSetChanged();

                    }
                });
            }
        };
        lv.setAdapter(adapter);
        load();
    }

    @Override
    protected void initEvent() {
        bind(R.id.ll_tab_01).setOnClickListener(this);
        bind(R.id.ll_tab_02).setOnClickListener(this);
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Going back to page 0 makes load replace the list rather than append to it.
                pageNo = 0;
                load();
            }

            @Override
            public void loadMore() {
                // Advanced before loading. If the page comes back empty or fails, load undoes this
                // so the next pull asks for the same page.
                pageNo++;
                load();
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                Goods g = (Goods) parent.getAdapter().getItem(position);
                Intent intent = new Intent();
                intent.setClass(ctx, GoodsDetailActivity.class);
                // The id is sent as a string, and attribute is fixed to "1" for every item opened
                // from this list.
                intent.putExtra("id", g.getId()+"");
        intent.putExtra("attribute","1");
        intent.putExtra("supplyDemand",g.getSupply_demand());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_tab_01:
                change(0);
                break;
            case R.id.ll_tab_02:
                change(1);
                break;
        }
    }

    /**
     * Type 0 drives the price tab and any other value drives the title tab. The first tap on a tab
     * sorts descending and each later tap flips the order. For example, two taps on the price tab
     * give null→false ("desc", filter_down) and then true ("asc", filter_up).
     */
    private void change(int type) {
        if (type == 0) {
            if (tab1IsUp == null) {
                tab1IsUp = false;
            } else {
                tab1IsUp = !tab1IsUp;
            }
            if (tab1IsUp != null) {
                if (tab1IsUp) {
                    ivTab01.setImageResource(R.mipmap.filter_up);
                } else {
                    ivTab01.setImageResource(R.mipmap.filter_down);
                }
                sort1 = "price";
                order1 = tab1IsUp ? "asc" : "desc";
            } else {
                ivTab01.setImageResource(R.mipmap.filter_null);
                sort1 = "";
                order1 = "";
            }
        } else {
            if (tab2IsUp == null) {
                tab2IsUp = false;
            } else {
                tab2IsUp = !tab2IsUp;
            }

            if (tab2IsUp != null) {
                if (tab2IsUp) {
                    ivTab02.setImageResource(R.mipmap.filter_up);
                } else {
                    ivTab02.setImageResource(R.mipmap.filter_down);
                }
                sort2 = "title";
                order2 = tab2IsUp ? "asc" : "desc";
            } else {
                ivTab02.setImageResource(R.mipmap.filter_null);
                sort2 = "";
                order2 = "";
            }
        }
        // Restarts from the first page so the newly ordered rows replace the old ones instead of
        // being appended.
        pageNo = 0;
        load();
    }

    private void load() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("offset", pageNo);
        // Each request asks for at most 20 rows at offset pageNo, filtered by the title from the
        // intent.
        httpParams.put("limit", 20);
        httpParams.put("goodsName", title);
        httpParams.put("attribute", 1);
        httpParams.put("supplyDemand",0);
        String sort = "";
        String order = "";
        // Joins both active tabs with commas, price first. For example, price descending and title
        // ascending send sort "price,title" and order "desc,asc". With one tab active only that
        // tab is sent, and with none the sort and order keys are left out.
        if (!TextUtils.isEmpty(sort1) && !TextUtils.isEmpty(sort2)) {
            sort = sort1 + "," + sort2;
            order = order1 + "," + order2;
        } else if (!TextUtils.isEmpty(sort1) && TextUtils.isEmpty(sort2)) {
            sort = sort1;
            order = order1;
        } else if (TextUtils.isEmpty(sort1) && !TextUtils.isEmpty(sort2)) {
            sort = sort2;
            order = order2;
        }
        if (!TextUtils.isEmpty(sort)) {
            httpParams.put("sort", sort);
        }
        if (!TextUtils.isEmpty(order)) {
            httpParams.put("order", order);
        }
        J.http().post(Urls.GOODS_PAGING, ctx, httpParams, new HttpCallback<Respond<GoodsPaging>>(ctx) {
            @Override
            public void success(Respond<GoodsPaging> respond, Call call, Response response, boolean isFromCache) {
                // A response whose code is not "ok" leaves the list as it is, steps a load-more
                // page back and finishes both indicators.
                if ("ok".equals(respond.getCode())) {
                    List<Goods> data = respond.getData().getRows();
                    // Page 0 replaces the list. An empty later page undoes the increment from
                    // loadMore, and a later page with rows is appended.
                    if (pageNo == 0) {
                        list = data;
                    } else if (data.isEmpty()) {
                        pageNo--;
                    } else {
                        list.addAll(data);
                    }
                    // Both indicators are finished whichever gesture started the request.
                    pullToRefreshLayout.finishLoadMore();
                    pullToRefreshLayout.finishRefresh();
                    // The adapter is handed the current list because a page-0 response replaces
                    // the reference it was built with.
                    adapter.NotifyDataChanged(list);
                } else {
                    if (pageNo > 0) {
                        pageNo--;
                    }
                    pullToRefreshLayout.finishLoadMore();
                    pullToRefreshLayout.finishRefresh();
                }
            }
        });
    }
}
