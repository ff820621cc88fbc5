/*
 * Shows a paged grid of goods that the user can narrow by supply or purchase, seller type,
 * condition, price range, applicable model, category and region, and sort by top time, price or
 * creation time. Every filter and sort value is held in fields of the fragment. loadDate reads
 * them all, posts one paging request and fills listDatas, which backs the grid adapter. The three
 * dropdown lists apply a choice at once, while the filter popup only stores choices until its
 * confirm button reloads. initView binds the views before initData wires adapters, popups and the
 * first load, and initEvent routes clicks to onClick.
 */
package com.prinetor.textile.ui.goods;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
 * A filter field change takes effect only on the next loadDate call. Callers that start over set
 * offset to 0 first, so the response replaces listDatas instead of appending to it.
 */
public class GoodsModuleFragment extends BaseFragment {
    private GridView mgv_module;
    private LinearLayout ll_top_bar, ll_sort_price, ll_sort_time;
    private ImageView iv_sort1, iv_sort2, iv_sort3;
    private PullToRefreshLayout pullToRefreshLayout;    // 刷新控件
    private List<Goods> listDatas = new ArrayList<>();
    /**
     * Page counter sent as the offset parameter. Refresh and every filter or sort change set it to
     * 0, and load-more raises it by one, not by the limit of 10.
     */
    private int offset;
    /**
     * Filter values sent as they are, with null meaning no choice. supplyDemand is "0" for "供应"
     * (supply) and "1" for "求购" (purchase request), userType is "2" for "企业" (enterprise) and "1"
     * for "个人" (individual), and type is "0" for "全新" (new) and "1" for "二手" (second-hand).
     */
    private String supplyDemand, userType, type, msupplyDemand;
    private String classifyId;
    private String minPrice,maxPrice;      //   最低价、最高价
    private String applicableModels;  //适用机型
    private EditText et_price1, et_price2,applicableModelsEdit;
    private MyGridView mgv_01, mgv_02, mgv_03, mgv_04, mgv_05;
    private LabelsView labels,labels_city,labels_fenlei;
    private ImageView iv_showarea,iv_to_top;
    private LinearLayout ll_showarea;
    /**
     * True while the region area of the filter popup is expanded. The iv_showarea click handler
     * flips it.
     */
    private boolean showareaclick = false;
    private TextView good_title;
    private TextView tv_location;
    LinearLayout ll_sort1,ll_sort4;
    /**
     * Sort key and direction sent with every request. initData sets top_time desc once, and the
     * sort buttons overwrite them.
     */
    private String sort,order;
    private EditText et_search;
    /**
     * sort2 and sort3 hold the next direction of the price and time buttons: 0 means the next tap
     * sorts descending and 1 means ascending. Each button keeps its own state, so switching
     * between them does not reset the other's toggle.
     */
    private int sort1 = 0;
    private int sort2 = 0;
    private int sort3 = 0;
    private NewGoodsAdapter adpterSearch;
    private FilterAdapter filterAdapter01, filterAdapter02, filterAdapter03, filterAdapter04, filterAdapter05;
    private List<SelectItem> spinnerList1 = new ArrayList<>();
    private List<SelectItem> spinnerList2 = new ArrayList<>();
    private List<SelectItem> spinnerList3 = new ArrayList<>();
    private List<FilterItem> list01 = new ArrayList<>(); //  供应采购过滤器
    private List<FilterItem> list02 = new ArrayList<>(); //  状态过滤器
    private List<FilterItem> list03 = new ArrayList<>(); //  类型过滤器
    private List<FilterItem> list04 = new ArrayList<>(); //  分类过滤器
    private List<FilterItem> list05 = new ArrayList<>(); //  范围过滤器
    private ListPopupWindow listPopupWindow1, listPopupWindow2, listPopupWindow3;
    private PopupWindow popupWindow;
    private TextView spinner_1, spinner_2, spinner_3,tv_sort1,tv_right;
    private List<GetRegoin> provinceList = new ArrayList<>();
    private List<GetRegoin> parentCodeList = new ArrayList<>();
    private List<Classify> classifyList = new ArrayList<>();
    /**
     * Region codes for the request. 0 means unset, and loadDate then leaves that parameter out.
     */
    private int procince,city,area,getcity,getarea;
    private EditText et_sysb;
    private String id;
    /**
     * Lets only the first initData call install the default sort, so a later call keeps the sort
     * the user picked.
     */
    private int isfirst = 0;
    /**
     * Id of the top-level category named "纺织配件", found by getClassify and used as the parent id in
     * getclassifyList.
     */
    private int parentId;
    /**
     * Province code whose cities getCity requests. Selecting a province label sets it.
     */
    private String parentCode;


