/*
 * Shows a paged grid of goods listings whose attribute is 4, 5 or both, fetched from the
 * goods-paging endpoint, and lets the user narrow it with two drop-down lists, price and time sort
 * toggles, a reset tab and a filter popup. Every control writes into the shared filter fields
 * (sort, order, attribute, valid, userType, price bounds, region codes and offset), and loadDate
 * reads them all at send time to build one request. The drop-downs, sort toggles, reset tab and
 * the popup's confirm button set offset to 0 and reload, while the popup's grids and region labels
 * only change fields until confirm is pressed. Pull to refresh and load more move offset, and a
 * late response is dropped by comparing the offset or parent code captured when its request was
 * sent. The province and city labels are filled by two chained region requests.
 */
package com.prinetor.textile.ui.shape;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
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
import com.prinetor.textile.ui.home.SearchResult3Activity;
import com.prinetor.textile.ui.login.LoginActivity;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 类 描 述：形势
 */

public class ShapeFragment extends BaseFragment {

    private TextView tv_right,spinner_1,spinner_2,spinner_3,tv_sort1,tv_location;
    private EditText et_search,et_price1,et_price2;
    private LinearLayout ll_sort1,ll_sort4,ll_sort_time,ll_sort_price,ll_top_bar,ll_showarea,ll_magic;
    private ImageView iv_sort2, iv_sort3,iv_to_top,iv_showarea;

    private GridView mgv_search;
    private PullToRefreshLayout pullToRefreshLayout;

    /**
     * Backing list for the goods grid. The adapter is built on this same instance, so loadDate
     * clears it or adds to it in place and then calls notifyDataSetChanged instead of replacing
     * it.
     */
    private List<Goods> listDatas = new ArrayList<>();
    private NewGoodsAdapter adpterSearch;
    /**
     * Drop-down menus for the first and third selectors. The second one is declared but never
     * built, and its spinner view is hidden in initView.
     */
    private ListPopupWindow listPopupWindow1,listPopupWindow2,listPopupWindow3;
    private List<SelectItem> spinnerList1 = new ArrayList<>();
    private List<SelectItem> spinnerList2 = new ArrayList<>();
    private List<SelectItem> spinnerList3 = new ArrayList<>();

    private PopupWindow popupWindow; //筛选弹出框
    private MyGridView mgv_01,mgv_02,mgv_03,mgv_04,mgv_05;
    private LinearLayout ll_fenlei;
    private FilterAdapter filterAdapter01,filterAdapter02,filterAdapter03,filterAdapter04,filterAdapter05;
    /**
     * Item lists behind the popup's five grids. backStart clears lists 01, 02, 03 and 05 and
     * rebuilds them, which also resets their visible selection.
     */
    private List<FilterItem> list01 = new ArrayList<>();
    private List<FilterItem> list02 = new ArrayList<>();
    private List<FilterItem> list03 = new ArrayList<>();
    private List<FilterItem> list04 = new ArrayList<>();
    private List<FilterItem> list05 = new ArrayList<>();


    /**
     * sort and order get their defaults in initData. valid, userType, minPrice and maxPrice start
     * as null and are set back to null by backStart. parentCode holds the province code whose
     * cities are being fetched.
     */
    private String  sort,order,id,title,type,valid,maxPrice,minPrice,msupplyDemand,supplyDemand,userType,parentCode;
    /**
     * offset counts load-mores since the last reset and is sent as it stands, not multiplied by
     * limit. A procince, city or area value of 0 means that key is left out of the request.
     */
    private int sort1 = 0,sort2 = 0,sort3 = 0,offset = 0,limit = 10,procince,city,area,getcity,getarea;
    /**
     * Always one of "4", "5" or "4,5". It is set by the first drop-down or the popup's first grid
     * and is also passed on to the search screen.
     */
    private String attribute="4,5";  //形势自动获取承接和委外
    private LabelsView labels,labels_city;
    /**
     * True while the province panel in the popup is expanded. Each tap on iv_showarea flips it.
     */
    private boolean showareaclick=false;
    /**
     * Positions reported by the province and city labels index straight into these two lists, so
     * each label set must be rebuilt whenever its list changes.
     */
    private List<GetRegoin> provinceList = new ArrayList<>();
    private List<GetRegoin> parentCodeList = new ArrayList<>();
    /**
     * Keeps initData from writing the default sort over a sort the user has already chosen if
     * initData runs again.
     */
    private int isfirst=0;

