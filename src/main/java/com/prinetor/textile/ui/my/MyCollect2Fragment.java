/*
 * Shows the user's collected goods in a paged, pull-to-refresh grid, filtered by three popup lists
 * and sorted by price or creation time. Every filter or sort change resets offset to 0 and calls
 * loadDate. loadDate posts the filter fields, the login id as collector and a limit of 10 to
 * GOODS_PAGING, then merges the reply into listDatas, the list the adapter displays. A long press
 * toggles isshowtable, a selection mode in which taps flip each item's select flag instead of
 * opening GoodsDetailActivity. The delete label joins the selected ids into resPids, and
 * changeDate posts them to DELETECOLLECTIONS and rebuilds the screen through initData on success.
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

/**
 * 我的收藏
 */
public class MyCollect2Fragment extends BaseFragment {

    private GridView mgv_module;
    private PullToRefreshLayout pullToRefreshLayout;
    private ImageView iv_sort1, iv_sort2, iv_sort3;
    private TextView spinner_1, spinner_2, spinner_3, tv_sort1, tv_right,tv_delete, good_title;
    private EditText et_search, et_price1, et_price2, et_sysb;
    LinearLayout ll_top_bar, ll_sort_price, ll_sort_time, ll_sort1, ll_sort4;
    private PopupWindow popupWindow;
    private String id;
    /**
     * sort2 and sort3 hold the next direction for the price and time toggles, where 0 gives desc
     * and 1 gives asc. offset is the page counter sent to the server: it goes up by one per
     * load-more and is reset to 0 for every new query.
     */
    private int sort2 = 0, sort3 = 0, sort1 = 0,offset;
    /**
     * Backing list shared with the adapter. It is changed in place and followed by
     * notifyDataSetChanged, so the adapter keeps reading the same list object.
     */
    private List<Goods> listDatas = new ArrayList<>();
    private NewGoodsAdapter adpterSearch;
    /**
     * Query values read by loadDate. The three filters are null when 全部 is chosen. sort and order
     * stay null until a sort toggle is tapped, and become empty strings after the ll_sort1 reset.
     */
    private String sort, order, supplyDemand, userType, type, msupplyDemand, maxPrice, minPrice;
    /**
     * Options for the three popups. The popup callbacks match on these exact texts, so changing a
     * label here means changing the matching branch too.
     */
    private List<SelectItem> spinnerList1 = new ArrayList<>(), spinnerList2 = new ArrayList<>(), spinnerList3 = new ArrayList<>();
    private ImageView iv_collect_select;

    private ListPopupWindow listPopupWindow1, listPopupWindow2, listPopupWindow3;

    @Override
    protected int getContentViewId() {
        return R.layout.fra_my_collect2;
    }

