/*
 * Shows goods that match a search title in a paged grid, and narrows them with a top bar of sort
 * buttons, three dropdown selectors and a drop-down filter panel. Every filter, sort and paging
 * choice is kept in fields that loadDate reads each time it builds the Urls.GOODS_PAGING request,
 * so each handler sets fields first and then calls loadDate. initView binds the views that
 * initEvent and initData then use. initData reads the intent, builds the adapters, spinners and
 * panel, and ends by wiring pull-to-refresh and calling autoRefresh. Region and classification
 * labels fill asynchronously: the province fetch leads to a city fetch, and opening the panel
 * fetches top classifications and then their children, each callback rebuilding its labels.
 */
package com.prinetor.textile.ui.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.prinetor.textile.model.Classify;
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
 * 搜索结果页
 */
public class SearchResultActivity extends BaseFragmentActivity {

    private GridView mgv_search;
    /**
     * Backs the grid adapter, which is built on this same list, so adding or clearing rows and
     * then calling notifyDataSetChanged updates the grid. A successful first page replaces its
     * contents; later pages append.
     */
    private List<Goods> listDatas = new ArrayList<>();
    private NewGoodsAdapter adpterSearch;
    private MyGridView mgv_01, mgv_02, mgv_03, mgv_04, mgv_05;
    private EditText et_price1, et_price2, et_search;
    private LinearLayout ll_top_bar, ll_sort1;
    private TextView iv_right, spinner_1, spinner_2, spinner_3, tv_sort1;
    private ImageView iv_sort2, iv_sort3, iv_to_top;
    private LinearLayout ll_sort2, ll_sort3;
    /**
     * Request parameters held between loads. attribute comes from the intent as "0", "1" or
     * something else, and it picks the search hint, the panel layout, the classification root and
     * whether applicableModels is sent.
     */
    private String sort, order, title, classifyId, attribute;
    /**
     * Paging position sent with each request. Refreshes and filter changes set it to 0, loadMore
     * adds one, and a failed load-more takes one back off.
     */
    private int offset;
    private PullToRefreshLayout pullToRefreshLayout;
    private List<SelectItem> spinnerList1 = new ArrayList<>();
    private List<SelectItem> spinnerList2 = new ArrayList<>();
    private List<SelectItem> spinnerList3 = new ArrayList<>();
    private List<FilterItem> list01 = new ArrayList<>();
    private List<FilterItem> list02 = new ArrayList<>();
    private List<FilterItem> list03 = new ArrayList<>();
    private List<FilterItem> list04 = new ArrayList<>();
    private List<FilterItem> list05 = new ArrayList<>();
    /**
     * True while the panel's area section is expanded; the iv_showarea click flips it.
     */
    private boolean showareaclick = false;
    private ImageView iv_showarea;
    private List<GetRegoin> provinceList = new ArrayList<>();
    /**
     * Cities under the current parentCode, refilled by getCity and shown by labels_city.
     */
    private List<GetRegoin> parentCodeList = new ArrayList<>();
    private List<Classify> classifyList = new ArrayList<>();
    private LabelsView labels, labels_city, labels_fenlei;
    private EditText applicableModelsEdit;
    /**
     * Price bounds and model text read from the panel on confirm; null means that parameter
     * carries no value.
     */
    private String maxPrice, minPrice, applicableModels;
    /**
     * Sort toggle states. For sort2 and sort3, 0 means the next click sorts descending and 1 means
     * ascending. sort1 becomes 1 once the default sort and reset have run, and then blocks repeats
     * until another action sets it back to 0.
     */
    private int sort1 = 0, sort2 = 0, sort3 = 0;
    /**
     * Lets initData set the default top_time descending sort only on its first run.
     */
    private int isfirst = 0;
    private ListPopupWindow listPopupWindow1, listPopupWindow2, listPopupWindow3;
    private FilterAdapter filterAdapter01, filterAdapter02, filterAdapter03, filterAdapter04, filterAdapter05;
    private String supplyDemand, userType,type;
    private LinearLayout ll_showarea;
    /**
     * Region codes for the request, where 0 means the code is not sent. parentId is the
     * classification root found by getClassify.
     */
    private int procince, city, area, parentId;
    private String id;
    private TextView tv_location;
    private String parentCode;
    private int isgong;
    private PopupWindow popupWindow;
    private int getcity, getarea;
    /**
     * Positions of the selected classification labels; after a selection it holds just that one
     * position, and getList04 applies it again when it rebuilds the labels.
     */
    private List<Integer> tablePosition = new ArrayList<>();


