/*
 * Shows a pull-to-refresh grid of goods listings and lets the user narrow and reorder it. Every
 * change ends in loadDate, which posts the current filter and sort fields to the paging endpoint
 * and fills listDatas, the list the grid's adapter reads. Choosing a specific item in one of the
 * three spinner popups reloads at once. The filter popup's grids and label views only set fields
 * until its confirm button reloads. Region and category labels are built from lists fetched from
 * the server, and each fetch rebuilds its label view when it answers. Because several loads can
 * overlap, loadSeq lets only the newest response change the grid.
 */
package com.prinetor.textile.ui.goods;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.prinetor.textile.model.Classify;
import com.prinetor.textile.model.FilterItem;
import com.prinetor.textile.model.GetRegoin;
import com.prinetor.textile.model.Goods;
import com.prinetor.textile.model.GoodsPaging;
import com.prinetor.textile.model.Login;
import com.prinetor.textile.model.SelectItem;
import com.prinetor.textile.model.UseById;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * State lives in plain fields. The filter and sort fields below are read by loadDate on every
 * request, so a handler that changes one must also reach loadDate, directly or through the popup's
 * confirm button, before the change shows in the grid.
 */
public class GoodsDeviceFragment extends BaseFragment {


    /**
     * Backs the grid's NewGoodsAdapter. The item click handler indexes it by grid position, so it
     * must keep the order the adapter shows. A reply for offset 0 clears it, and replies for later
     * offsets append to it.
     */
    private List<Goods> listDatas = new ArrayList<>();
    private NewGoodsAdapter adpterSearch;
    private LinearLayout ll_sort_price, ll_sort_time, ll_sort1, ll_top_bar;
    private GridView mgv_device;
    private TextView spinner_1, spinner_2, spinner_3;
    /**
     * Items for the three spinner popups, filled once by initSpinner01 to initSpinner03. Each list
     * starts with the preselected 全部 entry.
     */
    private List<SelectItem> spinnerList1 = new ArrayList<>();
    private List<SelectItem> spinnerList2 = new ArrayList<>();
    private List<SelectItem> spinnerList3 = new ArrayList<>();
    private ListPopupWindow listPopupWindow1, listPopupWindow2, listPopupWindow3;

    private PopupWindow popupWindow;
    private MyGridView mgv_01, mgv_02, mgv_03, mgv_05;
    private EditText et_price1, et_price2;
    private FilterAdapter filterAdapter01, filterAdapter02, filterAdapter03, filterAdapter04, filterAdapter05;
    /**
     * Items for the popup grids: list01 is supply or demand, list02 is new or used, list03 is user
     * type and list05 is range. getList01 to getList03 append without clearing, so backStart
     * empties their lists before rebuilding; getList05 clears its own.
     */
    private List<FilterItem> list01 = new ArrayList<>();
    private List<FilterItem> list02 = new ArrayList<>();
    private List<FilterItem> list03 = new ArrayList<>();
    private List<FilterItem> list04 = new ArrayList<>();
    private List<FilterItem> list05 = new ArrayList<>();
    /**
     * True while the popup's area section is open. iv_showarea's handler flips it, and
     * initPopWindow resets it.
     */
    private boolean showareaclick = false;
    private ImageView iv_showarea, iv_to_top;
    private PullToRefreshLayout pullToRefreshLayout;

    /**
     * provinceList holds the regions under getProvince's fixed parent code. parentCodeList holds
     * the regions under parentCode and is refilled by each getCity.
     */
    private List<GetRegoin> provinceList = new ArrayList<>();
    private List<GetRegoin> parentCodeList = new ArrayList<>();
    private LabelsView labels, labels_city;
    private LinearLayout ll_showarea;
    /**
     * Child categories of the 纺织设备 entry. Label i+1 of labels_fenlei stands for
     * classifyList.get(i), because label 0 is 全部.
     */
    private List<Classify> classifyList = new ArrayList<>();
    private LabelsView labels_fenlei;
    /**
     * Id of the matched parent category, read by getclassifyList when it builds its request.
     */
    private int parentId;
    /**
     * Code of the selected province. It stays null until a province is chosen, so the getCity call
     * from getProvince's response runs with it still null.
     */
    private String parentCode;
    /**
     * Position of the selected category label, holding at most one entry after a selection.
     * getList04 reapplies it to labels_fenlei whenever the labels are rebuilt.
     */
    private List<Integer> tablePosition = new ArrayList<>();
    /**
     * Lets initData set the default sort only on its first run for this instance.
     */
    private int isfirst = 0;
    private ImageView iv_sort2, iv_sort3; // 箭头
    private LinearLayout ll_sort4; // 筛选按钮
    private TextView tv_right;
    private TextView tv_location; // 地区

    @Override
    protected int getContentViewId() {
        return R.layout.fra_goods_device;
    }

    private String title;
    private int isgong;