    /**
     * Binds only the grid, sort bar and spinner views. The filter popup's views are bound
     * separately in initPopWindow.
     */
    @Override
    protected void initView() {
        mgv_module = (GridView) bind(R.id.mgv_module);
        ll_top_bar = (LinearLayout) bind(R.id.ll_module_top);
        ll_sort1 = (LinearLayout) bind(R.id.ll_sort1);
        ll_sort_price = (LinearLayout) bind(R.id.ll_module_pricesort);
        ll_sort_time = (LinearLayout) bind(R.id.ll_module_timesort);
        ll_sort4 = (LinearLayout)bind(R.id.ll_sort4);
        spinner_1 = (TextView) bind(R.id.spinner_1);
        spinner_2 = (TextView) bind(R.id.spinner_2);
        spinner_3 = (TextView) bind(R.id.spinner_3);
        iv_sort2 = (ImageView) bind(R.id.iv_module_sort2);
        iv_sort3 = (ImageView) bind(R.id.iv_module_sort3);
        pullToRefreshLayout = (PullToRefreshLayout) bind(R.id.pulltorefresh_module);
        tv_sort1 = (TextView)bind(R.id.tv_module_sort1);
        iv_to_top = (ImageView)bind(R.id.iv_to_top);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fra_goods_module;
    }

