/*
 * Shows a paged grid of goods listings, requested with the logged-in user's id from the
 * GOODS_PAGING endpoint ten rows at a time, with sorting by price or creation time and a popup
 * filter for title, price range and status. The lifecycle hooks bind the views, build the grid
 * adapter, wire pull-to-refresh and build the popup. Each sort tap, filter confirmation, refresh
 * or load-more sets shared fields (sort, order, offset, title, minPrice, maxPrice, valid,
 * attribute) and then calls loadDate, which reads them into the request. Replies for offset 0
 * replace the list, later pages append to it, and loadSeq lets only the newest request's reply
 * change the rows.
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
import android.widget.Button;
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

public class MySkillNeedFragment1 extends BaseFragment {
    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * Page counter sent as the request offset: 0 is the first page and each load-more adds one.
     * Every sort change, filter confirmation or pull-down sets it back to 0.
     */
    private int offset = 0;
    /**
     * Raised by every loadDate call. A reply is applied only if the number captured for its
     * request still equals this value, so a slow reply to an older sort or filter cannot overwrite
     * newer rows.
     */
    private int loadSeq = 0;
    private GridView mgv_search;
    private LinearLayout ll_sort1;
    private LinearLayout ll_year;
    private LinearLayout ll_price;
    private ImageView iv_sort_price;
    private ImageView iv_sortyear;
    private View view_top;
    private TextView tv_sort1;
    /**
     * sort and order go to the server exactly as held here: null before any tap, "price" or
     * "create_time" with "desc" or "asc" after a header tap, and empty strings after the
     * default-sort tap.
     */
    private String sort;
    private String order;
    /**
     * sort2 and sort3 are separate toggles for the price and time headers: 0 means the next tap
     * sorts descending and 1 means ascending. Every branch that touches sort1 sets it to 0.
     */
    private int sort1 = 0;
    private int sort2 = 0;
    private int sort3 = 0;
    private CommonAdapter<Goods> adpterSearch;
    /**
     * Backing list shared by the adapter and the item click handler; a grid position indexes
     * straight into it, so rows must only change together with notifyDataSetChanged.
     */
    private List<Goods> listDatas = new ArrayList<>();
    private String title;
    /**
     * Price bounds kept as the typed strings, null when that side of the range is not set.
     */
    private String minPrice;
    private String maxPrice;
    private String userType;
    /**
     * Status filter value "0", "1" or "2" chosen in the popup's status grid, null until a choice
     * is made.
     */
    private String valid;
    /**
     * Category sent as attribute; it starts at "3", and the category grid can set "2", "3" or
     * "2,3".
     */
    private String attribute = "3";
    private EditText et_module_name;
    private List<FilterItem> list02 = new ArrayList<>();
    private List<FilterItem> list03 = new ArrayList<>();
    private List<FilterItem> list04 = new ArrayList<>();
    private TextView tv_name1, tv_name2, tv_name3, tv_name4;
    private MyGridView mgv_01, mgv_02, mgv_03, mgv_04, mgv_05;
    private LabelsView labels;
    private LabelsView labels_city;
    private String parentCode;
    private List<GetRegoin> provinceList = new ArrayList<>();
    private List<GetRegoin> parentCodeList = new ArrayList<>();
    private PopupWindow popupWindow;
    private EditText et_price1, et_price2;
    private LinearLayout ll_fenlei;
    private LinearLayout ll_popup1;
    private FilterAdapter filterAdapter01, filterAdapter02, filterAdapter03, filterAdapter04,
            filterAdapter05;
    private LinearLayout ll_showarea;
    private ImageView iv_showarea;
    private int procince;
    private int city;
    private int area;
    FilterSelectModel filterSelectModel = new FilterSelectModel();
    private String id;
    private String supplyDemand;
    private String msupplyDemand;
    private EditText et_search;
    private int getarea;
    private int getcity;
    private boolean showareaclick = false;

    @Override
    protected void initView() {
        // Looks up the grid, the three sort headers with their arrow images, the refresh layout
        // and the popup anchor; every later method relies on these fields being set here first.
        mgv_search = bind(R.id.mgv_search);
        ll_sort1 = bind(R.id.ll_sort1);
        ll_year = bind(R.id.ll_skillservice_yearsort);
        ll_price = bind(R.id.ll_getservice_pricesort);
        iv_sort_price = bind(R.id.iv_getservice_sort3);
        iv_sortyear = bind(R.id.iv_skillservice_sort2);
        pullToRefreshLayout = (PullToRefreshLayout) bind(R.id.pulltorefresh_service);
        view_top = bind(R.id.view_top);
        tv_sort1 = bind(R.id.tv_getservice_sort1);
    }

    @Override
    protected void initData() {
        // The first page request starts here, and autoRefresh in initPullToRefrsh can start a
        // second one through the refresh callback; loadSeq keeps only the newer reply.
        loadDate();
        adpterSearch = new CommonAdapter<Goods>(getActivity(), listDatas, R.layout.item_home_mgv) {
            @Override
            public void convert(ViewHolder holder, Goods goods, int pos) {
                Bitmap b = BitmapFactory.decodeResource(getResources(), R.mipmap.goods_qiu);
                holder.setText(R.id.tv_gooddevice_title, goods.getTitle());
                // Location text joins province, city and area names with single spaces between
                // them.
                holder.setText(R.id.tv_gooddevice_province, goods.getProvinceName() + " " + goods.getCityName() + " " + goods.getAreaName());
                ImageView imageView = holder.getView(R.id.iv_good);
                J.image().load(ctx, goods.getUrl(), imageView);
                ImageView imageView_supply = holder.getView(R.id.iv_goods_gong);
                // The supply badge in the shared item layout is hidden for every row of this list.
                imageView_supply.setVisibility(View.GONE);
                holder.setText(R.id.tv_gooddevice_price, goods.getPrice() + "");
            }
        };
        mgv_search.setAdapter(adpterSearch);
        mgv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long itemId) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), GoodsDetailActivity.class);
                // The id goes to the detail screen as a string, and the row's attribute is passed
                // with it.
                intent.putExtra("id", listDatas.get(position).getId() + "");
                intent.putExtra("attribute", listDatas.get(position).getAttribute());
                startActivity(intent);
            }
        });
        initPullToRefrsh();
        initPopWindow();
    }

    @Override
    protected void initEvent() {
        // All three sort headers are routed to this fragment's onClick, which tells them apart by
        // view identity.
        ll_price.setOnClickListener(this);
        ll_sort1.setOnClickListener(this);
        ll_year.setOnClickListener(this);
    }

    //回到顶部
    private void toTop() {
        // Notifies the adapter before scrolling so the grid matches the current list, then scrolls
        // to the first item while the new first page loads.
        adpterSearch.notifyDataSetChanged();
        mgv_search.smoothScrollToPosition(0);
    }

    @Override
    public void onClick(View view) {
        // Each header tap resets offset to 0, clears the other header's arrow, turns the default
        // label black and reloads from the first page. The price toggle starts on descending, so
        // taps give desc, asc, desc, and so on.
        if (view == ll_price) {
            Bitmap bmUp = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_up);
            Bitmap bmDown = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_down);
            Bitmap bmNull = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_null);
            if (sort2 == 0) {
                iv_sort_price.setImageBitmap(bmDown);
                iv_sortyear.setImageBitmap(bmNull);
                tv_sort1.setTextColor(Color.BLACK);
                sort1 = 0;
                sort = "price";
                order = "desc";
                offset = 0;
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

        } else if (view == ll_year) {
            // sort3 is kept apart from sort2, so after switching from price to time the time
            // header resumes from its own last state: if it last sorted descending, the next tap
            // sorts ascending.
            Bitmap bmUp = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_up);
            Bitmap bmDown = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_down);
            Bitmap bmNull = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_null);
            if (sort3 == 0) {
                iv_sortyear.setImageBitmap(bmDown);
                iv_sort_price.setImageBitmap(bmNull);
                tv_sort1.setTextColor(Color.BLACK);
                sort1 = 0;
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
        } else if (view == ll_sort1) {
            // Default order clears both arrows, turns the label red and sends sort and order as
            // empty strings. Tapping again repeats the same reload, since sort1 stays 0.
            Bitmap bmNull = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_null);
            if (sort1 == 0) {
                iv_sort_price.setImageBitmap(bmNull);
                iv_sortyear.setImageBitmap(bmNull);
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
     * 刷新
     */
    private void initPullToRefrsh() {
        // Pulling down restarts at page 0; pulling up asks for the next page index.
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
        // Enters the refresh state as soon as the listener is attached, so the spinner shows while
        // the first page loads.
        pullToRefreshLayout.autoRefresh();
    }

    /**
     * Entry point for the hosting screen; calling it while the popup is open closes it instead.
     */
    public void showFilter() {
        showPop(view_top);
    }

    private void loadDate() {
        // Every call reads the fields at that moment, so callers must set sort, order, offset and
        // filters before calling. The user id and user type come from a fresh Login lookup each
        // time, not from the userType field.
        HttpParams params = new HttpParams();
        params.put("userId", new Login().get().getLoginId());
        params.put("title", title);
        params.put("sort", sort);
        params.put("order", order);
        params.put("userType", new Login().get().getLoginType());
        params.put("shelfStatus", "0,2");
        params.put("offset", offset);
        // Page size is fixed at 10, and offset is sent as the page counter, not a row count.
        params.put("limit", 10);
        params.put("valid", valid);
        params.put("minPrice", minPrice);
        params.put("maxPrice", maxPrice);
        params.put("attribute", attribute);
        // Captured so the callback judges this request's own page and sequence number, because the
        // fields may have changed by the time the reply arrives.
        final int requestOffset = offset;
        final int requestSeq = ++loadSeq;

        J.http().post(Urls.GOODS_PAGING, ctx, params, new HttpCallback<Respond<GoodsPaging>>(ctx) {
            @Override
            public void success(Respond<GoodsPaging> respond, Call call, Response response, boolean fromCache) {
                if (requestSeq != loadSeq) {
                    // A newer request has replaced this one, so its rows are not shown.
                    if (requestOffset == 0) {
                        // The spinner matching the request's kind is still stopped, so a discarded
                        // reply does not leave the layout stuck loading.
                        pullToRefreshLayout.finishRefresh();
                    } else {
                        pullToRefreshLayout.finishLoadMore();
                    }
                    return;
                }
                // On "ok", a first-page reply clears the list before adding rows. An empty first
                // page switches the layout to state 2, non-empty rows switch it to state 0, and an
                // empty later page adds nothing and leaves the current state.
                if ("ok".equals(respond.getCode())) {
                    if (requestOffset == 0) {
                        listDatas.clear();
                        pullToRefreshLayout.finishRefresh();
                    } else {
                        pullToRefreshLayout.finishLoadMore();
                    }
                    if (requestOffset == 0 && ListUtils.isEmpty(respond.getData().getRows())) {
                        pullToRefreshLayout.showView(2);
                    } else {
                        if (!ListUtils.isEmpty(respond.getData().getRows())) {
                            listDatas.addAll(respond.getData().getRows());
                            pullToRefreshLayout.showView(0);
                        }
                    }
                    adpterSearch.notifyDataSetChanged();
                } else {
                    // On a non-"ok" code the first page only stops refreshing. A failed later page
                    // steps offset back so the next pull-up asks for the same page again; for
                    // example, a failure at offset 3 sets offset to 2 and the next load-more
                    // requests 3 again.
                    if (requestOffset == 0) {
                        pullToRefreshLayout.finishRefresh();
                    } else {
                        pullToRefreshLayout.finishLoadMore();
                        offset = requestOffset - 1;
                    }
                }
            }
        });
    }

    private void initPopWindow() {
        // The popup is built once here and its views are kept in fields, so the confirm handler
        // reads their current text later. Setting a background drawable lets the window react to
        // touches outside it.
        showareaclick = false;

        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_filter_my, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        et_module_name = contentView.findViewById(R.id.et_module_name);
        mgv_03 = contentView.findViewById(R.id.mgv_03);
        ll_fenlei = contentView.findViewById(R.id.ll_fenlei);
        et_price1 = contentView.findViewById(R.id.et_device_price1);
        et_price2 = contentView.findViewById(R.id.et_device_price2);
        tv_name3 = contentView.findViewById(R.id.tv_listname3);
        // Only the status grid is filled here; the other grids and labels declared above are not
        // looked up in this popup.
        tv_name3.setText("状态");
        getList03();
        Button btn_sure = contentView.findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String value1 = et_price1.getText().toString();
                String value2 = et_price2.getText().toString();
                // The two price fields may be typed in either order. For example, 500 and 100 give
                // min 100 and max 500. Both fields must hold numbers, since parseDouble throws on
                // anything else.
                if (!TextUtils.isEmpty(et_price1.getText().toString()) && !TextUtils.isEmpty(et_price2.getText().toString())) {
                    if (Double.parseDouble(value1) <= Double.parseDouble(value2)) {
                        maxPrice = value2;
                        minPrice = value1;
                    } else {
                        maxPrice = value1;
                        minPrice = value2;
                    }
                }//当第一个值为空，第二个值不为空的情况
                else if (TextUtils.isEmpty(et_price1.getText().toString()) && !TextUtils.isEmpty(et_price2.getText().toString())) {
                    maxPrice = value2;
                    minPrice = null;
                }//当第一个值不为空，第二个值为空的情况
                else if (!TextUtils.isEmpty(et_price1.getText().toString()) && TextUtils.isEmpty(et_price2.getText().toString())) {
                    maxPrice = null;
                    minPrice = value1;
                } else {
                    maxPrice = null;
                    minPrice = null;
                }
                // When both price fields are empty, the price filter is removed. The title is
                // always replaced, and an empty field gives an empty title.
                title = et_module_name.getText().toString().trim();
                // Confirming returns the default label to black and reloads page 0, but sort and
                // order keep their last values, so an active price or time order still applies to
                // the filtered results.
                tv_sort1.setTextColor(Color.BLACK);
                sort1 = 0;
                offset = 0;
                toTop();
                loadDate();
                popupWindow.dismiss();
            }
        });
    }

    public void showPop(View v) {
        // Showing and dismissing share this method, so repeated showFilter calls toggle the popup.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(v, 0, 0, Gravity.RIGHT);
            // Focus and outside touch are set after the popup is shown, and update applies them,
            // letting the edit texts take input and a tap outside close the window.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
        }
    }

    /**
     * Builds the three category choices. In list order the picked label sets attribute to "2,3",
     * "2" and "3". Each call appends three more items to list02, so calling it twice duplicates
     * the choices.
     */
    public void getList02() {
        FilterItem filterItem01 = new FilterItem();
        filterItem01.setClassifyName("全部");
        list02.add(filterItem01);

        FilterItem filterItem02 = new FilterItem();
        filterItem02.setClassifyName("技术服务");
        list02.add(filterItem02);

        FilterItem filterItem03 = new FilterItem();
        filterItem03.setClassifyName("技术需求");
        list02.add(filterItem03);
        filterAdapter02 = new FilterAdapter(getActivity(), list02, new CallBack<FilterItem>() {
            @Override
            public void suc(FilterItem filterItem) {
                // Choices are matched by their display text, so a label renamed above must be
                // renamed here too or the pick will change nothing.
                if (filterItem.getClassifyName().equals("全部")) {
                    attribute = "2,3";
                } else if (filterItem.getClassifyName().equals("技术服务")) {
                    attribute = "2";
                } else if (filterItem.getClassifyName().equals("技术需求")) {
                    attribute = "3";
                }
            }
        });
        mgv_02.setAdapter(filterAdapter02);
    }

    /**
     * Builds the status choices; in list order they set valid to "0", "1" and "2". A pick takes
     * effect only when the confirm button reloads, and like list02 the list grows on each call.
     */
    public void getList03() {

        FilterItem filterItem03 = new FilterItem();
        filterItem03.setClassifyName("有效");
        list03.add(filterItem03);

        FilterItem filterItem04 = new FilterItem();
        filterItem04.setClassifyName("过期");
        list03.add(filterItem04);

        FilterItem filterItem05 = new FilterItem();
        filterItem05.setClassifyName("已完成");
        list03.add(filterItem05);
        filterAdapter03 = new FilterAdapter(getActivity(), list03, new CallBack<FilterItem>() {
            @Override
            public void suc(FilterItem filterItem) {
                // A choice stays set until another status is picked, since no entry here clears
                // valid back to null.
                if (filterItem.getClassifyName().equals("有效")) {
                    valid = "0";
                } else if (filterItem.getClassifyName().equals("过期")) {
                    valid = "1";
                } else if (filterItem.getClassifyName().equals("已完成")) {
                    valid = "2";
                }
            }
        });
        mgv_03.setAdapter(filterAdapter03);

    }

    /**
     * Builds the user-type choices: the company label sets userType to "2", the personal label to
     * "1", and the all label clears it to null.
     */
    public void getList04() {
        FilterItem filterItem06 = new FilterItem();
        filterItem06.setClassifyName("全部");
        list04.add(filterItem06);
        FilterItem filterItem07 = new FilterItem();
        filterItem07.setClassifyName("企业");
        list04.add(filterItem07);

        FilterItem filterItem08 = new FilterItem();
        filterItem08.setClassifyName("个人");
        list04.add(filterItem08);
        filterAdapter04 = new FilterAdapter(getActivity(), list04, new CallBack<FilterItem>() {
            @Override
            public void suc(FilterItem filterItem) {
                if (filterItem.getClassifyName().equals("企业")) {
                    userType = "2";
                } else if (filterItem.getClassifyName().equals("个人")) {
                    userType = "1";
                } else if (filterItem.getClassifyName().equals("全部")) {
                    userType = null;
                }
            }
        });
        mgv_04.setAdapter(filterAdapter04);
    }

    @Override
    protected int getContentViewId() {
        // Layout that holds the grid, sort headers and refresh container looked up in initView.
        return R.layout.fra_my_skillservice;
    }
}
