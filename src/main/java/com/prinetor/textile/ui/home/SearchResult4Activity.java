/*
 * Shows a paged grid of goods matching a search, narrowed by keyword, attribute, validity, user
 * type, price range and region, and sorted by top time, price or creation time. Every control
 * writes into shared fields (title, attribute, valid, userType, minPrice/maxPrice,
 * procince/city/area, sort/order, offset), and loadDate reads them all to build one paging request
 * whose rows replace or extend listDatas. initData reads the intent extras, starts the first load
 * and wires the search box, result grid, dropdowns and filter popup. Province and city labels fill
 * asynchronously: getProvince's response calls getCity and getList06, and picking a province
 * refetches its cities into getList07. Choices made inside the filter popup only reach the server
 * when its confirm button calls loadDate.
 */
package com.prinetor.textile.ui.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.prinetor.textile.base.BaseFragmentActivity;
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
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 描述 搜索结果4
 */

public class SearchResult4Activity extends BaseFragmentActivity {
    /**
     * Result grid; its adapter shares listDatas, and item clicks index into that same list by
     * position.
     */
    private GridView mgv_search;
    /**
     * The five grids live inside the filter popup view and are bound in initPopWindow, so they
     * stay null until initData has called it.
     */
    private MyGridView mgv_01;
    private MyGridView mgv_02;
    private MyGridView mgv_03;
    private MyGridView mgv_04;
    private MyGridView mgv_05;
    /**
     * Region section of the popup, shown or hidden by the iv_showarea toggle together with
     * showareaclick.
     */
    private LinearLayout ll_showarea;
    /**
     * Province labels built from provinceList; a label's position is used directly as an index
     * into that list.
     */
    private LabelsView labels;
    /**
     * City labels built from parentCodeList, indexed by position the same way as the province
     * labels.
     */
    private LabelsView labels_city;
    private ImageView iv_showarea;
    private FilterAdapter filterAdapter01;
    private FilterAdapter filterAdapter02;
    private FilterAdapter filterAdapter03;
    private FilterAdapter filterAdapter04;
    private FilterAdapter filterAdapter05;
    /**
     * Filter popup inflated once in initPopWindow; showPop opens it under the top bar or closes it
     * if it is already showing.
     */
    private PopupWindow popupWindow;

    /**
     * Dropdown under spinner_1; its selection changes attribute and reloads at once, unlike the
     * matching grid in the popup.
     */
    private ListPopupWindow listPopupWindow1;

    /**
     * Dropdown under spinner_2; its selection changes valid and reloads at once.
     */
    private ListPopupWindow listPopupWindow2;

    private LinearLayout ll_top_bar;
    private LinearLayout ll_sort1;
    private TextView tv_right;
    private EditText et_search;
    private EditText et_price1;
    private EditText et_price2;
    private LinearLayout ll_fenlei;


    /**
     * Text of spinner_1 is written both by the dropdown callback and by the popup's first grid, so
     * it shows whichever was used last.
     */
    private TextView spinner_1;

    private TextView spinner_2;

    private ImageView iv_sort2;
    private ImageView iv_sort3;

    private LinearLayout ll_sort2;
    private LinearLayout ll_sort3;
    private ImageView iv_to_top;
    private PullToRefreshLayout pullToRefreshLayout;
    private TextView tv_sort1;
    /**
     * Rows shown by adpterSearch; loadDate clears it when offset is 0 and appends to it otherwise.
     */
    private List<Goods> listDatas = new ArrayList<>();
    private NewGoodsAdapter adpterSearch;

    private String title;//搜索关键字
    private String classifyId;//分类id
    private String type;
    private String sort;//排序字段(top_time 置顶时间，create_time 发布时间，price 价格)
    private String order;//asc 小到大，desc 大到小
    /**
     * Page counter sent as offset with a fixed limit of 10; loadMore adds one, every filter or
     * sort change resets it to 0, and a non-ok response for a later page steps it back. Example:
     * after two load-mores it is 2; if that request's code is not "ok" it returns to 1, so the
     * next load-more asks for 2 again.
     */
    private int offset;
    private String valid;// 0有效，1过期，2已完成
    /**
     * Set only from the popup's third grid: "2" for 企业, "1" for 个人, null for 全部.
     */
    private String userType;
    private String supplyDemand;
    private String minPrice;//最低价格
    private String maxPrice;//最高价格
    private String id;
    private List<SelectItem> spinnerList1 = new ArrayList<>();
    private List<SelectItem> spinnerList2 = new ArrayList<>();