    @Override
    protected void initView() {
        mgv_search = bind(R.id.mgv_search);
        ll_top_bar = bind(R.id.ll_top_bar);
        ll_sort1 = bind(R.id.ll_sort1);
        iv_right = bind(R.id.tv_right);
        et_search = bind(R.id.et_search);
        spinner_1 = bind(R.id.spinner_1);
        spinner_2 = bind(R.id.spinner_2);
        spinner_3 = bind(R.id.spinner_3);
        iv_sort2 = bind(R.id.iv_search_sort2);
        iv_sort3 = bind(R.id.iv_search_sort3);
        ll_sort2 = bind(R.id.ll_search_sort2);
        ll_sort3 = bind(R.id.ll_search_sort3);
        tv_sort1 = bind(R.id.tv_search_sort1);
        iv_to_top = bind(R.id.iv_to_top);
        pullToRefreshLayout = bind(R.id.pulltorefresh_device);
        et_search.clearFocus();
    }

    @Override
    protected void initEvent() {
        // The activity is the single click listener for these views, and onClick tells them apart
        // by comparing references.
        iv_right.setOnClickListener(this);
        ll_sort1.setOnClickListener(this);
        spinner_1.setOnClickListener(this);
        spinner_2.setOnClickListener(this);
        spinner_3.setOnClickListener(this);
        ll_sort2.setOnClickListener(this);
        ll_sort3.setOnClickListener(this);
        iv_to_top.setOnClickListener(this);
    }

    //回到顶部
    private void toTop() {
        // Called just before a reload so the grid sits at the top when the new first page arrives.
        adpterSearch.notifyDataSetChanged();
        mgv_search.smoothScrollToPosition(0);
    }

