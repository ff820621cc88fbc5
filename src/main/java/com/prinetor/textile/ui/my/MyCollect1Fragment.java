/*
 * Shows the logged-in user's collected goods in a paged grid, with three filter popups, price and
 * time sort toggles, pull-to-refresh paging and a long-press selection mode for bulk deletion.
 * Each filter, sort, refresh or resume action writes the shared fields supplyDemand, userType,
 * type, sort, order and offset, then calls loadDate. loadDate posts all of them with the login id
 * and merges the reply into listDatas, the list the adapter draws. Filter and sort changes set
 * offset to 0 first so the reply replaces the list, while load-more raises it by one so the reply
 * is appended. Deleting joins the selected item ids into resPids, posts them, and on success
 * reruns initData to rebuild the grid and reload.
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

public class MyCollect1Fragment extends BaseFragment {

    private LinearLayout ll_main, ll_sort_time, ll_sort_price, ll_top_bar, ll_sort1, ll_sort4;
    private EditText et_price1, et_price2, et_search;
    private String maxPrice, minPrice;
    private TextView spinner_1, spinner_2, spinner_3;
    private ImageView iv_sort2, iv_sort3, iv_sort1, iv_collect_select;
    private ListPopupWindow listPopupWindow1, listPopupWindow2, listPopupWindow3;
    private PullToRefreshLayout pullToRefreshLayout;

    /**
     * A null userType, supplyDemand or type sends no narrowing choice for that filter, and an
     * empty sort and order sends no sort choice; the spinner callbacks and backStart keep these
     * values in step with the popup labels.
     */
    private String id, title, userType, type, supplyDemand, msupplyDemand, sort, order;

    /**
     * offset counts load-more steps from 0 and is sent unchanged next to limit 10; refresh, filter
     * and sort actions reset it to 0, and loadMore adds one.
     */
    private int offset, isgong;
    private PopupWindow popupWindow;

    private GridView mgv_device;
    private NewGoodsAdapter adpterSearch;
    /**
     * The adapter holds this same list instance, so every change to it must be followed by
     * notifyDataSetChanged before the grid shows it.
     */
    private List<Goods> listDatas = new ArrayList<>();
    private List<SelectItem> spinnerList1 = new ArrayList<>(), spinnerList2 = new ArrayList<>(),
            spinnerList3 = new ArrayList<>();
    private TextView tv_right, tv_delete, tv_sort1, good_title;
    /**
     * Selection mode flag: while true, a tap toggles an item's select mark instead of opening its
     * detail page; a long press flips it and a delete or setCancel clears it.
     */
    public boolean isshowtable = false;

    @Override
    protected int getContentViewId() {
        return R.layout.fra_my_collect1;
    }

    @Override
    protected void initView() {
        mgv_device = (GridView) bind(R.id.mgv_device);
        ll_sort1 = (LinearLayout) bind(R.id.ll_sort1);
        ll_sort_price = (LinearLayout) bind(R.id.ll_device_pricesort);
        ll_sort_time = (LinearLayout) bind(R.id.ll_device_timesort);
        ll_sort4 = (LinearLayout) bind(R.id.ll_sort4);

        spinner_1 = (TextView) bind(R.id.spinner_collect11);
        spinner_2 = (TextView) bind(R.id.spinner_collect12);
        spinner_3 = (TextView) bind(R.id.spinner_collect13);
        iv_sort2 = (ImageView) bind(R.id.iv_device_sort2);
        iv_sort3 = (ImageView) bind(R.id.iv_device_sort3);
        pullToRefreshLayout = (PullToRefreshLayout) bind(R.id.pulltorefresh_device);
        tv_delete = (TextView) bind(R.id.tv_delete);
        tv_sort1 = (TextView) bind(R.id.tv_sort1);

        // Builds resPids from the items marked in selection mode, leaves selection mode, and hands
        // off to changeDate, which either warns that nothing is selected or posts the delete.
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resPids = "";
                // For example, with the items of ids 5 and 9 selected, resPids grows to "5,9,"
                // here and is trimmed to "5,9" below.
                for (int i = 0; i < listDatas.size(); i++) {
                    if (listDatas.get(i).isSelect()) {
                        resPids = resPids + listDatas.get(i).getId() + ",";
                    }
                }
                showLog(resPids);
                // The trailing comma is cut only when something was collected, because
                // substring(0, -1) on an empty string would throw.
                if (!TextUtils.isEmpty(resPids)) {
                    resPids = resPids.substring(0, resPids.length() - 1);
                }
                isshowtable = false;
                changeDate();
            }
        });
    }

    /**
     * Leaves selection mode and reruns initData, which builds a new adapter, clears the three
     * filters and asks the layout to auto-refresh; sort and order are left as they were.
     */
    public void setCancel() {
        isshowtable = false;
        initData();
    }

    /**
     * Redraws the grid from listDatas and scrolls to the top, ahead of a load that will replace
     * the list from offset 0.
     */
    private void toTop() {
        adpterSearch.notifyDataSetChanged();
        mgv_device.smoothScrollToPosition(0);
    }

    @Override
    protected void initData() {
        // A new adapter is made on each call but always wraps the same listDatas, so data loaded
        // earlier stays visible until the next offset-0 reply clears it.
        adpterSearch = new NewGoodsAdapter(getActivity(), listDatas);
        mgv_device.setAdapter(adpterSearch);
        mgv_device.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The two checks read isshowtable before anything changes it, so each tap takes
                // exactly one branch: toggle the mark or open the detail page.
                if (isshowtable) {
                    listDatas.get(position).setSelect(!listDatas.get(position).isSelect());
                    adpterSearch.notifyDataSetChanged();
                }
                if (!isshowtable) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), GoodsDetailActivity.class);
                    // The id goes out as a string, attribute is fixed at "0", and supplyDemand
                    // comes from the tapped item, not from the current filter.
                    intent.putExtra("id", listDatas.get(position).getId() + "");
                    intent.putExtra("attribute", "0");
                    intent.putExtra("supplyDemand", listDatas.get(position).getSupply_demand());
                    startActivity(intent);
                }
            }
        });

        mgv_device.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Each long press flips selection mode, so a second long press turns it off
                // without deleting anything; the grid is redrawn so the adapter can show or hide
                // the selection state.
                isshowtable = !isshowtable;
                ((MyCollectActivity) getActivity()).setcancel();
                adpterSearch.notifyDataSetChanged();
                return true;
            }
        });

        // Spinner lists are rebuilt with their first entry marked and labelled, and the three
        // filters are cleared to match those labels before the popups are wired to them.
        initSpinner01();
        initSpinner02();
        initSpinner03();
        supplyDemand = null;
        userType = null;
        type = null;

        listPopupWindow1 = new ListPopupWindow();
        listPopupWindow1.initPopWindow(getActivity(), spinnerList1, new CallBack<SelectItem>() {
            @Override
            public void suc(SelectItem selectIte) {
                spinner_1.setText(selectIte.getText());

                // Label to value: the second entry sends supplyDemand "0", the third sends "1",
                // and the first sends null; an unknown label changes only the shown text.
                if (selectIte.getText().equals("供应")) {
                    supplyDemand = "0";
                    offset = 0;
                    toTop();
                    loadDate();
                } else if (selectIte.getText().equals("求购")) {
                    supplyDemand = "1";
                    offset = 0;
                    toTop();
                    loadDate();
                } else if (selectIte.getText().equals("全部")) {
                    supplyDemand = null;
                    offset = 0;
                    toTop();
                    loadDate();
                }
            }
        });

        listPopupWindow2 = new ListPopupWindow();
        listPopupWindow2.initPopWindow(getActivity(), spinnerList2, new CallBack<SelectItem>() {
            @Override
            public void suc(SelectItem selectIte) {
                spinner_2.setText(selectIte.getText());
                // This callback resets offset once for all three choices and loads without toTop,
                // so the grid keeps its scroll position until the reply arrives.
                offset = 0;

                if (selectIte.getText().equals("企业")) {
                    userType = "2";
                    loadDate();
                } else if (selectIte.getText().equals("个人")) {
                    userType = "1";
                    loadDate();
                } else if (selectIte.getText().equals("全部")) {
                    userType = null;
                    loadDate();
                }
            }
        });

        listPopupWindow3 = new ListPopupWindow();
        listPopupWindow3.initPopWindow(getActivity(), spinnerList3, new CallBack<SelectItem>() {
            @Override
            public void suc(SelectItem selectIte) {
                spinner_3.setText(selectIte.getText());

                // Label to value: the second entry sends type "0", the third sends "1", and the
                // first sends null.
                if (selectIte.getText().equals("全新")) {
                    type = "0";
                    offset = 0;
                    toTop();
                    loadDate();
                } else if (selectIte.getText().equals("二手")) {
                    type = "1";
                    offset = 0;
                    toTop();
                    loadDate();
                } else if (selectIte.getText().equals("全部")) {
                    type = null;
                    offset = 0;
                    toTop();
                    loadDate();
                }

            }
        });

        // Wired last so the auto-refresh it starts reads the filter fields already cleared above.
        initPullToRefrsh();
    }

    @Override
    protected void initEvent() {

        // The fragment itself is the listener for all six views; onClick tells them apart by
        // object identity.
        ll_sort_price.setOnClickListener(this);
        ll_sort_time.setOnClickListener(this);
        ll_sort1.setOnClickListener(this);
        spinner_1.setOnClickListener(this);
        spinner_2.setOnClickListener(this);
        spinner_3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == tv_right) {
        } else if (v == ll_sort_price) {
            // All three icons are decoded on every click; only the ones for the chosen direction
            // are applied.
            Bitmap bmUp = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_up);
            Bitmap bmDown = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_down);
            Bitmap bmNull = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_null);
            // sort2 holds the next price direction: starting at 0, the first click sorts price
            // desc and stores 1, the second sorts asc and stores 0, and so on. The time icon is
            // blanked, but sort3 keeps its value, so time resumes its own cycle where it left off.
            if (sort2 == 0) {
                iv_sort2.setImageBitmap(bmDown);
                iv_sort3.setImageBitmap(bmNull);
                tv_sort1.setTextColor(Color.BLACK);
                // Turning on a column sort clears the default-sort highlight: tv_sort1 goes black
                // here and red only in the ll_sort1 branch.
                sort1 = 0;
                sort = "price";
                order = "desc";
                offset = 0;
                toTop();
                loadDate();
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
            Bitmap bmNull = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_null);
            // sort1 is set to 0 in every branch that changes it, so this branch runs on every
            // click of the default-sort view.
            if (sort1 == 0) {
                iv_sort2.setImageBitmap(bmNull);
                iv_sort3.setImageBitmap(bmNull);
                tv_sort1.setTextColor(Color.RED);
                // Empty sort and order plus backStart clear both the sort and all three filters,
                // and backStart performs the single load for this click.
                sort = "";
                order = "";
                offset = 0;
                toTop();
                backStart();
                sort1 = 0;
            }
        } else if (v == spinner_1) {
            // Opens the matching popup under its spinner and marks only that spinner as selected,
            // so one spinner at a time shows the selected state.
            listPopupWindow1.showPop(spinner_1);
            spinner_1.setSelected(true);
            spinner_2.setSelected(false);
            spinner_3.setSelected(false);
        } else if (v == spinner_2) {
            listPopupWindow2.showPop(spinner_2);
            spinner_1.setSelected(false);
            spinner_2.setSelected(true);
            spinner_3.setSelected(false);
        } else if (v == spinner_3) {
            listPopupWindow3.showPop(spinner_3);
            spinner_1.setSelected(false);
            spinner_2.setSelected(false);
            spinner_3.setSelected(true);
        }
    }

    /**
     * Each list starts with the entry that means no filter, marked selected, and the spinner shows
     * that label to match the null filter set in initData.
     */
    private void initSpinner01() {
        // initData may run again; avoid duplicating the items
        spinnerList1.clear();
        SelectItem selectIte1 = new SelectItem();
        selectIte1.setSelect(true);
        selectIte1.setText("全部");
        spinnerList1.add(selectIte1);
        selectIte1 = new SelectItem();
        selectIte1.setSelect(false);
        selectIte1.setText("供应");
        spinnerList1.add(selectIte1);
        selectIte1 = new SelectItem();
        selectIte1.setSelect(false);
        selectIte1.setText("求购");
        spinnerList1.add(selectIte1);
        spinner_1.setText("全部");
    }

    private void initSpinner02() {
        spinnerList2.clear();
        SelectItem selectIte = new SelectItem();
        selectIte.setSelect(true);
        selectIte.setText("全部");
        spinnerList2.add(selectIte);
        selectIte = new SelectItem();
        selectIte.setSelect(false);
        selectIte.setText("企业");
        spinnerList2.add(selectIte);
        selectIte = new SelectItem();
        selectIte.setSelect(false);
        selectIte.setText("个人");
        spinnerList2.add(selectIte);
        spinner_2.setText("全部");
    }

    private void initSpinner03() {
        spinnerList3.clear();
        SelectItem selectIte = new SelectItem();
        selectIte.setSelect(true);
        selectIte.setText("全部");
        spinnerList3.add(selectIte);
        selectIte = new SelectItem();
        selectIte.setSelect(false);
        selectIte.setText("全新");
        spinnerList3.add(selectIte);
        selectIte = new SelectItem();
        selectIte.setSelect(false);
        selectIte.setText("二手");
        spinnerList3.add(selectIte);
        spinner_3.setText("全部");
    }

    private void initPullToRefrsh() {
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                offset = 0;
                loadDate();
            }

            @Override
            public void loadMore() {
                // The offset goes up before the request; if the reply code is not "ok", the
                // callback steps it back so the next loadMore asks for the same page again.
                offset++;
                loadDate();
            }
        });
        // Starts the first load through the refresh path, which sets offset to 0 so the reply
        // fills an empty list.
        pullToRefreshLayout.autoRefresh();
    }

    /**
     * Clears all three filters and resets the spinner labels without touching offset, so the
     * caller must set offset to 0 first for the reply to replace the list.
     */
    private void backStart() {
        supplyDemand = null;
        userType = null;
        type = null;
        spinner_1.setText("全部");
        spinner_2.setText("全部");
        spinner_3.setText("全部");
        loadDate();
    }

    private void loadDate() {
        // Every call sends the full current state, so any field changed just before the call is
        // part of this request.
        HttpParams params = new HttpParams();
        params.put("sort", sort);
        params.put("order", order);
        params.put("userType", userType);
        params.put("supplyDemand", supplyDemand);
        params.put("offset", offset);
        params.put("limit", 10);
        // A new Login object is created per request to read the current login id as the collector,
        // so only that user's collected goods are asked for.
        params.put("collector", new Login()
                .get()
                .getLoginId());
        params.put("type", type);
        params.put("attribute", 0);
        // Captured so the reply is matched against the offset it was sent with, not against
        // whatever offset holds once it arrives.
        final int reqOffset = offset;
        J
                .http()
                .post(Urls.GOODS_PAGING, ctx, params, new HttpCallback<Respond<GoodsPaging>>(ctx, true, true) {
                    @Override
                    public void success(Respond<GoodsPaging> goods, Call call, Response response, boolean isCache) {
                        // On any code other than "ok", the list is left as it was, finishRefresh
                        // or finishLoadMore is called and a load-more steps the offset back.
                        if ("ok".equals(goods.getCode())) {
                            // Only a response for offset 0 clears the list; every other response
                            // is appended. This is why each filter or sort change resets offset to
                            // 0 before loading, and a load-more reply that comes after such a reset
                            // is dropped.
                            if (reqOffset == 0) {
                                listDatas.clear();
                                pullToRefreshLayout.finishRefresh();
                            } else {
                                pullToRefreshLayout.finishLoadMore();
                                if (reqOffset != offset) {
                                    return;
                                }
                            }
                            // An empty first page switches the layout to view 2 with the list
                            // already cleared; an empty later page leaves both the list and the
                            // view as they were.
                            if (reqOffset == 0 && ListUtils.isEmpty(goods
                                    .getData()
                                    .getRows())) {
                                pullToRefreshLayout.showView(2);
                            } else if (!ListUtils.isEmpty(goods
                                    .getData()
                                    .getRows())) {
                                // A non-empty page is appended, since a first page reaches here
                                // with the list already cleared, and the layout is set to view 0.
                                listDatas.addAll(goods
                                        .getData()
                                        .getRows());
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
     * Comma-joined ids of the selected items, rebuilt on each delete click; an empty value means
     * nothing was selected.
     */
    String resPids = "";

    /**
     * Posts the delete only when resPids is non-empty; the user id and token come from a new Login
     * read at call time.
     */
    private void changeDate() {
        if (TextUtils.isEmpty(resPids)) {
            showToast("请先选择要删除的收藏商品");
        } else {
            HttpParams params = new HttpParams();
            params.put("userId", new Login()
                    .get()
                    .getLoginId());
            params.put("token", new Login()
                    .get()
                    .getToken());
            params.put("resPids", resPids);
            J
                    .http()
                    .post(Urls.DELETECOLLECTIONS, ctx, params, new HttpCallback<Respond<String>>(ctx) {
                        @Override
                        public void success(Respond<String> respond, Call call, Response response, boolean isCache) {
                            if ("ok".equals(respond.getCode())) {
                                showToast("删除成功");
                                // After a successful delete, initData rebuilds the grid and
                                // triggers a fresh offset-0 load, so the removed items drop out; a
                                // reply with any other code does nothing, and the list stays as it
                                // was.
                                initData();
                            }

                        }
                    });
        }
    }

    /**
     * sort2 and sort3 each hold the direction the next click on their column will apply, 0 for
     * desc and 1 for asc; sort1 stays 0.
     */
    private int sort1 = 0;
    private int sort2 = 0;
    private int sort3 = 0;

    @Override
    public void onResume() {
        // This reloads the first page with the current filters and sort, replacing the list.
        super.onResume();
        // Resetting offset makes the reply clear the list, so a stale load-more reply still in
        // flight is dropped by the reqOffset check in loadDate.
        offset = 0;
        loadDate();
    }

}
