/*
 * Shows a paged grid of goods that match a search text and a set of filters, and lets the user
 * narrow, sort and page through it. All filter and sort state sits in fields of the activity. The
 * spinners, the sort buttons, the search box and the popup's confirm button write those fields,
 * reset offset and call loadDate. loadDate turns the fields into one GOODS_PAGING request and, on
 * an "ok" reply, replaces or extends listDatas. A dropdown popup holds price, category and region
 * choices; its province and city labels are filled from two chained GETREGIONLIST requests.
 * initData relies on the views bound in initView, and toTop relies on the grid adapter that
 * initData creates.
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
 * 搜索结果列表页面
 */

public class SearchResult3Activity extends BaseFragmentActivity {

    /**
     * Result grid. The item click handler uses the tapped position as an index into listDatas.
     */
    private GridView mgv_search;
    private LinearLayout ll_top_bar;

    private NewGoodsAdapter adpterSearch;
    /**
     * Rows on screen. loadDate clears and appends this list in place, and the adapter is built
     * from it in initData.
     */
    private List<Goods> listDatas = new ArrayList<Goods>();
    private LinearLayout ll_fenlei;

    private ImageView iv_to_top;

    //商城SPinner
    private List<SelectItem> spinnerList1 = new ArrayList<SelectItem>();
    private List<SelectItem> spinnerList2 = new ArrayList<SelectItem>();
    /**
     * Dropdowns for spinner_1 and spinner_2. Their callbacks set attribute or valid and then
     * reload from the first page.
     */
    private ListPopupWindow listPopupWindow1;
    private ListPopupWindow listPopupWindow2;
    /**
     * One adapter per popup grid. getList01 to getList05 create a new one on each call and set it
     * on the matching grid.
     */
    private FilterAdapter filterAdapter01, filterAdapter02, filterAdapter03, filterAdapter04, filterAdapter05;
    /**
     * Option lists behind the popup grids. getList01, getList02 and getList03 only append, so
     * backStart clears these lists before it calls them again.
     */
    private List<FilterItem> list01 = new ArrayList<>();
    private List<FilterItem> list02 = new ArrayList<>();
    private List<FilterItem> list03 = new ArrayList<>();
    private List<FilterItem> list04 = new ArrayList<>();
    private List<FilterItem> list05 = new ArrayList<>();
    private EditText et_price1, et_price2;
    private LabelsView labels, labels_city;

    private LinearLayout ll_sort1, ll_sort_price, ll_sort_time;
    private PullToRefreshLayout pullToRefreshLayout;

    private ImageView iv_sort1;
    private TextView spinner_1;
    private TextView spinner_2;
    private TextView tv_sort1;

    private ImageView iv_showarea;
    private LinearLayout ll_showarea;

    /**
     * sort1 is 1 while the default order is active and tv_sort1 is red, and 0 after any other sort
     * or filter. sort2 and sort3 are direction toggles for price and time: 0 means the next tap
     * sorts descending, 1 means it sorts ascending.
     */
    private int sort1 = 1;
    private int sort2 = 0;
    private int sort3 = 0;
    private ImageView iv_sort2, iv_sort3;

    private PopupWindow popupWindow;
    private MyGridView mgv_01;
    private MyGridView mgv_02;
    private MyGridView mgv_03;
    private MyGridView mgv_04;
    private MyGridView mgv_05;

    private TextView tv_right, tv_location;
    private EditText et_search;
    /**
     * Search text sent as the title parameter. It is set to null when the box is emptied.
     */
    private String title;