    @Override
    protected void initData() {
        // sort and order are set here only once, so any later run of initData keeps the user's
        // sort.
        if (isfirst == 0) {
            sort = "top_time";
            order = "desc";
            isfirst = 1;
        }

        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        attribute = intent.getStringExtra("attribute");
        classifyId = intent.getStringExtra("classifyId");
        // The intent must carry attribute; a missing extra leaves it null, and equals then throws
        // NullPointerException.
        if (attribute.equals("0")) {
            et_search.setHint("查询设备");
        } else if (attribute.equals("1")) {
            et_search.setHint("查询配件");
        } else {
            et_search.setHint("查询设备,配件");
        }
        // The text is set before the TextWatcher below is added, so this initial title does not
        // fire an extra load.
        et_search.setText(title);

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Submitting from the keyboard takes the box text as the new title and restarts
                // from the first page. Returning false leaves the action unconsumed, so default
                // editor handling still runs.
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
                //输入框无内容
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

        // The adapter holds listDatas itself, so loadDate only changes the list and notifies.
        adpterSearch = new NewGoodsAdapter(SearchResultActivity.this, listDatas);
        mgv_search.setAdapter(adpterSearch);
        //点击gridview，跳转到商品详情
        mgv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final Intent intent = new Intent();
                intent.setClass(SearchResultActivity.this, GoodsDetailActivity.class);
                // position indexes listDatas directly. The goods id goes as a string, and
                // attribute and supply_demand pass through for the detail screen.
                intent.putExtra("id", listDatas.get(position).getId() + "");
                intent.putExtra("attribute", attribute);
                intent.putExtra("supplyDemand", listDatas.get(position).getSupply_demand());
                startActivity(intent);
            }
        });
        // Asynchronous. Its callback calls getCity and getList06, which use the labels views that
        // initPopWindow binds on the next line.
        getProvince();
        initPopWindow();
        // The spinner lists must be filled before the ListPopupWindow instances below are built
        // from them.
        initSpinner01();
        initSpinner02();
        initSpinner03();
        listPopupWindow1 = new ListPopupWindow();
        listPopupWindow1.initPopWindow(this, spinnerList1, new CallBack<SelectItem>() {
            @Override
            public void suc(SelectItem selectItem) {
                spinner_1.setText(selectItem.getText());
                // Matched by label text: 供应 sets supplyDemand "0", 求购 sets "1" and 全部 sets null.
                // Each choice scrolls to the top and reloads from offset 0, and the two specific
                // values also set sort1 back to 0.
                if (selectItem.getText().equals("供应")) {
                    supplyDemand = "0";
                    tv_sort1.setTextColor(Color.BLACK);
                    sort1 = 0;
                    offset = 0;
                    toTop();
                    loadDate();
                } else if (selectItem.getText().equals("求购")) {
                    supplyDemand = "1";
                    tv_sort1.setTextColor(Color.BLACK);
                    sort1 = 0;
                    offset = 0;
                    toTop();
                    loadDate();
                } else if (selectItem.getText().equals("全部")) {
                    supplyDemand = null;
                    offset = 0;
                    toTop();
                    loadDate();
                }
            }
        });
        listPopupWindow2 = new ListPopupWindow();
        listPopupWindow2.initPopWindow(this, spinnerList2, new CallBack<SelectItem>() {
            @Override
            public void suc(SelectItem selectItem) {
                spinner_2.setText(selectItem.getText());
                // 企业 sets userType "2", 个人 sets "1" and 全部 sets null, then the list reloads from
                // the first page.
                if (selectItem.getText().equals("企业")) {
                    userType = "2";
                    tv_sort1.setTextColor(Color.BLACK);
                    sort1 = 0;
                    offset = 0;
                    toTop();
                    loadDate();
                } else if (selectItem.getText().equals("个人")) {
                    userType = "1";
                    tv_sort1.setTextColor(Color.BLACK);
                    sort1 = 0;
                    offset = 0;
                    toTop();
                    loadDate();
                } else if (selectItem.getText().equals("全部")) {
                    userType = null;
                    offset = 0;
                    toTop();
                    loadDate();
                }
            }
        });
        listPopupWindow3 = new ListPopupWindow();
        listPopupWindow3.initPopWindow(this, spinnerList3, new CallBack<SelectItem>() {
            @Override
            public void suc(SelectItem selectItem) {
                spinner_3.setText(selectItem.getText());
                // 全新 sets type "0", 二手 sets "1" and 全部 sets null, then the list reloads from the
                // first page.
                if (selectItem.getText().equals("全新")) {
                    type = "0";
                    tv_sort1.setTextColor(Color.BLACK);
                    sort1 = 0;
                    offset = 0;
                    toTop();
                    loadDate();
                } else if (selectItem.getText().equals("二手")) {
                    type = "1";
                    tv_sort1.setTextColor(Color.BLACK);
                    sort1 = 0;
                    offset = 0;
                    toTop();
                    loadDate();
                } else if (selectItem.getText().equals("全部")) {
                    type = null;
                    offset = 0;
                    toTop();
                    loadDate();
                }
            }
        });
        // Wired last, so the first load driven by autoRefresh sees every field set above.
        initPullToRefrsh();
    }

    @Override
    public void onClick(View v) {
        if (v == iv_right) {
            // Toggles the filter panel under the top bar. Each tap also refetches classifications,
            // so getList04 rebuilds those labels when they arrive.
            showPop(ll_top_bar);
            getClassify();

            // Shows the location stored in the application object, or a fixed failure text when it
            // has none.
            if (TApplication.getInstant().getLocation() != null) {
                tv_location.setText(TApplication.getInstant().getLocation());
            } else {
                tv_location.setText("获取地址失败");
            }
            // The stored bounds are cleared but the price boxes are not. On confirm with both
            // boxes empty no price branch runs, so this clearing is what drops an earlier bound.
            minPrice = null;
            maxPrice = null;

        } else if (v == iv_to_top) {
            adpterSearch.notifyDataSetChanged();
            mgv_search.smoothScrollToPosition(0);
        } else if (v == ll_sort2) {
            // bmUp is the up arrow shown for ascending, bmDown the down arrow for descending, and
            // bmNull the blank icon for the inactive column.
            Bitmap bmUp = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_up);
            Bitmap bmDown = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_down);
            Bitmap bmNull = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_null);
            // 价格降序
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
            }
            // 价格升序
            else if (sort2 == 1) {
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
        } else if (v == ll_sort3) {
            Bitmap bmUp = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_up);
            Bitmap bmDown = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_down);
            Bitmap bmNull = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_null);
            // 发布时间降序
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
            }
            // 发布时间升序
            else if (sort3 == 1) {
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
            // Acts only when sort1 is 0. It restores top_time desc, blanks both arrows and calls
            // backStart, which resets every filter and reloads. sort1 then becomes 1, so repeat
            // taps do nothing until another action sets it back.
            if (sort1 == 0) {
                iv_sort2.setImageBitmap(bmNull);
                iv_sort3.setImageBitmap(bmNull);
                tv_sort1.setTextColor(Color.RED);
                sort = "top_time";
                order = "desc";
                offset = 0;
                toTop();
                backStart();
                sort1 = 1;
            }
        } else if (v == spinner_1) {
            // Opens the tapped selector's list and marks only that selector as selected, so its
            // selected-state styling applies.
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
     * Builds the filter panel once per initData. Attribute "1" inflates the model layout, and any
     * other value inflates the device layout. The panel widgets bound here are what backStart,
     * onClick and the label builders later use.
     */
    private void initPopWindow() {
        showareaclick = false;
        View contentView = null;
        if (attribute.equals("0")) {
            contentView = LayoutInflater.from(this).inflate(R.layout.popup_filter_device, null);
        } else if (attribute.equals("1")) {
            contentView = LayoutInflater.from(this).inflate(R.layout.popup_filter_mu, null);
        } else {
            contentView = LayoutInflater.from(this).inflate(R.layout.popup_filter_device, null);
        }

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set on the PopupWindow along with the focusable and
        // outside-touch flags set in showPop.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mgv_01 = (MyGridView) contentView.findViewById(R.id.mgv_01);
        mgv_02 = (MyGridView) contentView.findViewById(R.id.mgv_02);
        mgv_03 = (MyGridView) contentView.findViewById(R.id.mgv_03);
        mgv_05 = (MyGridView) contentView.findViewById(R.id.mgv_05);

        et_price1 = (EditText) contentView.findViewById(R.id.et_device_price1);
        et_price2 = (EditText) contentView.findViewById(R.id.et_device_price2);
        labels = (LabelsView) contentView.findViewById(R.id.labels_province);
        labels_city = (LabelsView) contentView.findViewById(R.id.labels_city);
        labels_fenlei = (LabelsView) contentView.findViewById(R.id.labels_04);
        iv_showarea = (ImageView) contentView.findViewById(R.id.iv_showarea);
        ll_showarea = (LinearLayout) contentView.findViewById(R.id.ll_showarea);
        tv_location = (TextView) contentView.findViewById(R.id.tv_location);

        if (attribute.equals("1")) {
            // This box exists only in the "1" layout, and every later use of it is guarded by the
            // same attribute check.
            applicableModelsEdit = (EditText) contentView.findViewById(R.id.et_module_sysb);
        }

        // Grid selections made from these only set fields; nothing reloads until the confirm
        // button runs loadDate. The label builders run now on the current lists and run again when
        // their fetches return.
        getList01();
        getList02();
        getList03();
        getList04();
        getList05();
        getList06();
        getList07();

        iv_showarea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanding selects the first province label and shows the area section;
                // collapsing clears the province selection and hides it.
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

        contentView.findViewById(R.id.btn_sure)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (attribute.equals("1")) {
                            // Read only for attribute "1", the only layout that has this box.
                            applicableModels = applicableModelsEdit.getText().toString();
                        }
                        String price1 = et_price1.getText().toString();
                        String price2 = et_price2.getText().toString();

                        // With both fields filled, the smaller number becomes minPrice whichever
                        // box it was typed in. For example, 500 and 200 give min 200 and max 500.
                        // Both strings must parse as numbers, or parseDouble throws
                        // NumberFormatException.
                        if (!TextUtils.isEmpty(et_price1.getText().toString()) && !TextUtils.isEmpty(et_price2.getText().toString())) {
                            // 将字符串数字转换为int数字
                            // 比较商品价格，小的作为最小值，大的作为最大值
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
                        }

                        // The confirm resets sort1 so the default-sort button works again, reloads
                        // the first page with every panel choice and closes the panel.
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
     * 下拉出现筛选弹窗
     *
     * @param parent
     */
    public void showPop(View parent) {
        // Acts as a toggle, so a second tap on the filter button closes the panel.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(parent, 0, 0, Gravity.RIGHT);
            // These flags are set after showing, and update() applies them to the window that is
            // already open.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
        }
    }

    /**
     * 初始化数据
     */
    private void initSpinner01() {
        // Order is 全部, 供应, 求购, with 全部 preselected and shown. The texts must match the equals
        // checks in the listPopupWindow1 callback, because selection is decided by label text.
        SelectItem itemAll = new SelectItem();
        itemAll.setSelect(true);
        itemAll.setText("全部");
        spinnerList1.add(itemAll);

        SelectItem itemNew = new SelectItem();
        itemNew.setSelect(false);
        itemNew.setText("供应");
        spinnerList1.add(itemNew);

        SelectItem itemGive = new SelectItem();
        itemGive.setSelect(false);
        itemGive.setText("求购");
        spinnerList1.add(itemGive);

        spinner_1.setText("全部");
    }

    /**
     * 初始化数据
     */
    private void initSpinner02() {
        // Order is 全部, 企业, 个人; the texts must match the listPopupWindow2 callback checks.
        SelectItem itemAll = new SelectItem();
        itemAll.setSelect(true);
        itemAll.setText("全部");
        spinnerList2.add(itemAll);

        SelectItem itemNew = new SelectItem();
        itemNew.setSelect(false);
        itemNew.setText("企业");
        spinnerList2.add(itemNew);

        SelectItem itemGive = new SelectItem();
        itemGive.setSelect(false);
        itemGive.setText("个人");
        spinnerList2.add(itemGive);

        spinner_2.setText("全部");
    }

    /**
     * 初始化数据
     */
    private void initSpinner03() {
        // Order is 全部, 全新, 二手; the texts must match the listPopupWindow3 callback checks.
        SelectItem itemAll = new SelectItem();
        itemAll.setSelect(true);
        itemAll.setText("全部");
        spinnerList3.add(itemAll);

        SelectItem itemNew = new SelectItem();
        itemNew.setSelect(false);
        itemNew.setText("全新");
        spinnerList3.add(itemNew);

        SelectItem itemGive = new SelectItem();
        itemGive.setSelect(false);
        itemGive.setText("二手");
        spinnerList3.add(itemGive);

        spinner_3.setText("全部");
    }

    /**
     * Appends to list01 without clearing it, so backStart clears list01 before calling this again.
     * Each call builds a new adapter on the list.
     */
    public void getList01() {
        FilterItem item = new FilterItem();
        item.setClassifyName("全部");
        list01.add(item);

        FilterItem item1 = new FilterItem();
        item1.setClassifyName("供应");
        list01.add(item1);

        FilterItem item2 = new FilterItem();
        item2.setClassifyName("求购");
        list01.add(item2);

        filterAdapter01 = new FilterAdapter(SearchResultActivity.this, list01, new CallBack<FilterItem>() {
            @Override
            public void suc(FilterItem filterItem) {
                filterItem.isSelect();
                // Sets supplyDemand and mirrors the choice into the spinner_1 text; the request
                // picks it up only on the next load.
                spinner_1.setText(filterItem.getClassifyName());
                if (filterItem.getClassifyName().equals("供应")) {
                    supplyDemand = "0";
                } else if (filterItem.getClassifyName().equals("求购")) {
                    supplyDemand = "1";
                } else if (filterItem.getClassifyName().equals("全部")) {
                    supplyDemand = null;
                }
            }
        });
        mgv_01.setAdapter(filterAdapter01);
    }

    public void getList02() {
        FilterItem item = new FilterItem();
        item.setClassifyName("全部");
        list02.add(item);

        FilterItem item1 = new FilterItem();
        item1.setClassifyName("全新");
        list02.add(item1);

        FilterItem item2 = new FilterItem();
        item2.setClassifyName("二手");
        list02.add(item2);

        // Drives type and mirrors into spinner_3, matching the third dropdown's mapping of 全新 "0"
        // and 二手 "1".
        filterAdapter02 = new FilterAdapter(SearchResultActivity.this, list02, new CallBack<FilterItem>() {
            @Override
            public void suc(FilterItem filterItem) {
                spinner_3.setText(filterItem.getClassifyName());
                if (filterItem.getClassifyName().equals("全新")) {
                    type = "0";
                } else if (filterItem.getClassifyName().equals("二手")) {
                    type = "1";
                } else if (filterItem.getClassifyName().equals("全部")) {
                    type = null;
                }
            }
        });
        mgv_02.setAdapter(filterAdapter02);
    }

    public void getList03() {
        FilterItem item = new FilterItem();
        item.setClassifyName("全部");
        list03.add(item);

        FilterItem item1 = new FilterItem();
        item1.setClassifyName("企业");
        list03.add(item1);

        FilterItem item2 = new FilterItem();
        item2.setClassifyName("个人");
        list03.add(item2);

        // Drives userType and mirrors into spinner_2, using the same 企业 "2" and 个人 "1" codes as
        // the second dropdown.
        filterAdapter03 = new FilterAdapter(SearchResultActivity.this, list03, new CallBack<FilterItem>() {
            @Override
            public void suc(FilterItem filterItem) {

                spinner_2.setText(filterItem.getClassifyName());
                if (filterItem.getClassifyName().equals("企业")) {
                    userType = "2";
                } else if (filterItem.getClassifyName().equals("个人")) {
                    userType = "1";
                } else if (filterItem.getClassifyName().equals("全部")) {
                    userType = null;
                }
            }
        });
        mgv_03.setAdapter(filterAdapter03);
    }

    /**
     * Rebuilds the classification labels from classifyList. It runs once when the panel is built
     * and again after each getclassifyList response.
     */
    public void getList04() {
        ArrayList<String> labelNames = new ArrayList<>();
        // Position 0 is 全部 and clears the classification. Label i after it stands for
        // classifyList.get(i - 1). An empty classifyList gives no labels.
        for (int i = 0; i < classifyList.size(); i++) {
            if (i == 0) {
                labelNames.add("全部");
            }
            labelNames.add(classifyList.get(i).getName());
        }

        labels_fenlei.setLabels(labelNames);
        // Copies the saved positions into an array so a rebuild keeps the earlier selection; after
        // backStart the list is empty and nothing is selected.
        int[] is = new int[tablePosition.size()];
        for (int i = 0; i < tablePosition.size(); i++) {
            is[i] = tablePosition.get(i);
        }
        labels_fenlei.setSelects(is);
        labels_fenlei.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String labelText, boolean isSelect, int position) {
                // Keeps only the newest selected position. Deselecting changes nothing, so
                // classifyId stays. Example: labels 全部, A, B; picking position 2 gives
                // classifyList.get(1).getId() as a string.
                if (isSelect) {
                    if (tablePosition.size() == 0) {
                        tablePosition.add(position);
                    } else {
                        tablePosition.clear();
                        tablePosition.add(position);
                    }
                    classifyId = position == 0 ? null : classifyList.get(position - 1).getId() + "";
                }
            }
        });
    }

    public void getList05() {
        // Clears first, so the region labels can call this repeatedly to rebuild the grid with a
        // fresh adapter.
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

        filterAdapter05 = new FilterAdapter(SearchResultActivity.this, list05, new CallBack<FilterItem>() {
            @Override
            public void suc(FilterItem filterItem) {
                // 全部 zeroes province, city and area, so none of them are sent.
                if (filterItem.getClassifyName().equals("全部")) {
                    procince = 0;
                    city = 0;
                    area = 0;
                } else if (filterItem.getClassifyName().equals("同城")) {
                    // 同城 takes the city code from the application object and sets area to 0. The
                    // code must be numeric or parseInt throws; a null code leaves city unchanged.
                    // When logged in, the province and city label selections are also cleared.
                    if (!AccountUtils.isLogin()) {
                        if (TApplication.getInstant().getCityCode() != null) {
                            city = Integer.parseInt(TApplication.getInstant().getCityCode() + "");
                        }

                        area = 0;
                    } else {
                        if (AccountUtils.isLogin() && AccountUtils.getAccountFromLocal().identifyType == 1) {
                            if (TApplication.getInstant().getCityCode() != null) {
                                city = Integer.parseInt(TApplication.getInstant().getCityCode() + "");
                            }
                            area = 0;

                        } else {
                            if (TApplication.getInstant().getCityCode() != null) {
                                city = Integer.parseInt(TApplication.getInstant().getCityCode() + "");
                            }
                            area = 0;
                        }

                        labels.clearAllSelect();
                        labels_city.clearAllSelect();
                    }
                } else if (filterItem.getClassifyName().equals("同区县")) {
                    // 同区县 mirrors the 同城 branch: the area code comes from the application object
                    // and city is set to 0.
                    if (!AccountUtils.isLogin()) {
                        if (TApplication.getInstant().getAreaCode() != null) {
                            area = Integer.parseInt(TApplication.getInstant().getAreaCode() + "");
                        }
                        city = 0;
                    } else {
                        if (AccountUtils.isLogin() && AccountUtils.getAccountFromLocal().identifyType == 1) {
                            if (TApplication.getInstant().getAreaCode() != null) {
                                area = Integer.parseInt(TApplication.getInstant().getAreaCode() + "");
                            }
                            city = 0;
                        } else {
                            if (TApplication.getInstant().getAreaCode() != null) {
                                area = Integer.parseInt(TApplication.getInstant().getAreaCode() + "");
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
        HttpParams params = new HttpParams();
        params.put("loginId", new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());
        J.http().post(Urls.FINDCOMPANYBYID, ctx, params, new HttpCallback<Respond<UseById>>(ctx) {
            @Override
            public void success(Respond<UseById> result, Call call, Response response, boolean isFromCache) {
                city = result.getData().getCompanyCity();
                area = 0;
            }
        });
    }

    private void getCompanyareacode() {
        HttpParams params = new HttpParams();
        params.put("loginId", new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());
        J.http().post(Urls.FINDCOMPANYBYID, ctx, params, new HttpCallback<Respond<UseById>>(ctx) {
            @Override
            public void success(Respond<UseById> result, Call call, Response response, boolean isFromCache) {
                city = 0;
                area = result.getData().getCompanyArea();
            }
        });
    }

    private void getareacode() {
        HttpParams params = new HttpParams();
        params.put("loginId", new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());
        J.http().post(Urls.FINDUSERBYID, ctx, params, new HttpCallback<Respond<UseById>>(ctx) {
            @Override
            public void success(Respond<UseById> result, Call call, Response response, boolean isFromCache) {
                city = 0;
                area = result.getData().getCompanyArea();

            }
        });
    }

    private void getcitycode() {
        HttpParams params = new HttpParams();
        params.put("loginId", new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());
        J.http().post(Urls.FINDUSERBYID, ctx, params, new HttpCallback<Respond<UseById>>(ctx) {
            @Override
            public void success(Respond<UseById> result, Call call, Response response, boolean isFromCache) {
                city = result.getData().getCompanyCity();
                area = 0;
            }
        });
    }

    //商品列表初始化
    private void initPullToRefrsh() {
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // A pull-down reloads from the first page; pulling up for more asks for the next
                // offset. On failure loadDate takes a load-more's step back.
                offset = 0;
                loadDate();
            }

            @Override
            public void loadMore() {
                offset++;
                loadDate();
            }
        });
        // Starts the pull-to-refresh flow that the listener above handles.
        pullToRefreshLayout.autoRefresh();
    }

    public void getList06() {
        ArrayList<String> labelNames = new ArrayList<>();
        // One label per province, in provinceList order, so a label position indexes provinceList.
        for (int i = 0; i < provinceList.size(); i++) {
            labelNames.add(provinceList.get(i).getName());
        }
        labels.setLabels(labelNames);
        labels.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String labelText, boolean isSelect, int position) {
                // Selecting a province rebuilds the region grid, sets procince from its code,
                // clears city, and fetches that province's cities into labels_city. Deselecting
                // zeroes province and city.
                if (isSelect) {
                    getList05();
                    procince = Integer.parseInt(provinceList.get(position).getCode());
                    city = 0;
                    parentCode = provinceList.get(position).getCode();
                    getCity();
                } else if (!isSelect) {
                    procince = 0;
                    city = 0;
                }
            }
        });
    }

    public void getList07() {
        ArrayList<String> labelNames = new ArrayList<>();
        // Label positions index parentCodeList.
        for (int i = 0; i < parentCodeList.size(); i++) {
            labelNames.add(parentCodeList.get(i).getName());
        }
        labels_city.setLabels(labelNames);
        labels_city.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String labelText, boolean isSelect, int position) {
                // Selecting a city sets its code and rebuilds the region grid; deselecting only
                // zeroes city.
                if (isSelect) {
                    city = Integer.parseInt(parentCodeList.get(position).getCode());
                    getList05();
                } else if (!isSelect) {
                    city = 0;
                }
            }
        });
    }

    /**
     * 获取省
     */
    private void getProvince() {
        // The list is cleared before the request, and the response adds to it.
        provinceList.clear();
        HttpParams params = new HttpParams();
        // Fixed parent code for the top region level.
        params.put("parentCode", "100000");
        J.http().post(Urls.GETREGIONLIST, ctx, params, new HttpCallback<Respond<List<GetRegoin>>>(ctx, true, true) {
            @Override
            public void success(Respond<List<GetRegoin>> resp, Call call, Response response, boolean isFromCache) {
                // Fills provinces, fetches cities for the current parentCode, and rebuilds the
                // province labels.
                provinceList.addAll(resp.getData());
                getCity();
                getList06();

            }
        });
    }

    /**
     * 获取市
     */
    private void getCity() {
        // Cleared before the request, so the response holds only cities of the province named by
        // parentCode.
        parentCodeList.clear();
        HttpParams params = new HttpParams();
        params.put("parentCode", parentCode);
        J.http().post(Urls.GETREGIONLIST, ctx, params, new HttpCallback<Respond<List<GetRegoin>>>(ctx, true, true) {
            @Override
            public void success(Respond<List<GetRegoin>> resp, Call call, Response response, boolean isFromCache) {
                parentCodeList.addAll(resp.getData());
                getList07();

            }
        });
    }

    private void getClassify() {
        // attribute must parse as an integer. "0" looks for the top classification named 纺织设备 and
        // "1" for 纺织配件; other values fetch nothing and leave classifyList as it is.
        if (Integer.parseInt(attribute) == 0) {
            classifyList.clear();
            final List<Classify> list = new ArrayList<>();
            HttpParams params = new HttpParams();
            params.put("parentId", 0);
            J.http().post(Urls.LIST_CLASSIFY, ctx, params, new HttpCallback<Respond<List<Classify>>>(ctx, true, true) {
                @Override
                public void success(Respond<List<Classify>> listRespond, Call call, Response response, boolean isFromCache) {
                    list.addAll(listRespond.getData());
                    for (int i = 0; i < list.size(); i++) {
                        // Each top classification whose name matches sets parentId and starts its
                        // child fetch.
                        if (list.get(i).getName().equals("纺织设备")) {
                            parentId = list.get(i).getId();
                            getclassifyList();
                        }
                    }
                }
            });
        } else if (Integer.parseInt(attribute) == 1) {
            classifyList.clear();
            final List<Classify> list = new ArrayList<>();
            HttpParams params = new HttpParams();
            params.put("parentId", 0);
            J.http().post(Urls.LIST_CLASSIFY, ctx, params, new HttpCallback<Respond<List<Classify>>>(ctx, true, true) {
                @Override
                public void success(Respond<List<Classify>> listRespond, Call call, Response response, boolean isFromCache) {
                    list.addAll(listRespond.getData());
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getName().equals("纺织配件")) {
                            parentId = list.get(i).getId();
                            getclassifyList();
                        }
                    }
                }
            });
        }

    }

    private void getclassifyList() {
        HttpParams params = new HttpParams();
        params.put("parentId", parentId);
        // Children are appended to the classifyList that getClassify cleared, and then the labels
        // are rebuilt.
        J.http().post(Urls.GET_ALL_CLASSIFY, ctx, params, new HttpCallback<Respond<List<Classify>>>(ctx, true, true) {
            @Override
            public void success(Respond<List<Classify>> respond, Call call, Response response, boolean isFromCache) {
                classifyList.addAll(respond.getData());
                getList04();
            }
        });
    }

    /**
     * Puts every filter back to its default: fields, price and model boxes, spinner texts, label
     * selections and filter grids. Then it reloads. title, sort and order stay; the ll_sort1
     * handler sets sort and order before calling this.
     */
    private void backStart() {
        tablePosition.clear();
        classifyId = null;
        userType = null;
        supplyDemand = null;
        procince = 0;
        city = 0;
        area = 0;
        type=null;
        minPrice = null;
        maxPrice = null;
        applicableModels = null;
        et_price1.setText("");
        et_price2.setText("");
        spinner_1.setText("全部");
        spinner_2.setText("全部");
        spinner_3.setText("全部");
        labels_city.clearAllSelect();
        labels_fenlei.clearAllSelect();
        labels.clearAllSelect();
        // The filter lists must be cleared before the getList calls, because those calls append
        // and would otherwise add a second copy of each item.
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
        if (attribute.equals("1")) {
            applicableModelsEdit.setText("");
        }
        loadDate();
    }

    private void loadDate() {
        HttpParams params = new HttpParams();
        // The model filter is sent only for attribute "1".
        if (attribute.equals("1")) {
            params.put("applicableModels", applicableModels);
        }

        params.put("title", title);
        params.put("classifyId", classifyId);
        params.put("sort", sort);
        params.put("order", order);
        params.put("shelfStatus", "0,2");
        params.put("userType", userType);
        params.put("supplyDemand", supplyDemand);
        // offset grows by one per load-more while limit stays at 10 rows per request.
        params.put("offset", offset);
        params.put("limit", 10);
        // Region codes of 0 are left out of the request entirely.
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
        params.put("type", type);
        params.put("attribute",attribute);

        J.http().post(Urls.GOODS_PAGING, ctx, params, new HttpCallback<Respond<GoodsPaging>>(ctx) {
            @Override
            public void success(Respond<GoodsPaging> result, Call call, Response response, boolean isFromCache) {
                // Only an "ok" response touches the list; any other ends the refresh or load-more
                // indicator and steps a load-more's offset back.
                if ("ok".equals(result.getCode())) {
                    // A first page replaces the list; a later page closes the load-more indicator
                    // and keeps the rows already shown.
                    if (offset == 0) {
                        listDatas.clear();
                        pullToRefreshLayout.finishRefresh();
                    } else {
                        pullToRefreshLayout.finishLoadMore();
                    }

                    // An empty first page shows the layout's view 2 and calls
                    // RefreshUtils.emptyClick on the layout. An empty later page adds nothing and
                    // leaves the grid as it was.
                    if (offset == 0 && ListUtils.isEmpty(result.getData().getRows())) {
                        pullToRefreshLayout.showView(2);
                        RefreshUtils.emptyClick(pullToRefreshLayout);
                    } else if (!ListUtils.isEmpty(result.getData().getRows())) {
                        listDatas.addAll(result.getData().getRows());
                        pullToRefreshLayout.showView(0);
                    }
                    adpterSearch.notifyDataSetChanged();
                } else if (offset == 0) {
                    pullToRefreshLayout.finishRefresh();
                } else {
                    // Example: a load-more at offset 3 that fails sets offset back to 2, so the
                    // next pull asks for 3 again.
                    offset--;
                    pullToRefreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    protected int getContentViewId() {
        // Layout used for this screen; it provides every id that initView binds.
        return R.layout.act_search_result;
    }
}
