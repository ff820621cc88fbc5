/*
 * Shows a paged grid of goods listings loaded from the GOODS_PAGING endpoint, filtered and ordered
 * by choices the user makes in two spinner popups, three sort headers, a search box and a filter
 * popup with price, user-type, region and proximity options. The handlers write shared fields
 * (attribute, valid, userType, procince, city, area, minPrice, maxPrice, sort, order), and most of
 * them reset offset to 0 before calling loadDate, which reads all of those fields into one
 * request. Pull-to-refresh resets offset and load-more increments it. loadDate drops any reply
 * whose offset no longer matches the field. The region labels fill asynchronously: getProvince
 * loads provinces and then getCity loads the cities of parentCode, and each success rebuilds its
 * LabelsView from the fetched list.
 */
package com.prinetor.textile.ui.service;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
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
import com.prinetor.textile.TApplication;
import com.prinetor.textile.adpter.FilterAdapter;
import com.prinetor.textile.adpter.NewGoodsAdapter;
import com.prinetor.textile.base.BaseFragment;
import com.prinetor.textile.base.CallBack;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.common.utils.ListPopupWindow;
import com.prinetor.textile.common.utils.ListUtils;
import com.prinetor.textile.common.utils.RefreshUtils;
import com.prinetor.textile.common.widget.MyGridView;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.model.FilterItem;
import com.prinetor.textile.model.GetRegoin;
import com.prinetor.textile.model.Goods;
import com.prinetor.textile.model.GoodsPaging;
import com.prinetor.textile.model.Login;
import com.prinetor.textile.model.SelectItem;
import com.prinetor.textile.model.UseById;
import com.prinetor.textile.ui.goods.GoodsDetailActivity;
import com.prinetor.textile.ui.home.Publish2Activity1;
import com.prinetor.textile.ui.home.SearchResult4Activity;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Fragment whose layout comes from getContentViewId. The base class calls initView, initEvent and
 * initData, and the views bound in initView are used by the two later steps.
 */
public class ServiceFragment extends BaseFragment {
    private MyGridView mgv_01, mgv_02, mgv_03, mgv_04, mgv_05;
    private GridView mgv_search;
    private TextView tv_right, spinner_1, spinner_3, tv_sort1, tv_location;
    private LinearLayout ll_sort1, ll_sort4, ll_sort_price, ll_sort_time, ll_top_bar;
    private EditText et_search, et_price1, et_price2;
    private NewGoodsAdapter adpterSearch;
    private ImageView iv_sort2, iv_sort3, iv_to_top, iv_showarea;
    private ListPopupWindow listPopupWindow1, listPopupWindow2, listPopupWindow3;
    /**
     * Backing list shared by reference with adpterSearch. loadDate clears it when a first page
     * (offset 0) arrives, appends the rows of later pages, and then notifies the adapter.
     */
    private List<Goods> listDatas = new ArrayList<>();
    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * sort and order go to the server as the sort column and direction. userType and valid stay
     * null until a filter option sets them, and backStart returns them to null.
     */
    private String sort, order, title, userType, type, supplyDemand, msupplyDemand, id, valid;
    /**
     * offset is raised by one on each load-more and sent beside a fixed limit of 10. procince,
     * city and area use 0 to mean "no filter", and loadDate leaves a 0 field out of the request.
     */
    private int offset, procince, city, area, getcity, getarea;
    /**
     * The default "2,3" matches the first option of spinner_1 and list01, and backStart restores
     * it.
     */
    private String attribute = "2,3";
    private PopupWindow popupWindow;
    private List<SelectItem> spinnerList1 = new ArrayList<>();
    private List<SelectItem> spinnerList3 = new ArrayList<>();
    private FilterAdapter filterAdapter01, filterAdapter02, filterAdapter03, filterAdapter04, filterAdapter05;
    private List<FilterItem> list01 = new ArrayList<>();
    private List<FilterItem> list02 = new ArrayList<>();
    private List<FilterItem> list03 = new ArrayList<>();
    private List<FilterItem> list04 = new ArrayList<>();
    private List<FilterItem> list05 = new ArrayList<>();
    private LinearLayout ll_fenlei;
    /**
     * sort1 is never set to anything but 0, so the ll_sort1 branch of onClick runs on every click.
     */
    private int sort1 = 0;
    /**
     * sort2 holds the direction of the next price click: 0 gives descending and then becomes 1; 1
     * gives ascending and then becomes 0.
     */
    private int sort2 = 0;
    /**
     * sort3 works like sort2 but for create_time. It is toggled on its own, so switching from
     * price to time resumes wherever the time toggle was left.
     */
    private int sort3 = 0;
    /**
     * Set to 1 by the first initData call, so the default sort is written only once.
     */
    private int isfirst = 0;
    private ImageView iv_sort1;
    private LabelsView labels;
    /**
     * True while the region panel in the filter popup is expanded; iv_showarea flips it.
     */
    private boolean showareaclick = false;
    /**
     * Entries are in the same order as the province labels, so a label position indexes straight
     * into this list; parentCodeList plays the same role for labels_city.
     */
    private List<GetRegoin> provinceList = new ArrayList<>();
    private List<GetRegoin> parentCodeList = new ArrayList<>();
    /**
     * Province code whose cities getCity requests. It is set when a province label is selected.
     */
    private String parentCode;
    private LabelsView labels_city;
    /**
     * Raw text from the two price boxes, or null when that bound is not set. Opening the filter
     * popup through ll_sort4 nulls both.
     */
    private String minPrice, maxPrice;
    private LinearLayout ll_showarea;