    /**
     * Binds the fragment layout's own views. The popup's views are bound separately in
     * initPopWindow.
     */
    @Override
    protected void initView() {
        mgv_device = (GridView) bind(R.id.mgv_device);
        ll_top_bar = (LinearLayout) bind(R.id.ll_device_top);

        ll_sort1 = (LinearLayout) bind(R.id.ll_device_sort);

        ll_sort_price = (LinearLayout) bind(R.id.ll_device_pricesort);
        ll_sort_time = (LinearLayout) bind(R.id.ll_device_timesort);

        ll_sort4 = (LinearLayout) bind(R.id.ll_sort4);

        spinner_1 = (TextView) bind(R.id.spinner_1);
        spinner_2 = (TextView) bind(R.id.spinner_2);
        spinner_3 = (TextView) bind(R.id.spinner_3);
        iv_sort2 = (ImageView) bind(R.id.iv_device_sort2);
        iv_sort3 = (ImageView) bind(R.id.iv_device_sort3);
        pullToRefreshLayout = (PullToRefreshLayout) bind(R.id.pulltorefresh_device);

        tv_sort1 = (TextView) bind(R.id.tv_device_sort1);

        iv_to_top = (ImageView) bind(R.id.iv_to_top);

    }

    /**
     * Every tappable view here routes to onClick, which tells them apart by identity.
     */
    @Override
    protected void initEvent() {
        ll_sort_price.setOnClickListener(this);
        ll_sort_time.setOnClickListener(this);
        ll_sort1.setOnClickListener(this);

        ll_sort4.setOnClickListener(this);
        spinner_1.setOnClickListener(this);
        spinner_2.setOnClickListener(this);
        spinner_3.setOnClickListener(this);

        iv_to_top.setOnClickListener(this);
    }

    /**
     * The spinner callbacks, onClick and loadDate's reply rely on what this method creates: the
     * adapter, the popup views, the spinner lists and the ListPopupWindows.
     */
    @Override
    protected void initData() {
        // The default order is top_time descending. A later sort tap overrides it, and this guard
        // keeps a repeated initData from undoing that.
        if (isfirst == 0) {
            sort = "top_time";
            order = "desc";
            isfirst = 1;
        }

        // With arguments, title is read and a load starts at once. More loads follow below, and
        // loadSeq makes only the last of these overlapping loads land.
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("title");

            loadDate();
        }


        adpterSearch = new NewGoodsAdapter(getActivity(), listDatas);
        mgv_device.setAdapter(adpterSearch);

