/*
 * Shows a paged grid of goods fetched from Urls.GOODS_PAGING for the logged-in user, with sort
 * headers, pull-to-refresh and a filter popup. initData starts the first loadDate, builds the grid
 * adapter over listDatas, then wires pull-to-refresh and builds the popup. The sort headers and
 * the popup write shared fields (sort, order, title, valid, minPrice, maxPrice, attribute,
 * offset), and every loadDate call reads them when it builds its request. Replies are checked
 * against loadSeq so that only the newest request changes listDatas. An offset-0 reply replaces
 * the list and a higher offset appends to it.
 */
package com.prinetor.textile.ui.my;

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

public class MyNeedServiceFragment1 extends BaseFragment {

    private GridView mgv_search;

    private PullToRefreshLayout pullToRefreshLayout;

    /**
     * Backing list of adpterSearch. Only a successful offset-0 reply clears it, and later pages
     * append to it, so it is changed in place and never replaced.
     */
    private List<Goods> listDatas = new ArrayList<>();

    private CommonAdapter<Goods> adpterSearch;

    private LinearLayout ll_sort1, ll_year, ll_price;

    private TextView tv_sort1, tv_name1, tv_name2, tv_name3, tv_name4;

    private View view_top;
    /**
     * 搜索栏
     */
    private EditText et_search;

    private ImageView iv_showarea, iv_sort_price, iv_sortyear;

    private LabelsView labels, labels_city;

    private LinearLayout ll_showarea, ll_fenlei, ll_popup1;

    private MyGridView mgv_01, mgv_02, mgv_03, mgv_04, mgv_05, mgv_06, mgv_07;

    private EditText et_price1, et_price2, et_module_name;

    private String title;
    private String userType;

    //排序字段
    private String sort;

    //排序方式
    private String order;

    /**
     * Page position sent with each request. Refresh, sort and filter actions reset it to 0,
     * load-more raises it by one, and a load-more that gets a non-ok code steps it back by one.
     */
    private int offset;

    /**
     * Incremented on every loadDate call so that only the newest response is applied.
     */
    private int loadSeq;

    //类别
    private String id;

    private String supplyDemand;

    //0有效 1 过期 2已完成
    private String valid;

    /**
     * Price bounds set by the popup's confirm button, kept as the typed strings. Null means the
     * bound is unset.
     */
    private String maxPrice, minPrice;

    private PopupWindow popupWindow;

    private String msupplyDemand;

    private FilterAdapter filterAdapter01;
    private FilterAdapter filterAdapter02;
    private FilterAdapter filterAdapter03;
    private FilterAdapter filterAdapter04;
    private FilterAdapter filterAdapter05;
    /**
     * Sent with every request. It starts as "5", and only the list02 callback changes it, to "4",
     * "5" or "4,5".
     */
    private String attribute = "5";
    private List<FilterItem> list01 = new ArrayList<>();
    private List<FilterItem> list02 = new ArrayList<>();
    private List<FilterItem> list03 = new ArrayList<>();
    private List<FilterItem> list04 = new ArrayList<>();
    private List<FilterItem> list05 = new ArrayList<>();

    /**
     * 分类
     */
    private String parentCode;
    /**
     * 地址
     */
    private List<GetRegoin> provinceList = new ArrayList<>();
    private List<GetRegoin> parentCodeList = new ArrayList<>();
    FilterSelectModel filterSelectModel = new FilterSelectModel();
    private int procince;
    private int city, area;
    private int getcity, getarea;


    @Override
    protected int getContentViewId() {
        return R.layout.fra_my_skillservice;
    }

    /**
     * sort2 and sort3 hold the order the next click on the price or time header will apply: 0
     * gives desc, 1 gives asc, and each click flips it. Clicking one header does not reset the
     * other's state.
     */
    private int sort1 = 0, sort2 = 0, sort3 = 0;