    @Override
    protected void initData() {
        // The default sort is top_time desc, the same pair the top-time button restores.
        if (isfirst == 0){
            sort = "top_time";
            order = "desc";
            isfirst = 1;
        }
        // The adapter wraps listDatas itself, so loadDate changes that list in place and then only
        // notifies the adapter.
        adpterSearch = new NewGoodsAdapter(getActivity(),listDatas);
        mgv_module.setAdapter(adpterSearch);
        mgv_module.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen with the tapped row's id as a string, the fixed
                // attribute "1" and the row's supply_demand value.
                Intent intent = new Intent();
                intent.setClass(getActivity(), GoodsDetailActivity.class);
                intent.putExtra("id", listDatas.get(position).getId() + "");
                intent.putExtra("attribute","1");
                intent.putExtra("supplyDemand",listDatas.get(position).getSupply_demand());
                startActivity(intent);
            }
        });
        // Order matters here. initPopWindow binds the popup views that the getList0x builders and
        // the getProvince callback write to. The initSpinner0x calls fill spinnerList1 to
        // spinnerList3 before the ListPopupWindow instances below are built from them.
        getProvince();
        initPopWindow();
        initSpinner01();
        initSpinner02();
        initSpinner03();

        listPopupWindow1 = new ListPopupWindow();
        // Each dropdown choice writes its field, resets paging, scrolls up and reloads at once.
        // The two specific choices also turn the top-time label black and zero sort1, while "全部"
        // only clears the field. A text that matches no branch changes the label alone.
        listPopupWindow1.initPopWindow(getActivity(), spinnerList1,  new CallBack<SelectItem>() {
            @Override
            public void suc(SelectItem selectItem) {
                spinner_1.setText(selectItem.getText());
                if (selectItem.getText().equals("供应")){
                    supplyDemand = "0";
                    tv_sort1.setTextColor(Color.BLACK);
                    sort1 = 0;
                    offset = 0;
                    toTop();
                    loadDate();
                } else if (selectItem.getText().equals("求购")){
                    supplyDemand = "1";
                    tv_sort1.setTextColor(Color.BLACK);
                    sort1 = 0;
                    offset = 0;
                    toTop();
                    loadDate();
                }else if (selectItem.getText().equals("全部")){
                    supplyDemand = null;
                    offset = 0;
                    toTop();
                    loadDate();
                }

            }
        });

        listPopupWindow2 = new ListPopupWindow();
        listPopupWindow2.initPopWindow(getActivity(), spinnerList2,  new CallBack<SelectItem>() {
            @Override
            public void suc(SelectItem selectItem) {
                spinner_2.setText(selectItem.getText());
                if (selectItem.getText().equals("企业")){
                    userType = "2";
                    tv_sort1.setTextColor(Color.BLACK);
                    sort1 = 0;
                    offset = 0;
                    toTop();
                    loadDate();
                } else if (selectItem.getText().equals("个人")){
                    userType = "1";
                    tv_sort1.setTextColor(Color.BLACK);
                    sort1 = 0;
                    offset = 0;
                    toTop();
                    loadDate();
                }else if (selectItem.getText().equals("全部")){
                    userType = null;
                    offset = 0;
                    toTop();
                    loadDate();
                }
            }
        });


        listPopupWindow3 = new ListPopupWindow();
        listPopupWindow3.initPopWindow(getActivity(), spinnerList3,  new CallBack<SelectItem>() {
            @Override
            public void suc(SelectItem selectItem) {
                spinner_3.setText(selectItem.getText());
                if (selectItem.getText().equals("全新")){
                    type = "0";
                    tv_sort1.setTextColor(Color.BLACK);
                    sort1 = 0;
                    offset = 0;
                    toTop();
                    loadDate();
                } else if (selectItem.getText().equals("二手")){
                    type = "1";
                    tv_sort1.setTextColor(Color.BLACK);
                    sort1 = 0;
                    offset = 0;
                    toTop();
                    loadDate();
                } else if (selectItem.getText().equals("全部")){
                    type = null;
                    offset = 0;
                    toTop();
                    loadDate();
                }
            }
        });
        // Loads the first page with the default sort. The auto refresh started next reaches the
        // refresh listener, and any load it starts supersedes this one through loadSeq.
        loadDate();
        initPullToRefrsh();
    }

    @Override
    protected void initEvent() {
        // Every sort, filter and dropdown control, plus the back-to-top icon, goes to the single
        // onClick below.
        ll_sort1.setOnClickListener(this);
        ll_sort4.setOnClickListener(this);
        ll_sort_price.setOnClickListener(this);
        ll_sort_time.setOnClickListener(this);
        spinner_1.setOnClickListener(this);
        spinner_2.setOnClickListener(this);
        spinner_3.setOnClickListener(this);
        iv_to_top.setOnClickListener(this);
    }

    /**
     * Notifies the adapter before scrolling so the grid matches listDatas. It does not clear the
     * list: loadDate replaces it when the request's offset is 0.
     */
    private void toTop(){
        adpterSearch.notifyDataSetChanged();
        mgv_module.smoothScrollToPosition(0);
    }

    @Override
    public void onClick(View v) {
        if (v != tv_right){
            if (v == iv_to_top){
                toTop();
            }
            else if (v == ll_sort_price){
                // Price sort alternates on each tap, for example sort2 0 gives price desc and sets
                // sort2 to 1, and the next tap gives price asc and sets it back to 0. The time
                // arrow is blanked so that only one arrow shows.
                Bitmap icon_up = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_up);
                Bitmap icon_down = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_down);
                Bitmap icon_null = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_null);
                if (sort2 == 0){
                    iv_sort2.setImageBitmap(icon_down);
                    iv_sort3.setImageBitmap(icon_null);
                    tv_sort1.setTextColor(Color.BLACK);
                    sort1 = 0;
                    sort = "price";
                    order = "desc";
                    offset = 0;
                    toTop();
                    loadDate();
                    sort2 = 1;
                }else if (sort2 == 1){
                    iv_sort2.setImageBitmap(icon_up);
                    iv_sort3.setImageBitmap(icon_null);
                    tv_sort1.setTextColor(Color.BLACK);
                    sort1 = 0;
                    sort = "price";
                    order = "asc";
                    offset = 0;
                    toTop();
                    loadDate();
                    sort2 = 0;
                }
            } else if (v == ll_sort_time){
                // Same toggle as price, but on create_time with sort3. It blanks the price arrow.
                Bitmap icon_up = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_up);
                Bitmap icon_down = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_down);
                Bitmap icon_null = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_null);
                if (sort3 == 0){
                    iv_sort3.setImageBitmap(icon_down);
                    iv_sort2.setImageBitmap(icon_null);
                    tv_sort1.setTextColor(Color.BLACK);
                    sort1 = 0;
                    sort = "create_time";
                    order = "desc";
                    offset = 0;
                    toTop();
                    loadDate();
                    sort3 = 1;
                }else if (sort3 == 1){
                    iv_sort3.setImageBitmap(icon_up);
                    iv_sort2.setImageBitmap(icon_null);
                    tv_sort1.setTextColor(Color.BLACK);
                    sort1 = 0;
                    sort = "create_time";
                    order = "asc";
                    offset = 0;
                    toTop();
                    loadDate();
                    sort3 = 0;
                } } else if (v == ll_sort1){
                // The top-time button is also the full reset. It blanks both arrows, turns its
                // label red, restores top_time desc and zeroes offset before backStart clears
                // every filter and reloads.
                Bitmap icon_null = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_null);
                if (sort1 == 0){
                    iv_sort2.setImageBitmap(icon_null);
                    iv_sort3.setImageBitmap(icon_null);
                    tv_sort1.setTextColor(Color.RED);
                    sort = "top_time";
                    order = "desc";
                    offset = 0;
                    toTop();
                    backStart();
                    sort1 = 0;
                }
            } else if (v == ll_sort4){
                // Opening the filter popup refetches the categories and shows the location held by
                // TApplication, or "获取地址失败" (failed to get address) when none is held. Clearing
                // minPrice and maxPrice here means that confirming with both price boxes empty
                // sends no price bounds.
                showPop(ll_top_bar);
                getClassify();
                if (TApplication.getInstant().getLocation() != null){
                    tv_location.setText(TApplication.getInstant().getLocation());
                }else {
                    tv_location.setText("获取地址失败");
                }
                minPrice = null;
                maxPrice = null;
            } else if (v == spinner_1){
                // Marks only the tapped spinner as selected, so at most one of the three shows the
                // selected state.
                listPopupWindow1.showPop(spinner_1);
                spinner_1.setSelected(true);
                spinner_2.setSelected(false);
                spinner_3.setSelected(false);
            } else if (v == spinner_2){
                listPopupWindow2.showPop(spinner_2);
                spinner_1.setSelected(false);
                spinner_2.setSelected(true);
                spinner_3.setSelected(false);
            } else if (v == spinner_3){
                listPopupWindow3.showPop(spinner_3);
                spinner_1.setSelected(false);
                spinner_2.setSelected(false);
                spinner_3.setSelected(true);
            }
        }
    }
