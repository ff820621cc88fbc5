/*
 * Shows the signed-in user's collected goods of attribute 4 and/or 5 in a paged grid, narrowed by
 * two popup lists, sorted by price or creation time, and lets the user delete selected entries.
 * The filter and sort state lives in fields (attribute, valid, sort, order, offset) that the click
 * handlers and popup callbacks set before calling loadDate, which posts them to the paging
 * endpoint and fills listDatas, the list the adapter draws. A long press toggles selection mode
 * (isshowtable), in which taps flip an item's select flag instead of opening its detail screen.
 * The delete control joins the selected ids into resPids, and changeDate posts them and then
 * re-runs initData, which resets the filters and reloads.
 */
package com.prinetor.textile.ui.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.adpter.NewGoodsAdapter;
import com.prinetor.textile.base.BaseFragment;
import com.prinetor.textile.base.CallBack;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.common.utils.ListPopupWindow;
import com.prinetor.textile.common.utils.ListUtils;
import com.prinetor.textile.model.Goods;
import com.prinetor.textile.model.GoodsPaging;
import com.prinetor.textile.model.Login;
import com.prinetor.textile.model.SelectItem;
import com.prinetor.textile.ui.goods.GoodsDetailActivity;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyCollect4Fragment extends BaseFragment{
    /**
     * Shared with the adapter: loadDate clears and appends to this list, and the select flags used
     * for deletion live on its Goods items.
     */
    private List<Goods> listDatas = new ArrayList<>();
    private TextView tv_sort1; // 第一个排序
    private TextView spinner_1, spinner_2, spinner_3;
    private LinearLayout ll_sort1, ll_sort_price, ll_fenlei, ll_sort_time, ll_magic, ll_sort4, ll_top_bar;
    private ImageView iv_sort1, iv_sort2, iv_sort3, iv_collect_select;
    private String type, sort, order, minPrice, maxPrice, valid, userType, msupplyDemand, title, supplyDemand, id;
    /**
     * Page counter sent with a fixed limit of 10; 0 means a fresh first load, load-more adds one,
     * and a failed load-more subtracts one again.
     */
    private int offset;
    private List<SelectItem> spinnerList1 = new ArrayList<>();
    private List<SelectItem> spinnerList2 = new ArrayList<>();
    private List<SelectItem> spinnerList3 = new ArrayList<>();
    /**
     * sort2 and sort3 hold each header's next direction (0 means the next click sorts descending,
     * 1 ascending); sort1 is only ever assigned 0.
     */
    private int sort1 = 0, sort2 = 0, sort3 = 0;
    private TextView tv_delete;
    private ListPopupWindow listPopupWindow1, listPopupWindow2, listPopupWindow3;
    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * "4,5" asks for both kinds; the first popup narrows it to "4" or "5".
     */
    private String attribute = "4,5";
    private EditText et_price1, et_price2, et_search;
    private TextView tv_right;
    private GridView mgv_search;
    private PopupWindow popupWindow;
    private NewGoodsAdapter adpterSearch;
    /**
     * Selection-mode flag; public because the host activity reads it to decide whether to show its
     * cancel control on a tab switch.
     */
    public boolean isshowtable = false;
    /**
     * Comma-joined ids of the selected goods, built by the delete click and read by changeDate.
     */
    String resPids = "";


    @Override
    protected void initView() {
        mgv_search = bind(R.id.mgv_search);
        ll_top_bar = bind(R.id.ll_collect4_top);
        ll_sort1 = bind(R.id.ll_sort1);
        tv_sort1 = bind(R.id.tv_sort1);
        spinner_1 = bind(R.id.spinner_collect41);
        spinner_2 = bind(R.id.spinner_collect42);
        // spinner_2 is hidden, and onClick has no branch for it.
        spinner_2.setVisibility(View.GONE);
        spinner_3 = bind(R.id.spinner_collect43);
        ll_sort_price = bind(R.id.ll_shape_sort2);
        ll_sort_time = bind(R.id.ll_shape_sort3);
        iv_sort2 = bind(R.id.iv_shape_sort2);
        iv_sort3 = bind(R.id.iv_shape_sort3);
        pullToRefreshLayout = bind(R.id.pulltorefresh_shape);
        tv_delete = bind(R.id.tv_delete3);

        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset first so ids from an earlier delete attempt are not carried over into this
                // one.
                resPids = "";
                for (int i = 0; i < listDatas.size(); i++) {
                    if(listDatas.get(i).isSelect()){
                        resPids += (listDatas.get(i).getId() + (","));
                    }
                }
                showLog(resPids);
                // Trims the trailing comma only when something was selected, e.g. ids 7 and 12
                // give "7,12," and then "7,12"; an empty string is left for changeDate to reject
                // with a toast.
                if (!TextUtils.isEmpty(resPids)){
                    resPids = resPids.substring(0, resPids.length() - 1);
                }
                // Selection mode ends before the request is sent, whether or not the deletion
                // succeeds.
                isshowtable = false;
                changeDate();
            }
        });



    }

    /**
     * Called by the host's cancel control; initData rebuilds the adapter, resets the popups and
     * filters to their defaults, and starts a refresh.
     */
    public void setCancel() {
        isshowtable = false;
        initData();
    }

    @Override
    protected void initEvent() {
        // The fragment itself is the listener; onClick tells the views apart by identity.
        ll_sort1.setOnClickListener(this);
        spinner_1.setOnClickListener(this);
        spinner_2.setOnClickListener(this);
        spinner_3.setOnClickListener(this);
        ll_sort_time.setOnClickListener(this);
        ll_sort_price.setOnClickListener(this);
    }

    @Override
    protected void initData() {


        // A new adapter is made on every initData run, over the same listDatas, so setCancel and a
        // successful delete each install a fresh one.
        adpterSearch = new NewGoodsAdapter(getActivity(), listDatas);
        mgv_search.setAdapter(adpterSearch);
        mgv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //设置点击后的逻辑
                if (isshowtable) {
                    // In selection mode a tap only flips this item's select flag and redraws.
                    listDatas.get(position).setSelect(!listDatas.get(position).isSelect());
                    adpterSearch.notifyDataSetChanged();
                }
                // The first branch does not change isshowtable, so exactly one of the two branches
                // runs per tap.
                if (!isshowtable) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), GoodsDetailActivity.class);
                    // The id is passed as a string, and the attribute goes along so the detail
                    // screen gets both values.
                    intent.putExtra("id", "" + listDatas.get(position).getId());
                    intent.putExtra("attribute", listDatas.get(position).getAttribute());
                    startActivity(intent);
                }

            }
        });
        mgv_search.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Each long press flips selection mode and casts the host to MyCollectActivity to
                // show its cancel control, so this fragment must be hosted by that activity.
                isshowtable = !isshowtable;
                ((MyCollectActivity)getActivity()).setcancel();
                adpterSearch.notifyDataSetChanged();
                return true;
            }
        });

        // Cleared before refilling so repeated initData calls do not add the same entries to the
        // popups again.
        spinnerList1.clear();
        spinnerList3.clear();
        initSpinner01(); // spinner_1
        initSpinner03(); // spinner_3
        // Filters go back to the defaults that match the labels just set by initSpinner01 and
        // initSpinner03.
        attribute = "4,5";
        valid = null;


        listPopupWindow1 = new ListPopupWindow();
        // Matches on the item's text, so these strings must stay identical to those added in
        // initSpinner01; each match resets to the first page and reloads.
        listPopupWindow1.initPopWindow(getActivity(), spinnerList1, new CallBack<SelectItem>() {
            @Override
            public void suc(SelectItem item) {
                spinner_1.setText(item.getText());
                // Unlike the other two choices, this one leaves sort1 and the colour of tv_sort1
                // as they are.
                if (item.getText().equals("全部")) {
                    attribute = "4,5";
                    offset = 0;
                    toTop();
                    loadDate();
                } else if (item.getText().equals("承接加工")) {
                    attribute = "4";
                    tv_sort1.setTextColor(Color.BLACK);
                    sort1 = 0;
                    offset = 0;
                    toTop();
                    loadDate();
                } else if (item.getText().equals("委外加工")) {
                    attribute = "5";
                    tv_sort1.setTextColor(Color.BLACK);
                    sort1 = 0;
                    offset = 0;
                    toTop();
                    loadDate();
                }


            }
        });

        listPopupWindow3 = new ListPopupWindow();
        listPopupWindow3.initPopWindow(getActivity(), spinnerList3, new CallBack<SelectItem>() {
            @Override
            public void suc(SelectItem item) {
                spinner_3.setText(item.getText());
                // Each label maps to a valid code: 有效 sends "0", 过期 "1" and 已完成 "2"; until a
                // choice is made, valid stays null.
                if (item.getText().equals("有效")) {
                    valid = "0";
                    tv_sort1.setTextColor(Color.BLACK);
                    sort1 = 0;
                    offset = 0;
                    toTop();
                    loadDate();
                } else if (item.getText().equals("过期")) {
                    valid = "1";
                    tv_sort1.setTextColor(Color.BLACK);
                    sort1 = 0;
                    offset = 0;
                    toTop();
                    loadDate();
                } else if (item.getText().equals("已完成")) {
                    valid = "2";
                    tv_sort1.setTextColor(Color.BLACK);
                    sort1 = 0;
                    offset = 0;
                    toTop();
                    loadDate();
                }
            }
        });
        // Registers the refresh and load-more handlers and then starts a refresh.
        initPullToRefrsh();


    }

    @Override
    public void onClick(View v) {
        // Clicks alternate the price direction: the first sorts descending, the next ascending,
        // then descending again; the time arrow is set to the neutral icon, but sort3 keeps its
        // own phase.
        if (v == ll_sort_price) {
            // The three arrow bitmaps are decoded again on every click.
            Bitmap bmUp = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_up);
            Bitmap bmDown = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_down);
            Bitmap bmNull = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_null);

            if (sort2 == 0) {
                iv_sort2.setImageBitmap(bmDown);
                iv_sort3.setImageBitmap(bmNull);
                tv_sort1.setTextColor(Color.BLACK);

                sort1 = 0;
                sort = "price";
                order = "desc";
                offset = 0;
                toTop();

                loadDate();
                // Flipped after the request is issued; loadDate reads only sort and order, which
                // are already set.
                sort2 = 1;


            } else if (sort2 == 1) {
                iv_sort2.setImageBitmap(bmUp);
                iv_sort3.setImageBitmap(bmNull);

                tv_sort1.setTextColor(Color.BLACK);

                sort1 = 0;
                sort = "price";
                order = "asc";
                offset = 0;
                toTop();
                loadDate();

                sort2 = 0;
            }
        } else if (v == ll_sort_time) {
            Bitmap bmUp = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_up);
            Bitmap bmDown = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_down);
            Bitmap bmNull = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_null);

            // Same toggle as the price header, using the create_time field.
            if (sort3 == 0) {
                iv_sort3.setImageBitmap(bmDown);
                iv_sort2.setImageBitmap(bmNull);
                tv_sort1.setTextColor(Color.BLACK);
                sort1 = 0;
                sort = "create_time";
                order = "desc";
                offset = 0;
                toTop();
                loadDate();
                sort3 = 1;
            } else if (sort3 == 1) {
                iv_sort3.setImageBitmap(bmUp);
                iv_sort2.setImageBitmap(bmNull);
                tv_sort1.setTextColor(Color.BLACK);

                sort1 = 0;
                sort = "create_time";
                order = "asc";
                offset = 0;
                toTop();
                loadDate();
                sort3 = 0;
            }
        } else if (v == ll_sort1) {
            // Returns to the default ordering: sort and order are cleared, and backStart resets
            // valid, userType, attribute and both spinner labels before loading.
            Bitmap bmNull = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_null);

            // sort1 is never assigned anything but 0, so this branch runs on every click.
            if (sort1 == 0) {
                iv_sort2.setImageBitmap(bmNull);
                iv_sort3.setImageBitmap(bmNull);
                tv_sort1.setTextColor(Color.RED);
                // Cleared to empty strings, not null, so the request still carries both keys.
                sort = "";
                order = "";
                offset = 0;
                toTop();
                backStart();
                sort1 = 0;
            }
        } else if (v == spinner_1) {
            // Opens the popup anchored under its label and marks only this label as selected.
            listPopupWindow1.showPop(spinner_1);
            spinner_1.setSelected(true);
            spinner_2.setSelected(false);
            spinner_3.setSelected(false);

        } else if (v == spinner_3) {
            listPopupWindow3.showPop(spinner_3);
            spinner_1.setSelected(false);
            spinner_2.setSelected(false);
            spinner_3.setSelected(true);
        }
    }

    /**
     * Called before the reload, so it redraws and scrolls the rows already shown back to the first
     * cell.
     */
    private void toTop() {
        adpterSearch.notifyDataSetChanged();
        mgv_search.smoothScrollToPosition(0);
    }



    // 下拉列表
    private void initSpinner01() {
        // The order of the adds sets the popup's rows; the first row is preselected to match the
        // label set below.
        SelectItem item1 = new SelectItem();
        item1.setSelect(true);
        item1.setText("全部");
        spinnerList1.add(item1);

        SelectItem item4 = new SelectItem();
        item4.setSelect(false);
        item4.setText("承接加工");
        spinnerList1.add(item4);

        SelectItem item5 = new SelectItem();
        item5.setSelect(false);
        item5.setText("委外加工");
        spinnerList1.add(item5);
        spinner_1.setText("全部");


    }

    /**
     * The label defaults to 有效 even though valid stays null until a row is chosen.
     */
    private void initSpinner03() {
        SelectItem item1 = new SelectItem();
        item1.setSelect(true);
        item1.setText("有效");
        spinnerList3.add(item1);

        SelectItem item2 = new SelectItem();
        item2.setSelect(false);
        item2.setText("过期");
        spinnerList3.add(item2);

        SelectItem item3 = new SelectItem();
        item3.setSelect(false);
        item3.setText("已完成");
        spinnerList3.add(item3);
        spinner_3.setText("有效");


    }

    private void initPullToRefrsh() {
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {

            @Override
            public void refresh() {
                // Offset 0 makes loadDate's callback replace the list rather than append to it.
                offset = 0;
                loadDate();
            }

            @Override
            public void loadMore() {
                // If this page fails, loadDate's callback steps offset back so the next load-more
                // asks for the same page again.
                offset++;
                loadDate();
            }

        });
        pullToRefreshLayout.autoRefresh();
    }

    private void loadDate() {
        HttpParams params = new HttpParams();
        params.put("sort", sort);
        params.put("order", order);
        // Every request asks for 10 rows, starting at the current offset.
        params.put("offset", offset);
        params.put("limit", 10);
        params.put("valid", valid);
        params.put("userType", userType);
        // Only the logged-in user's collections are requested.
        params.put("collector", new Login().get().getLoginId());
        params.put("attribute", attribute);
        // Captured so the callback knows which page it answers even if offset changes while the
        // request is in flight.
        final int reqOffset = offset;


        J.http().post(Urls.GOODS_PAGING, ctx, params, new HttpCallback<Respond<GoodsPaging>>(ctx, true, true) {
            @Override
            public void success(Respond<GoodsPaging> respond, Call call, Response response, boolean isFromCache) {
                if ("ok".equals(respond.getCode())) {
                    // offset 0 marks a fresh load: the old rows are dropped and the refresh
                    // indicator finished; otherwise the load-more indicator is finished. A
                    // non-"ok" code leaves the list unchanged. A load-more reply that comes after
                    // offset was reset is dropped.
                    if (reqOffset == 0) {
                        listDatas.clear();
                        pullToRefreshLayout.finishRefresh();
                    } else {
                        pullToRefreshLayout.finishLoadMore();
                        if (reqOffset != offset) {
                            return;
                        }
                    }
                    // An empty first page switches the layout to view state 2; rows on any page
                    // are appended and switch it to state 0; an empty later page only triggers the
                    // redraw below.
                    if (reqOffset == 0 && ListUtils.isEmpty(respond.getData().getRows())) {
                        pullToRefreshLayout.showView(2);
                    } else if (!ListUtils.isEmpty(respond.getData().getRows())) {
                        listDatas.addAll(respond.getData().getRows());
                        pullToRefreshLayout.showView(0);
                    }


                    adpterSearch.notifyDataSetChanged();
                } else if (offset == 0) {
                    pullToRefreshLayout.finishRefresh();
                } else {
                    offset--;
                    pullToRefreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Clears valid and userType to null and sets attribute back to both types, then reloads.
     */
    private void backStart() {
        // The popup labels are reset as well, so they match the cleared filters.
        valid = null;
        userType = null;
        attribute = "4,5";
        spinner_1.setText("全部");
        spinner_3.setText("有效");
        loadDate();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fra_my_collect4;
    }

    /**
     * 删除收藏
     */
    private void changeDate() {

        // Empty when nothing was selected, because the delete click trims only a non-empty list.
        if (TextUtils.isEmpty(resPids)){
            showToast("请先选择要删除的收藏商品");
            return;
        }

        HttpParams params = new HttpParams();
        // Sends the user id and token with the comma-joined ids.
        params.put("userId", new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());
        params.put("resPids", resPids);
        J.http().post(Urls.DELETECOLLECTIONS, ctx, params, new HttpCallback<Respond<String>>(ctx) {
            @Override
            public void success(Respond<String> respond, Call call, Response response, boolean isFromCache) {
                // Only an "ok" code reloads the screen via initData; any other code leaves the
                // grid as it is.
                if ("ok".equals(respond.getCode())) {
                    showToast("删除成功");
                    initData();
                }
            }
        });
    }

    @Override
    public void onResume() {
        // Reloads the first page with the current filters every time the fragment resumes.
        super.onResume();
        // Offset 0 makes this reload replace the list rather than append to it.
        offset = 0;
        loadDate();
    }
}