    private List<FilterItem> list01 = new ArrayList<>();
    private List<FilterItem> list02 = new ArrayList<>();
    private List<FilterItem> list03 = new ArrayList<>();
    private List<FilterItem> list04 = new ArrayList<>();
    private List<FilterItem> list05 = new ArrayList<>();

    /**
     * Region codes sent with the search; 0 means unset, and loadDate leaves the matching parameter
     * out entirely while it is 0.
     */
    private int procince;//省市区
    private int city;
    private int area;
    private int getcity;
    private int getarea;
    /**
     * 1 while the default top-time tab is active and shown red, 0 after any other sort or filter
     * has taken over.
     */
    private int sort1 = 1;
    /**
     * Direction toggles for the price and creation-time tabs: 0 means the next click sorts
     * descending, 1 means ascending.
     */
    private int sort2 = 0;
    private int sort3 = 0;
    private TextView tv_location;
    /**
     * Whether the region section is currently expanded; flipped on each tap of iv_showarea.
     */
    private boolean showareaclick = false;
    /**
     * Region lists are cleared just before each request and refilled from the response, so label
     * positions stay aligned with list indexes.
     */
    private List<GetRegoin> provinceList = new ArrayList<>();
    private List<GetRegoin> parentCodeList = new ArrayList<>();
    /**
     * Code of the selected province; getCity requests its child regions, and it is null until a
     * province label has been checked.
     */
    private String parentCode;
    /**
     * "2,3" covers both attributes, "2" and "3" one each, but initData replaces this default with
     * the intent extra, which is null when absent.
     */
    private String attribute = "2,3";
    /**
     * Lets initData apply the default sort only on its first run for this instance.
     */
    private int isfirst = 0;