//--------------------------------------过滤器-------------------------------------------------------------------------------------

    private void initPopWindow() {
        // Builds the filter popup once, with wrap-content size and a transparent background. All
        // filter views it holds are kept in fields so that backStart and the getList0x builders
        // can reach them later.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_filter_mu, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(dw);
        mgv_01 = (MyGridView) contentView.findViewById(R.id.mgv_01);
        mgv_02 = (MyGridView) contentView.findViewById(R.id.mgv_02);
        mgv_03 = (MyGridView) contentView.findViewById(R.id.mgv_03);
        mgv_05 = (MyGridView) contentView.findViewById(R.id.mgv_05);
        et_price1 = (EditText)contentView.findViewById(R.id.et_device_price1);
        et_price2 = (EditText)contentView.findViewById(R.id.et_device_price2);
        labels = (LabelsView)contentView.findViewById(R.id.labels_province);
        labels_city = (LabelsView)contentView.findViewById(R.id.labels_city);
        labels_fenlei = (LabelsView)contentView.findViewById(R.id.labels_04);
        iv_showarea = (ImageView)contentView.findViewById(R.id.iv_showarea);
        ll_showarea = (LinearLayout)contentView.findViewById(R.id.ll_showarea);
        tv_location = (TextView)contentView.findViewById(R.id.tv_location);
        applicableModelsEdit = (EditText)contentView.findViewById(R.id.et_module_sysb);
        // The builders run while provinceList, parentCodeList and classifyList may still be empty.
        // getList06, getList07 and getList04 are called again when their data arrives.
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
                // Expanding the region area selects the first province label. Collapsing it clears
                // the province selection and hides the area.
                if (showareaclick == false){
                    labels.setSelects(0);
                    ll_showarea.setVisibility(View.VISIBLE);
                    iv_showarea.setImageResource(R.mipmap.icon_unlaunch);
                    showareaclick = true;
                }else {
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
                // The model text and the prices are read only here. Grid taps inside the popup
                // have already stored supplyDemand, type, userType and the region codes without
                // reloading.
                applicableModels = applicableModelsEdit.getText().toString();
                String price1 = et_price1.getText().toString();
                String price2 = et_price2.getText().toString();
                // With both boxes filled, the smaller number becomes minPrice whatever box it is
                // in, e.g. 500 and 200 give min 200 and max 500. Both boxes must hold numbers,
                // because Double.parseDouble throws otherwise.
                if (!TextUtils.isEmpty(et_price1.getText().toString()) && !TextUtils.isEmpty(et_price2.getText().toString())){
                    if (Double.parseDouble(price1) <= Double.parseDouble(price2)){
                        maxPrice = price2;
                        minPrice = price1;
                    }else {
                        maxPrice = price1;
                        minPrice = price2;
                    }
                }else if (TextUtils.isEmpty(et_price1.getText().toString()) && !TextUtils.isEmpty(et_price2.getText().toString())){
                    maxPrice = price2;
                    minPrice = null;
                }else if (!TextUtils.isEmpty(et_price1.getText().toString()) && TextUtils.isEmpty(et_price2.getText().toString())){
                    maxPrice = null;
                    minPrice = price1;
                }
                // Confirming resets the top-time label and paging, reloads with every stored
                // filter, then closes the popup.
                tv_sort1.setTextColor(Color.BLACK);
                sort1 = 0;
                offset = 0;
                toTop();
                loadDate();
                popupWindow.dismiss();
            }
        });
    }

    public void showPop(View v){
        // Acts as a toggle for the filter button. Focusable and outside-touch are set after
        // showing, and update() applies them to the popup that is already shown.
        if (popupWindow.isShowing()){
            popupWindow.dismiss();
        }else {
            popupWindow.showAsDropDown(v, 0, 0, 5);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
        }
    }

    /**
     * The first item "全部" starts selected and the spinner text matches it. The callbacks in
     * initData compare against these exact texts, so a text changed here must also change there.
     */
    private void initSpinner01(){
        SelectItem selectItem = new SelectItem();
        selectItem.setSelect(true);
        selectItem.setText("全部");
        spinnerList1.add(selectItem);

        SelectItem selectItem2 = new SelectItem();
        selectItem2.setSelect(false);
        selectItem2.setText("供应");
        spinnerList1.add(selectItem2);

        SelectItem selectItem3 = new SelectItem();
        selectItem3.setSelect(false);
        selectItem3.setText("求购");
        spinnerList1.add(selectItem3);
            spinner_1.setText("全部");
    }

    private void initSpinner02(){
        SelectItem selectItem = new SelectItem();
        selectItem.setSelect(true);
        selectItem.setText("全部");
        spinnerList2.add(selectItem);

        SelectItem selectItem2 = new SelectItem();
        selectItem2.setSelect(false);
        selectItem2.setText("企业");
        spinnerList2.add(selectItem2);

        SelectItem selectItem3 = new SelectItem();
        selectItem3.setSelect(false);
        selectItem3.setText("个人");
        spinnerList2.add(selectItem3);
            spinner_2.setText("全部");
    }

    private void initSpinner03(){
        SelectItem selectItem = new SelectItem();
        selectItem.setSelect(true);
        selectItem.setText("全部");
        spinnerList3.add(selectItem);

        SelectItem selectItem2 = new SelectItem();
        selectItem2.setSelect(false);
        selectItem2.setText("全新");
        spinnerList3.add(selectItem2);

        SelectItem selectItem3 = new SelectItem();
        selectItem3.setSelect(false);
        selectItem3.setText("二手");
        spinnerList3.add(selectItem3);
            spinner_3.setText("全部");
    }