    /**
     * Layout inflated for this fragment.
     */
    @Override
    protected int getContentViewId() {
        return R.layout.fra_shape;
    }

    /**
     * Binds the views in the fragment layout. spinner_2 is hidden here, so the user type chosen in
     * the popup never shows on it.
     */
    @Override
    protected void initView() {
        mgv_search =  bind(R.id.mgv_search);
        ll_top_bar=bind(R.id.ll_top_bar);

        ll_sort1 =  bind(R.id.ll_sort1);
        ll_sort4 = bind(R.id.ll_sort4);
        tv_right = bind(R.id.tv_right);
        et_search =  bind(R.id.et_search);
        spinner_1 = bind(R.id.spinner_1);
        spinner_2 = bind(R.id.spinner_2);
        spinner_2.setVisibility(View.GONE);
        spinner_3 = bind(R.id.spinner_3);
        ll_sort_price =bind(R.id.ll_shape_sort2);
        ll_sort_time = bind(R.id.ll_shape_sort3);
        iv_sort2 = bind(R.id.iv_shape_sort2);
        iv_sort3 = bind(R.id.iv_shape_sort3);
        tv_sort1 =  bind(R.id.tv_shape_sort1);
        pullToRefreshLayout = bind(R.id.pulltorefresh_shape);

        et_search =  bind(R.id.et_search);
        iv_to_top =  bind(R.id.iv_to_top);
    }

    /**
     * Every bound control sends its click to onClick, which tells them apart by view identity.
     */
    @Override
    protected void initEvent() {
        tv_right.setOnClickListener(this);
        ll_sort1.setOnClickListener(this);
        ll_sort4.setOnClickListener(this);
        spinner_1.setOnClickListener(this);
        spinner_2.setOnClickListener(this);
        spinner_3.setOnClickListener(this);
        ll_sort_time.setOnClickListener(this);
        ll_sort_price.setOnClickListener(this);
        iv_to_top.setOnClickListener(this);
    }

    /**
     * Takes focus off the search box each time the fragment comes back into view.
     */
    @Override
    public void onResume() {
        super.onResume();
        et_search.clearFocus();
    }