    @Override
    protected void initView() {
        mgv_search = bind(R.id.mgv_search);
        ll_top_bar = bind(R.id.ll_top_bar);
        ll_sort1 = bind(R.id.ll_sort1);
        tv_right = bind(R.id.tv_right);
        et_search = bind(R.id.et_search);
        spinner_1 = bind(R.id.spinner_1);
        spinner_2 = bind(R.id.spinner_2);
        iv_sort2 = bind(R.id.iv_search_sort2);
        iv_sort3 = bind(R.id.iv_search_sort3);
        ll_sort2 = bind(R.id.ll_search_sort2);
        ll_sort3 = bind(R.id.ll_search_sort3);
        pullToRefreshLayout = bind(R.id.pulltorefresh_service);
        tv_sort1 = bind(R.id.tv_service_sort1);
        iv_to_top = bind(R.id.iv_to_top);
        // Drops focus from the search box and keeps the soft keyboard hidden so it does not open
        // when the screen appears.
        et_search.clearFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected void initEvent() {
        // Every listener here is this activity, so onClick picks the action by comparing the
        // clicked view to each field.
        tv_right.setOnClickListener(this);
        ll_sort1.setOnClickListener(this);
        spinner_1.setOnClickListener(this);
        spinner_2.setOnClickListener(this);
        ll_sort2.setOnClickListener(this);
        ll_sort3.setOnClickListener(this);
        iv_to_top.setOnClickListener(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_search_result4;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected void initData() {
        // Default ordering is top_time descending; the isfirst guard stops a later initData call
        // from overwriting a sort the user picked.
        if (isfirst==0) {
            sort = "top_time";
            order = "desc";
            isfirst=1;
        }
        // getStringExtra returns null for a missing extra, so title, attribute and classifyId may
        // all be null on the first request.
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        attribute = intent.getStringExtra("attribute");
        classifyId = intent.getStringExtra("classifyId");
        et_search.setText(title);
        loadDate();
        initPullToRefrsh();
        // Any editor action, whatever its actionId, starts a fresh search from the first page with
        // the current text; returning false leaves the default IME handling in place.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                title = et_search.getText().toString();
                offset = 0;
                loadDate();
                return false;
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the box resets title to null and reloads, so cleared text brings back
                // unfiltered results without pressing search.
                if (et_search.getText().toString().length() == 0) {
                    title = null;
                    offset = 0;
                    loadDate();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The adapter is created here, after the first loadDate call; that works because the
        // response arrives asynchronously and its callback uses adpterSearch only then.
        adpterSearch = new NewGoodsAdapter(this, listDatas);
        mgv_search.setAdapter(adpterSearch);
        // Opens the detail screen with the tapped row's id as a string plus its attribute and
        // supplyDemand values.
        mgv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(SearchResult4Activity.this, GoodsDetailActivity.class);
                intent.putExtra("id", listDatas.get(position).getId() + "");
                intent.putExtra("attribute", listDatas.get(position).getAttribute());
                intent.putExtra("supplyDemand", listDatas.get(position).getSupply_demand());
                startActivity(intent);
            }
        });
        // getProvince's response calls getList06 and getList07, which use label views bound by
        // initPopWindow, so the popup is built right after the request is sent.
        getProvince();
        initPopWindow();
        // The two lists must hold their items before they are handed to the ListPopupWindow
        // instances below.
        initSpinner01();
        initSpinner02();

        listPopupWindow1 = new ListPopupWindow();
        // Each choice shows its text on spinner_1, sets attribute, resets paging, scrolls to top
        // and reloads; 全部 leaves sort1 and the tab colour as they were, while the other two mark
        // the top-time tab inactive.
        listPopupWindow1.initPopWindow(this, spinnerList1, new CallBack<SelectItem>() {
            @Override
            public void suc(SelectItem t) {
                spinner_1.setText(t.getText());
                // These texts must match the ones added in initSpinner01 exactly, or a selection
                // changes only the label and sends nothing.
                if (t.getText().equals("全部")) {
                    attribute = "2,3";
                    offset = 0;
                    toTop();
                    loadDate();
                } else if (t.getText().equals("技术服务")) {
                    attribute = "2";
                    tv_sort1.setTextColor(Color.BLACK);
                    sort1 = 0;
                    offset = 0;

                    toTop();
                    loadDate();
                } else if (t.getText().equals("技术需求")) {
                    attribute = "3";
                    tv_sort1.setTextColor(Color.BLACK);
                    sort1 = 0;
                    offset = 0;

                    toTop();
                    loadDate();
                }
            }
        });

        listPopupWindow2 = new ListPopupWindow();
        // Each choice sets valid to "0", "1" or "2", marks the top-time tab inactive and reloads
        // from the first page.
        listPopupWindow2.initPopWindow(this, spinnerList2, new CallBack<SelectItem>() {
            @Override
            public void suc(SelectItem t) {
                spinner_2.setText(t.getText());
                if (t.getText().equals("有效")) {
                    valid = "0";
                    tv_sort1.setTextColor(Color.BLACK);
                    sort1 = 0;
                    offset = 0;

                    toTop();
                    loadDate();
                } else if (t.getText().equals("过期")) {
                    valid = "1";
                    tv_sort1.setTextColor(Color.BLACK);
                    sort1 = 0;
                    offset = 0;

                    toTop();
                    loadDate();
                } else if (t.getText().equals("已完成")) {
                    valid = "2";
                    tv_sort1.setTextColor(Color.BLACK);
                    offset = 0;

                    toTop();
                    sort1 = 0;
                    loadDate();
                }
            }
        });
    }

    /**
     * Refreshes the grid and scrolls it to the first row; callers run this before loadDate so page
     * 0 is shown from the top.
     */
    private void toTop() {
        adpterSearch.notifyDataSetChanged();
        mgv_search.smoothScrollToPosition(0);
    }

    @Override
    public void onClick(View v) {
        // Opens or closes the filter popup, shows the location string held by the application or a
        // failure text, and clears the stored price bounds.
        if (v == tv_right) {
            showPop(ll_top_bar);
            if (TApplication.getInstant().getLocation()!=null) {
                tv_location.setText(TApplication.getInstant().getLocation());
            } else {
                tv_location.setText("获取地址失败");
            }
            // Only the price bounds are cleared here, not the text fields, so if the popup closes
            // without confirm the next load sends no price range while the old numbers still show.
            minPrice=null;
            maxPrice=null;
        }else if(v==iv_to_top){
            toTop();
        } else if (v == ll_sort2) {
            Bitmap up;
            Bitmap down;
            Bitmap cancel;
            //初始化图片资源
            up = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_up);
            down = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_down);
            cancel = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_null);