        // Opens the detail screen for the tapped listing. The id travels as a string, and
        // attribute is fixed at "0", the same attribute value loadDate requests.
        mgv_device.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent i_detail = new Intent();
                i_detail.setClass(getActivity(), GoodsDetailActivity.class);
                i_detail.putExtra("id", listDatas.get(i).getId() + "");
                i_detail.putExtra("attribute", "0");
                i_detail.putExtra("supplyDemand", listDatas.get(i).getSupply_demand());
                startActivity(i_detail);
            }
        });
        getProvince();


        initPopWindow();

        // The spinner lists must be filled before the ListPopupWindows are built from them.
        initSpinner01();
        initSpinner02();
        initSpinner03();

        listPopupWindow1 = new ListPopupWindow();
        // Spinner 1 sets supplyDemand to "0" for 供应, "1" for 求购 and null for 全部, restarts at
        // offset 0 and reloads. Only the two specific choices also take the highlight off the
        // default-sort label.
        listPopupWindow1.initPopWindow(getActivity(), spinnerList1, new CallBack<SelectItem>() {
            @Override
            public void suc(SelectItem item) {

                spinner_1.setText(item.getText());
                if (item.getText().equals("供应")) {
                    supplyDemand = "0";

                    tv_sort1.setTextColor(Color.BLACK);
                    sort1 = 0;
                    offset = 0;
                    toTop();
                    loadDate();

                } else if (item.getText().equals("求购")) {
                    supplyDemand = "1";
                    tv_sort1.setTextColor(Color.BLACK);
                    sort1 = 0;
                    offset = 0;
                    toTop();
                    loadDate();

                } else if (item.getText().equals("全部")) {
                    supplyDemand = null;
                    offset = 0;
                    toTop();
                    loadDate();
                }


            }
        });

        // Spinner 2 maps 企业 to userType "2" and 个人 to "1"; 全部 clears it. It uses the same reload
        // steps as spinner 1.
        listPopupWindow2 = new ListPopupWindow();
        listPopupWindow2.initPopWindow(getActivity(), spinnerList2, new CallBack<SelectItem>() {
            @Override
            public void suc(SelectItem item) {
                spinner_2.setText(item.getText());
                if (item.getText().equals("企业")) {
                    userType = "2";
                    tv_sort1.setTextColor(Color.BLACK);
                    sort1 = 0;
                    offset = 0;
                    toTop();
                    loadDate();
                } else if (item.getText().equals("个人")) {
                    userType = "1";
                    tv_sort1.setTextColor(Color.BLACK);
                    sort1 = 0;
                    offset = 0;
                    toTop();
                    loadDate();
                } else if (item.getText().equals("全部")) {
                    userType = null;
                    offset = 0;
                    toTop();
                    loadDate();
                }
            }
        });

        // Spinner 3 maps 全新 to type "0" and 二手 to "1"; 全部 clears it.
        listPopupWindow3 = new ListPopupWindow();
        listPopupWindow3.initPopWindow(getActivity(), spinnerList3, new CallBack<SelectItem>() {
            @Override
            public void suc(SelectItem item) {
                spinner_3.setText(item.getText());
                if (item.getText().equals("全新")) {
                    type = "0";
                    tv_sort1.setTextColor(Color.BLACK);
                    sort1 = 0;
                    offset = 0;
                    toTop();
                    loadDate();
                } else if (item.getText().equals("二手")) {
                    type = "1";
                    tv_sort1.setTextColor(Color.BLACK);
                    sort1 = 0;
                    offset = 0;
                    toTop();
                    loadDate();
                } else if (item.getText().equals("全部")) {
                    type = null;
                    offset = 0;
                    toTop();
                    loadDate();
                }
            }
        });
        // Runs whether or not arguments were given, so a fragment without a bundle still loads its
        // first page.
        loadDate();
        initPullToRefrsh();

    }

    /**
     * Label of the default-sort button. It is red while that sort is active and is set back to
     * black by the other sort buttons and most filter choices.
     */
    private TextView tv_sort1;

    /**
     * Sent to the server as is: sort is top_time, price or create_time, and order is desc or asc.
     */
    private String sort, order;
    /**
     * Price bounds as typed, where null means no bound. Opening the filter popup clears them, so
     * they apply only after being confirmed again.
     */
    private String maxPrice, minPrice;
    /**
     * null means 全部 for each of these. The spinners and the popup grids write the same fields, so
     * the last choice from either wins.
     */
    private String userType, supplyDemand, type;
    /**
     * Category id as a string, or null for all categories.
     */
    private String classifyId;
    /**
     * Region codes, where 0 means no filter; loadDate leaves any zero code out of the request.
     */
    private int area, procince, city;
    /**
     * Sent as the offset parameter. Every fresh load sets it to 0, and each load-more adds 1 to it
     * rather than the page size of 10.
     */
    private int offset;
    /**
     * Counts loadDate calls. A reply is applied only if the number captured for its request still
     * equals this.
     */
    private int loadSeq;

    private String id;

    @Override
    public void onClick(View v) {
        if (v == tv_right) {
            // tv_right is never bound, so there is nothing to handle here
        } else if (v == ll_sort_price) {
            // All three arrow bitmaps are decoded on every tap, whichever one ends up shown.
            Bitmap bitupUp = BitmapFactory.decodeResource(
                    getResources(), R.mipmap.filter_up);
            Bitmap bitdown = BitmapFactory.decodeResource(
                    getResources(), R.mipmap.filter_down);
            Bitmap bitupdown = BitmapFactory.decodeResource(
                    getResources(), R.mipmap.filter_null);

            // sort2 toggles: the first tap sorts price descending with the down arrow, the next
            // sorts ascending with the up arrow. The time arrow is cleared but sort3 is kept. For
            // example, price (desc), then time (desc), then price again gives price asc, because
            // sort2 is still 1.
            if (sort2 == 0) {
                iv_sort2.setImageBitmap(bitdown);
                iv_sort3.setImageBitmap(bitupdown);

                tv_sort1.setTextColor(Color.BLACK);
                sort1 = 0;

                sort = "price";
                order = "desc";
                offset = 0;
                toTop();
                loadDate();
                sort2 = 1;
            } else if (sort2 == 1) {
                iv_sort2.setImageBitmap(bitupUp);
                iv_sort3.setImageBitmap(bitupdown);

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
            Bitmap bitupUp = BitmapFactory.decodeResource(
                    getResources(), R.mipmap.filter_up);
            Bitmap bitdown = BitmapFactory.decodeResource(
                    getResources(), R.mipmap.filter_down);
            Bitmap bitupdown = BitmapFactory.decodeResource(
                    getResources(), R.mipmap.filter_null);

            // This is the same toggle for creation time, driven by sort3. sort2 keeps its value,
            // so a later price tap continues its own cycle.
            if (sort3 == 0) {
                iv_sort3.setImageBitmap(bitdown);
                iv_sort2.setImageBitmap(bitupdown);

                tv_sort1.setTextColor(Color.BLACK);
                sort1 = 0;

                sort = "create_time";
                order = "desc";
                offset = 0;
                toTop();
                loadDate();
                sort3 = 1;
            } else if (sort3 == 1) {
                iv_sort3.setImageBitmap(bitupUp);
                iv_sort2.setImageBitmap(bitupdown);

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
            Bitmap bitupdown = BitmapFactory.decodeResource(
                    getResources(), R.mipmap.filter_null);
            // sort1 is only ever assigned 0, so this branch runs on every tap. Both arrows are
            // cleared, the label turns red, and backStart drops all filters and reloads with
            // top_time desc.
            if (sort1 == 0) {
                iv_sort2.setImageBitmap(bitupdown);
                iv_sort3.setImageBitmap(bitupdown);

                tv_sort1.setTextColor(Color.RED);


                sort = "top_time";
                order = "desc";
                offset = 0;
                toTop();
                backStart();
                sort1 = 0;
            }
        } else if (v == ll_sort4) {
            // showPop toggles the popup, but categories are fetched and the price bounds cleared
            // on every tap, whether it opens or closes. The location text comes from the
            // application singleton, with a fixed message when it has none.
            showPop(ll_top_bar);
            getClassify();
            if (TApplication.getInstant().getLocation() != null) {
                tv_location.setText(TApplication.getInstant().getLocation());
            } else {
                tv_location.setText("获取地址失败");
            }

            minPrice = null;
            maxPrice = null;
        } else if (v == spinner_1) {
            // Each spinner tap shows its list and marks only that spinner as selected, so one of
            // the three looks active at a time.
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
        } else if (v == iv_to_top) {
            toTop();
        }
    }


    /**
     * Sort button states. sort2 and sort3 are 0 or 1 and pick the next order for price and time.
     * sort1 is set to 0 wherever the default sort loses its highlight.
     */
    private int sort1 = 0;
    private int sort2 = 0;
    private int sort3 = 0;

    /**
     * Redraws the grid from listDatas and scrolls to the first item. Callers run it before
     * loadDate, so the old rows stay visible at the top until the new page replaces them.
     */
    private void toTop() {
        adpterSearch.notifyDataSetChanged();
        mgv_device.smoothScrollToPosition(0);
    }

    /**
     * Builds the filter popup once and keeps its views in fields that backStart, onClick and the
     * label callbacks use later. The province and city labels start from whatever provinceList and
     * parentCodeList hold now, and getProvince and getCity rebuild them when their replies arrive.
     */
    private void initPopWindow() {
        showareaclick = false;
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_filter_device, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mgv_01 = contentView.findViewById(R.id.mgv_01);
        mgv_02 = contentView.findViewById(R.id.mgv_02);
        mgv_03 = contentView.findViewById(R.id.mgv_03);
        mgv_05 = contentView.findViewById(R.id.mgv_05);
        et_price1 = contentView.findViewById(R.id.et_device_price1);
        et_price2 = contentView.findViewById(R.id.et_device_price2);
        labels = contentView.findViewById(R.id.labels_province);
        labels_city = contentView.findViewById(R.id.labels_city);
        labels_fenlei = contentView.findViewById(R.id.labels_04);
        iv_showarea = contentView.findViewById(R.id.iv_showarea);
        ll_showarea = contentView.findViewById(R.id.ll_showarea);
        tv_location = contentView.findViewById(R.id.tv_location);
        getList01();
        getList02();
        getList03();

        getList04();

        getList05();

        getList06();
        getList07();

        // The first tap preselects the first province label and opens the area section. The second
        // tap clears the province selection and hides the section.
        iv_showarea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        contentView.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String et1 = et_price1.getText().toString();
                String et2 = et_price2.getText().toString();
                // The comparison is numeric, so "9" and "10" order as 9 ≤ 10. Bounds entered the
                // wrong way round are swapped: 500 and 100 give minPrice "100" and maxPrice "500".
                // The typed strings are sent, not the parsed numbers.
                if (!TextUtils.isEmpty(et_price1.getText().toString()) && !TextUtils.isEmpty(et_price2.getText().toString())) {
                    double price1 = Double.parseDouble(et1);
                    double price2 = Double.parseDouble(et2);
                    if (price1 <= price2) {
                        maxPrice = et2;
                        minPrice = et1;
                    } else {
                        maxPrice = et1;
                        minPrice = et2;
                    }
                } else if (TextUtils.isEmpty(et_price1.getText().toString()) && !TextUtils.isEmpty(et_price2.getText().toString())) {
                    maxPrice = et2;
                    minPrice = null;
                } else if (!TextUtils.isEmpty(et_price1.getText().toString()) && TextUtils.isEmpty(et_price2.getText().toString())) {
                    maxPrice = null;
                    minPrice = et1;
                }

                // Confirm applies everything chosen in the popup at once: the grids and labels
                // only set fields, and this is the reload that uses them. If both price fields are
                // empty, no branch above runs and the bounds stay null from when the popup was
                // opened.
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
     * Tapping the filter button while the popup is open closes it instead of reopening it.
     */
    public void showPop(View parent) {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(parent, 0, 0, 5);
            //这里要设置popwindow的焦点
            popupWindow.setFocusable(true);
            //点击popwindow的外部使popwindow消失，必须设置下面这条，否则无效
            popupWindow.setOutsideTouchable(true);
            //这里设置点击popwindow外面弹窗消失
            ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
            popupWindow.setBackgroundDrawable(dw);
            // update applies the focus, outside-touch and background settings to the window that
            // is already showing.
            popupWindow.update();
        }
    }

    /**
     * Appends without clearing, so it must run only once. Item 0, 全部, starts selected to match the
     * text put on the spinner.
     */
    private void initSpinner01() {
        SelectItem selectItem0 = new SelectItem();
        selectItem0.setSelect(true);
        selectItem0.setText("全部");
        spinnerList1.add(selectItem0);
        SelectItem selectItem1 = new SelectItem();
        selectItem1.setSelect(false);
        selectItem1.setText("供应");
        spinnerList1.add(selectItem1);
        SelectItem selectItem2 = new SelectItem();
        selectItem2.setSelect(false);
        selectItem2.setText("求购");
        spinnerList1.add(selectItem2);
        spinner_1.setText("全部");
    }

    /**
     * Same layout for user type: 全部, 企业, 个人.
     */
    private void initSpinner02() {
        SelectItem selectItem0 = new SelectItem();
        selectItem0.setSelect(true);
        selectItem0.setText("全部");
        spinnerList2.add(selectItem0);
        SelectItem selectItem1 = new SelectItem();
        selectItem1.setSelect(false);
        selectItem1.setText("企业");
        spinnerList2.add(selectItem1);
        SelectItem selectItem2 = new SelectItem();
        selectItem2.setSelect(false);
        selectItem2.setText("个人");
        spinnerList2.add(selectItem2);
        spinner_2.setText("全部");
    }

    /**
     * Same layout for condition: 全部, 全新, 二手.
     */
    private void initSpinner03() {
        SelectItem selectItem0 = new SelectItem();
        selectItem0.setSelect(true);
        selectItem0.setText("全部");
        spinnerList3.add(selectItem0);
        SelectItem selectItem1 = new SelectItem();
        selectItem1.setSelect(false);
        selectItem1.setText("全新");
        spinnerList3.add(selectItem1);
        SelectItem selectItem2 = new SelectItem();
        selectItem2.setSelect(false);
        selectItem2.setText("二手");
        spinnerList3.add(selectItem2);
        spinner_3.setText("全部");

    }

    /**
     * Supply/demand grid in the popup. A choice sets supplyDemand and spinner_1's text but loads
     * nothing until the confirm button. The callback matches on the item texts, so they must stay
     * identical to the ones spinner 1 checks.
     */
    public void getList01() {
        FilterItem filterItem01 = new FilterItem();
        filterItem01.setClassifyName("全部");
        list01.add(filterItem01);
        FilterItem filterItem02 = new FilterItem();
        filterItem02.setClassifyName("供应");
        list01.add(filterItem02);
        FilterItem filterItem03 = new FilterItem();
        filterItem03.setClassifyName("求购");
        list01.add(filterItem03);

        filterAdapter01 = new FilterAdapter(getActivity(), list01, new CallBack<FilterItem>() {
            @Override
            public void suc(FilterItem item) {
                boolean select = item.isSelect();
                spinner_1.setText(item.getClassifyName());
                if (item.getClassifyName().equals("供应"))
                    supplyDemand = "0";
                else if (item.getClassifyName().equals("求购"))
                    supplyDemand = "1";
                else if (item.getClassifyName().equals("全部"))
                    supplyDemand = null;

            }
        });
        mgv_01.setAdapter(filterAdapter01);
    }

    /**
     * Condition grid. It drives spinner_3 and type.
     */
    public void getList02() {
        FilterItem filterItem01 = new FilterItem();
        filterItem01.setClassifyName("全部");
        list02.add(filterItem01);
        FilterItem filterItem02 = new FilterItem();
        filterItem02.setClassifyName("全新");
        list02.add(filterItem02);
        FilterItem filterItem03 = new FilterItem();
        filterItem03.setClassifyName("二手");
        list02.add(filterItem03);

        filterAdapter02 = new FilterAdapter(getActivity(), list02, new CallBack<FilterItem>() {
            @Override
            public void suc(FilterItem item) {
                spinner_3.setText(item.getClassifyName());
                if (item.getClassifyName().equals("全新")) {
                    type = "0";
                } else if (item.getClassifyName().equals("二手")) {
                    type = "1";
                } else if (item.getClassifyName().equals("全部")) {
                    type = null;
                }
            }
        });
        mgv_02.setAdapter(filterAdapter02);
    }

    /**
     * User-type grid. It drives spinner_2 and userType. offset is reset only for 企业 and 个人, and
     * the confirm button resets it in every case.
     */
    public void getList03() {
        FilterItem filterItem01 = new FilterItem();
        filterItem01.setClassifyName("全部");
        list03.add(filterItem01);
        FilterItem filterItem02 = new FilterItem();
        filterItem02.setClassifyName("企业");
        list03.add(filterItem02);
        FilterItem filterItem03 = new FilterItem();
        filterItem03.setClassifyName("个人");
        list03.add(filterItem03);

        filterAdapter03 = new FilterAdapter(getActivity(), list03, new CallBack<FilterItem>() {
            @Override
            public void suc(FilterItem item) {
                spinner_2.setText(item.getClassifyName());
                if (item.getClassifyName().equals("企业")) {
                    userType = "2";
                    offset = 0;
                } else if (item.getClassifyName().equals("个人")) {
                    userType = "1";
                    offset = 0;
                } else if (item.getClassifyName().equals("全部")) {
                    userType = null;
                }
            }
        });
        mgv_03.setAdapter(filterAdapter03);
    }

    /**
     * Rebuilds the category labels from classifyList and is called each time getclassifyList
     * answers. With an empty classifyList there are no labels at all, not even 全部. The kept
     * tablePosition is reapplied, so a category chosen earlier stays marked after the popup is
     * reopened.
     */
    public void getList04() {
        ArrayList<String> datas = new ArrayList<>();
        for (int i = 0; i < classifyList.size(); i++) {
            // "全部" comes first, ahead of the categories' own names.
            if (i == 0) {
                datas.add("全部");
            }
            datas.add(classifyList.get(i).getName());
        }
        labels_fenlei.setLabels(datas);

        int[] chooseArr = new int[tablePosition.size()];
        for (int i = 0; i < tablePosition.size(); i++) {
            chooseArr[i] = tablePosition.get(i);
        }

        labels_fenlei.setSelects(chooseArr);

        labels_fenlei.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String labelText, boolean isSelect, int positionss) {
                if (isSelect) {
                    // Only one category is kept: any new selection replaces the stored one.
                    // Deselecting a label leaves tablePosition and classifyId unchanged.
                    if (tablePosition.size() == 0) {
                        tablePosition.add(positionss);
                    } else {
                        tablePosition.clear();
                        tablePosition.add(positionss);
                    }
                    // Position 0 is "全部" and clears the category; label i after it stands for
                    // classifyList.get(i - 1).
                    if (classifyList != null && classifyList.size() > 0) {
                        classifyId = positionss == 0 ? null : classifyList.get(positionss - 1).getId() + "";
                    }

                }
            }
        });

    }

    /**
     * Range grid: 全部, 同城, 同区县. It is called again on province and city selection and from
     * backStart. Each call clears list05 and sets a new adapter, so the grid shows no earlier
     * choice.
     */
    public void getList05() {
        list05.clear();
        FilterItem filterItem01 = new FilterItem();
        filterItem01.setClassifyName("全部");
        list05.add(filterItem01);
        FilterItem filterItem2 = new FilterItem();
        filterItem2.setClassifyName("同城");
        list05.add(filterItem2);
        FilterItem filterItem3 = new FilterItem();
        filterItem3.setClassifyName("同区县");
        list05.add(filterItem3);
        filterAdapter05 = new FilterAdapter(getActivity(), list05, new CallBack<FilterItem>() {
            @Override
            public void suc(FilterItem item) {
                // 全部 drops all three region codes and clears both region label views.
                if (item.getClassifyName().equals("全部")) {
                    procince = 0;
                    city = 0;
                    area = 0;

                    labels.clearAllSelect();
                    labels_city.clearAllSelect();
                } else if (item.getClassifyName().equals("同城")) {
                    if (!AccountUtils.isLogin()) {
                        if (TApplication.getInstant().getCityCode() != null) {
                            // parseInt needs the stored code to be a plain integer string; any
                            // other text throws NumberFormatException.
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
                } else if (item.getClassifyName().equals("同区县")) {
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

    /**
     * Posts the stored loginId and token to FINDCOMPANYBYID and takes city from the reply, setting
     * area to 0. The region fields change only when the reply arrives, after this method has
     * returned.
     */
    private void getCompanycitycode() {
        HttpParams params = new HttpParams();
        params.put("loginId", new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());
        J.http().post(Urls.FINDCOMPANYBYID, ctx, params, new HttpCallback<Respond<UseById>>(ctx) {
            @Override
            public void success(Respond<UseById> rs, Call call, Response response, boolean fromCache) {
                city = rs.getData().getCity();
                area = 0;
            }
        });
    }

    /**
     * Same request as getCompanycitycode. It sets area from the reply and sets city to 0.
     */
    private void getCompanyareacode() {
        HttpParams params = new HttpParams();
        params.put("loginId", new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());
        J.http().post(Urls.FINDCOMPANYBYID, ctx, params, new HttpCallback<Respond<UseById>>(ctx) {
            @Override
            public void success(Respond<UseById> rs, Call call, Response response, boolean fromCache) {
                city = 0;
                area = rs.getData().getArea();
            }
        });
    }

    /**
     * Pulling down restarts at offset 0, and pulling up asks for the next offset. loadDate reads
     * offset when it builds the request. A load-more that returns no rows still leaves offset
     * advanced.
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
                offset = offset + 1;
                loadDate();
            }
        });
        pullToRefreshLayout.autoRefresh();
    }

    /**
     * Same shape as getCompanycitycode but posted to FINDUSERBYID. city comes from the reply's
     * getCompanyCity and area is set to 0.
     */
    private void getcitycode() {
        HttpParams params = new HttpParams();
        params.put("loginId", new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());
        J.http().post(Urls.FINDUSERBYID, ctx, params, new HttpCallback<Respond<UseById>>(ctx) {
            @Override
            public void success(Respond<UseById> rs, Call call, Response response, boolean fromCache) {
                city = rs.getData().getCompanyCity();
                area = 0;
            }
        });
    }

    /**
     * Takes area from the reply's getCompanyArea and sets city to 0.
     */
    private void getareacode() {
        HttpParams params = new HttpParams();
        params.put("loginId", new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());
        J.http().post(Urls.FINDUSERBYID, ctx, params, new HttpCallback<Respond<UseById>>(ctx) {
            @Override
            public void success(Respond<UseById> rs, Call call, Response response, boolean fromCache) {
                city = 0;
                area = rs.getData().getCompanyArea();
            }
        });
    }

    /**
     * Rebuilds the province labels from provinceList in list order, so a label's position equals
     * its index in provinceList. getProvince calls this again once the provinces arrive.
     */
    public void getList06() {

        ArrayList<String> datas = new ArrayList<>();
        for (int i = 0; i < provinceList.size(); i++) {
            datas.add(provinceList.get(i).getName());
        }
        labels.setLabels(datas);
        labels.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String labelText, boolean isSelect, int position) {
                // Selecting a province rebuilds the range grid, takes procince and parentCode from
                // its code, and loads its cities. Both selecting and deselecting clear city.
                if (isSelect == true) {
                    //选择了省份
                    getList05();
                    // procince and parentCode both come from the same province entry, and parseInt
                    // needs that code to be a plain integer string.
                    procince = Integer.parseInt(provinceList.get(position).getCode());
                    city = 0;
                    parentCode = provinceList.get(position).getCode();
                    getCity();

                } else if (isSelect == false) {

                    // Deselecting drops the province and city but leaves area and parentCode as
                    // they were.
                    procince = 0;
                    city = 0;
                }
            }
        });
    }

    /**
     * City labels for the current parentCodeList, with label position matching list index.
     * Selecting a city sets city, leaves area untouched and rebuilds the range grid; deselecting
     * clears only city.
     */
    public void getList07() {

        ArrayList<String> citydata = new ArrayList<>();
        for (int i = 0; i < parentCodeList.size(); i++) {
            citydata.add(parentCodeList.get(i).getName());
        }
        labels_city.setLabels(citydata);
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
     * Fetches the provinces under the fixed parent code, then loads cities for parentCode and
     * rebuilds the province labels. provinceList is cleared before the request, so it stays empty
     * until the reply arrives.
     */
    private void getProvince() {
        provinceList.clear();
        HttpParams params = new HttpParams();
        params.put("parentCode", "100000");

        J.http().post(Urls.GETREGIONLIST, ctx, params, new HttpCallback<Respond<List<GetRegoin>>>(ctx, true, true) {
            @Override
            public void success(Respond<List<GetRegoin>> rs, Call call, Response response, boolean fromCache) {
                provinceList.addAll(rs.getData());

                getCity();
                getList06();

            }
        });
    }

    /**
     * Clears parentCodeList and refills it from the regions under parentCode, then rebuilds the
     * city labels. If two calls overlap, both replies append, because the clear happens only when
     * a request starts.
     */
    private void getCity() {
        parentCodeList.clear();
        HttpParams params = new HttpParams();
        params.put("parentCode", parentCode);
        J.http().post(Urls.GETREGIONLIST, ctx, params, new HttpCallback<Respond<List<GetRegoin>>>(ctx, true, true) {
            @Override
            public void success(Respond<List<GetRegoin>> rs, Call call, Response response, boolean fromCache) {
                parentCodeList.addAll(rs.getData());

                getList07();

            }
        });
    }

    /**
     * Category loading takes two steps: top-level categories with parentId 0 are fetched, then
     * each entry named 纺织设备 sets parentId and calls getclassifyList. getclassifyList reads
     * parentId when it builds its request, so every matching entry fetches its own children.
     * classifyList is cleared up front, but the labels keep their old texts until a child list
     * arrives; if no entry matches, they are not rebuilt.
     */
    private void getClassify() {
        classifyList.clear();
        final List<Classify> classifyItems = new ArrayList<>();
        HttpParams params = new HttpParams();
        params.put("parentId", 0);
        J.http().post(Urls.LIST_CLASSIFY, ctx, params, new HttpCallback<Respond<List<Classify>>>(ctx, true, true) {
            @Override
            public void success(Respond<List<Classify>> rs, Call call, Response response, boolean fromCache) {

                classifyItems.addAll(rs.getData());
                for (int i = 0; i < classifyItems.size(); i++) {
                    if (classifyItems.get(i).getName().equals("纺织设备")) {
                        parentId = classifyItems.get(i).getId();
                        getclassifyList();
                    }
                }


            }
        });

    }

    /**
     * Appends the children of parentId to classifyList and rebuilds the labels. It does not clear
     * the list, so it relies on getClassify having cleared it first.
     */
    private void getclassifyList() {

        HttpParams params = new HttpParams();
        params.put("parentId", parentId);
        J.http().post(Urls.GET_ALL_CLASSIFY, ctx, params, new HttpCallback<Respond<List<Classify>>>(ctx, true, true) {
            @Override
            public void success(Respond<List<Classify>> rs, Call call, Response response, boolean fromCache) {

                classifyList.addAll(rs.getData());
                getList04();

            }
        });
    }

    /**
     * Sets every filter back to "全部" and reloads. sort and order are kept as the caller set them.
     * minPrice and maxPrice are reset together with the two input texts.
     */
    private void backStart() {
        // Region codes are zeroed and tablePosition cleared. classifyList and its labels stay as
        // they are; only their selection is cleared.
        tablePosition.clear();
        minPrice = null;
        maxPrice = null;
        classifyId = null;
        userType = null;
        supplyDemand = null;
        procince = 0;
        city = 0;
        area = 0;
        type = null;

        et_price1.setText("");
        et_price2.setText("");
        spinner_1.setText("全部");
        spinner_2.setText("全部");
        spinner_3.setText("全部");

        labels_city.clearAllSelect();
        labels_fenlei.clearAllSelect();
        labels.clearAllSelect();


        // getList01 to getList03 append to their lists, so the lists are emptied first; without
        // this each reset would add three more items to each grid.
        list01.clear();
        list02.clear();
        list03.clear();
        list05.clear();

        getList01();
        getList02();
        getList03();
        getList05();

        // The getList calls above just created these adapters, so these calls notify the new ones.
        filterAdapter01.notifyDataSetChanged();
        filterAdapter02.notifyDataSetChanged();
        filterAdapter03.notifyDataSetChanged();
        filterAdapter05.notifyDataSetChanged();

        loadDate();
    }

    /**
     * Builds one page request from the current filter and sort fields and applies the reply to
     * listDatas. Null string fields stand for no filter, and region codes are added only when
     * non-zero. shelfStatus and attribute are the same on every request, and the page size is 10.
     */
    private void loadDate() {
        HttpParams params = new HttpParams();

        params.put("classifyId", classifyId);
        params.put("sort", sort);
        params.put("order", order);
        params.put("userType", userType);
        params.put("supplyDemand", supplyDemand);
        params.put("shelfStatus", "0,2");
        params.put("offset", offset);
        params.put("limit", 10);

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
        params.put("attribute", 0);

        // offset and loadSeq are captured now because later taps can change both before the reply
        // comes. For example, a load-more with offset 2 starts, then a sort tap sets offset 0 and
        // loads again. loadSeq is now one higher, so the first reply is dropped and only ends its
        // load-more indicator.
        final int reqOffset = offset;
        final int reqSeq = ++loadSeq;
        J.http().post(Urls.GOODS_PAGING, ctx, params, new HttpCallback<Respond<GoodsPaging>>(ctx, true, true) {
            @Override
            public void success(Respond<GoodsPaging> rs, Call call, Response response, boolean fromCache) {
                // A response with any other code, or one superseded by a newer request, leaves
                // listDatas and the grid as they are and only ends its indicator.
                if (reqSeq != loadSeq || !"ok".equals(rs.getCode())) {
                    if (reqOffset == 0) {
                        pullToRefreshLayout.finishRefresh();
                    } else {
                        pullToRefreshLayout.finishLoadMore();
                    }
                    return;
                }
                if ("ok".equals(rs.getCode())) {
                    // A reply for offset 0 replaces the rows, and a reply for a later offset
                    // appends to them. The refresh or load-more indicator is ended in either case.
                    if (reqOffset == 0) {
                        listDatas.clear();
                        pullToRefreshLayout.finishRefresh();
                    } else {
                        pullToRefreshLayout.finishLoadMore();
                    }
                    // An empty first page switches the layout to view 2 and passes it to
                    // RefreshUtils.emptyClick. An empty later page adds nothing and leaves the
                    // layout's view as it was.
                    if (reqOffset == 0 && ListUtils.isEmpty(rs.getData().getRows())) {
                        pullToRefreshLayout.showView(2);
                        RefreshUtils.emptyClick(pullToRefreshLayout);
                    } else if (!ListUtils.isEmpty(rs.getData().getRows())) {
                        listDatas.addAll(rs.getData().getRows());
                        pullToRefreshLayout.showView(0);
                    }
                    adpterSearch.notifyDataSetChanged();
                }
            }
        });
    }
}