    /**
     * Sets the default sort to top_time desc on the first call only. It then wires the search box,
     * starts a first load, attaches the adapter, requests provinces, builds the popup and both
     * drop-downs, and turns on pull to refresh.
     */
    @Override
    protected void initData() {
        if(isfirst==0){
            sort = "top_time";
            order = "desc";
            isfirst=1;
        }
        et_search.clearFocus();
        // Any editor action opens the search results screen with the typed text and the current
        // attribute. Returning false leaves the default IME handling in place.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String title  = et_search.getText().toString();
                Intent intent = new Intent();
                intent.setClass(getActivity(), SearchResult3Activity.class);
                intent.putExtra("title",title);
                intent.putExtra("attribute",attribute);
                startActivity(intent);
                return false;
            }
        });

        // First page request. initPullToRefrsh at the end of this method calls autoRefresh, which
        // triggers a second offset-0 load.
        loadDate();
        // The adapter wraps listDatas itself, so items added later by loadDate show up after
        // notifyDataSetChanged.
        adpterSearch = new NewGoodsAdapter(getActivity(), listDatas);
        mgv_search.setAdapter(adpterSearch);
        mgv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), GoodsDetailActivity.class);
                // The goods id is turned into a string by concatenating it with an empty string
                // before being passed to the detail screen.
                intent.putExtra("id","" +listDatas.get(position).getId() );
                intent.putExtra("attribute",listDatas.get(position).getAttribute());
                startActivity(intent);
            }

        });
        getProvince();
        initPopWindow();//加载筛选点击弹出框
        //初始化下拉框
        initSpinner01();
        initSpinner03();

        listPopupWindow1 = new ListPopupWindow();
        // Compares the chosen label against the three texts built in initSpinner01 and maps them
        // to attribute "4,5", "4" or "5". Each match resets offset, scrolls to the top and
        // reloads, so the strings here and there must stay identical.
        listPopupWindow1.initPopWindow(getActivity(), spinnerList1, new CallBack<SelectItem>() {
            @Override
            public void suc(SelectItem bean) {
                spinner_1.setText(bean.getText());
                if(bean.getText().equals("全部")){
                    attribute="4,5";
                    offset = 0;
                    toTop();
                    loadDate();
                }else if(bean.getText().equals("承接加工")){
                    attribute="4";
                    tv_sort1.setTextColor(Color.BLACK);
                    sort1 = 0;
                    offset = 0;
                    toTop();
                    loadDate();
                }else if(bean.getText().equals("委外加工")){
                    attribute="5";
                    tv_sort1.setTextColor(Color.BLACK);
                    sort1 = 0;
                    offset = 0;
                    toTop();
                    loadDate();
                }
            }

        });

        listPopupWindow3 = new ListPopupWindow();
        // Maps the three labels from initSpinner03 to valid "0", "1" or "2", then resets the
        // default-sort highlight and offset and reloads. A label that matches none of them only
        // changes the text.
        listPopupWindow3.initPopWindow(getActivity(), spinnerList3, new CallBack<SelectItem>() {
            @Override
            public void suc(SelectItem bean) {
                spinner_3.setText(bean.getText());
                if(bean.getText().equals("有效")){
                    valid = "0";
                    tv_sort1.setTextColor(Color.BLACK);
                    sort1 = 0;
                    offset = 0;
                    toTop();
                    loadDate();
                }else if(bean.getText().equals("过期")){
                    valid = "1";
                    tv_sort1.setTextColor(Color.BLACK);
                    sort1 = 0;
                    offset = 0;
                    toTop();
                    loadDate();
                }else if(bean.getText().equals("已完成")){
                    valid = "2";
                    tv_sort1.setTextColor(Color.BLACK);
                    sort1 = 0;
                    offset = 0;
                    toTop();
                    loadDate();
                }
            }

        });

        /////////上拉加载，下拉刷新///////////////
        initPullToRefrsh();

    }

    /**
     * Notifies the adapter before scrolling so the scroll runs against the current contents, then
     * scrolls smoothly back to the first cell.
     */
    private void toTop() {
        adpterSearch.notifyDataSetChanged();
        mgv_search.smoothScrollToPosition(0);
    }

    @Override
    public void onClick(View view) {
        if (view == tv_right) {
            // A logged-in user is taken to the publish screen after the publish source is recorded
            // as 8. Anyone else gets a toast and is sent to login.
            if (AccountUtils.isLogin()) {
                TApplication.getInstant().setPublicFrom(8);
                gotoActivity(Publish2Activity1.class,4);
            }else {
                showToast("请先登陆");
                gotoActivity(LoginActivity.class, null);
            }
        }
        else if(view==iv_to_top){
            toTop();
        }
        //价格排序升降序
        else if(view == ll_sort_price){
            // Each tap flips sort2 between 0 and 1. For example, the first tap sends price desc
            // and sets sort2 to 1, and the second sends price asc and sets it back to 0. The time
            // icon is blanked so only one arrow shows.
            Bitmap bmUp= BitmapFactory.decodeResource(getResources(), R.mipmap.filter_up);
            Bitmap bmDown= BitmapFactory.decodeResource(getResources(), R.mipmap.filter_down);
            Bitmap bmNull = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_null);
            if(sort2 == 0 ){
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
            }else if(sort2 == 1){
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
        }
        //时间排序修改升降序
        else if(view == ll_sort_time){
            Bitmap bmUp= BitmapFactory.decodeResource(getResources(), R.mipmap.filter_up);
            Bitmap bmDown= BitmapFactory.decodeResource(getResources(), R.mipmap.filter_down);
            Bitmap bmNull = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_null);
            // Same toggle as price but on create_time, driven by its own sort3. Switching from
            // price to time therefore starts from wherever sort3 was last left, not always from
            // desc.
            if(sort3 == 0 ){
                iv_sort3.setImageBitmap(bmDown);
                iv_sort2.setImageBitmap(bmNull);
                tv_sort1.setTextColor(Color.BLACK);
                sort1 = 0;
                sort =  "create_time";
                order = "desc";
                offset = 0;
                toTop();
                loadDate();
                sort3 = 1;
            }else if(sort3 == 1){
                iv_sort3.setImageBitmap(bmUp);
                iv_sort2.setImageBitmap(bmNull);
                tv_sort1.setTextColor(Color.BLACK);
                sort1 = 0;
                sort =  "create_time";
                order = "asc";
                offset = 0;
                toTop();
                loadDate();
                sort3 = 0;
            }
        }
        else if (view == ll_sort1) {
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
        }
        else if(view==ll_sort4){
            // Toggles the filter popup below the top bar and shows the stored location text. The
            // price bounds are cleared on every tap, so bounds applied earlier count again only
            // after confirm is pressed.
            showPop(ll_top_bar);
            if(TApplication.getInstant().getLocation()!=null){
                tv_location.setText(TApplication.getInstant().getLocation());
            }else {
                tv_location.setText("获取地址失败");
            }
            minPrice=null;
            maxPrice=null;

        }else if (view == spinner_1){
            // Opens the first drop-down and marks only that selector as selected.
            listPopupWindow1.showPop(spinner_1);
            spinner_1.setSelected(true);
            spinner_2.setSelected(false);
            spinner_3.setSelected(false);
        }else if (view == spinner_3){
            listPopupWindow3.showPop(spinner_3);
            spinner_1.setSelected(false);
            spinner_2.setSelected(false);
            spinner_3.setSelected(true);
        }
    }

    //筛选点击弹出框
    private void initPopWindow() {
        showareaclick=false;

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_filter, null);
        popupWindow = new PopupWindow(view,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mgv_01 =view.findViewById(R.id.mgv_01);
        mgv_02 = view.findViewById(R.id.mgv_02);
        mgv_03=  view.findViewById(R.id.mgv_03);
        mgv_04 =view.findViewById(R.id.mgv_04);
        mgv_05 =  view.findViewById(R.id.mgv_05);
        ll_fenlei = view.findViewById(R.id.ll_fenlei);
        ll_fenlei.setVisibility(View.GONE);
        et_price1 = view.findViewById(R.id.et_device_price1);
        et_price2 = view.findViewById(R.id.et_device_price2);
        labels =  view.findViewById(R.id.labels_province);
        labels_city=view.findViewById(R.id.labels_city);
        iv_showarea=view.findViewById(R.id.iv_showarea);
        ll_showarea=view.findViewById(R.id.ll_showarea);
        tv_location=view.findViewById(R.id.tv_location);

        // Fills the seven pickers. getList06 and getList07 build their labels from whatever
        // provinces and cities have already been fetched, and are called again when the region
        // responses arrive.
        getList01();
        getList02();
        getList03();
        getList04();
        getList05();
        getList06();
        getList07();
        // Expanding shows the region panel and selects the first province label. Collapsing clears
        // the province selection and hides the panel.
        iv_showarea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!showareaclick){
                    labels.setSelects(0);
                    ll_showarea.setVisibility(View.VISIBLE);
                    iv_showarea.setImageResource(R.mipmap.icon_unlaunch);
                    showareaclick=true;
                }else {
                    labels.clearAllSelect();
                    ll_showarea.setVisibility(View.GONE);
                    iv_showarea.setImageResource(R.mipmap.icon_launch);
                    showareaclick=false;
                }
            }
        });


        (view.findViewById(R.id.btn_sure)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s1 = et_price1.getText().toString();
                String s2 = et_price2.getText().toString();
                // When both bounds are given they are ordered so min never exceeds max. For
                // example, 500 and 200 become minPrice "200" and maxPrice "500". Both fields must
                // hold numbers, since Double.parseDouble throws otherwise.
                if (!TextUtils.isEmpty(et_price1.getText().toString()) && !TextUtils.isEmpty(et_price2.getText().toString())){
                    double a = Double.parseDouble(s1);
                    double b = Double.parseDouble(s2);
                    if (a <= b){
                        maxPrice = s2;
                        minPrice = s1;
                    }else {
                        maxPrice = s1;
                        minPrice = s2;
                    }
                }else if (TextUtils.isEmpty(et_price1.getText().toString()) && !TextUtils.isEmpty(et_price2.getText().toString())){
                    maxPrice = s2;
                    minPrice = null;
                }else if (!TextUtils.isEmpty(et_price1.getText().toString()) && TextUtils.isEmpty(et_price2.getText().toString())){
                    maxPrice = null;
                    minPrice = s1;
                }
                // When both price fields are empty, none of the branches above run, and the bounds
                // stay null from when the popup was opened. The rest of the steps match the
                // drop-downs: clear the default-sort highlight, go back to page 0, scroll up,
                // reload and close.
                tv_sort1.setTextColor(Color.BLACK);
                sort1 = 0;
                offset = 0;
                toTop();

                loadDate();

                popupWindow.dismiss();
            }
        });
    }

    //设置弹出框显示位置
    public void showPop(View v) {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(v,0,0,5);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true); //设置外部touch可用
            popupWindow.update();
        }
    }

    /**
     * Builds the first drop-down with 全部 preselected. These texts are compared literally in the
     * listPopupWindow1 callback.
     */
    private void initSpinner01() {
        SelectItem item = new SelectItem();
        item.setSelect(true);
        item.setText("全部");
        spinnerList1.add(item);

        SelectItem item2 = new SelectItem();
        item2.setSelect(false);
        item2.setText("承接加工");
        spinnerList1.add(item2);

        SelectItem item3 = new SelectItem();
        item3.setSelect(false);
        item3.setText("委外加工");
        spinnerList1.add(item3);

        spinner_1.setText("全部");
    }

    /**
     * Builds the third drop-down with 有效 preselected. The texts are matched literally in the
     * listPopupWindow3 callback to choose valid.
     */
    private void initSpinner03() {
        SelectItem item = new SelectItem();
        item.setSelect(true);
        item.setText("有效");
        spinnerList3.add(item);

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

    //获取筛选list的信息
    public void getList01() {
        FilterItem fi = new FilterItem();
        fi.setClassifyName("全部");
        list01.add(fi);

        FilterItem fi2 = new FilterItem();
        fi2.setClassifyName("承接加工");
        list01.add(fi2);

        FilterItem fi3 = new FilterItem();
        fi3.setClassifyName("委外加工");
        list01.add(fi3);
        filterAdapter01 = new FilterAdapter(getActivity(), list01, new CallBack<FilterItem>() {
            @Override
            public void suc(FilterItem bean) {
                spinner_1.setText(bean.getClassifyName());
                if (bean.getClassifyName().equals("全部")) {
                    attribute="4,5";
                } else if (bean.getClassifyName().equals("承接加工")) {
                    attribute="4";
                } else if (bean.getClassifyName().equals("委外加工")) {
                    attribute="5";
                }
            }
        });
        mgv_01.setAdapter(filterAdapter01);
    }

    /**
     * Popup copy of the third drop-down. It sets valid to "0", "1" or "2" and updates spinner_3
     * without reloading.
     */
    public void getList02() {
        FilterItem fi = new FilterItem();
        fi.setClassifyName("有效");
        list02.add(fi);

        FilterItem fi2 = new FilterItem();
        fi2.setClassifyName("过期");
        list02.add(fi2);

        FilterItem fi3 = new FilterItem();
        fi3.setClassifyName("已完成");
        list02.add(fi3);
        filterAdapter02 = new FilterAdapter(getActivity(), list02, new CallBack<FilterItem>() {
            @Override
            public void suc(FilterItem bean) {
                spinner_3.setText(bean.getClassifyName());
                if (bean.getClassifyName().equals("有效")) {
                    valid ="0";
                } else if (bean.getClassifyName().equals("过期")) {
                    valid ="1";
                } else if (bean.getClassifyName().equals("已完成")) {
                    valid ="2";
                }
            }
        });
        mgv_02.setAdapter(filterAdapter02);
    }

    /**
     * User type picker: 企业 sends "2", 个人 sends "1" and 全部 sends null. The label goes to the hidden
     * spinner_2.
     */
    public void getList03() {
        FilterItem fi = new FilterItem();
        fi.setClassifyName("全部");
        list03.add(fi);

        FilterItem fi2 = new FilterItem();
        fi2.setClassifyName("企业");
        list03.add(fi2);

        FilterItem fi3 = new FilterItem();
        fi3.setClassifyName("个人");
        list03.add(fi3);

        filterAdapter03 = new FilterAdapter(getActivity(), list03, new CallBack<FilterItem>() {
            @Override
            public void suc(FilterItem bean) {
                spinner_2.setText(bean.getClassifyName());
                if (bean.getClassifyName().equals("企业")) {
                    userType = "2";
                } else if (bean.getClassifyName().equals("个人")) {
                    userType = "1";
                } else if (bean.getClassifyName().equals("全部")) {
                    userType = null;
                }
            }
        });
        mgv_03.setAdapter(filterAdapter03);
    }

    public void getList04() {
        FilterItem fi = new FilterItem();
        fi.setClassifyName("全部");
        list04.add(fi);

        FilterItem fi2 = new FilterItem();
        fi2.setClassifyName("高速设备");
        list04.add(fi2);

        FilterItem fi3 = new FilterItem();
        fi3.setClassifyName("双针床");
        list04.add(fi3);

        filterAdapter04 = new FilterAdapter(getActivity(), list04, new CallBack<FilterItem>() {
            @Override
            public void suc(FilterItem bean) {

            }
        });
        mgv_04.setAdapter(filterAdapter04);
    }

    /**
     * Clears list05 first so repeated calls rebuild three items instead of appending. Each call
     * also creates a new adapter, which clears the visible pick, and the province and city
     * listeners call it for that reason.
     */
    public void getList05() {
        list05.clear();
        FilterItem fi = new FilterItem();
        fi.setClassifyName("全部");
        list05.add(fi);

        FilterItem fi2 = new FilterItem();
        fi2.setClassifyName("同城");
        list05.add(fi2);

        FilterItem fi3 = new FilterItem();
        fi3.setClassifyName("同区县");
        list05.add(fi3);

        filterAdapter05 = new FilterAdapter(getActivity(), list05, new CallBack<FilterItem>() {
            @Override
            public void suc(FilterItem bean) {
                // 全部 clears all three region codes and both label sets. 同城 takes the city from the
                // stored city code and clears area, and 同区县 does the reverse. Integer.parseInt
                // throws if a stored code is not numeric.
                if (bean.getClassifyName().equals("全部")) {
                    procince=0;
                    city = 0;
                    area = 0;
                    labels.clearAllSelect();
                    labels_city.clearAllSelect();
                } else if (bean.getClassifyName().equals("同城")) {
                    // A logged-out user keeps any province or city label already picked, while a
                    // logged-in user has the labels cleared. In neither case is procince reset, so
                    // a picked province still goes into the request alongside the new city or
                    // area.
                    if(!AccountUtils.isLogin()){
                        if(TApplication.getInstant().getCityCode()!=null){
                            city=Integer.parseInt(TApplication.getInstant().getCityCode());
                        }
                        area=0;
                    }else {
                        if(AccountUtils.isLogin()&&AccountUtils.getAccountFromLocal().identifyType==1){
                            if(TApplication.getInstant().getCityCode()!=null){
                                city=Integer.parseInt(TApplication.getInstant().getCityCode());
                            }
                            area=0;
                        }else {
                            if(TApplication.getInstant().getCityCode()!=null){
                                city=Integer.parseInt(TApplication.getInstant().getCityCode());
                            }
                            area=0;
                        }
                        labels.clearAllSelect();
                        labels_city.clearAllSelect();
                    }
                } else if (bean.getClassifyName().equals("同区县")) {
                    if(!AccountUtils.isLogin()){
                        if(TApplication.getInstant().getAreaCode()!=null){
                            area=Integer.parseInt(TApplication.getInstant().getAreaCode());
                        }
                        city=0;
                    }else {
                        if(AccountUtils.isLogin()&&AccountUtils.getAccountFromLocal().identifyType==1){
                            if(TApplication.getInstant().getAreaCode()!=null){
                                area=Integer.parseInt(TApplication.getInstant().getAreaCode());
                            }
                            city=0;
                        }else {
                            if(TApplication.getInstant().getAreaCode()!=null){
                                area=Integer.parseInt(TApplication.getInstant().getAreaCode());
                            }
                            city=0;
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
     * Posts the stored loginId and token to the company lookup, and on success sets city from the
     * company city and clears area. It sends no reload.
     */
    private void getCompanycitycode() {
        HttpParams params=new HttpParams();
        params.put("loginId",new Login().get().getLoginId());
        params.put("token",new Login().get().getToken());
        J.http().post(Urls.FINDCOMPANYBYID, ctx, params, new HttpCallback<Respond<UseById>>(ctx) {
            @Override
            public void success(Respond<UseById> respond, Call call, Response response, boolean isFromCache) {
                city=respond.getData().getCompanyCity();
                area=0;
            }
        });
    }

    /**
     * Same company lookup, but on success sets area from the company area and clears city.
     */
    private  void getCompanyareacode(){
        HttpParams params=new HttpParams();
        params.put("loginId",new Login().get().getLoginId());
        params.put("token",new Login().get().getToken());
        J.http().post(Urls.FINDCOMPANYBYID, ctx, params, new HttpCallback<Respond<UseById>>(ctx) {
            @Override
            public void success(Respond<UseById> respond, Call call, Response response, boolean isFromCache) {
                area=respond.getData().getCompanyArea();
                city=0;
            }
        });
    }

    /**
     * Posts to the user lookup and reads the company area from that response into area, clearing
     * city.
     */
    private void getareacode() {
        HttpParams params=new HttpParams();
        params.put("loginId",new Login().get().getLoginId());
        params.put("token",new Login().get().getToken());
        J.http().post(Urls.FINDUSERBYID, ctx, params, new HttpCallback<Respond<UseById>>(ctx) {
            @Override
            public void success(Respond<UseById> respond, Call call, Response response,boolean isFromCache) {
                city=0;
                area=respond.getData().getCompanyArea();
            }
        });
    }

    /**
     * User lookup variant that fills city from the response's company city and clears area.
     */
    private void getcitycode(){
        HttpParams params=new HttpParams();
        params.put("loginId",new Login().get().getLoginId());
        params.put("token",new Login().get().getToken());
        J.http().post(Urls.FINDUSERBYID, ctx, params, new HttpCallback<Respond<UseById>>(ctx) {
            @Override
            public void success(Respond<UseById> respond, Call call, Response response,boolean isFromCache) {
                city=respond.getData().getCompanyCity();
                area=0;
            }
        });
    }

    /////////上拉加载，下拉刷新///////////////
    private void initPullToRefrsh() {
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                offset = 0;
                loadDate();

            }
            @Override
            public void loadMore() {
                // Load-more advances offset by one and refresh sets it back to 0. A response
                // whose offset was changed before it arrives is dropped.
                offset++;
                loadDate();

            }
        });
        pullToRefreshLayout.autoRefresh();
    }

    /**
     * Rebuilds the province labels from provinceList. Selecting one resets the region grid, sets
     * the province code, clears city, records parentCode and fetches its cities. area is left as
     * it was.
     */
    public void getList06() {//省份
        List<String> provinceNameList = new ArrayList<>();
        for(int i=0;i<provinceList.size();i++){
            String s = provinceList.get(i).getName();
            provinceNameList.add(s);
        }
        labels.setLabels( provinceNameList);
        labels.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String labelText, boolean isSelect, int position) {
                if (isSelect) {//选中的状态处理，不是选中的状态处理。

                    getList05();
                    procince = Integer.parseInt(provinceList.get(position).getCode());
                    city = 0;
                    parentCode=provinceList.get(position).getCode();
                    getCity();


                }else if(!isSelect){
                    // Deselecting clears the province filter and the chosen city.
                    procince = 0;
                    city = 0;
                }
            }
        });
    }

    /**
     * Rebuilds the city labels from parentCodeList. Selecting one sets city from that entry and
     * resets the region grid so 同城 and 同区县 no longer show as picked.
     */
    public void getList07() {//市
        List<String> cityNameList = new ArrayList<>();
        for(int i=0;i<parentCodeList.size();i++){
            String s = parentCodeList.get(i).getName();
            cityNameList.add(s);
        }
        labels_city.setLabels( cityNameList);
        labels_city.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String labelText, boolean isSelect, int position) {
                if (isSelect) {//选中的状态处理，不是选中的状态处理。
                    city = Integer.parseInt(parentCodeList.get(position).getCode());
                    getList05();

                }else if(!isSelect){
                    city = 0;

                }
            }
        });
    }

    /**
     * Clears the province list, then requests the regions under the fixed parent code. On success
     * it stores them, fetches cities for the current parentCode and rebuilds the province labels.
     */
    private void getProvince() {
        provinceList.clear();
        HttpParams params = new HttpParams();
        params.put("parentCode", "100000");
        J.http().post(Urls.GETREGIONLIST, ctx, params, new HttpCallback<Respond<List<GetRegoin>>>(ctx,true,true) {
            @Override
            public void success(Respond<List<GetRegoin>> respond, Call call, Response response,boolean isFromCache) {
                provinceList.addAll(respond.getData());
                getCity();
                getList06();
            }
        });
    }

    private void getCity() {
        // Cleared before the request so each province pick replaces, rather than extends, the city
        // labels. A response for a province that is no longer picked is dropped.
        parentCodeList.clear();
        HttpParams params = new HttpParams();
        params.put("parentCode", parentCode);
        // The parent code at send time, checked on arrival against the current one.
        final String requestedCode = parentCode;
        J.http().post(Urls.GETREGIONLIST, ctx, params, new HttpCallback<Respond<List<GetRegoin>>>(ctx,true,true) {
            @Override
            public void success(Respond<List<GetRegoin>> respond, Call call, Response response,boolean isFromCache) {
                if (!TextUtils.equals(requestedCode, parentCode)) {
                    return;
                }
                // Cleared again because two requests for the same code both pass the check, and
                // the second would otherwise append duplicates.
                parentCodeList.clear();
                parentCodeList.addAll(respond.getData());
                getList07();
            }
        });
    }


    /**
     * Puts every popup and drop-down filter back to its starting value, rebuilds the grids for
     * lists 01, 02, 03 and 05, restores attribute "4,5" and reloads. It leaves sort, order and
     * offset alone, so the caller must set them first, as the reset tab does.
     */
    private void backStart() {
        valid = null;
        userType = null;
        supplyDemand = null;
        procince = 0;
        city = 0;
        area = 0;
        type = null;
        minPrice = null;
        maxPrice = null;
        et_price1.setText("");
        et_price2.setText("");
        spinner_1.setText("全部");
        spinner_2.setText("全部");
        spinner_3.setText("有效");
        labels_city.clearAllSelect();
        labels.clearAllSelect();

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

        attribute="4,5";

        loadDate();
    }

    //请求数据
    private void loadDate() {
        HttpParams params = new HttpParams();
        params.put("sort", sort);
        params.put("order", order);
        params.put("userType",userType);
        params.put("offset", offset);
        params.put("limit", limit);
        params.put("valid",valid);
        params.put("shelfStatus","0,2");  //下架状态不看到
        if(procince!=0){
            params.put("province", procince);
        }
        if(city!=0){
            params.put("city", city);
        }
        if(area!=0){
            params.put("area", area);
        }
        params.put("minPrice", minPrice);
        params.put("maxPrice", maxPrice);
        params.put("attribute",attribute);
        // The offset at send time, compared with the live offset when the response arrives.
        final int requestOffset = offset;


        J.http().post(Urls.GOODS_PAGING, ctx, params, new HttpCallback<Respond<GoodsPaging>>(ctx,true,true) {
            @Override
            public void success(Respond<GoodsPaging> bean, Call call, Response response,boolean isFromCache) {
                // A response for an offset that a sort or refresh has reset since is dropped.
                if (requestOffset != offset) {
                    // Only the load-more spinner is ended here. A dropped offset-0 response leaves
                    // the refresh spinner to the newer request.
                    if (requestOffset != 0) {
                        pullToRefreshLayout.finishLoadMore();
                    }
                    return;
                }
                // Only a response whose code is "ok" touches the list. Any other code leaves it
                // as it was, ends the spinner and steps a load-more's offset back.
                if("ok".equals(bean.getCode())){
                    // Page 0 replaces the grid contents and any later page appends to them.
                    if (offset == 0) {
                        listDatas.clear();
                        pullToRefreshLayout.finishRefresh();
                    } else {
                        pullToRefreshLayout.finishLoadMore();
                    }
                    // An empty first page switches the layout to its empty view with tap-to-retry.
                    // An empty later page leaves the list unchanged.
                    if (offset == 0 && ListUtils.isEmpty(bean.getData().getRows())) {
                        pullToRefreshLayout.showView(2);
                        RefreshUtils.emptyClick(pullToRefreshLayout);
                    } else  if (!ListUtils.isEmpty(bean.getData().getRows())) {
                        listDatas.addAll(bean.getData().getRows());
                        pullToRefreshLayout.showView(0);
                    }
                    adpterSearch.notifyDataSetChanged();
                } else if (offset == 0) {
                    pullToRefreshLayout.finishRefresh();
                } else {
                    // Steps back so the next pull asks for the same page again. For example, a
                    // failed request at offset 3 drops offset to 2, and the next load-more sends 3
                    // again.
                    offset--;
                    pullToRefreshLayout.finishLoadMore();
                }
            }
        });
    }

}