            // Price sort alternates descending then ascending. Choosing it blanks the
            // creation-time arrow but leaves sort3, so that tab resumes its own direction next
            // time.
            if (sort2 == 0) {
                iv_sort2.setImageBitmap(down);
                iv_sort3.setImageBitmap(cancel);
                tv_sort1.setTextColor(Color.BLACK);
                sort1 = 0;
                sort = "price";
                order = "desc";
                offset = 0;

                toTop();
                loadDate();
                sort2 = 1;
            } else if (sort2 == 1) {
                iv_sort2.setImageBitmap(up);
                iv_sort3.setImageBitmap(cancel);
                sort = "price";
                order = "asc";
                offset = 0;

                toTop();
                loadDate();
                sort2 = 0;
            }
        } else if (v == ll_sort3) {
            Bitmap up;
            Bitmap down;
            Bitmap cancel;
            //初始化图片资源
            up = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_up);
            down = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_down);
            cancel = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_null);

            // Creation-time sort alternates the same way and blanks the price arrow; both branches
            // mark the top-time tab inactive.
            if (sort3 == 0) {
                iv_sort3.setImageBitmap(down);
                iv_sort2.setImageBitmap(cancel);
                tv_sort1.setTextColor(Color.BLACK);
                sort1 = 0;
                sort = "create_time";
                order = "desc";
                offset = 0;

                toTop();
                loadDate();
                sort3 = 1;
            } else if (sort3 == 1) {
                iv_sort3.setImageBitmap(up);
                iv_sort2.setImageBitmap(cancel);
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
            Bitmap cancel;
            //初始化图片资源
            cancel = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_null);

            // This acts only while sort1 is 0. It starts at 1, so the tab does nothing until
            // another sort or filter clears it. Setting it to 1 below keeps the tab inactive
            // until that happens again.
            if (sort1 == 0) {
                // Restores the default look and ordering, loads, then backStart clears every
                // filter and sends a second request with the reset filters.
                iv_sort2.setImageBitmap(cancel);
                iv_sort3.setImageBitmap(cancel);
                tv_sort1.setTextColor(Color.RED);
                sort = "top_time";
                order = "desc";
                offset = 0;

                toTop();
                loadDate();
                backStart();
                sort1 = 1;
            }

        } else if (v == spinner_1) {
            // Shows the matching dropdown and marks only this spinner as selected, so one
            // highlight shows at a time.
            listPopupWindow1.showPop(spinner_1);
            spinner_1.setSelected(true);
            spinner_2.setSelected(false);
        } else if (v == spinner_2) {
            listPopupWindow2.showPop(spinner_2);
            spinner_1.setSelected(false);
            spinner_2.setSelected(true);
        }
    }

    private void initPopWindow() {
        // The view is inflated without a parent, so the popup sizes itself to its content.
        View view = LayoutInflater.from(SearchResult4Activity.this).inflate(R.layout.popup_filter, null);
        //显示popupWindow,大小可以是xml中设置的或者也可以是view.measure中测量出的
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置点击区域外可以使其消失
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Binds the popup's grids, price fields and region views, and hides the category section.
        mgv_01 = (MyGridView) view.findViewById(R.id.mgv_01);
        mgv_02 = (MyGridView) view.findViewById(R.id.mgv_02);
        mgv_03 = (MyGridView) view.findViewById(R.id.mgv_03);
        mgv_04 = (MyGridView) view.findViewById(R.id.mgv_04);
        mgv_05 = (MyGridView) view.findViewById(R.id.mgv_05);
        ll_fenlei = (LinearLayout) view.findViewById(R.id.ll_fenlei);
        ll_fenlei.setVisibility(View.GONE);
        et_price1 = (EditText) view.findViewById(R.id.et_device_price1);
        et_price2 = (EditText) view.findViewById(R.id.et_device_price2);
        labels = view.findViewById(R.id.labels_province);
        labels_city = view.findViewById(R.id.labels_city);
        iv_showarea = view.findViewById(R.id.iv_showarea);
        ll_showarea = view.findViewById(R.id.ll_showarea);
        tv_location = view.findViewById(R.id.tv_location);
        // getList06 and getList07 run here with whatever region lists exist, which are empty until
        // the province response arrives and rebuilds them.
        getList01();
        getList02();
        getList03();
        getList05();
        getList06();
        getList07();
        // Expanding selects the first province label and shows the region area; collapsing clears
        // the province selection and hides it.
        iv_showarea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showareaclick == false) {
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
        // Confirm turns the price fields into bounds and applies every popup choice by resetting
        // paging and reloading.
        view.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str_price1 = et_price1.getText().toString();
                String str_price2 = et_price2.getText().toString();
                // With both prices filled the smaller becomes minPrice: entering 500 and 200 gives
                // min 200 and max 500. With one filled the other bound is null, and with both
                // empty the bounds are left unchanged.
                if (TextUtils.isEmpty(et_price1.getText().toString()) == false && TextUtils.isEmpty(et_price2.getText().toString()) == false) {
                    if (Double.parseDouble(str_price1) <= Double.parseDouble(str_price2)) {
                        maxPrice = str_price2;
                        minPrice = str_price1;
                    } else if (Double.parseDouble(str_price1) > Double.parseDouble(str_price2)) {
                        maxPrice = str_price1;
                        minPrice = str_price2;
                    }


                } else if (TextUtils.isEmpty(et_price1.getText().toString()) == true && TextUtils.isEmpty(et_price2.getText().toString()) == false) {
                    maxPrice = str_price2;
                    minPrice = null;
                } else if (TextUtils.isEmpty(et_price1.getText().toString()) == false && TextUtils.isEmpty(et_price2.getText().toString()) == true) {
                    maxPrice = null;
                    minPrice = str_price1;
                }
                // Marks the top-time tab inactive so tapping it later restores the defaults, then
                // reloads from the first page and closes the popup.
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
     * 显示筛选弹窗，已显示时关闭
     */
    public void showPop(View v) {

        // Toggle: a second call while the popup is showing closes it.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            //以某个控件的x和y的偏移量位置开始显示窗口
            popupWindow.showAsDropDown(v, 0, 0,5);
            // Focus and outside-touch are set after showing, and update applies them to the open
            // window so taps outside it close it.
            popupWindow.setFocusable(true);

            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
        }
    }


    /**
     * Three dropdown items, the first preselected; their texts are what the listPopupWindow1
     * callback compares against.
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
     * Three validity items, the first preselected; their texts must match the ones compared in the
     * listPopupWindow2 callback.
     */
    private void initSpinner02() {
        SelectItem item1 = new SelectItem();
        item1.setSelect(true);
        item1.setText("有效");
        spinnerList2.add(item1);

        SelectItem item2 = new SelectItem();
        item2.setSelect(false);
        item2.setText("过期");
        spinnerList2.add(item2);

        SelectItem item3 = new SelectItem();
        item3.setSelect(false);
        item3.setText("已完成");
        spinnerList2.add(item3);

        spinner_2.setText("有效");

    }

    /**
     * Popup grid with the same three attribute choices as spinner_1; a tap sets attribute and the
     * spinner text but waits for confirm before loading.
     */
    public void getList01() {
        FilterItem filterItem01 = new FilterItem();
        filterItem01.setClassifyName("全部");
        list01.add(filterItem01);

        FilterItem filterItem02 = new FilterItem();
        filterItem02.setClassifyName("技术服务");
        list01.add(filterItem02);
        FilterItem filterItem = new FilterItem();
        filterItem.setClassifyName("技术需求");
        list01.add(filterItem);
        // A new adapter is created on each call, so after backStart rebuilds the list,
        // filterAdapter01 points to the new one.
        filterAdapter01 = new FilterAdapter(this, list01, new CallBack<FilterItem>() {
            @Override
            public void suc(FilterItem t) {
                spinner_1.setText(t.getClassifyName());
                if (t.getClassifyName().equals("全部")) {
                    attribute = "2,3";

                } else if (t.getClassifyName().equals("技术服务")) {
                    attribute = "2";

                } else if (t.getClassifyName().equals("技术需求")) {
                    attribute = "3";
                }
            }
        });
        mgv_01.setAdapter(filterAdapter01);

    }

    /**
     * Popup grid for validity; a tap sets valid and the spinner_2 text and waits for confirm.
     */
    public void getList02() {
        FilterItem filterItem03 = new FilterItem();
        filterItem03.setClassifyName("有效");
        list02.add(filterItem03);
        FilterItem filterItem04 = new FilterItem();
        filterItem04.setClassifyName("过期");
        list02.add(filterItem04);
        FilterItem filterItem07 = new FilterItem();
        filterItem07.setClassifyName("已完成");
        list02.add(filterItem07);


        filterAdapter02 = new FilterAdapter(this, list02, new CallBack<FilterItem>() {
            @Override
            public void suc(FilterItem t) {
                spinner_2.setText(t.getClassifyName());
                if (t.getClassifyName().equals("有效")) {
                    valid = "0";

                } else if (t.getClassifyName().equals("过期")) {
                    valid = "1";

                } else if (t.getClassifyName().equals("已完成")) {
                    valid = "2";
                }
            }
        });
        mgv_02.setAdapter(filterAdapter02);

    }

    /**
     * Popup grid for user type; a tap only sets userType.
     */
    public void getList03() {
        FilterItem filterItem05 = new FilterItem();
        filterItem05.setClassifyName("全部");
        list03.add(filterItem05);
        FilterItem filterItem06 = new FilterItem();
        filterItem06.setClassifyName("企业");
        list03.add(filterItem06);
        FilterItem filterItem08 = new FilterItem();
        filterItem08.setClassifyName("个人");
        list03.add(filterItem08);

        filterAdapter03 = new FilterAdapter(this, list03, new CallBack<FilterItem>() {
            @Override
            public void suc(FilterItem t) {
                if (t.getClassifyName().equals("企业")) {
                    userType = "2";
                } else if (t.getClassifyName().equals("个人")) {
                    userType = "1";
                } else if (t.getClassifyName().equals("全部")) {
                    userType = null;
                }

            }
        });
        mgv_03.setAdapter(filterAdapter03);

    }

    /**
     * Builds a three-item grid whose callback is empty, so its choices change no request field.
     */
    public void getList04() {
        FilterItem filterItem10 = new FilterItem();
        filterItem10.setClassifyName("全部");
        list04.add(filterItem10);
        FilterItem filterItem11 = new FilterItem();
        filterItem11.setClassifyName("高速设备");
        list04.add(filterItem11);
        FilterItem filterItem12 = new FilterItem();
        filterItem12.setClassifyName("双针床");
        list04.add(filterItem12);


        // Binds the grid to its adapter; this is the only place mgv_04 gets one.
        filterAdapter04 = new FilterAdapter(this, list04, new CallBack<FilterItem>() {
            @Override
            public void suc(FilterItem t) {

            }
        });
        mgv_04.setAdapter(filterAdapter04);

    }

    /**
     * Distance grid; label listeners and backStart call this again to reset it, so the list is
     * cleared first to avoid duplicate items.
     */
    public void getList05() {

        // Without this clear each rebuild would add another three entries to list05.
        list05.clear();
        FilterItem filterItem10 = new FilterItem();
        filterItem10.setClassifyName("全部");
        list05.add(filterItem10);
        FilterItem filterItem13 = new FilterItem();
        filterItem13.setClassifyName("同城");
        list05.add(filterItem13);
        FilterItem filterItem14 = new FilterItem();
        filterItem14.setClassifyName("同区县");
        list05.add(filterItem14);

        filterAdapter05 = new FilterAdapter(this, list05, new CallBack<FilterItem>() {
            @Override
            public void suc(FilterItem t) {
                // 全部 clears all three region codes and both label selections.
                if (t.getClassifyName().equals("全部")) {
                    procince = 0;
                    city = 0;
                    area = 0;
                    labels.clearAllSelect();
                    labels_city.clearAllSelect();
                } else if (t.getClassifyName().equals("同城")) {

                    // In every branch city comes from the application's city code when one is
                    // held, otherwise keeping its old value, and area is cleared; only the
                    // logged-in path also clears the province and city labels.
                    if (!AccountUtils.isLogin()) {
                        if (TApplication.getInstant().getCityCode()!=null) {
                            city = Integer.parseInt(TApplication.getInstant().getCityCode());
                        }
                        area = 0;
                    } else {
                        if (AccountUtils.isLogin() && AccountUtils.getAccountFromLocal().identifyType == 1) {
                            if (TApplication.getInstant().getCityCode()!=null) {
                                city = Integer.parseInt(TApplication.getInstant().getCityCode());
                            }
                            area = 0;
                        } else {
                            if (TApplication.getInstant().getCityCode()!=null) {
                                city = Integer.parseInt(TApplication.getInstant().getCityCode());
                            }

                            area = 0;
                        }
                        labels.clearAllSelect();
                        labels_city.clearAllSelect();
                    }
                } else if (t.getClassifyName().equals("同区县")) {

                    // Same pattern for 同区县: area comes from the application's area code when
                    // present and city is cleared, and the labels are cleared for logged-in users.
                    if (!AccountUtils.isLogin()) {
                        if (TApplication.getInstant().getAreaCode()!=null) {
                            area = Integer.parseInt(TApplication.getInstant().getAreaCode());
                        }
                        city = 0;
                    } else {
                        if (AccountUtils.isLogin() && AccountUtils.getAccountFromLocal().identifyType == 1) {
                            if (TApplication.getInstant().getAreaCode()!=null) {
                                area = Integer.parseInt(TApplication.getInstant().getAreaCode());
                            }
                            city = 0;
                        } else {
                            if (TApplication.getInstant().getAreaCode()!=null) {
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

    /**
     * Posts the stored login id and token to the company lookup and uses the company city from the
     * response as the city filter, clearing area.
     */
    private void getCompanycitycode() {
        HttpParams params = new HttpParams();
        params.put("loginId", new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());
        J.http().post(Urls.FINDCOMPANYBYID, ctx, params, new HttpCallback<Respond<UseById>>(ctx) {


            @Override
            public void success(Respond<UseById> o, Call call, Response response, boolean isFromCache) {
                city = o.getData().getCompanyCity();
                area = 0;

            }


        });
    }

    /**
     * Same company lookup, but takes the company area as the area filter and clears city.
     */
    private void getCompanyareacode() {
        HttpParams params = new HttpParams();
        params.put("loginId", new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());
        J.http().post(Urls.FINDCOMPANYBYID, ctx, params, new HttpCallback<Respond<UseById>>(ctx) {


            @Override
            public void success(Respond<UseById> o, Call call, Response response, boolean isFromCache) {
                area = o.getData().getCompanyArea();
                city = 0;

            }


        });
    }

    /**
     * Posts to the user lookup and takes the company area field of the response as the area
     * filter, clearing city.
     */
    private void getareacode() {
        HttpParams params = new HttpParams();
        params.put("loginId", new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());
        J.http().post(Urls.FINDUSERBYID, ctx, params, new HttpCallback<Respond<UseById>>(ctx) {


            @Override
            public void success(Respond<UseById> o, Call call, Response response, boolean isFromCache) {
                area = o.getData().getCompanyArea();
                city = 0;

            }


        });
    }

    /**
     * Posts to the user lookup and takes the company city field as the city filter, clearing area.
     */
    private void getcitycode() {
        HttpParams params = new HttpParams();
        params.put("loginId", new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());
        J.http().post(Urls.FINDUSERBYID, ctx, params, new HttpCallback<Respond<UseById>>(ctx) {


            @Override
            public void success(Respond<UseById> o, Call call, Response response, boolean isFromCache) {
                city = o.getData().getCompanyCity();
                area = 0;

            }


        });
    }

    /**
     * Pull-down reloads the first page and pull-up asks for the next; both go through loadDate,
     * which ends the matching refresh or load-more state.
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
        // Starts the layout's own refresh so a pull state is shown on entry.
        pullToRefreshLayout.autoRefresh();
    }

    /**
     * Rebuilds province labels from provinceList in order, so position i in the listener is
     * provinceList entry i.
     */
    public void getList06() {

        ArrayList<String> labelNames = new ArrayList<>();
        for (int i = 0; i < provinceList.size(); i++) {
            labelNames.add(provinceList.get(i).getName());
        }
        labels.setLabels(labelNames);
        labels.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String name, boolean isChecked, int position) {
                // Checking a province resets the distance grid, takes its numeric code as the
                // province filter, clears the city and fetches that province's cities; unchecking
                // clears both codes.
                if (isChecked) {
                    getList05();
                    procince = Integer.parseInt(provinceList.get(position).getCode());
                    city = 0;
                    parentCode = provinceList.get(position).getCode();
                    getCity();
                } else if (isChecked == false) {
                    procince = 0;
                    city = 0;
                }
            }
        });
    }

    /**
     * Rebuilds city labels from parentCodeList; called after each city response.
     */
    public void getList07() {
        ArrayList<String> labelNames = new ArrayList<>();
        for (int i = 0; i < parentCodeList.size(); i++) {
            labelNames.add(parentCodeList.get(i).getName());
        }
        labels_city.setLabels(labelNames);
        labels_city.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String name, boolean isChecked, int position) {
                // Checking a city sets the city filter from its code and resets the distance grid
                // so the two region choices do not both show; unchecking clears the city.
                if (isChecked) {
                    city = Integer.parseInt(parentCodeList.get(position).getCode());
                    getList05();
                } else if (isChecked == false) {
                    city = 0;
                }
            }
        });
    }

    /**
     * Loads the top level of the region list; the list is cleared first so a repeat call does not
     * duplicate labels.
     */
    private void getProvince() {
        provinceList.clear();

        HttpParams params = new HttpParams();
        // Fixed parent code used for the top level of the region list.
        params.put("parentCode", "100000");
        J.http().post(Urls.GETREGIONLIST, ctx, params, new HttpCallback<Respond<List<GetRegoin>>>(ctx, true, true) {
            @Override
            public void success(Respond<List<GetRegoin>> o, Call call, Response response, boolean isFromCache) {
                provinceList.addAll(o.getData());

                // getCity runs with the current parentCode, which is still null on the first load.
                getCity();
                getList06();

            }
        });
    }

    /**
     * Loads child regions of parentCode into parentCodeList and rebuilds the city labels when they
     * arrive.
     */
    private void getCity() {
        parentCodeList.clear();

        HttpParams params = new HttpParams();
        params.put("parentCode", parentCode);
        J.http().post(Urls.GETREGIONLIST, ctx, params, new HttpCallback<Respond<List<GetRegoin>>>(ctx, true, true) {
            @Override
            public void success(Respond<List<GetRegoin>> o, Call call, Response response, boolean isFromCache) {
                parentCodeList.addAll(o.getData());
                getList07();
            }
        });
    }

    /**
     * Puts every filter back to its start state, rebuilds the popup grids and reloads; ll_sort1
     * calls it after setting top_time descending.
     */
    private void backStart() {
        userType = null;
        supplyDemand = null;
        valid = null;
        procince = 0;
        city = 0;
        area = 0;
        type = null;
        // classifyId is read again from the intent, so a category the screen was opened with
        // survives the reset.
        classifyId = getIntent().getStringExtra("classifyId");
        minPrice = null;
        maxPrice = null;
        et_price1.setText("");
        et_price2.setText("");

        spinner_1.setText("全部");
        spinner_2.setText("全部");

        labels_city.clearAllSelect();
        labels.clearAllSelect();
        // Lists are cleared before the getList calls because those add their items again each
        // time.
        list01.clear();
        list02.clear();
        list03.clear();
        list05.clear();

        getList01();
        getList02();
        getList03();
        getList05();

        // The getList calls above have already replaced these adapter fields, so these
        // notifications go to the new adapters.
        filterAdapter01.notifyDataSetChanged();
        filterAdapter02.notifyDataSetChanged();
        filterAdapter03.notifyDataSetChanged();
        filterAdapter05.notifyDataSetChanged();
        // attribute returns to "2,3" here even if the intent supplied a different value.
        attribute = "2,3";
        loadDate();

    }

    /**
     * Builds one paging request from the shared filter fields; callers reset offset to 0 first for
     * a new search or raise it for the next page.
     */
    private void loadDate() {
        HttpParams params = new HttpParams();
        params.put("title", title);
        params.put("classifyId", classifyId);
        params.put("sort", sort);
        params.put("order", order);
        params.put("userType", userType);//2 企业，1 个人
        params.put("offset", offset);
        params.put("limit", 10);
        params.put("valid", valid);// 0有效，1过期，2已完成
        params.put("shelfStatus", "0,2");
        // Region codes are sent only when non-zero, so a cleared province, city or area leaves
        // that parameter out.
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



        J.http().post(Urls.GOODS_PAGING, ctx, params, new HttpCallback<Respond<GoodsPaging>>(ctx) {

            @Override
            public void success(Respond<GoodsPaging> o, Call call, Response response, boolean isFromCache) {
                // On "ok", page 0 replaces the list and ends the refresh animation, and a later
                // page appends and ends load-more.
                if ("ok".equals(o.getCode())) {
                    if (offset == 0) {
                        listDatas.clear();
                        pullToRefreshLayout.finishRefresh();
                    } else {
                        pullToRefreshLayout.finishLoadMore();
                    }
                    // An empty first page switches the layout to its empty state and sets the
                    // empty-view click through RefreshUtils; an empty later page leaves the list
                    // as it was.
                    if (offset == 0 && ListUtils.isEmpty(o.getData().getRows())) {
                        pullToRefreshLayout.showView(2);
                        RefreshUtils.emptyClick(pullToRefreshLayout);
                    } else {
                        if (!ListUtils.isEmpty(o.getData().getRows())) {
                            listDatas.addAll(o.getData().getRows());
                            pullToRefreshLayout.showView(0);
                        }
                    }

                    adpterSearch.notifyDataSetChanged();
                } else if (offset == 0) {
                    pullToRefreshLayout.finishRefresh();
                } else {
                    // Rolls the counter back so the next load-more asks for the same page again.
                    offset--;
                    pullToRefreshLayout.finishLoadMore();
                }
            }
        });
    }


}
