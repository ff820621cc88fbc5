/*
 * Shows the logged-in user's goods in a paged grid, loaded from the goods paging endpoint, with
 * sort headers and a filter popup that narrow the results. Pull-to-refresh sets the page offset to
 * zero, load-more raises it by one, and each header tap or popup confirm also resets it to zero.
 * All of these then call loadDate, which builds the request from shared fields: sort, order,
 * title, price bounds, the status code and the offset. The response either replaces the list or
 * appends to it, and the grid adapter reads that same list. A sequence counter makes sure only the
 * newest request's rows are applied.
 */
package com.prinetor.textile.ui.my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.prinetor.textile.R;
import com.prinetor.textile.adpter.FilterAdapter;
import com.prinetor.textile.base.BaseFragment;
import com.prinetor.textile.base.CallBack;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.base.CommonAdapter;
import com.prinetor.textile.common.base.ViewHolder;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.common.utils.ListUtils;
import com.prinetor.textile.common.widget.MyGridView;
import com.prinetor.textile.model.FilterItem;
import com.prinetor.textile.model.FilterSelectModel;
import com.prinetor.textile.model.GetRegoin;
import com.prinetor.textile.model.Goods;
import com.prinetor.textile.model.GoodsPaging;
import com.prinetor.textile.model.Login;
import com.prinetor.textile.ui.goods.GoodsDetailActivity;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyGetServiceFragment1 extends BaseFragment {
    private PullToRefreshLayout pullToRefreshLayout;
    private GridView mgv_search;
    private CommonAdapter<Goods> adpterSearch;
    private List<Goods> listDatas = new ArrayList<>();
    private LinearLayout ll_sort1, ll_year, ll_price;
    private TextView tv_sort1;
    private PopupWindow popupWindow;
    private View view_top;
    private String id;
    private LabelsView labels;
    private LabelsView labels_city;
    private TextView tv_name1, tv_name2, tv_name3, tv_name4;
    private MyGridView mgv_01, mgv_02, mgv_03, mgv_04, mgv_05, mgv_06, mgv_07;
    private int procince, area, city, getcity, getarea;
    private ImageView iv_showarea, iv_sort_price, iv_sortyear;
    private LinearLayout ll_fenlei, ll_showarea;
    private EditText et_module_name, et_price1, et_price2;
    /**
     * attribute starts as "4" and is never reassigned here, so every page request carries that
     * value.
     */
    private String supplyDemand, attribute = "4", msupplyDemand, userType, parentCode;
    private List<FilterItem> list01 = new ArrayList<>();
    private List<FilterItem> list02 = new ArrayList<>();
    //状态筛选
    private List<FilterItem> list03 = new ArrayList<>();
    private List<FilterItem> list04 = new ArrayList<>();
    private List<FilterItem> list05 = new ArrayList<>();
    private List<GetRegoin> provinceList = new ArrayList<>();
    private List<GetRegoin> parentCodeList = new ArrayList<>();
    FilterSelectModel filterSelectModel = new FilterSelectModel();
    /**
     * These query values start as null and loadDate copies them into every request. Header taps
     * set sort and order. The filter popup's confirm button sets the price bounds and title, and
     * the status list sets valid.
     */
    private String sort, order, maxPrice, minPrice, title, valid;
    private FilterAdapter filterAdapter01, filterAdapter02, filterAdapter03, filterAdapter04, filterAdapter05;
    /**
     * sort2 and sort3 are two-state toggles for the price and time headers: 0 means the next tap
     * sorts descending, 1 means it sorts ascending.
     */
    private int sort1 = 0, sort2 = 0, sort3 = 0;
    private boolean showareaclick = false;
    /**
     * 页数
     */
    private int offset;
    /**
     * Raised once per request; a callback whose captured number no longer matches belongs to a
     * request that a newer one has replaced.
     */
    private int loadSeq = 0;

    @Override
    protected void initView() {
        mgv_search = bind(R.id.mgv_search);
        ll_sort1 = bind(R.id.ll_sort1);
        ll_year = bind(R.id.ll_skillservice_yearsort);
        ll_price = bind(R.id.ll_getservice_pricesort);
        iv_sort_price = bind(R.id.iv_getservice_sort3);
        iv_sortyear = bind(R.id.iv_skillservice_sort2);
        pullToRefreshLayout = bind(R.id.pulltorefresh_service);
        view_top = bind(R.id.view_top);
        tv_sort1 = bind(R.id.tv_getservice_sort1);
    }

    @Override
    protected void initData() {
        initPullToRefrsh();
        loadDate();
        // The adapter wraps listDatas itself, so loadDate's clear and addAll, followed by
        // notifyDataSetChanged, is how the grid changes.
        adpterSearch = new CommonAdapter<Goods>(getActivity(), listDatas, R.layout.item_home_mgv) {
            @Override
            public void convert(ViewHolder holder, Goods goods, int position) {
                @SuppressLint("ResourceType") Bitmap mbitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.goods_qiu);
                holder.setText(R.id.tv_gooddevice_title, goods.getTitle());
                // Location reads as province, city and area joined by single spaces.
                holder.setText(R.id.tv_gooddevice_province, goods.getProvinceName() + " " + goods.getCityName() + " " + goods.getAreaName());
                ImageView iv_good = (ImageView) holder.getView(R.id.iv_good);
                J.image().load(ctx, goods.getUrl(), iv_good);
                ((ImageView) holder.getView(R.id.iv_goods_gong)).setVisibility(View.GONE);
                holder.setText(R.id.tv_gooddevice_price, goods.getPrice() + "");

            }
        };
        mgv_search.setAdapter(adpterSearch);
        mgv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), GoodsDetailActivity.class);
                // position indexes listDatas directly, which works because the adapter shows that
                // same list in the same order; the numeric id is passed as a string extra.
                intent.putExtra("id", listDatas.get(position).getId() + "");
                intent.putExtra("attribute", listDatas.get(position).getAttribute());
                startActivity(intent);
            }
        });
        // The popup is built only here, so showFilter and showPop need initData to have run first;
        // before that, popupWindow is null.
        initPopWindow();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fra_my_skillservice;
    }

    @Override
    protected void initEvent() {
        // All three headers are routed to this fragment's onClick, which tells them apart by
        // reference.
        ll_price.setOnClickListener(this);
        ll_sort1.setOnClickListener(this);
        ll_year.setOnClickListener(this);
    }

    /**
     * 要刷新时滚到顶部
     */
    private void toTop() {
        // The list is not cleared here, so the old rows stay visible until page 0 of the new
        // request arrives and replaces them.
        adpterSearch.notifyDataSetChanged();
        mgv_search.smoothScrollToPosition(0);
    }

    @Override
    public void onClick(View v) {
        //价格
        if (v == ll_price) {
            Bitmap arrow_top = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_up);
            Bitmap arrow_bottom = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_down);
            Bitmap arrow_unselected = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_null);
            // First tap: descending with a down arrow, and sort2 becomes 1. Second tap: ascending
            // with an up arrow, and sort2 goes back to 0. The time arrow is set to neutral, but
            // sort3 is kept, so the time header resumes from its own last state.
            if (sort2 == 0) {
                iv_sort_price.setImageBitmap(arrow_bottom);
                iv_sortyear.setImageBitmap(arrow_unselected);
                tv_sort1.setTextColor(Color.BLACK);
                sort = "price";
                order = "desc";
                offset = 0;
                toTop();
                loadDate();
                sort2 = 1;

            } else if (sort2 == 1) {
                iv_sort_price.setImageBitmap(arrow_top);
                iv_sortyear.setImageBitmap(arrow_unselected);
                sort = "price";
                order = "asc";
                offset = 0;
                toTop();
                loadDate();
                sort2 = 0;
            }
            //时间
        } else if (v == ll_year) {
            Bitmap arrow_top = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_up);
            Bitmap arrow_bottom = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_down);
            Bitmap arrow_unselected = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_null);
            // Same toggle as price, applied to create_time. Here sort1 is also reset to 0.
            if (sort3 == 0) {
                iv_sortyear.setImageBitmap(arrow_bottom);
                iv_sort_price.setImageBitmap(arrow_unselected);
                tv_sort1.setTextColor(Color.BLACK);
                sort1 = 0;
                sort = "create_time";
                order = "desc";
                offset = 0;
                toTop();
                loadDate();
                sort3 = 1;
            } else if (sort3 == 1) {
                iv_sortyear.setImageBitmap(arrow_top);
                iv_sort_price.setImageBitmap(arrow_unselected);
                tv_sort1.setTextColor(Color.BLACK);
                sort1 = 0;
                sort = "create_time";
                order = "asc";
                offset = 0;
                toTop();
                loadDate();
                sort3 = 0;
            }
            //再次点击全部
        } else if (v == ll_sort1) {
            Bitmap arrow_unselected = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_null);
            // Both arrows go neutral and the label turns red; sort and order become empty strings
            // rather than null, and the request carries those empty values.
            if (sort1 == 0) {
                iv_sort_price.setImageBitmap(arrow_unselected);
                iv_sortyear.setImageBitmap(arrow_unselected);
                tv_sort1.setTextColor(Color.RED);
                sort = "";
                order = "";
                offset = 0;
                toTop();
                loadDate();
                sort1 = 0;
            }
        }
    }


    /**
     * 初始化pullrefreshLayout
     */
    private void initPullToRefrsh() {
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // A refresh always asks for page 0, so a successful reply replaces the whole list.
                offset = 0;
                loadDate();
            }

            @Override
            public void loadMore() {
                // If the reply is not "ok", the failure branch in loadDate undoes this increment.
                offset++;
                loadDate();
            }
        });
        pullToRefreshLayout.autoRefresh();
    }


    /**
     * 展示筛选栏
     */
    public void showFilter() {
        showPop(view_top);
    }

    private void loadDate() {
        HttpParams params = new HttpParams();
        // Login data is read again on every call, so a change of account shows up on the next
        // load.
        params.put("userId", new Login().get().getLoginId());
        params.put("title", title);
        params.put("sort", sort);
        params.put("order", order);
        // The shelf status filter is fixed, and the user cannot change it.
        params.put("shelfStatus", "0,2");
        params.put("userType", new Login().get().getLoginType());
        // offset is sent as given with a page size of 10; refresh, the headers and the popup set
        // it to 0 and load-more adds 1.
        params.put("offset", offset);
        params.put("limit", 10);
        params.put("valid", valid);
        params.put("minPrice", minPrice);
        params.put("maxPrice", maxPrice);
        params.put("attribute", attribute);
        // Both values are captured for the callback. requestOffset only decides which indicator a
        // superseded request must stop, because the shared offset may have moved on by then.
        final int requestOffset = offset;
        // Pre-incrementing gives each request its own number, and only the last one issued will
        // have its rows applied.
        final int requestSeq = ++loadSeq;
        J.http().post(Urls.GOODS_PAGING, ctx, params, new HttpCallback<Respond<GoodsPaging>>(ctx) {
            @Override
            public void success(Respond<GoodsPaging> respond, Call call, Response response, boolean isFromCache) {
                if (requestSeq != loadSeq) {
                    // A newer request has replaced this one, so its rows are not shown.
                    if (requestOffset == 0) {
                        pullToRefreshLayout.finishRefresh();
                    } else {
                        pullToRefreshLayout.finishLoadMore();
                    }
                    return;
                }
                if ("ok".equals(respond.getCode())) {
                    // Page 0 replaces the list and later pages append to it. Only an "ok" code
                    // reaches here, so only then does the list change.
                    if (offset == 0) {
                        listDatas.clear();
                        pullToRefreshLayout.finishRefresh();
                    } else {
                        pullToRefreshLayout.finishLoadMore();
                    }
                    // An empty first page shows the empty-state view. An empty later page changes
                    // neither the list nor the view, so load-more at the end only stops the
                    // indicator.
                    if (offset == 0 && ListUtils.isEmpty(respond.getData().getRows())) {
                        // 空数据视图
                        pullToRefreshLayout.showView(2);
                    } else {
                        if (!ListUtils.isEmpty(respond.getData().getRows())) {
                            listDatas.addAll(respond.getData().getRows());
                            // 内容视图
                            pullToRefreshLayout.showView(0);
                        }
                    }
                    adpterSearch.notifyDataSetChanged();
                } else if (offset == 0) {
                    pullToRefreshLayout.finishRefresh();
                } else {
                    // Example: load-more takes offset from 2 to 3, the reply is not "ok", and
                    // offset returns to 2, so the next load-more asks for page 3 again.
                    offset--;
                    pullToRefreshLayout.finishLoadMore();
                }
            }

        });
    }

    /**
     * 加载搜索框的弹窗
     */
    private void initPopWindow() {
        showareaclick = false;
        // Inflated with no parent, because the view gets its parent from the popup window.
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_filter_my, null);
        popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mgv_03 = popupView.findViewById(R.id.mgv_03);
        ll_fenlei = popupView.findViewById(R.id.ll_fenlei);
        et_price1 = popupView.findViewById(R.id.et_device_price1);
        et_price2 = popupView.findViewById(R.id.et_device_price2);
        tv_name3 = popupView.findViewById(R.id.tv_listname3);
        // The heading text is set in code, not taken from the layout.
        tv_name3.setText("状态");
        et_module_name = popupView.findViewById(R.id.et_module_name);
        // This must come after mgv_03 is bound, because getList03 sets its adapter.
        getList03();

        popupView.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String price1 = et_price1.getText().toString();
                String price2 = et_price2.getText().toString();
                // When both bounds are given, the smaller one becomes minPrice whichever box it
                // was typed in: 500 and 100 give min 100, max 500. Decimal bounds such as 12.5 are
                // compared as numbers.
                if (!TextUtils.isEmpty(et_price1.getText().toString()) && !TextUtils.isEmpty(et_price2.getText().toString())) {
                    // parseDouble is reached only when both boxes hold text, and non-numeric text
                    // there throws NumberFormatException. A single bound is passed on as typed,
                    // without parsing.
                    if (Double.parseDouble(price1) <= Double.parseDouble(price2)) {
                        maxPrice = price2;
                        minPrice = price1;
                    } else {
                        maxPrice = price1;
                        minPrice = price2;
                    }
                } else if (TextUtils.isEmpty(et_price1.getText().toString()) && !TextUtils.isEmpty(et_price2.getText().toString())) {
                    maxPrice = price2;
                    minPrice = null;
                } else if (!TextUtils.isEmpty(et_price1.getText().toString()) && TextUtils.isEmpty(et_price2.getText().toString())) {
                    maxPrice = null;
                    minPrice = price1;
                } else {
                    maxPrice = null;
                    minPrice = null;
                }
                // If both price boxes are empty, the previous bounds are cleared. An empty name
                // box gives an empty title, not null.
                title = et_module_name.getText().toString().trim();
                // The current sort and order are kept, so a header sort still applies together
                // with the new filters, and results start again from page 0.
                tv_sort1.setTextColor(Color.BLACK);
                sort1 = 0;
                offset = 0;
                toTop();
                loadDate();
                // Dismissing comes after the request starts; the reply arrives later through
                // loadDate's callback.
                popupWindow.dismiss();
            }
        });
    }

    public void showPop(View view) {
        // Tapping the filter control again closes the popup instead of showing a second one.
        if (popupWindow.isShowing())
            popupWindow.dismiss();
        else {
            popupWindow.showAsDropDown(view, 0, 0, Gravity.RIGHT);
            // Focus and outside-touch are set after showing, so update() is what applies them to
            // the already visible popup.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
        }
    }

    /**
     * 状态
     */
    //状态筛选列表
    public void getList03() {
        // Items are appended to list03, so calling this a second time would duplicate the three
        // status entries.
        FilterItem filterItem = new FilterItem();
        filterItem.setClassifyName("有效");
        list03.add(filterItem);
        FilterItem filterItem1 = new FilterItem();
        filterItem1.setClassifyName("过期");
        list03.add(filterItem1);
        FilterItem filterItem2 = new FilterItem();
        filterItem2.setClassifyName("已完成");
        list03.add(filterItem2);
        filterAdapter03 = new FilterAdapter(getActivity(), list03, new CallBack<FilterItem>() {
            @Override
            public void suc(FilterItem data) {
                // The status code is chosen by matching the displayed label. For example, tapping
                // 过期 sets valid to "1". Nothing is requested until the confirm button is pressed,
                // and changing a label's text needs the matching string here changed too.
                if (data.getClassifyName().equals("有效")) {
                    valid = "0";
                } else if (data.getClassifyName().equals("过期")) {
                    valid = "1";
                } else if (data.getClassifyName().equals("已完成")) {
                    valid = "2";
                }
            }
        });
        mgv_03.setAdapter(filterAdapter03);
    }
}