    /**
     * Layout inflated for this fragment.
     */
    @Override
    protected int getContentViewId() {
        return R.layout.fra_service;
    }

    /**
     * Binds the views that live in the fragment layout. The filter popup's views are bound later,
     * in initPopWindow, from their own inflated layout.
     */
    @Override
    protected void initView() {
        mgv_search = bind(R.id.mgv_search);
        ll_top_bar = bind(R.id.ll_top_bar);
        ll_sort1 = bind(R.id.ll_sort1);
        ll_sort4 = bind(R.id.ll_sort4);
        ll_sort_time = bind(R.id.ll_service_timesort);
        ll_sort_price = bind(R.id.ll_service_pricesort);
        tv_right = bind(R.id.tv_right);
        et_search = bind(R.id.et_search);
        spinner_1 = bind(R.id.spinner_1);
        spinner_3 = bind(R.id.spinner_3);
        iv_sort2 = bind(R.id.iv_service_sort2);
        iv_sort3 = bind(R.id.iv_service_sort3);
        pullToRefreshLayout = bind(R.id.pulltorefresh_service);
        tv_sort1 = bind(R.id.tv_service_sort1);
        et_search = bind(R.id.et_search);
        iv_to_top = bind(R.id.iv_to_top);
    }

    /**
     * Every view registered here reports to onClick below, which tells them apart by comparing
     * identities.
     */
    @Override
    protected void initEvent() {
        tv_right.setOnClickListener(this);
        ll_sort1.setOnClickListener(this);
        ll_sort4.setOnClickListener(this);
        spinner_1.setOnClickListener(this);
        spinner_3.setOnClickListener(this);
        ll_sort_price.setOnClickListener(this);
        ll_sort_time.setOnClickListener(this);
        iv_to_top.setOnClickListener(this);

    }