//    获取供应采购过滤数据
    public void getList01() {
        // Unlike the dropdown, this grid's callback only stores supplyDemand and copies the text
        // onto spinner_1, and the reload waits for the confirm button. Items are appended, so
        // backStart clears list01 before calling this again.
        FilterItem f00 = new FilterItem();
        f00.setClassifyName("全部");
        list01.add(f00);

        FilterItem f0 = new FilterItem();
        f0.setClassifyName("供应");
        list01.add(f0);

        FilterItem f1 = new FilterItem();
        f1.setClassifyName("求购");
        list01.add(f1);

        filterAdapter01 = new FilterAdapter(getActivity(), list01, new CallBack<FilterItem>() {
            @Override
            public void suc(FilterItem data) {
                spinner_1.setText(data.getClassifyName());
                if (data.getClassifyName().equals("供应")){
                    supplyDemand = "0";
                }else if (data.getClassifyName().equals("求购")){
                    supplyDemand = "1";
                }else if (data.getClassifyName().equals("全部")){
                    supplyDemand = null;
                }
            }
        });
        mgv_01.setAdapter(filterAdapter01);
    }

//    获取状态过滤
    public void getList02() {
        // The condition grid. Its callback stores type and copies the text onto spinner_3 without
        // reloading.
        FilterItem f0 = new FilterItem();
        f0.setClassifyName("全部");
        list02.add(f0);

        FilterItem f1 = new FilterItem();
        f1.setClassifyName("全新");
        list02.add(f1);

        FilterItem f2 = new FilterItem();
        f2.setClassifyName("二手");
        list02.add(f2);

        filterAdapter02 = new FilterAdapter(getActivity(), list02, new CallBack<FilterItem>() {
            @Override
            public void suc(FilterItem data) {
                spinner_3.setText(data.getClassifyName());
                if (data.getClassifyName().equals("全新")){
                    type = "0";
                }else if (data.getClassifyName().equals("二手")){
                    type = "1";
                }else if (data.getClassifyName().equals("全部")){
                    type = null;
                }
            }
        });
        mgv_02.setAdapter(filterAdapter02);
    }

//    获取类型过滤
    public void getList03() {
        // The seller-type grid. Its callback stores userType and copies the text onto spinner_2
        // without reloading.
        FilterItem f0 = new FilterItem();
        f0.setClassifyName("全部");
        list03.add(f0);

        FilterItem f1 = new FilterItem();
        f1.setClassifyName("企业");
        list03.add(f1);

        FilterItem f2 = new FilterItem();
        f2.setClassifyName("个人");
        list03.add(f2);

        filterAdapter03 = new FilterAdapter(getActivity(), list03, new CallBack<FilterItem>() {
            @Override
            public void suc(FilterItem data) {
                spinner_2.setText(data.getClassifyName());
                if (data.getClassifyName().equals("企业")){
                    userType = "2";
                }else if (data.getClassifyName().equals("个人")){
                    userType = "1";
                }else if (data.getClassifyName().equals("全部")){
                    userType = null;
                }
            }

        });
        mgv_03.setAdapter(filterAdapter03);
    }