    private boolean showareaclick = false;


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
        // Starts the first request with the default fields: offset 0, attribute "5", and null
        // sort, order, title and price bounds.
        loadDate();
        //搜索
        adpterSearch = new CommonAdapter<Goods>(getActivity(), listDatas,
                R.layout.item_home_mgv) {
            @Override
            public void convert(ViewHolder holder, Goods item, int position) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.goods_qiu);
                holder.setText(R.id.tv_gooddevice_title, item.getTitle());
                // The location line joins province, city and area names with single spaces.
                holder.setText(R.id.tv_gooddevice_province, item.getProvinceName() + " " + item.getCityName() + " " + item.getAreaName());
                ImageView iv_good = holder.getView(R.id.iv_good);
                J.image().load(ctx, item.getUrl(), iv_good);
                ImageView iv_goods_gong = holder.getView(R.id.iv_goods_gong);
                // The iv_goods_gong view from the shared item layout is always hidden in this
                // grid.
                iv_goods_gong.setVisibility(View.GONE);
                holder.setText(R.id.tv_gooddevice_price, item.getPrice() + "");
            }
        };
        mgv_search.setAdapter(adpterSearch);
        mgv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), GoodsDetailActivity.class);
                // The id is passed as a string and the attribute as it stands, both read from
                // listDatas at the clicked position, so grid positions must match listDatas order.
                intent.putExtra("id", listDatas.get(position).getId() + "");
                intent.putExtra("attribute", listDatas.get(position).getAttribute());
                startActivity(intent);
            }
        });
        //下拉刷新
        initPullToRefrsh();

        //筛选
        initPopWindow();
    }

    @Override
    protected void initEvent() {
        ll_price.setOnClickListener(this);
        ll_sort1.setOnClickListener(this);
        ll_year.setOnClickListener(this);
    }

    /**
     * The price and time headers each cycle between descending and ascending on repeated clicks.
     * Each click clears the other header's arrow and the default header's red text, then reloads
     * from offset 0. The default header instead clears both arrows and sends empty sort fields.
     */
    @Override
    public void onClick(View v) {
        if (v == ll_price) {
            Bitmap bmUp = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_up);
            Bitmap bmDown = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_down);
            Bitmap bmNull = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_null);
            // Example: the first price click sends sort=price and order=desc and sets sort2 to 1.
            // The second click sends order=asc and sets sort2 back to 0.
            if (sort2 == 0) {
                iv_sort_price.setImageBitmap(bmDown);
                iv_sortyear.setImageBitmap(bmNull);
                tv_sort1.setTextColor(Color.BLACK);
                sort1 = 0;
                sort = "price";
                order = "desc";
                offset = 0;
                // toTop runs before loadDate, so the grid scrolls to its first row while the
                // page-0 request is pending. The old rows stay until an ok reply clears them.
                toTop();
                loadDate();
                sort2 = 1;

            } else if (sort2 == 1) {
                iv_sort_price.setImageBitmap(bmUp);
                iv_sortyear.setImageBitmap(bmNull);
                tv_sort1.setTextColor(Color.BLACK);
                sort1 = 0;
                sort = "price";
                order = "asc";
                offset = 0;
                toTop();
                loadDate();
                sort2 = 0;
            }
        } else if (v == ll_year) {
            Bitmap bmUp = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_up);
            Bitmap bmDown = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_down);
            Bitmap bmNull = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_null);
            if (sort3 == 0) {
                iv_sortyear.setImageBitmap(bmDown);
                iv_sort_price.setImageBitmap(bmNull);
                tv_sort1.setTextColor(Color.BLACK);
                sort1 = 0;
                // Sorting by time sends create_time, with the same desc-then-asc cycle as price
                // but tracked by sort3.
                sort = "create_time";
                order = "desc";
                offset = 0;
                toTop();
                loadDate();
                sort3 = 1;

            } else if (sort3 == 1) {
                iv_sortyear.setImageBitmap(bmUp);
                iv_sort_price.setImageBitmap(bmNull);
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
            // sort1 is only ever set to 0 in this class, so this branch runs on every click of the
            // default header.
            if (sort1 == 0) {
                iv_sort_price.setImageBitmap(bmNull);
                iv_sortyear.setImageBitmap(bmNull);
                tv_sort1.setTextColor(Color.RED);
                // Empty strings, not null, are sent here, whereas before any header click both
                // fields are null.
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
     * refresh restarts at offset 0, and loadMore raises offset before loading the next page.
     * loadDate captures offset when it is called, so later changes do not affect how its reply is
     * handled.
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
                offset++;
                loadDate();
            }
        });
        pullToRefreshLayout.autoRefresh();
    }

    /**
     * Lets the host open or close the filter popup under view_top. Because showPop toggles, a
     * second call dismisses the popup.
     */
    public void showFilter() {
        showPop(view_top);
    }

    /**
     * Builds one POST from the current fields and applies the reply to listDatas. reqOffset and
     * reqSeq are captured before the call. If loadSeq has moved on by the time the reply arrives,
     * a newer request was sent and this reply is dropped. Example: refresh sends seq 3, then a
     * sort click sends seq 4. Reply 3 arrives late and is ignored, so only reply 4 replaces the
     * list.
     */
    private void loadDate() {
        final int reqOffset = offset;
        final int reqSeq = ++loadSeq;
        HttpParams params = new HttpParams();
        // The login is read twice per request through new Login().get(), once for the user id and
        // once for the login type.
        params.put("userId", new Login().get().getLoginId());
        params.put("title", title);
        params.put("sort", sort);
        params.put("order", order);
        params.put("shelfStatus", "0,2");
        params.put("userType", new Login().get().getLoginType());
        params.put("offset", offset);
        params.put("limit", 10);
        // valid stays null until a status is picked in the popup and confirmed.
        params.put("valid", valid);
        params.put("minPrice", minPrice);
        params.put("maxPrice", maxPrice);
        params.put("attribute", attribute);
        J.http().post(Urls.GOODS_PAGING, ctx, params,
                new HttpCallback<Respond<GoodsPaging>>(ctx) {
                    @Override
                    public void success(Respond<GoodsPaging> resp, Call call,
                                        Response response, boolean fromCache) {
                        // Only a stale load-more reply closes its indicator here. A stale page-0
                        // reply returns without touching the refresh indicator.
                        if (reqSeq != loadSeq) {
                            if (reqOffset != 0) {
                                pullToRefreshLayout.finishLoadMore();
                            }
                            return;
                        }
                        // Any code other than "ok" leaves the list untouched, only finishes the
                        // refresh indicators and steps a load-more's offset back.
                        if ("ok".equals(resp.getCode())) {
                            if (reqOffset == 0) {
                                // The list is cleared only once new page-0 data has arrived, so
                                // the old rows stay visible while the request runs.
                                listDatas.clear();
                                pullToRefreshLayout.finishRefresh();
                            } else {
                                pullToRefreshLayout.finishLoadMore();
                            }
                            // 判断是否显示空公共底
                            if (reqOffset == 0 && ListUtils.isEmpty(resp.getData().getRows())) {
                                pullToRefreshLayout.showView(2);
                            } else {
                                if (!ListUtils.isEmpty(resp.getData().getRows())) {
                                    listDatas.addAll(resp.getData().getRows());
                                    pullToRefreshLayout.showView(0);
                                }
                            }
                            adpterSearch.notifyDataSetChanged();
                        } else if (reqOffset == 0) {
                            pullToRefreshLayout.finishRefresh();
                        } else {
                            // Example: load-more raised offset from 2 to 3 and got a non-ok reply,
                            // so offset returns to 2 and the next load-more asks for 3 again.
                            offset--;
                            pullToRefreshLayout.finishLoadMore();
                        }
                    }
                });


    }

    /**
     * Inflates the filter popup once and keeps it in popupWindow. Here it binds mgv_03, the two
     * price boxes and the name box, and getList03 fills the status grid. The confirm button copies
     * the popup's inputs into the shared fields and reloads from offset 0.
     */
    private void initPopWindow() {
        showareaclick = false;
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_filter_my, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mgv_03 = (MyGridView) view.findViewById(R.id.mgv_03);
        ll_fenlei = (LinearLayout) view.findViewById(R.id.ll_fenlei);
        et_price1 = (EditText) view.findViewById(R.id.et_device_price1);
        et_price2 = (EditText) view.findViewById(R.id.et_device_price2);
        tv_name3 = (TextView) view.findViewById(R.id.tv_listname3);
        // Sets the third heading to 状态, over the status grid that getList03 fills.
        tv_name3.setText("状态");
        et_module_name = (EditText) view.findViewById(R.id.et_module_name);
        getList03();
        view.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String price1 = et_price1.getText().toString();
                String price2 = et_price2.getText().toString();
                // When both prices are filled, the smaller one becomes minPrice whichever box held
                // it. For example, 500 and 100 give minPrice 100 and maxPrice 500, and decimal
                // prices such as 12.5 are compared as numbers. With one box empty, that bound
                // becomes null, and with both empty both bounds are cleared.
                if (!TextUtils.isEmpty(et_price1.getText().toString()) && !TextUtils.isEmpty(et_price2.getText().toString())) {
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
                // The trimmed name box becomes title, so an empty box sends an empty title rather
                // than null.
                title = et_module_name.getText().toString().trim();
                // Confirming resets the default header's colour to black, while sort and order
                // keep their last values.
                tv_sort1.setTextColor(Color.BLACK);
                sort1 = 0;
                offset = 0;
                toTop();
                loadDate();
                popupWindow.dismiss();
            }
        });

    }

    /**
     * Redraws the grid with its current rows and scrolls smoothly to the first item. Each reset
     * load calls it first.
     */
    private void toTop() {
        adpterSearch.notifyDataSetChanged();
        mgv_search.smoothScrollToPosition(0);
    }

    /**
     * Dismisses the popup if it is showing; otherwise drops it below v with Gravity.RIGHT. Focus
     * and outside touch are set after showing, so update() applies them to the window that is
     * already open.
     */
    public void showPop(View v) {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(v, 0, 0, Gravity.RIGHT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
        }
    }

    /**
     * Appends three fixed choices to list02 and maps the picked one to attribute: 全部 gives "4,5",
     * 承接加工 gives "4" and 委外加工 gives "5". list02 is not cleared first, so each call adds three more
     * items.
     */
    public void getList02() {
        FilterItem item = new FilterItem();
        item.setClassifyName("全部");
        list02.add(item);
        FilterItem item1 = new FilterItem();
        item1.setClassifyName("承接加工");
        list02.add(item1);
        FilterItem item2 = new FilterItem();
        item2.setClassifyName("委外加工");
        list02.add(item2);
        filterAdapter02 = new FilterAdapter(getActivity(), list02, new CallBack<FilterItem>() {
            @Override
            public void suc(FilterItem t) {
                if (t.getClassifyName().equals("全部")) {
                    attribute = "4,5";
                } else if (t.getClassifyName().equals("承接加工")) {
                    attribute = "4";
                } else if (t.getClassifyName().equals("委外加工")) {
                    attribute = "5";
                }
            }
        });
        mgv_02.setAdapter(filterAdapter02);
    }


    /**
     * Appends the three status choices to list03 and maps the picked one to valid as "0", "1" or
     * "2". The choice reaches the server only on the next loadDate, such as after confirm. Like
     * getList02, it does not clear the list first.
     */
    public void getList03() {
        FilterItem item = new FilterItem();
        item.setClassifyName("有效");
        list03.add(item);
        FilterItem item1 = new FilterItem();
        item1.setClassifyName("过期");
        list03.add(item1);
        FilterItem item2 = new FilterItem();
        item2.setClassifyName("已完成");
        list03.add(item2);
        filterAdapter03 = new FilterAdapter(getActivity(), list03, new CallBack<FilterItem>() {
            @Override
            public void suc(FilterItem t) {
                if (t.getClassifyName().equals("有效")) {
                    valid = "0";
                } else if (t.getClassifyName().equals("过期")) {
                    valid = "1";
                } else if (t.getClassifyName().equals("已完成")) {
                    valid = "2";
                }
            }
        });
        mgv_03.setAdapter(filterAdapter03);
    }

}