    /**
     * Clears focus from the search box each time the fragment comes back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        et_search.clearFocus();
    }

    /**
     * Order matters here. The default sort is set before the first loadDate, the spinner lists are
     * filled before the ListPopupWindows receive them, and initPopWindow must run before any
     * handler that touches the popup's views.
     */
    @Override
    protected void initData() {
        // Applies top_time descending only on the first call, so a repeated call keeps the sort
        // the user picked.
        if (isfirst == 0) {
            sort = "top_time";
            order = "desc";
            isfirst = 1;
        }
        et_search.clearFocus();
        // Any editor action, including one on an empty box, opens the search result screen with
        // the typed text and the current attribute. Returning false lets the default editor
        // handling go on.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                String keyword = et_search.getText().toString();
                Intent intent = new Intent();
                intent.setClass(getActivity(), SearchResult4Activity.class);
                intent.putExtra("title", keyword);
                intent.putExtra("attribute", attribute);
                startActivity(intent);
                return false;
            }
        });
        // The first page request goes out here, and initPullToRefrsh then registers the refresh
        // and load-more listeners and calls autoRefresh.
        loadDate();
        initPullToRefrsh();
        // The adapter receives the same listDatas instance that loadDate fills, so
        // notifyDataSetChanged is all that is needed to redraw the grid.
        adpterSearch = new NewGoodsAdapter(getActivity(), listDatas);
        mgv_search.setAdapter(adpterSearch);
        // The tapped row is read from listDatas by grid position, and its numeric id is turned
        // into a String by concatenation before it is passed to the detail screen.
        mgv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), GoodsDetailActivity.class);
                intent.putExtra("id", listDatas.get(position).getId() + "");
                intent.putExtra("attribute", listDatas.get(position).getAttribute());
                startActivity(intent);
            }
        });
        // provinceList is still empty when initPopWindow builds the province labels. The success
        // handler of this request calls getList06 again, and that second call fills the labels.
        getProvince();
        initPopWindow();

        // The lists are filled here and then handed to the popups below, so the popups receive the
        // three options from their first use.
        initSpinner01();
        initSpinner03();

        listPopupWindow1 = new ListPopupWindow();
        // Maps the chosen text to attribute: the first option gives "2,3", the second "2" and the
        // third "3". Each branch resets offset to 0 and scrolls up before reloading. The texts
        // compared here must stay identical to the ones set in initSpinner01.
        listPopupWindow1.initPopWindow(getActivity(), spinnerList1, new CallBack<SelectItem>() {
            @Override
            public void suc(SelectItem data) {
                spinner_1.setText(data.getText());
                if (data.getText().equals("全部")) {
                    attribute = "2,3";
                    offset = 0;
                    toTop();
                    loadDate();
                } else if (data.getText().equals("技术服务")) {
                    attribute = "2";
                    tv_sort1.setTextColor(Color.BLACK);
                    sort1 = 0;
                    offset = 0;
                    toTop();
                    loadDate();
                } else if (data.getText().equals("技术需求")) {
                    attribute = "3";
                    tv_sort1.setTextColor(Color.BLACK);
                    sort1 = 0;
                    offset = 0;
                    toTop();
                    loadDate();
                }
            }
        });

        listPopupWindow3 = new ListPopupWindow();
        // Maps the chosen status text to valid: the first option gives "0", the second "1" and the
        // third "2". Each branch clears the highlight of the default-sort header and restarts from
        // the first page.
        listPopupWindow3.initPopWindow(getActivity(), spinnerList3, new CallBack<SelectItem>() {
            @Override
            public void suc(SelectItem data) {
                spinner_3.setText(data.getText());
                if (data.getText().equals("有效")) {
                    valid = "0";
                    tv_sort1.setTextColor(Color.BLACK);
                    sort1 = 0;
                    offset = 0;
                    toTop();
                    loadDate();
                } else if (data.getText().equals("过期")) {
                    valid = "1";
                    tv_sort1.setTextColor(Color.BLACK);
                    sort1 = 0;
                    offset = 0;
                    toTop();
                    loadDate();
                } else if (data.getText().equals("已完成")) {
                    valid = "2";
                    tv_sort1.setTextColor(Color.BLACK);
                    sort1 = 0;
                    offset = 0;
                    toTop();
                    loadDate();
                }
            }
        });
    }

    /**
     * Redraws the grid from its current data and scrolls smoothly to the first item. It is called
     * before each reload, so a new first page is shown from the top.
     */
    private void toTop() {
        adpterSearch.notifyDataSetChanged();
        mgv_search.smoothScrollToPosition(0);
    }

    /**
     * Dispatches clicks by comparing v with the views registered in initEvent; a view that matches
     * none of them does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == tv_right) {
            TApplication.getInstant().setPublicFrom(7);
            gotoActivity(Publish2Activity1.class, 3);
        } else if (v == iv_to_top) {
            toTop();
        } else if (v == ll_sort_price) {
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
            if (sort1 == 0) {
                iv_sort2.setImageBitmap(bmNull);
                iv_sort3.setImageBitmap(bmNull);
                tv_sort1.setTextColor(Color.RED);
                sort = "top_time";
                order = "desc";
                offset = 0;
                toTop();
                backStart();
                sort1 = 0;
            }
        } else if (v == ll_sort4) {
            showPop(ll_top_bar);
            if (TApplication.getInstant().getLocation() != null) {
                tv_location.setText(TApplication.getInstant().getLocation());
            } else {
                tv_location.setText("获取地址失败");
            }
            minPrice = null;
            maxPrice = null;
        } else if (v == spinner_1) {
            listPopupWindow1.showPop(spinner_1);
            spinner_1.setSelected(true);
            spinner_3.setSelected(false);
        } else if (v == spinner_3) {

            listPopupWindow3.showPop(spinner_3);
            spinner_1.setSelected(false);
            spinner_3.setSelected(true);
        }

    }

    /**
     * Inflates the filter popup once and binds its views. It then builds the option grids and
     * region labels and wires the area toggle and the confirm button. It must run before backStart
     * or showPop, both of which use views bound here.
     */
    private void initPopWindow() {
        showareaclick = false;
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_filter, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mgv_01 = view.findViewById(R.id.mgv_01);
        mgv_02 = view.findViewById(R.id.mgv_02);
        mgv_03 = view.findViewById(R.id.mgv_03);
        mgv_04 = view.findViewById(R.id.mgv_04);
        mgv_05 = view.findViewById(R.id.mgv_05);
        ll_fenlei = view.findViewById(R.id.ll_fenlei);
        // The category section of the shared popup layout is hidden for this screen.
        ll_fenlei.setVisibility(View.GONE);
        et_price1 = view.findViewById(R.id.et_device_price1);
        et_price2 = view.findViewById(R.id.et_device_price2);
        labels = view.findViewById(R.id.labels_province);
        labels_city = view.findViewById(R.id.labels_city);
        iv_showarea = view.findViewById(R.id.iv_showarea);
        ll_showarea = view.findViewById(R.id.ll_showarea);
        tv_location = view.findViewById(R.id.tv_location);
        // getList06 and getList07 read provinceList and parentCodeList, which may still be empty
        // here. Each is called again when its network list arrives.
        getList01();
        getList02();
        getList03();
        getList04();
        getList05();
        getList06();
        getList07();
        // Expanding the region panel selects the first province label and shows the city area.
        // Collapsing it clears the province selection and hides the area again, and showareaclick
        // records which state is current.
        iv_showarea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!showareaclick) {
                    labels.setSelects(0);
                    ll_showarea.setVisibility(View.VISIBLE);
                    iv_showarea.setImageResource(R.mipmap.icon_unlaunch);
                    showareaclick = true;
                } else {
                    labels.clearAllSelect();
                    ll_showarea.setVisibility(View.GONE);
                    iv_showarea.setImageResource(R.mipmap.icon_launch);
                    showareaclick = false;
                }
            }
        });
        // Reads the price range. When both boxes hold text, the smaller value becomes minPrice,
        // e.g. "500" and "200" give min "200" and max "500". When only one holds text, the other
        // bound is null. When both are empty, neither field changes here. Either way the filters
        // apply from the first page and the popup closes.
        view.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s1 = et_price1.getText().toString();
                String s2 = et_price2.getText().toString();
                if (!TextUtils.isEmpty(et_price1.getText().toString()) && !TextUtils.isEmpty(et_price2.getText().toString())) {
                    // parseDouble is reached only when both boxes hold text, and the comparison is
                    // numeric, so "90" ranks below "100".
                    if (Double.parseDouble(s1) <= Double.parseDouble(s2)) {
                        maxPrice = s2;
                        minPrice = s1;
                    } else {
                        maxPrice = s1;
                        minPrice = s2;
                    }
                } else if (TextUtils.isEmpty(et_price1.getText().toString()) && !TextUtils.isEmpty(et_price2.getText().toString())) {
                    maxPrice = s2;
                    minPrice = null;
                } else if (!TextUtils.isEmpty(et_price1.getText().toString()) && TextUtils.isEmpty(et_price2.getText().toString())) {
                    maxPrice = null;
                    minPrice = s1;
                }
                // Resets the default-sort highlight and offset before reloading. The grid choices
                // made in this popup only took effect on the shared fields, so this reload is what
                // applies them.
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
     * Acts as a toggle: a second call dismisses the popup. Focus and outside touch are set after
     * showing, and update() then applies those flags to the window already on screen.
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
     * Fills the first spinner's options with the first one preselected. These texts are the exact
     * strings compared in listPopupWindow1's callback.
     */
    private void initSpinner01() {
        SelectItem item1 = new SelectItem();
        item1.setSelect(true);
        item1.setText("全部");
        spinnerList1.add(item1);
        SelectItem item2 = new SelectItem();
        item2.setSelect(false);
        item2.setText("技术服务");
        spinnerList1.add(item2);
        SelectItem item3 = new SelectItem();
        item3.setSelect(false);
        item3.setText("技术需求");
        spinnerList1.add(item3);
        spinner_1.setText("全部");
    }

    /**
     * Fills the status spinner's options with the first one preselected. Its texts must match the
     * comparisons in listPopupWindow3's callback.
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

    /**
     * The popup counterpart of spinner_1. Choosing an option sets attribute and mirrors the text
     * on spinner_1 but does not reload; btn_sure does that. Callers clear list01 first, as
     * backStart does, because this method only appends.
     */
    public void getList01() {
        FilterItem item1 = new FilterItem();
        item1.setClassifyName("全部");
        list01.add(item1);
        FilterItem item2 = new FilterItem();
        item2.setClassifyName("技术服务");
        list01.add(item2);
        FilterItem item3 = new FilterItem();
        item3.setClassifyName("技术需求");
        list01.add(item3);
        filterAdapter01 = new FilterAdapter(getActivity(), list01, new CallBack<FilterItem>() {

            @Override
            public void suc(FilterItem data) {
                spinner_1.setText(data.getClassifyName());
                if (data.getClassifyName().equals("全部")) {
                    attribute = "2,3";
                } else if (data.getClassifyName().equals("技术服务")) {
                    attribute = "2";
                } else if (data.getClassifyName().equals("技术需求")) {
                    attribute = "3";
                }
            }
        });
        mgv_01.setAdapter(filterAdapter01);
    }

    /**
     * The popup counterpart of spinner_3. It sets valid to "0", "1" or "2" and mirrors the text,
     * with no reload until confirm.
     */
    public void getList02() {
        FilterItem item1 = new FilterItem();
        item1.setClassifyName("有效");
        list02.add(item1);
        FilterItem item2 = new FilterItem();
        item2.setClassifyName("过期");
        list02.add(item2);
        FilterItem item3 = new FilterItem();
        item3.setClassifyName("已完成");
        list02.add(item3);
        filterAdapter02 = new FilterAdapter(getActivity(), list02, new CallBack<FilterItem>() {
            @Override
            public void suc(FilterItem data) {
                spinner_3.setText(data.getClassifyName());
                if (data.getClassifyName().equals("有效")) {
                    valid = "0";
                } else if (data.getClassifyName().equals("过期")) {
                    valid = "1";
                } else if (data.getClassifyName().equals("已完成")) {
                    valid = "2";
                }

            }
        });
        mgv_02.setAdapter(filterAdapter02);
    }

    /**
     * User-type grid: the second option sends "2", the third "1", and the first resets userType to
     * null.
     */
    public void getList03() {
        FilterItem item1 = new FilterItem();
        item1.setClassifyName("全部");
        list03.add(item1);
        FilterItem item2 = new FilterItem();
        item2.setClassifyName("企业");
        list03.add(item2);
        FilterItem item3 = new FilterItem();
        item3.setClassifyName("个人");
        list03.add(item3);
        filterAdapter03 = new FilterAdapter(getActivity(), list03, new CallBack<FilterItem>() {

            @Override
            public void suc(FilterItem data) {
                if (data.getClassifyName().equals("企业")) {
                    userType = "2";
                } else if (data.getClassifyName().equals("个人")) {
                    userType = "1";
                } else if (data.getClassifyName().equals("全部")) {
                    userType = null;
                }
            }
        });
        mgv_03.setAdapter(filterAdapter03);

    }

    public void getList04() {

        FilterItem item1 = new FilterItem();
        item1.setClassifyName("全部");
        list04.add(item1);
        FilterItem item2 = new FilterItem();
        item2.setClassifyName("高速设备");
        list04.add(item2);
        FilterItem item3 = new FilterItem();
        item3.setClassifyName("双针床");
        list04.add(item3);
        filterAdapter04 = new FilterAdapter(getActivity(), list04, new CallBack<FilterItem>() {

            @Override
            public void suc(FilterItem data) {
            }
        });
        mgv_04.setAdapter(filterAdapter04);
    }

    /**
     * Proximity grid. The list is cleared first, so repeated calls from the label listeners and
     * from backStart never duplicate options, and each call installs a fresh adapter on mgv_05.
     * The first option clears every region field and label. The second uses the stored city code
     * with area 0, and the third uses the stored area code with city 0, each only when that code
     * is non-null. Only the logged-in paths also clear the province and city labels.
     */
    public void getList05() {
        list05.clear();
        FilterItem item = new FilterItem();
        item.setClassifyName("全部");
        list05.add(item);
        FilterItem item1 = new FilterItem();
        item1.setClassifyName("同城");
        list05.add(item1);
        FilterItem item2 = new FilterItem();
        item2.setClassifyName("同区县");
        list05.add(item2);
        filterAdapter05 = new FilterAdapter(getActivity(), list05, new CallBack<FilterItem>() {

            @Override
            public void suc(FilterItem data) {
                if (data.getClassifyName().equals("全部")) {
                    procince = 0;
                    city = 0;
                    area = 0;
                    labels.clearAllSelect();
                    labels_city.clearAllSelect();
                } else if (data.getClassifyName().equals("同城")) {
                    if (!AccountUtils.isLogin()) {
                        if (TApplication.getInstant().getCityCode() != null) {
                            // Integer.parseInt turns the stored code string into the numeric id
                            // that loadDate sends as city.
                            city = Integer.parseInt(TApplication.getInstant().getCityCode());
                        }
                        area = 0;
                    } else {
                        if (AccountUtils.isLogin() && AccountUtils.getAccountFromLocal().identifyType == 1) {
                            if (TApplication.getInstant().getCityCode() != null) {
                                city = Integer.parseInt(TApplication.getInstant().getCityCode());
                            }
                            area = 0;
                        } else {
                            if (TApplication.getInstant().getCityCode() != null) {
                                city = Integer.parseInt(TApplication.getInstant().getCityCode());
                            }
                            area = 0;
                        }
                        labels.clearAllSelect();
                        labels_city.clearAllSelect();
                    }
                } else if (data.getClassifyName().equals("同区县")) {
                    if (!AccountUtils.isLogin()) {
                        if (TApplication.getInstant().getAreaCode() != null) {
                            area = Integer.parseInt(TApplication.getInstant().getAreaCode());
                        }
                        city = 0;
                    } else {
                        if (AccountUtils.isLogin() && AccountUtils.getAccountFromLocal().identifyType == 1) {
                            if (TApplication.getInstant().getAreaCode() != null) {
                                area = Integer.parseInt(TApplication.getInstant().getAreaCode());
                            }
                            city = 0;
                        } else {
                            if (TApplication.getInstant().getAreaCode() != null) {
                                area = Integer.parseInt(TApplication.getInstant().getAreaCode());
                            }
                            city = 0;
                        }
                        labels.clearAllSelect();
                        labels_city.clearAllSelect();
                    }
                }
            }
        });
        mgv_05.setAdapter(filterAdapter05);
    }

    private void getCompanycitycode() {
        final HttpParams params = new HttpParams();
        params.put("loginId", new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());
        J.http().post(Urls.FINDCOMPANYBYID, ctx, params, new HttpCallback<Respond<UseById>>(ctx) {

            @Override
            public void success(Respond<UseById> data, Call call, Response response, boolean fromCache) {
                city = data.getData().getCompanyCity();
                area = 0;
            }
        });
    }

    private void getCompanyareacode() {
        final HttpParams params = new HttpParams();
        params.put("loginId", new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());
        J.http().post(Urls.FINDCOMPANYBYID, ctx, params, new HttpCallback<Respond<UseById>>(ctx) {

            @Override
            public void success(Respond<UseById> data, Call call, Response response, boolean fromCache) {
                area = data.getData().getCompanyArea();
                city = 0;
            }
        });
    }

    private void getareacode() {
        final HttpParams params = new HttpParams();
        params.put("loginId", new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());
        J.http().post(Urls.FINDUSERBYID, ctx, params, new HttpCallback<Respond<UseById>>(ctx) {

            @Override
            public void success(Respond<UseById> data, Call call, Response response, boolean fromCache) {
                area = data.getData().getCompanyArea();
                city = 0;
            }
        });
    }

    private void getcitycode() {
        final HttpParams params = new HttpParams();
        params.put("loginId", new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());
        J.http().post(Urls.FINDUSERBYID, ctx, params, new HttpCallback<Respond<UseById>>(ctx) {

            @Override
            public void success(Respond<UseById> data, Call call, Response response, boolean fromCache) {
                city = data.getData().getCompanyCity();
                area = 0;
            }
        });
    }

    /**
     * refresh restarts from page 0 and loadMore asks for the next one. loadDate undoes the
     * increment when a later page fails, so offset always points at the last page loaded.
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
        // Starts a refresh as soon as the listeners are registered.
        pullToRefreshLayout.autoRefresh();
    }

    /**
     * Rebuilds the province labels from provinceList in order, so a label's position is its index
     * in the list. Selecting a label resets the proximity grid, stores the province code in
     * procince and parentCode, clears city, and fetches that province's cities. Deselecting zeroes
     * procince and city.
     */
    public void getList06() {
        final ArrayList<String> list = new ArrayList<>();
        for (int j = 0; j < provinceList.size(); j++) {
            list.add(provinceList.get(j).getName());
        }
        labels.setLabels(list);
        labels.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String labelText, boolean isSelect, int position) {
                if (isSelect == true) {
                    getList05();
                    procince = Integer.parseInt(provinceList.get(position).getCode());
                    city = 0;
                    parentCode = provinceList.get(position).getCode();
                    getCity();
                } else if (isSelect == false) {
                    procince = 0;
                    city = 0;
                }
            }
        });
    }

    /**
     * Rebuilds the city labels from parentCodeList in order. Selecting one sets city from its code
     * and resets the proximity grid so that grid shows no stale choice; deselecting zeroes city.
     */
    public void getList07() {
        final ArrayList<String> list = new ArrayList<>();
        for (int j = 0; j < parentCodeList.size(); j++) {
            list.add(parentCodeList.get(j).getName());
        }
        labels_city.setLabels(list);
        labels_city.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String labelText, boolean isSelect, int position) {
                if (isSelect == true) {
                    city = Integer.parseInt(parentCodeList.get(position).getCode());
                    getList05();
                } else if (isSelect == false) {
                    city = 0;
                }
            }
        });
    }

    /**
     * Clears and reloads the top-level region list. On success it requests cities for the current
     * parentCode and then rebuilds the province labels so they match the fetched order.
     */
    private void getProvince() {
        provinceList.clear();
        final HttpParams params = new HttpParams();
        params.put("parentCode", "100000");
        J.http().post(Urls.GETREGIONLIST, ctx, params, new HttpCallback<Respond<List<GetRegoin>>>(ctx, true, true) {

            @Override
            public void success(Respond<List<GetRegoin>> data, Call call, Response response, boolean fromCache) {
                provinceList.addAll(data.getData());
                getCity();
                getList06();
            }
        });
    }

    private void getCity() {
        // The old city list is cleared first, so switching province replaces the cities instead of
        // mixing them. A response for a province that is no longer picked is dropped.
        parentCodeList.clear();
        final HttpParams params = new HttpParams();
        params.put("parentCode", parentCode);
        // Captures the code this request is for; TextUtils.equals in the reply also counts two
        // nulls as a match.
        final String requestedCode = parentCode;
        J.http().post(Urls.GETREGIONLIST, ctx, params, new HttpCallback<Respond<List<GetRegoin>>>(ctx, true, true) {

            @Override
            public void success(Respond<List<GetRegoin>> data, Call call, Response response, boolean fromCache) {
                if (!TextUtils.equals(requestedCode, parentCode)) {
                    return;
                }
                // Cleared again on success because two replies for the same code can both pass the
                // check. For example, picking the same province twice quickly would otherwise
                // leave its cities listed twice.
                parentCodeList.clear();
                parentCodeList.addAll(data.getData());
                getList07();
            }
        });
    }

    /**
     * Resets every filter field, the price boxes, both spinner captions and both label sets, then
     * rebuilds the popup grids and reloads. It does not touch sort, order or offset, so callers
     * set those first, as the ll_sort1 branch does.
     */
    private void backStart() {
        userType = null;
        supplyDemand = null;
        procince = 0;
        city = 0;
        area = 0;
        type = null;
        valid = null;
        minPrice = null;
        maxPrice = null;
        et_price1.setText("");
        et_price2.setText("");
        spinner_1.setText("全部");
        spinner_3.setText("有效");
        labels_city.clearAllSelect();
        labels.clearAllSelect();
        // The lists are emptied before the getList calls because those calls append their options.
        list01.clear();
        list02.clear();
        list03.clear();
        list05.clear();
        getList01();
        getList02();
        getList03();
        getList05();
        // These notify calls reach the adapters that the getList calls above just created, since
        // each call replaces the adapter field.
        filterAdapter01.notifyDataSetChanged();
        filterAdapter02.notifyDataSetChanged();
        filterAdapter03.notifyDataSetChanged();
        filterAdapter05.notifyDataSetChanged();
        attribute = "2,3";
        loadDate();
    }
    /**
     * Builds a page request from the shared filter fields. A region field is sent only when it is
     * non-zero, limit is fixed at 10 and shelfStatus at "0,2". Null fields are passed to params as
     * they are.
     */
    private void loadDate() {
        HttpParams params = new HttpParams();
        params.put("sort", sort);
        params.put("order", order);
        params.put("userType", userType);
        params.put("offset", offset);
        params.put("limit", 10);
        params.put("valid", valid);
        params.put("shelfStatus", "0,2");
        if (procince != 0) {
            params.put("province", procince);
        }
        if (city != 0) {
            params.put("city", city);
        }
        if (area != 0) {
            params.put("area", area);
        }
        params.put("minPrice", minPrice);
        params.put("maxPrice", maxPrice);
        params.put("attribute", attribute);
        // Fixed at send time so that the reply can tell whether offset has moved since this
        // request went out.
        final int requestOffset = offset;
        J.http().post(Urls.GOODS_PAGING, ctx, params, new HttpCallback<Respond<GoodsPaging>>(ctx, true, true) {
            @Override
            public void success(Respond<GoodsPaging> data, Call call, Response response, boolean fromCache) {
                // A response for an offset that a sort or refresh has reset since is dropped.
                if (requestOffset != offset) {
                    // A stale load-more reply still stops the load-more indicator, while a stale
                    // first-page reply returns without touching the refresh indicator.
                    if (requestOffset != 0) {
                        pullToRefreshLayout.finishLoadMore();
                    }
                    return;
                }
                // On success a first page replaces the list and ends the refresh, and a later page
                // ends the load-more. An empty first page switches to view 2 with
                // RefreshUtils.emptyClick applied; rows are appended and view 0 is shown. A later
                // page with no rows leaves the list unchanged.
                if ("ok".equals(data.getCode())) {
                    if (offset == 0) {
                        listDatas.clear();
                        pullToRefreshLayout.finishRefresh();
                    } else {
                        pullToRefreshLayout.finishLoadMore();
                    }
                    if (offset == 0 && ListUtils.isEmpty(data.getData().getRows())) {
                        pullToRefreshLayout.showView(2);
                        RefreshUtils.emptyClick(pullToRefreshLayout);
                    } else if (!ListUtils.isEmpty(data.getData().getRows())) {
                        listDatas.addAll(data.getData().getRows());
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

}