//    获取范围过滤
    public void getList05() {
        // Clears list05 and builds a new adapter each time. Because of that, the province and city
        // label handlers that call it also drop the range grid's current pick.
        list05.clear();
        FilterItem f0 = new FilterItem();
        f0.setClassifyName("全部");
        list05.add(f0);

        FilterItem f1 = new FilterItem();
        f1.setClassifyName("同城");
        list05.add(f1);

        FilterItem f2 = new FilterItem();
        f2.setClassifyName("同区县");
        list05.add(f2);

        filterAdapter05 = new FilterAdapter(getActivity(), list05, new CallBack<FilterItem>() {
            @Override
            public void suc(FilterItem data) {
                // "全部" clears all three region codes and both region label rows.
                if (data.getClassifyName().equals("全部")){
                    procince = 0;
                    city = 0;
                    area = 0;
                    labels.clearAllSelect();
                    labels_city.clearAllSelect();
                }else if (data.getClassifyName().equals("同城")){
                    // "同城" (same city) takes the city code held by TApplication and zeroes area.
                    // Integer.parseInt throws if that code is not numeric, and a null code leaves
                    // city unchanged. The province and city labels are cleared only on the
                    // logged-in path.
                    if (!AccountUtils.isLogin()){
                        if (TApplication.getInstant().getCityCode() != null ){
                            city = Integer.parseInt(TApplication.getInstant().getCityCode());
                        }
                        area = 0;
                    }else {
                        if (AccountUtils.isLogin()&& AccountUtils.getAccountFromLocal().identifyType == 1){
                            if (TApplication.getInstant().getCityCode() != null ){
                                city = Integer.parseInt(TApplication.getInstant().getCityCode());
                            }
                            area = 0;
                        }else {
                            if (TApplication.getInstant().getCityCode() != null ){
                                city = Integer.parseInt(TApplication.getInstant().getCityCode());
                            }
                            area = 0;
                        }
                        labels.clearAllSelect();
                        labels_city.clearAllSelect();
                    }
                }else if (data.getClassifyName().equals("同区县")){
                    // "同区县" (same district or county) mirrors "同城": it takes the area code from
                    // TApplication and zeroes city, with the same parse and null behaviour.
                    if (!AccountUtils.isLogin()){
                        if (TApplication.getInstant().getAreaCode() != null){
                            area = Integer.parseInt(TApplication.getInstant().getAreaCode());
                        }
                        city = 0;
                    }else {
                        if (AccountUtils.isLogin()&& AccountUtils.getAccountFromLocal().identifyType == 1){
                            if (TApplication.getInstant().getAreaCode() != null){
                                area = Integer.parseInt(TApplication.getInstant().getAreaCode());
                            }
                            city = 0;
                        }else {
                            if (TApplication.getInstant().getAreaCode() != null){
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

    private void initPullToRefrsh() {
        // Pull-down restarts at offset 0, and pull-up asks for the next page by raising offset.
        // Both go through loadDate, which picks finishRefresh or finishLoadMore from the offset
        // captured when the request was sent.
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

//   获取该用户的所属城区
    private void getCompanycitycode(){
        // Asks the company lookup for the stored login's company and narrows the region to that
        // company's city, zeroing area. The codes change only when the response arrives, so a
        // loadDate started earlier still uses the old values.
        final HttpParams params = new HttpParams();
        params.put("loginId", new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());
        J.http().post(Urls.FINDCOMPANYBYID, ctx, params, new HttpCallback<Respond<UseById>>(ctx) {
            @Override
            public void success(Respond<UseById> res, Call call, Response response, boolean fromCache) {
                city = res.getData().getCompanyCity();
                area = 0;
            }
        });
    }
//    获取该用户的所属区县
    private void getCompanyareacode(){
        // Same company lookup as getCompanycitycode, but narrows to the company's area and zeroes
        // city.
        final HttpParams params = new HttpParams();
        params.put("loginId", new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());
        J.http().post(Urls.FINDCOMPANYBYID, ctx, params, new HttpCallback<Respond<UseById>>(ctx) {
            @Override
            public void success(Respond<UseById> res, Call call, Response response, boolean fromCache) {
                city = 0;
                area = res.getData().getCompanyArea();
            }
        });
    }

    /**
     * Uses the user lookup instead of the company lookup, then narrows to the returned company
     * area and zeroes city.
     */
    private void getareacode(){
        final HttpParams params = new HttpParams();
        params.put("loginId", new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());
        J.http().post(Urls.FINDUSERBYID, ctx, params, new HttpCallback<Respond<UseById>>(ctx) {
            @Override
            public void success(Respond<UseById> res, Call call, Response response, boolean fromCache) {
                city = 0;
                area = res.getData().getCompanyArea();
            }
        });
    }

    /**
     * User lookup that narrows to the returned company city and zeroes area.
     */
    private void getcitycode(){
        final HttpParams params = new HttpParams();
        params.put("loginId", new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());
        J.http().post(Urls.FINDUSERBYID, ctx, params, new HttpCallback<Respond<UseById>>(ctx) {
            @Override
            public void success(Respond<UseById> res, Call call, Response response, boolean fromCache) {
                city = res.getData().getCompanyCity();
                area = 0;
            }
        });
    }

    public void getList06() {
        // Labels follow the order of provinceList, so a label's position indexes provinceList
        // directly in the listener.
        ArrayList<String> label=new ArrayList<>();
        for (int i=0;i<provinceList.size();i++){
            label.add(provinceList.get(i).getName());
        }
        labels.setLabels(label);
        labels.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String labelText, boolean isSelect, int position) {
                // Selecting a province rebuilds the range grid, sets the province code, clears
                // city and loads that province's cities into the city labels. Deselecting zeroes
                // province and city. Integer.parseInt throws on a non-numeric code.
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
        // Labels follow the order of parentCodeList, so a label's position indexes the city list
        // directly.
        ArrayList<String> label=new ArrayList<>();
        for (int i=0;i<parentCodeList.size();i++){
            label.add(parentCodeList.get(i).getName());
        }
        labels_city.setLabels(label);
        labels_city.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String labelText, boolean isSelect, int position) {
                // A selected city sets city and rebuilds the range grid, which drops its pick.
                // Deselecting zeroes city only.
                if (isSelect) {
                    city = Integer.parseInt(parentCodeList.get(position).getCode());
                    getList05();
                } else if (!isSelect) {
                    city = 0;
                }
            }
        });
    }

//获取省份数据
    private void getProvince() {
        // Fetches the provinces under the fixed parent code. On success it fills provinceList,
        // requests cities for the current parentCode and rebuilds the province labels. That last
        // step relies on initPopWindow having bound labels before the response is handled.
        provinceList.clear();
        final HttpParams params = new HttpParams();
        params.put("parentCode", "100000");
        J.http().post(Urls.GETREGIONLIST, ctx, params, new HttpCallback<Respond<List<GetRegoin>>>(ctx,true, true) {
            @Override
            public void success(Respond<List<GetRegoin>> res, Call call, Response response, boolean fromCache) {
                    provinceList.addAll(res.getData());
                getCity();
                getList06();
            }
        });
    }
//获取市级数据
    private void getCity() {
        // Clears the city list when the request is built, then on success appends the cities of
        // parentCode and rebuilds the city labels.
        parentCodeList.clear();
        final HttpParams params = new HttpParams();
        params.put("parentCode", parentCode);
        J.http().post(Urls.GETREGIONLIST, ctx, params, new HttpCallback<Respond<List<GetRegoin>>>(ctx,true, true) {
            @Override
            public void success(Respond<List<GetRegoin>> res, Call call, Response response, boolean fromCache) {
                parentCodeList.addAll(res.getData());
                getList07();
            }
        });
    }

    private void getClassify(){
        // Two-step category fetch. This request lists the top-level categories (parent id 0), and
        // for each one named "纺织配件" it requests the children into classifyList. classifyList is
        // cleared here, before either response, because getclassifyList only appends.
        classifyList.clear();
        final List<Classify> list = new ArrayList<>();
        final HttpParams params = new HttpParams();
        params.put("parentId",0);
        J.http().post(Urls.LIST_CLASSIFY, ctx, params, new HttpCallback<Respond<List<Classify>>>(ctx,true, true) {
            @Override
            public void success(Respond<List<Classify>> res, Call call, Response response, boolean fromCache) {
                list.addAll(res.getData());
                for (int i = 0;i < list.size(); i ++){
                    if (list.get(i).getName().equals("纺织配件")){
                        parentId = list.get(i).getId();
                        getclassifyList();
                    }
                }
            }
        });
    }


    private void getclassifyList(){
        // Appends the children of parentId to classifyList and rebuilds the category labels with
        // them.
        final HttpParams params = new HttpParams();
        params.put("parentId",parentId);
        J.http().post(Urls.GET_ALL_CLASSIFY, ctx, params, new HttpCallback<Respond<List<Classify>>>(ctx,true, true) {
            @Override
            public void success(Respond<List<Classify>> res, Call call, Response response, boolean fromCache) {
                classifyList.addAll(res.getData());
                getList04();
            }
        });
    }

    /**
     * Label positions of the chosen category, kept across rebuilds of labels_fenlei so that
     * getList04 can reselect them. A new selection replaces the old one, so it holds at most one
     * entry.
     */
    private List<Integer> tablePosition = new ArrayList<>();
    public void getList04() {
        ArrayList<String> label=new ArrayList<>();
        // With an empty classifyList the loop never runs, so not even "全部" is shown.
        for (int i=0;i<classifyList.size();i++){
            // Index 0 is "全部" and clears the category; label i after it stands for
            // classifyList element i - 1.
            if(i == 0){
                label.add("全部");
            }
            label.add(classifyList.get(i).getName());
        }
        labels_fenlei.setLabels(label);
        // Copies the kept positions into an array so that the rebuilt labels show the earlier
        // choice again.
        int cy[] = new int[tablePosition.size()];
        for (int i = 0; i < tablePosition.size(); i ++) {
            cy[i] = tablePosition.get(i);
        }
        labels_fenlei.setSelects(cy);
        labels_fenlei.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {

            @Override
            public void onLabelSelectChange(View label, String labelText, boolean isSelect, int position) {
                // For example, tapping label 3 stores [3] and sends the id of classifyList element
                // 2, while label 0 sets classifyId to null. Deselecting changes neither
                // tablePosition nor classifyId.
                if (isSelect) {
                        if (tablePosition.size() == 0){
                            tablePosition.add(position);
                        }else {
                            tablePosition.clear();
                            tablePosition.add(position);
                        }
                    classifyId = position == 0 ? null : classifyList.get(position - 1).getId()+"";
                }
            }
        });
    }

    //重置
    private void backStart() {
        // Clears every filter field. offset, sort and order are left alone, because the top-time
        // button sets them before calling this.
        tablePosition.clear();
        classifyId = null;
        userType = null;
        supplyDemand = null;
        procince = 0;
        city = 0;
        area = 0;
        type = null;
        // minPrice, maxPrice and applicableModels are cleared along with their edit boxes.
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
        // The grid lists are cleared before their builders run again: getList01 to getList03 only
        // append, so skipping the clear would double their items.
        list01.clear();
        list02.clear();
        list03.clear();
        list05.clear();
        getList01();
        getList02();
        getList03();
        getList05();
        // These notify the adapters that the getList0x calls just created and set on the grids.
        filterAdapter01.notifyDataSetChanged();
        filterAdapter02.notifyDataSetChanged();
        filterAdapter03.notifyDataSetChanged();
        filterAdapter05.notifyDataSetChanged();
        applicableModelsEdit.setText("");
        // Reloads with all filters cleared and offset already 0, so the response replaces the
        // list.
        loadDate();

    }

    /**
     * Counts loadDate calls. Each response compares its own number against it, so only the newest
     * request may change the list.
     */
    private int loadSeq;

    //筛选
    private void loadDate() {
        // seq and reqOffset are captured now because the fields can change before the response
        // arrives. For example, a load-more raising offset must not decide whether an older
        // refresh clears the list.
        final int seq = ++loadSeq;
        final int reqOffset = offset;
        final HttpParams params = new HttpParams();
        // String filters are added even when null. The region codes below are added only when they
        // are nonzero.
        params.put("applicableModels", applicableModels);
        params.put("classifyId", classifyId);
        params.put("sort", sort);
        params.put("order", order);
        params.put("shelfStatus", "0,2");
        params.put("userType", userType);
        params.put("supplyDemand", supplyDemand);
        params.put("offset", offset);
        params.put("limit", 10);
        if (procince != 0){
            params.put("province", procince);
        }
        if (city != 0){
            params.put("city", city);
        }
        if (area != 0){
            params.put("area", area);
        }
        params.put("minPrice", minPrice);
        params.put("maxPrice", maxPrice);
        params.put("type", type);
        params.put("attribute",1);
        J.http().post(Urls.GOODS_PAGING, ctx, params, new HttpCallback<Respond<GoodsPaging>>(ctx, true, true) {
            @Override
            public void success(Respond<GoodsPaging> res, Call call, Response response, boolean fromCache) {
                // A response from an earlier call is dropped. For example, after tapping price
                // sort (seq 3) and then time sort (seq 4), a late reply to 3 sees loadSeq 4 and
                // returns without touching the list or the refresh animation.
                if (seq != loadSeq) {
                    return;
                }
                // Rows are only applied when the response code is "ok". Any other code leaves the
                // list untouched and only ends the animation.
                if ("ok".equals(res.getCode())) {
                    // Offset 0 replaces the list and ends the pull-down animation. Any other
                    // offset appends and ends the load-more animation.
                    if (reqOffset == 0) {
                        listDatas.clear();
                        pullToRefreshLayout.finishRefresh();
                    } else {
                        pullToRefreshLayout.finishLoadMore();
                    }
                    // An empty first page switches the layout to view 2 and installs the
                    // empty-state click handler. An empty later page adds nothing and leaves the
                    // shown rows as they are.
                    if (reqOffset == 0 && ListUtils.isEmpty(res.getData().getRows())) {
                        pullToRefreshLayout.showView(2);
                        RefreshUtils.emptyClick(pullToRefreshLayout);
                    } else if (!ListUtils.isEmpty(res.getData().getRows())) {
                        listDatas.addAll(res.getData().getRows());
                        pullToRefreshLayout.showView(0);
                    }
                    adpterSearch.notifyDataSetChanged();
                } else if (reqOffset == 0) {
                    pullToRefreshLayout.finishRefresh();
                } else {
                    pullToRefreshLayout.finishLoadMore();
                }
            }
        });
    }

}