    @Override
    protected void initView() {
        mgv_search = (GridView) bind(R.id.mgv_search);
        ll_top_bar = (LinearLayout) bind(R.id.ll_top_bar);
        ll_sort1 = (LinearLayout) bind(R.id.ll_sort1);
        tv_right = (TextView) bind(R.id.tv_right);
        et_search = (EditText) bind(R.id.et_search);
        spinner_1 = (TextView) bind(R.id.spinner_1);
        spinner_2 = (TextView) bind(R.id.spinner_2);
        ll_sort_price = (LinearLayout) bind(R.id.ll_search3_sort2);
        ll_sort_time = (LinearLayout) bind(R.id.ll_search3_sort3);
        iv_sort2 = (ImageView) bind(R.id.iv_search3_sort2);
        iv_sort3 = (ImageView) bind(R.id.iv_search3_sort3);
        pullToRefreshLayout = (PullToRefreshLayout) bind(R.id.pulltorefresh_search3);
        tv_sort1 = (TextView) bind(R.id.tv_sort1);
        iv_to_top = (ImageView) bind(R.id.iv_to_top);

        // Drops focus from the search box and keeps the soft keyboard hidden, so the screen opens
        // on the results rather than the keyboard.
        et_search.clearFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected void initEvent() {
        // All these listeners lead to onClick, which tells the views apart by reference.
        tv_right.setOnClickListener(this);
        ll_sort1.setOnClickListener(this);
        spinner_1.setOnClickListener(this);
        spinner_2.setOnClickListener(this);
        ll_sort_price.setOnClickListener(this);
        ll_sort_time.setOnClickListener(this);
        iv_to_top.setOnClickListener(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected void initData() {
        // isfirst limits this default to the first call of initData, so a later call keeps
        // whatever sort is current.
        if (isfirst == 0) {
            sort = "top_time";
            order = "desc";
            isfirst = 1;
        }
        Intent intent = getIntent();
        // Extras from the caller. title prefills the search box, and attribute and classifyId
        // become request filters. A missing extra gives null, which replaces the "4,5" default of
        // attribute.
        title = intent.getStringExtra("title");
        attribute = intent.getStringExtra("attribute");
        classifyId = intent.getStringExtra("classifyId");
        // Runs before the TextWatcher below is attached, so prefilling the box does not trigger
        // the empty-text reload.
        et_search.setText(title);
        // The reply is handled asynchronously, by which time adpterSearch has been created further
        // down.
        loadDate();
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Fires for any editor action, because the action id is not checked. It takes the
                // typed text, restarts at page 0 and reloads. Returning false lets the default
                // action handling continue.
                title = et_search.getText().toString();
                offset = 0;
                loadDate();
                return false;
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Acts only when the box becomes empty. Deleting the last letter of "abc" sets
                // title to null and reloads the first page with no search text.
                if (et_search.getText().toString().length() == 0) {
                    title = null;
                    offset = 0;
                    loadDate();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        adpterSearch = new NewGoodsAdapter(SearchResult3Activity.this, listDatas);
        mgv_search.setAdapter(adpterSearch);
        mgv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                intent.setClass(SearchResult3Activity.this, GoodsDetailActivity.class);
                // Passes the tapped row's id (as a string), its attribute and its supply/demand
                // value to the detail screen.
                intent.putExtra("id", listDatas.get(i).getId() + "");
                intent.putExtra("attribute", listDatas.get(i).getAttribute());
                intent.putExtra("supplyDemand", listDatas.get(i).getSupply_demand());
                startActivity(intent);
            }
        });

        // getProvince is asynchronous. Its reply calls getList06, which uses the labels view that
        // initPopWindow binds on the next line.
        getProvince();
        initPopWindow();
        // These fill spinnerList1 and spinnerList2, which the two ListPopupWindow instances below
        // receive.
        initSpinner01();
        initSpinner02();

        listPopupWindow1 = new ListPopupWindow();
        // Maps the chosen label to attribute: "全部" gives "4,5", "承接加工" gives "4" and "委外加工" gives
        // "5". Every branch scrolls up and reloads from offset 0. The "全部" branch leaves sort1 and
        // the colour of tv_sort1 as they are.
        listPopupWindow1.initPopWindow(SearchResult3Activity.this, spinnerList1, new CallBack<SelectItem>() {
            @Override
            public void suc(SelectItem data) {
                spinner_1.setText(data.getText());
                if (data.getText().equals("全部")) {
                    attribute = "4,5";
                    offset = 0;
                    toTop();
                    loadDate();
                } else if (data.getText().equals("承接加工")) {
                    attribute = "4";
                    tv_sort1.setTextColor(Color.BLACK);
                    sort1 = 0;
                    offset = 0;
                    toTop();
                    loadDate();
                } else if (data.getText().equals("委外加工")) {
                    attribute = "5";
                    tv_sort1.setTextColor(Color.BLACK);
                    sort1 = 0;
                    offset = 0;
                    toTop();
                    loadDate();
                }
            }
        });

        listPopupWindow2 = new ListPopupWindow();
        // Maps the status label to valid: "有效" gives "0", "过期" gives "1" and "已完成" gives "2". It
        // then leaves default-sort mode (sort1 = 0, black tv_sort1) and reloads from the first
        // page. A label that matches none of these only changes the spinner text.
        listPopupWindow2.initPopWindow(SearchResult3Activity.this, spinnerList2, new CallBack<SelectItem>() {
            @Override
            public void suc(SelectItem data) {
                spinner_2.setText(data.getText());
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
        // Pulling down restarts at offset 0 and pulling up advances offset; see initPullToRefrsh.
        initPullToRefrsh();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_search_result3;
    }

    @Override
    public void onClick(View view) {
        // Toggles the filter popup under the top bar. The location line shows the application's
        // stored location, or a fallback text when there is none. minPrice and maxPrice are
        // cleared on every tap, whether the popup opens or closes. The price boxes keep their
        // text, so pressing confirm sets the prices again.
        if(view == tv_right){
            showPop(ll_top_bar);
            if (TApplication.getInstant().getLocation() != null) {
                tv_location.setText(TApplication.getInstant().getLocation());
            } else {
                tv_location.setText("获取地址失败");
            }
            minPrice = null;
            maxPrice = null;
        } else if (view == iv_to_top) {
            toTop();
        } else if (view == ll_sort_price) {
            // sort2 alternates. From 0 the list sorts by price descending and sort2 becomes 1; the
            // next tap sorts ascending and sets sort2 back to 0. The time arrow is blanked, but
            // sort3 keeps its value.
            Bitmap bitmap_up = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_up);
            Bitmap bitmap_down = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_down);
            Bitmap bitmap_null = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_null);
            if (sort2 == 0) {
                iv_sort2.setImageBitmap(bitmap_down);
                iv_sort3.setImageBitmap(bitmap_null);

                tv_sort1.setTextColor(Color.BLACK);
                sort1 = 0;
                sort = "price"; //价格从高到低
                order = "desc";
                offset = 0;
                toTop();
                loadDate();
                sort2 = 1;
            } else if (sort2 == 1) {
                iv_sort2.setImageBitmap(bitmap_up);
                iv_sort3.setImageBitmap(bitmap_null);

                tv_sort1.setTextColor(Color.BLACK);
                sort1 = 0;
                sort = "price";   //价格从低到高
                order = "asc";
                offset = 0;
                toTop();
                loadDate();
                sort2 = 0;
            }
        } else if (view == ll_sort_time) {
            Bitmap bitmap_up = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_up);
            Bitmap bitmap_down = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_down);
            Bitmap bitmap_null = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_null);
            // Mirrors the price toggle using create_time. For example, tapping time, time, price,
            // time gives descending, ascending, price descending, then descending again, because
            // the second tap left sort3 at 0.
            if (sort3 == 0) {
                iv_sort3.setImageBitmap(bitmap_down);
                iv_sort2.setImageBitmap(bitmap_null);

                tv_sort1.setTextColor(Color.BLACK);
                sort1 = 0;
                sort = "create_time"; //创建时间最新
                order = "desc";
                offset = 0;
                toTop();
                loadDate();
                sort3 = 1;
            } else if (sort3 == 1) {
                iv_sort3.setImageBitmap(bitmap_up);
                iv_sort2.setImageBitmap(bitmap_null);

                tv_sort1.setTextColor(Color.BLACK);
                sort1 = 0;
                sort = "create_time";   //创建时间最老
                order = "asc";
                offset = 0;
                toTop();
                loadDate();
                sort3 = 0;
            }
        } else if (view == ll_sort1) {
            Bitmap bitmap_null = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_null);
            // Acts only when the default sort is not active. It blanks both arrows, turns tv_sort1
            // red, restores top_time desc and calls backStart, which clears every filter and
            // reloads. A tap while sort1 is 1 does nothing.
            if (sort1 == 0) {
                iv_sort2.setImageBitmap(bitmap_null);
                iv_sort3.setImageBitmap(bitmap_null);

                tv_sort1.setTextColor(Color.RED);
                sort = "top_time"; //默认
                order = "desc";
                offset = 0;
                toTop();
                backStart();
                sort1 = 1;
            }
        }else if (view == spinner_1) {
                // Opens this spinner's list and marks only the tapped spinner as selected.
                listPopupWindow1.showPop(spinner_1);
                spinner_1.setSelected(true);
                spinner_2.setSelected(false);
        } else if (view == spinner_2) {
            listPopupWindow2.showPop(spinner_2);
            spinner_1.setSelected(false);
            spinner_2.setSelected(true);
        }
    }

    private void initPopWindow() {
        // Builds the filter popup once, sized to its content. Views inside it are looked up on the
        // inflated view, not on the activity.
        final View view = LayoutInflater.from(this).inflate(R.layout.popup_filter, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mgv_01 = (MyGridView) view.findViewById(R.id.mgv_01);
        mgv_02 = (MyGridView) view.findViewById(R.id.mgv_02);
        mgv_03 = (MyGridView) view.findViewById(R.id.mgv_03);
        mgv_04 = (MyGridView) view.findViewById(R.id.mgv_04);
        mgv_05 = (MyGridView) view.findViewById(R.id.mgv_05);
        ll_fenlei = (LinearLayout) view.findViewById(R.id.ll_fenlei);
        // The category section stays hidden here, and classifyId comes only from the intent.
        ll_fenlei.setVisibility(View.GONE);
        et_price1 = (EditText) view.findViewById(R.id.et_device_price1);
        et_price2 = (EditText) view.findViewById(R.id.et_device_price2);
        labels = (LabelsView) view.findViewById(R.id.labels_province);
        labels_city = (LabelsView) view.findViewById(R.id.labels_city);
        iv_showarea = (ImageView) view.findViewById(R.id.iv_showarea);
        ll_showarea = (LinearLayout) view.findViewById(R.id.ll_showarea);
        tv_location = (TextView) view.findViewById(R.id.tv_location);
        //商城
        getList01();
        getList02();
        getList03();
        getList05();
        // provinceList and parentCodeList may still be empty at this point, so these calls mainly
        // attach the label listeners. The labels are redrawn when the region replies arrive.
        getList06();
        getList07();

        iv_showarea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanding selects the first province label and shows the region area. Collapsing
                // clears the province selection and hides the area. showareaclick records which of
                // the two states is current.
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

        view.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When both boxes are filled, the smaller value becomes minPrice: 80 and 30 give
                // minPrice "30" and maxPrice "80". When one box is filled, only that bound is set
                // and the other is null. When both are empty, no branch runs and the prices keep
                // the null that tv_right set on opening.
                String min = et_price1.getText().toString();
                String max = et_price2.getText().toString();
                if (!TextUtils.isEmpty(et_price1.getText().toString()) && !TextUtils.isEmpty(et_price2.getText().toString())) {
                    if (Double.parseDouble(min) <= Double.parseDouble(max)) {
                        maxPrice = max;
                        minPrice = min;
                    } else {
                        maxPrice = min;
                        minPrice = max;
                    }
                } else if (TextUtils.isEmpty(et_price1.getText().toString()) && !TextUtils.isEmpty(et_price2.getText().toString())) {
                    maxPrice = max;
                    minPrice = null;
                } else if (!TextUtils.isEmpty(et_price1.getText().toString()) && TextUtils.isEmpty(et_price2.getText().toString())) {
                    maxPrice = null;
                    minPrice = min;
                }
                // Grid choices (attribute, valid, userType, region) were already stored by the
                // adapters' callbacks. Confirming applies them, together with the prices, in one
                // reload from the first page.
                tv_sort1.setTextColor(Color.BLACK);
                sort1 = 0;
                offset = 0;
                toTop();
                loadDate();
                popupWindow.dismiss();
            }
        });
    }

    public void showPop(View view) {
        // A call while the popup is showing dismisses it. Focus and outside touch are set after
        // showing and then applied with update().
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(view, 0, 0, 5);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
        }
    }

    private void toTop() {
        // Needs adpterSearch, so it can only run after initData has created it.
        adpterSearch.notifyDataSetChanged();
        mgv_search.smoothScrollToPosition(0);
    }

    private String msupplyDemand;
    private String id;

    private int getcity, getarea;
    private String parentCode;

    //商城
    private int area;
    /**
     * Region filters held as numeric codes. 0 means no filter, and loadDate then leaves that
     * parameter out. procince, city and area are set separately, so more than one can be sent.
     */
    private int city;
    /**
     * sort is top_time, price or create_time, and order is desc or asc; both go into the request
     * as they are.
     */
    private String order;
    private String sort;
    private String supplyDemand;
    private String type;
    private int procince;
    private String valid;
    private String userType;
    /**
     * Page counter. It is 0 for a fresh list and rises by 1 per load-more, while limit stays 10.
     * It is stepped back when a load-more reply is not ok.
     */
    private int offset;
    private String minPrice, maxPrice;
    /**
     * The default "4,5" is the value the "全部" options set. initData overwrites it with the intent
     * extra.
     */
    private String attribute = "4,5";

    /**
     * True while the region area of the popup is expanded.
     */
    private boolean showareaclick = false;
    private List<GetRegoin> provinceList = new ArrayList<GetRegoin>();
    private List<GetRegoin> parentCodeList = new ArrayList<GetRegoin>();
    private String classifyId;
    /**
     * 0 until initData has set the default sort once.
     */
    private int isfirst = 0;

    /**
     * The first item starts selected, and its text is written to spinner_1.
     */
    private void initSpinner01() {
        SelectItem item = new SelectItem();
        item.setSelect(true);
        item.setText("全部");
        spinnerList1.add(item);

        SelectItem item1 = new SelectItem();
        item1.setSelect(false);
        item1.setText("承接加工");
        spinnerList1.add(item1);

        SelectItem item2 = new SelectItem();
        item2.setSelect(false);
        item2.setText("委外加工");
        spinnerList1.add(item2);

        spinner_1.setText("全部");
    }

    private void initSpinner02() {
        SelectItem item3 = new SelectItem();
        item3.setSelect(true);
        item3.setText("有效");
        spinnerList2.add(item3);

        SelectItem item7 = new SelectItem();
        item7.setSelect(false);
        item7.setText("过期");
        spinnerList2.add(item7);

        SelectItem item8 = new SelectItem();
        item8.setSelect(false);
        item8.setText("已完成");
        spinnerList2.add(item8);

        spinner_2.setText("有效");
    }

    /**
     * Appends without clearing, so each call adds three items; backStart clears list01 first. The
     * callback stores attribute and echoes the label on spinner_1. Nothing reloads until the
     * popup's confirm button is pressed.
     */
    public void getList01() {
        FilterItem item5 = new FilterItem();
        item5.setClassifyName("全部");
        list01.add(item5);
        FilterItem item6 = new FilterItem();
        item6.setClassifyName("承接加工");
        list01.add(item6);
        FilterItem item7 = new FilterItem();
        item7.setClassifyName("委外加工");
        list01.add(item7);
        filterAdapter01 = new FilterAdapter(this, list01, new CallBack<FilterItem>() {
            @Override
            public void suc(FilterItem data) {
                spinner_1.setText(data.getClassifyName());
                if (data.getClassifyName().equals("全部")) {
                    attribute = "4,5";
                } else if (data.getClassifyName().equals("承接加工")) {
                    attribute = "4";
                } else if (data.getClassifyName().equals("委外加工")) {
                    attribute = "5";
                }
            }
        });
        mgv_01.setAdapter(filterAdapter01);
    }

    /**
     * Stores valid from the status label and echoes it on spinner_2. Like getList01, it waits for
     * the confirm button before anything reloads.
     */
    public void getList02() {
        FilterItem item5 = new FilterItem();
        item5.setClassifyName("有效");
        list02.add(item5);
        FilterItem item6 = new FilterItem();
        item6.setClassifyName("过期");
        list02.add(item6);
        FilterItem item7 = new FilterItem();
        item7.setClassifyName("已完成");
        list02.add(item7);
        filterAdapter02 = new FilterAdapter(this, list02, new CallBack<FilterItem>() {
            @Override
            public void suc(FilterItem data) {
                spinner_2.setText(data.getClassifyName());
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
     * Sets userType to "2" for 企业, "1" for 个人 and null for 全部. No spinner sets userType, so only
     * this grid and backStart change it.
     */
    public void getList03() {
        FilterItem item5 = new FilterItem();
        item5.setClassifyName("全部");
        list03.add(item5);
        FilterItem item6 = new FilterItem();
        item6.setClassifyName("企业");
        list03.add(item6);
        FilterItem item7 = new FilterItem();
        item7.setClassifyName("个人");
        list03.add(item7);
        filterAdapter03 = new FilterAdapter(this, list03, new CallBack<FilterItem>() {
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

    /**
     * Clears list05 itself, so repeated calls from the province and city label listeners never
     * stack items. Each call installs a fresh adapter on mgv_05.
     */
    public void getList05() {
        list05.clear();
        FilterItem item5 = new FilterItem();
        item5.setClassifyName("全部");
        list05.add(item5);
        FilterItem item6 = new FilterItem();
        item6.setClassifyName("同城");
        list05.add(item6);
        FilterItem item7 = new FilterItem();
        item7.setClassifyName("同区县");
        list05.add(item7);
        filterAdapter05 = new FilterAdapter(this, list05, new CallBack<FilterItem>() {
            @Override
            public void suc(FilterItem data) {
                // Resets all three region codes to 0 and clears the province and city labels.
                if (data.getClassifyName().equals("全部")) {
                    procince = 0;
                    city = 0;
                    area = 0;
                    labels.clearAllSelect();
                    labels_city.clearAllSelect();
                } else if (data.getClassifyName().equals("同城")) {
                    if (AccountUtils.isLogin() == false) {
                        if(TApplication.getInstant().getCityCode()!=null){
                            city = Integer.parseInt(TApplication.getInstant().getCityCode());
                        }
                        area = 0;
                    } else {
                        if (AccountUtils.isLogin() && AccountUtils.getAccountFromLocal().identifyType == 1) {
                            if(TApplication.getInstant().getCityCode()!=null){
                                city = Integer.parseInt(TApplication.getInstant().getCityCode());
                            }
                            area = 0;
                        } else {
                            if(TApplication.getInstant().getCityCode()!=null){
                                city = Integer.parseInt(TApplication.getInstant().getCityCode());
                            }
                            area = 0;
                        }
                        labels.clearAllSelect();
                        labels_city.clearAllSelect();
                    }
                } else if (data.getClassifyName().equals("同区县")) {
                    // Same as the 同城 branch, but uses the stored area code and sets city to 0.
                    if (AccountUtils.isLogin() == false) {
                        if(TApplication.getInstant().getAreaCode()!=null){
                            area = Integer.parseInt(TApplication.getInstant().getAreaCode());
                        }
                        city = 0;
                    } else {
                        if (AccountUtils.isLogin() && AccountUtils.getAccountFromLocal().identifyType == 1) {
                            if(TApplication.getInstant().getAreaCode()!=null){
                                area = Integer.parseInt(TApplication.getInstant().getAreaCode());
                            }
                            city = 0;
                        } else {
                            if(TApplication.getInstant().getAreaCode()!=null){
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
     * Posts the stored loginId and token, then sets city from the company record and area to 0. It
     * does not reload, so the values take effect on the next loadDate.
     */
    private void getCompanycitycode() {
        HttpParams params = new HttpParams();
        params.put("loginId", new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());
        J.http().post(Urls.FINDCOMPANYBYID, ctx, params, new HttpCallback<Respond<UseById>>(ctx) {
            @Override
            public void success(Respond<UseById> respond, Call call, Response response, boolean isFromCache) {
                city = respond.getData().getCompanyCity();
                area = 0;
            }
        });
    }

    /**
     * Same request as getCompanycitycode, but it keeps the company's area and sets city to 0.
     */
    private void getCompanyareacode() {
        HttpParams params = new HttpParams();
        params.put("loginId", new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());
        J.http().post(Urls.FINDCOMPANYBYID, ctx, params, new HttpCallback<Respond<UseById>>(ctx) {
            @Override
            public void success(Respond<UseById> respond, Call call, Response response, boolean isFromCache) {
                city = 0;
                area = respond.getData().getCompanyArea();
            }
        });
    }

    /**
     * Queries FINDUSERBYID and keeps getCompanyArea from the reply, setting city to 0.
     */
    private void getareacode() {
        HttpParams params = new HttpParams();
        params.put("loginId", new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());
        J.http().post(Urls.FINDUSERBYID, ctx, params, new HttpCallback<Respond<UseById>>(ctx) {
            @Override
            public void success(Respond<UseById> respond, Call call, Response response, boolean isFromCache) {
                city = 0;
                area = respond.getData().getCompanyArea();
            }
        });
    }

    /**
     * The FINDUSERBYID counterpart of getCompanycitycode: it sets city from getCompanyCity and
     * area to 0.
     */
    private void getcitycode() {
        HttpParams params = new HttpParams();
        params.put("loginId", new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());
        J.http().post(Urls.FINDUSERBYID, ctx, params, new HttpCallback<Respond<UseById>>(ctx) {
            @Override
            public void success(Respond<UseById> respond, Call call, Response response, boolean isFromCache) {
                city = respond.getData().getCompanyCity();
                area = 0;
            }
        });
    }

    /**
     * refresh resets offset to 0, so loadDate replaces the list. loadMore raises offset first, so
     * loadDate appends. The listener is attached before autoRefresh is called.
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

    //商城
    public void getList06() {
        // Label positions follow the order of provinceList, so the listener maps a position back
        // to its region. Selecting a province rebuilds the region-scope grid, stores the province
        // code, drops any city and fetches that province's cities through parentCode.
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < provinceList.size(); i++) {
            list.add(provinceList.get(i).getName());
        }
        labels.setLabels(list);
        labels.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String labelStr, boolean isSelect, int position) {
                if (isSelect == true) {
                    getList05();
                    procince = Integer.parseInt(provinceList.get(position).getCode());
                    city = 0;
                    parentCode = provinceList.get(position).getCode();
                    getCity();
                } else if (isSelect == false) {
                    // Deselecting clears the province and city filters. Area keeps its
                    // value.
                    procince = 0;
                    city = 0;
                }
            }
        });
    }

    /**
     * City labels come from parentCodeList. Selecting one sets city and rebuilds the region-scope
     * grid; deselecting sets city to 0. procince stays set in both cases.
     */
    public void getList07() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < parentCodeList.size(); i++) {
            list.add(parentCodeList.get(i).getName());
        }
        labels_city.setLabels(list);
        labels_city.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String labelStr, boolean isSelect, int position) {
                if (isSelect == true) {
                    city = Integer.parseInt(parentCodeList.get(position).getCode());
                    getList05();
                } else if (isSelect == false) {
                    city = 0;
                }
            }
        });
    }

    //获取省列表
    private void getProvince() {
        // Clears provinceList before the request, so a repeated call does not double it. On
        // success it requests cities for the current parentCode, which is null unless a province
        // has been picked, and then redraws the province labels.
        provinceList.clear();
        HttpParams params = new HttpParams();
        params.put("parentCode", "100000");
        J.http().post(Urls.GETREGIONLIST, ctx, params, new HttpCallback<Respond<List<GetRegoin>>>(ctx, true, true) {
            @Override
            public void success(Respond<List<GetRegoin>> respond, Call call, Response response, boolean isFromCache) {
                provinceList.addAll(respond.getData());
                getCity();
                getList06();
            }
        });
    }

    //获取市级列表
    private void getCity() {
        // Empties parentCodeList, posts parentCode, then refills the list from the reply and
        // redraws the city labels through getList07.
        parentCodeList.clear();
        HttpParams params = new HttpParams();
        params.put("parentCode", parentCode);
        J.http().post(Urls.GETREGIONLIST, ctx, params, new HttpCallback<Respond<List<GetRegoin>>>(ctx, true, true) {
            @Override
            public void success(Respond<List<GetRegoin>> respond, Call call, Response response, boolean isFromCache) {
                parentCodeList.addAll(respond.getData());
                getList07();
            }
        });
    }

    private void backStart() {
        // Puts every filter back to its start state and reloads. The search text and the sort set
        // by the caller are kept.
        userType = null;
        supplyDemand = null;
        procince = 0;
        city = 0;
        area = 0;
        type = null;
        valid = null;
        classifyId = getIntent().getStringExtra("classifyId");
        minPrice = null;
        maxPrice = null;
        et_price1.setText("");
        et_price2.setText("");
        spinner_1.setText("全部");
        spinner_2.setText("有效");
        labels_city.clearAllSelect();
        labels.clearAllSelect();
        // The lists are cleared first because the getList calls only append (getList05 also clears
        // itself). Without this, list01 would hold six items after one reset.
        list01.clear();
        list02.clear();
        list03.clear();
        list05.clear();
        getList01();
        getList02();
        getList03();
        getList05();
        filterAdapter01.notifyDataSetChanged();
        filterAdapter02.notifyDataSetChanged();
        filterAdapter03.notifyDataSetChanged();
        filterAdapter05.notifyDataSetChanged();
        // Restores the default attribute, matching the "全部" text written on spinner_1 above.
        attribute = "4,5";
        loadDate();
    }

    private void loadDate() {
        // Builds the request from the current fields on every call, so callers only change fields
        // and offset beforehand. limit is fixed at 10, and region codes are added only when they
        // are nonzero.
        HttpParams params = new HttpParams();
        params.put("classifyId", classifyId);
        params.put("title", title);
        params.put("sort", sort);
        params.put("order", order);
        params.put("userType", userType);
        params.put("offset", offset);
        params.put("limit", 10);
        params.put("valid", valid);
        //按上架状态筛选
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
        J.http().post(Urls.GOODS_PAGING, ctx, params, new HttpCallback<Respond<GoodsPaging>>(ctx) {
            @Override
            public void success(Respond<GoodsPaging> respond, Call call, Response response, boolean isFromCache) {
                // Only an "ok" response changes the list; any other ends the refresh or load-more
                // indicator and steps a load-more's offset back.
                if ("ok".equals(respond.getCode())) {

                    // offset 0 marks a fresh list. Old rows are dropped only when the reply
                    // arrives, so the grid shows them while the request runs.
                    if (offset == 0) {
                        listDatas.clear();
                        pullToRefreshLayout.finishRefresh();
                    } else {
                        pullToRefreshLayout.finishLoadMore();
                    }
                    // An empty first page shows the empty state. An empty later page appends
                    // nothing and leaves offset raised. For example, after pages 0 to 2 a pull-up
                    // sends offset 3 and gets no rows, and the next pull-up sends offset 4.
                    if (offset == 0 && ListUtils.isEmpty(respond.getData().getRows())) {
                        pullToRefreshLayout.showView(2);
                        RefreshUtils.emptyClick(pullToRefreshLayout);
                    } else if (!ListUtils.isEmpty(respond.getData().getRows())) {
                        // 加载更多
                        listDatas.addAll(respond.getData().getRows());
                        pullToRefreshLayout.showView(0);
                    }

                    // Redraws the grid after any clear and append above.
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