    @Override
    protected void initView() {
        mgv_module = bind(R.id.mgv_module);
        ll_top_bar = bind(R.id.ll_module_top);
        ll_sort1 = bind(R.id.ll_sort1);
        ll_sort_price = bind(R.id.ll_module_pricesort);
        ll_sort_time = bind(R.id.ll_module_timesort);
        tv_sort1 = bind(R.id.tv_sort1);
        spinner_1 = bind(R.id.spinner_collect21);
        spinner_2 = bind(R.id.spinner_collect22);
        spinner_3 = bind(R.id.spinner_collect23);
        iv_sort2 = bind(R.id.iv_module_sort2);
        iv_sort3 = bind(R.id.iv_module_sort3);
        pullToRefreshLayout = bind(R.id.pulltorefresh_module);
        tv_delete = bind(R.id.tv_delete);
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选中的id
                resPids="";
                // Joins the ids of all selected items, each followed by a comma. For example,
                // selected ids 5 and 9 give "5,9,", and the trailing comma is then cut to leave
                // "5,9".
                for (int i = 0; i < listDatas.size(); i++) {
                    if (listDatas.get(i).isSelect()) {
                        resPids+=listDatas.get(i).getId()+",";
                    }
                }
                showLog(resPids);
                // With nothing selected resPids stays empty, and substring(0, -1) would throw, so
                // the cut is skipped.
                if (!TextUtils.isEmpty(resPids)){
                    resPids= resPids.substring(0,resPids.length()-1);
                }

                // Selection mode ends before the request even when nothing was selected; in that
                // case changeDate only shows a toast.
                isshowtable=false;
                changeDate();
            }
        });
    }
    /**
     * Leaves selection mode and reruns initData, which replaces the adapter, listeners and popups,
     * clears the three filters and starts a refresh.
     */
    public void setCancel(){
        isshowtable=false;
        initData();
    }
    /**
     * True while the grid is in selection mode. A long press toggles it, and the delete label and
     * setCancel clear it.
     */
    public boolean isshowtable=false;
    @Override
    protected void initData() {
        // initData also runs after a delete and from setCancel, so each call replaces the adapter
        // and every listener rather than adding more; listDatas itself is kept.
        adpterSearch = new NewGoodsAdapter(getActivity(), listDatas);
        mgv_module.setAdapter(adpterSearch);
        mgv_module.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In selection mode a tap only flips the item's select flag. The second check
                // reads the same unchanged flag, so exactly one branch runs per tap.
                if (isshowtable){
                    listDatas.get(position).setSelect(!listDatas.get(position).isSelect());
                    adpterSearch.notifyDataSetChanged();
                }
                if (!isshowtable){
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), GoodsDetailActivity.class);
                    // The id is passed as a String and attribute as the fixed value "1".
                    intent.putExtra("id", "" + listDatas.get(position).getId());
                    intent.putExtra("attribute", "1");
                    intent.putExtra("supplyDemand", listDatas.get(position).getSupply_demand());
                    startActivity(intent);
                }



            }
        });
        mgv_module.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The host activity must be MyCollectActivity or the cast below throws
                // ClassCastException. Returning true consumes the press, so the item click does
                // not fire as well.
                isshowtable=!isshowtable;
                ((MyCollectActivity)getActivity()).setcancel();
                adpterSearch.notifyDataSetChanged();
                return true;
            }
        });

        initSpinner01();
        initSpinner02();
        initSpinner03();
        // Filters start empty, which matches the 全部 labels that the initSpinner methods just set.
        supplyDemand = null;
        userType = null;
        type = null;
        listPopupWindow1 = new ListPopupWindow();
        listPopupWindow1.initPopWindow(getActivity(), spinnerList1, new CallBack<SelectItem>() {
            @Override
            public void suc(SelectItem bean) {
                //显示在模块上
                spinner_1.setText(bean.getText());
                // Every branch restarts at offset 0 and scrolls to the top before loading. Picking
                // 全部 clears the filter but leaves tv_sort1's color and sort1 as they are. A text
                // that matches no branch still updates the label but loads nothing.
                if (bean.getText().equals("供应")) {
                    supplyDemand = "0";
                    tv_sort1.setTextColor(Color.BLACK);
                    sort1 = 0;
                    offset = 0;
                    toTop();
                    loadDate();
                } else if (bean.getText().equals("求购")) {
                    supplyDemand = "1";
                    offset = 0;
                    tv_sort1.setTextColor(Color.BLACK);
                    sort1 = 0;
                    toTop();
                    loadDate();
                }else if (bean.getText().equals("全部")) {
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
            public void suc(SelectItem bean) {
                //显示在模块上
                spinner_2.setText(bean.getText());
                // Maps 企业 to userType "2" and 个人 to "1", with the same reset and reload steps as
                // the first popup.
                if (bean.getText().equals("企业")) {
                    userType = "2";
                    tv_sort1.setTextColor(Color.BLACK);
                    sort1 = 0;
                    offset = 0;
                    toTop();
                    loadDate();
                } else if (bean.getText().equals("个人")) {
                    userType = "1";
                    tv_sort1.setTextColor(Color.BLACK);
                    sort1 = 0;
                    offset = 0;
                    toTop();
                    loadDate();
                }else if (bean.getText().equals("全部")) {
                    userType = null;
                    offset = 0;
                    toTop();
                    loadDate();
                }
            }
        });
        listPopupWindow3 = new ListPopupWindow();
        listPopupWindow3.initPopWindow(getActivity(), spinnerList3, new CallBack<SelectItem>() {
            @Override
            public void suc(SelectItem bean) {
                //显示在模块上
                spinner_3.setText(bean.getText());
                // Maps 全新 to type "0" and 二手 to "1", again going back to the first page before
                // loading.
                if (bean.getText().equals("全新")) {
                    type = "0";
                    tv_sort1.setTextColor(Color.BLACK);
                    sort1 = 0;
                    offset = 0;
                    toTop();
                    loadDate();
                } else if (bean.getText().equals("二手")) {
                    type = "1";
                    tv_sort1.setTextColor(Color.BLACK);
                    sort1 = 0;
                    offset = 0;
                    toTop();
                    loadDate();
                }else if (bean.getText().equals("全部")) {
                    type = null;
                    offset = 0;
                    toTop();
                    loadDate();
                }
            }
        });
        initPullToRefrsh();
    }

    /**
     * Called before loadDate so the grid jumps to the first row. The old rows stay on screen until
     * the offset-0 reply clears them.
     */
    private void toTop() {
        adpterSearch.notifyDataSetChanged();
        mgv_module.smoothScrollToPosition(0);
    }

    @Override
    protected void initEvent() {
        ll_sort_price.setOnClickListener(this);
        ll_sort_time.setOnClickListener(this);
        ll_sort1.setOnClickListener(this);
        spinner_1.setOnClickListener(this);
        spinner_2.setOnClickListener(this);
        spinner_3.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The three arrow bitmaps are decoded from resources on every click, including clicks on
        // the popup labels that never use them.
        Bitmap bmUp = BitmapFactory.decodeResource(this.getResources(), R.mipmap.filter_up);
        Bitmap bmDown = BitmapFactory.decodeResource(this.getResources(), R.mipmap.filter_down);
        Bitmap bmNull = BitmapFactory.decodeResource(this.getResources(), R.mipmap.filter_null);

        if (view == tv_right) {

        } else if (view == ll_sort_price) {
            // Price alternates between desc and asc: the first tap sorts desc and stores 1, the
            // next sorts asc and stores 0. The time arrow is blanked, but sort3 keeps its value,
            // so going back to time continues its own alternation.
            if (sort2 == 0) {
                iv_sort2.setImageBitmap(bmDown);
                iv_sort3.setImageBitmap(bmNull);
                sort = "price";
                order = "desc";
                tv_sort1.setTextColor(Color.BLACK);
                sort1 = 0;
                offset = 0;
                toTop();
                loadDate();
                sort2 = 1;
            } else if (sort2 == 1) {
                iv_sort2.setImageBitmap(bmUp);
                iv_sort3.setImageBitmap(bmNull);
                sort = "price";
                order = "asc";
                tv_sort1.setTextColor(Color.BLACK);
                sort1 = 0;
                offset = 0;
                toTop();
                loadDate();
                sort2 = 0;
            }

        } else if (view == ll_sort_time) {
            // Mirrors the price toggle for create_time and blanks the price arrow, leaving sort2
            // untouched.
            if (sort3 == 0) {
                iv_sort3.setImageBitmap(bmDown);
                iv_sort2.setImageBitmap(bmNull);
                sort = "create_time";
                order = "desc";
                tv_sort1.setTextColor(Color.BLACK);
                sort1 = 0;
                offset = 0;
                toTop();
                loadDate();
                sort3 = 1;
            } else if (sort3 == 1) {
                iv_sort3.setImageBitmap(bmUp);
                iv_sort2.setImageBitmap(bmNull);
                sort = "create_time";
                order = "asc";
                tv_sort1.setTextColor(Color.BLACK);
                sort1 = 0;
                offset = 0;
                toTop();
                loadDate();
                sort3 = 0;
            }
        } else if (view == ll_sort1) {
            // sort1 is only ever assigned 0, so this branch runs on every tap. It marks tv_sort1
            // red, clears both arrows, sets sort and order to empty strings, and through backStart
            // clears all filters and reloads.
            if (sort1 == 0) {
                iv_sort2.setImageBitmap(bmNull);
                iv_sort3.setImageBitmap(bmNull);
                tv_sort1.setTextColor(Color.RED);
                sort = "";
                order = "";
                offset = 0;
                toTop();
                backStart();
                sort1 = 0;
            }
        } else if (view == spinner_1) {
            // Opens the popup under its own label and marks only that label as selected.
            listPopupWindow1.showPop(spinner_1);
            spinner_1.setSelected(true);
            spinner_2.setSelected(false);
            spinner_3.setSelected(false);
        } else if (view == spinner_2) {
            listPopupWindow2.showPop(spinner_2);
            spinner_1.setSelected(false);
            spinner_2.setSelected(true);
            spinner_3.setSelected(false);
        } else if (view == spinner_3) {
            listPopupWindow3.showPop(spinner_3);
            spinner_1.setSelected(false);
            spinner_2.setSelected(false);
            spinner_3.setSelected(true);
        }
    }

    /**
     * Builds the options with 全部 first and preselected, and sets the label to match. Clearing the
     * list first means repeat calls from initData rebuild it instead of adding duplicate items.
     */
    private void initSpinner01() {
        spinnerList1.clear();
        SelectItem item1 = new SelectItem();
        item1.setSelect(true);
        item1.setText("全部");
        spinnerList1.add(item1);
        SelectItem item2 = new SelectItem();
        item2.setSelect(false);
        item2.setText("供应");
        spinnerList1.add(item2);
        SelectItem item3 = new SelectItem();
        item3.setSelect(false);
        item3.setText("求购");
        spinnerList1.add(item3);
        spinner_1.setText("全部");
    }

    /**
     * Same pattern as initSpinner01, for the user-type options.
     */
    private void initSpinner02() {
        spinnerList2.clear();
        SelectItem item1 = new SelectItem();
        item1.setSelect(true);
        item1.setText("全部");
        spinnerList2.add(item1);
        SelectItem item2 = new SelectItem();
        item2.setSelect(false);
        item2.setText("企业");
        spinnerList2.add(item2);
        SelectItem item3 = new SelectItem();
        item3.setSelect(false);
        item3.setText("个人");
        spinnerList2.add(item3);
        spinner_2.setText("全部");
    }

    /**
     * Same pattern again, for the new or second-hand options.
     */
    private void initSpinner03() {
        spinnerList3.clear();
        SelectItem item1 = new SelectItem();
        item1.setSelect(true);
        item1.setText("全部");
        spinnerList3.add(item1);
        SelectItem item2 = new SelectItem();
        item2.setSelect(false);
        item2.setText("全新");
        spinnerList3.add(item2);
        SelectItem item3 = new SelectItem();
        item3.setSelect(false);
        item3.setText("二手");
        spinnerList3.add(item3);
        spinner_3.setText("全部");
    }

    /**
     * refresh restarts at offset 0. loadMore raises offset by one, not by the limit of 10, and
     * loadDate steps it back if the reply is not ok.
     */
    private void initPullToRefrsh() {
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                offset = 0;
                loadDate();
            }

            @Override
            public void loadMore() {
                offset += 1;
                loadDate();
            }
        });
        // Starts a refresh as soon as the listener is set.
        pullToRefreshLayout.autoRefresh();
    }

    /**
     * Only the filter values and their labels are reset; the select flags on the items in the
     * spinner lists are left as they were.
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
        HttpParams params = new HttpParams();
        // offset and the fixed limit of 10 go with every request. Filters are put as null when 全部
        // is chosen, and sort and order as null or empty when no sort is active.
        params.put("offset", offset);
        params.put("limit", 10);
        params.put("sort", sort);
        params.put("order", order);
        params.put("type", type);
        params.put("userType", userType);
        params.put("supplyDemand", supplyDemand);
        // collector is the current login id, read through a new Login object on each call.
        params.put("collector", new Login().get().getLoginId());
        params.put("attribute", 1);
        // Captures the offset this request was made for, so the reply can be compared with offset
        // after it has moved on.
        final int reqOffset = offset;
        J.http().post(Urls.GOODS_PAGING, ctx, params, new HttpCallback<Respond<GoodsPaging>>(ctx, true, true) {
            @Override
            public void success(Respond<GoodsPaging> respond, Call call, Response response, boolean isFromCache) {
                // A reply whose code is not "ok" keeps the list, ends the indicator and steps the
                // page back.
                if ("ok".equals(respond.getCode())) {
                    // offset 0 means a fresh query, so old rows are cleared only once the reply
                    // arrives. Until then the previous results stay visible. A load-more reply
                    // that comes after offset was reset is dropped.
                    if (reqOffset == 0) {
                        listDatas.clear();
                        pullToRefreshLayout.finishRefresh();
                    } else {
                        pullToRefreshLayout.finishLoadMore();
                        if (reqOffset != offset) {
                            return;
                        }
                    }

                    // An empty first page shows view state 2. An empty later page adds nothing and
                    // leaves the view state as it was.
                    if (reqOffset == 0 && ListUtils.isEmpty(respond.getData().getRows())) {
                        pullToRefreshLayout.showView(2);
                    } else if (!ListUtils.isEmpty(respond.getData().getRows())) {
                        listDatas.addAll(respond.getData().getRows());
                        pullToRefreshLayout.showView(0);
                    }
                    adpterSearch.notifyDataSetChanged();


                } else if (offset == 0) {
                    // A non-ok reply while offset is 0 only stops the refresh indicator and keeps
                    // the rows.
                    pullToRefreshLayout.finishRefresh();
                } else {
                    // Undoes the load-more increment. For example, offset 2 becomes 1, so the next
                    // load-more asks for 2 again.
                    offset--;
                    pullToRefreshLayout.finishLoadMore();
                }
            }
        });
    }

/**
 * Comma-joined ids of the selected goods. The delete label's handler writes it and changeDate
 * reads it.
 */
String resPids="";
    private void changeDate() {
        // An empty string means no item was selected, so the user gets a toast and no request is
        // sent.
        if (TextUtils.isEmpty(resPids)){
            showToast("请先选择要删除的收藏商品");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("userId", new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());
        params.put("resPids", resPids);
        J.http().post(Urls.DELETECOLLECTIONS, ctx, params, new HttpCallback<Respond<String>>(ctx) {
            @Override
            public void success(Respond<String> respond, Call call, Response response, boolean isFromCache) {
                // On an ok reply, initData rebuilds the grid and refreshes from the first page. On
                // any other reply nothing changes, and the select flags stay on the items.
                if ("ok".equals(respond.getCode())) {
                    showToast("删除成功");
                    initData();
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from the first page with the current filters and sort.
        offset = 0;
        loadDate();
    }


}
