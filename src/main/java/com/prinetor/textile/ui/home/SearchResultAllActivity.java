/*
 * Shows a paged grid of goods matching a search and reloads it whenever the keyword, a sort
 * button, a dropdown or the filter popup changes. Every query input lives in a field of the
 * activity: keyword, attribute codes, user type, region codes, price bounds, sort and page offset.
 * Each change path writes some of these fields, usually sets offset back to 0, and calls loadDate.
 * loadDate posts all of them to the goods paging endpoint and then either replaces or extends the
 * list behind the grid. Region choices come from chained region-list requests that fill the
 * province and city labels inside the filter popup.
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
 * Filter widgets only edit fields. Requests go out from loadDate, and its replies land in
 * listDatas, which the grid adapter reads.
 */
public class SearchResultAllActivity extends BaseFragmentActivity {

    private GridView mgv_search;
    private PopupWindow popupWindow;
    /**
     * This is the same list object handed to NewGoodsAdapter in initData. loadDate clears it and
     * appends to it in place, then notifies the adapter, so the field must not be reassigned.
     */
    private List<Goods> listDatas = new ArrayList<>();
    private TextView spinner_1;
    private TextView spinner_2;
    private NewGoodsAdapter adpterSearch;
    /**
     * Dropdowns for the category row (spinner_1) and the seller type row (spinner_2). initData
     * builds them once, from spinnerList1 and spinnerList2.
     */
    private ListPopupWindow listPopupWindow1, listPopupWindow2;
    private List<SelectItem> spinnerList1 = new ArrayList<>();
    private List<SelectItem> spinnerList2 = new ArrayList<>();
    /**
     * Backing lists for the FilterAdapter grids in the popup: list03 feeds the seller type grid
     * and list05 the distance grid. backStart empties list01, list02, list03 and list05.
     */
    private List<FilterItem> list01 = new ArrayList<>();
    private List<FilterItem> list02 = new ArrayList<>();
    private List<FilterItem> list03 = new ArrayList<>();
    private List<FilterItem> list04 = new ArrayList<>();
    private List<FilterItem> list05 = new ArrayList<>();
    private FilterAdapter filterAdapter03, filterAdapter04, filterAdapter05;
    private MyGridView mgv_05;
    private MyGridView mgv_03;
    private MyGridView mgv_04;
    private EditText et_price1;
    private EditText et_price2;
    private EditText et_search;
    private ImageView iv_to_top;
    private ImageView iv_showarea;
    /**
     * True while the area section of the popup is expanded. iv_showarea flips it, and
     * initPopWindow sets it to false each time it builds the popup.
     */
    private boolean showareaclick = false;
    private PullToRefreshLayout pullToRefreshLayout;
    private LinearLayout ll_top_bar;
    private LinearLayout ll_fenlei;
    private List<GetRegoin> provinceList = new ArrayList<>();
    private List<GetRegoin> parentCodeList = new ArrayList<>();
    private List<Classify> classifyList = new ArrayList<>();
    private LabelsView labels, labels_city;

    private String classifyId;//分类id
    private String sort;//排序字段
    private String order;//排序规则 asc:升序 desc:降序
    private String userType;// 用户类型1个人2企业
    private String supplyDemand;
    private LinearLayout ll_sort1, ll_sort2, ll_sort3;
    private ImageView iv_sort1, iv_sort2, iv_sort3;
    private TextView tv_sort1;
    /**
     * Toggle states for the three sort buttons. sort1 becomes 1 once the default sort button is
     * applied, which blocks repeat taps until another sort button, the user type dropdown or the
     * price confirm sets it back to 0. sort2 and sort3 pick descending on 0 and ascending on 1,
     * then flip.
     */
    private int sort1 = 0;
    private int sort2 = 0;
    private int sort3 = 0;
    /**
     * Makes sure the default sort is written only on the first initData call for this instance.
     */
    private int isfirst = 0;
    /**
     * Region codes are sent only when non-zero, so 0 means no region filter. offset is 0 for a
     * fresh load and rises by one on each load-more.
     */
    private int procince, city, area, offset;
    private String type, parentCode, applicableModels, msupplyDemand;
    private List<Integer> tablePosition = new ArrayList<>();
    private TextView tv_location;
    private TextView tv_right;
    /**
     * minPrice and maxPrice keep the text exactly as typed, or null when that bound is unset.
     */
    private String title, id, minPrice, maxPrice;
    private String attribute;//属性过滤
    /**
     * When non-empty, it limits results to one user through the userId parameter.
     */
    private String userId = null;
    private int getcity, getarea, isgong;

    @Override
    protected void initView() {
        mgv_search = (GridView) bind(R.id.mgv_search);
        ll_top_bar = (LinearLayout) bind(R.id.ll_top_bar);
        ll_sort1 = (LinearLayout) bind(R.id.ll_sort1);
        tv_right = (TextView) bind(R.id.tv_right);
        et_search = (EditText) bind(R.id.et_search);
        spinner_1 = (TextView) bind(R.id.spinner_1);
        spinner_2 = (TextView) bind(R.id.spinner_2);
        iv_sort2 = (ImageView) bind(R.id.iv_search_sort2);
        iv_sort3 = (ImageView) bind(R.id.iv_search_sort3);
        ll_sort2 = (LinearLayout) bind(R.id.ll_search_sort2);
        ll_sort3 = (LinearLayout) bind(R.id.ll_search_sort3);
        tv_sort1 = (TextView) bind(R.id.tv_search_sort1);
        iv_to_top = (ImageView) bind(R.id.iv_to_top);
        pullToRefreshLayout = (PullToRefreshLayout) bind(R.id.pulltorefresh_device);

        et_search.clearFocus();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_search_allresult;
    }

    @Override
    protected void initEvent() {
        // All these clicks go to onClick, which tells the views apart by identity. The popup
        // widgets get their own listeners in initPopWindow.
        tv_right.setOnClickListener(this);
        ll_sort1.setOnClickListener(this);
        spinner_1.setOnClickListener(this);
        spinner_2.setOnClickListener(this);
        ll_sort2.setOnClickListener(this);
        ll_sort3.setOnClickListener(this);
        iv_to_top.setOnClickListener(this);
    }

    /**
     * Called before each filter-driven reload so the grid shows its top while the request is out.
     * The rows themselves are swapped only when loadDate's reply arrives with offset 0.
     */
    private void toTop() {
        adpterSearch.notifyDataSetChanged();
        mgv_search.smoothScrollToPosition(0);
    }

    @Override
    protected void initData() {
        // The default sort is top_time descending. The isfirst guard stops a later initData call
        // from overwriting a sort the user has chosen.
        if (isfirst == 0) {
            sort = "top_time";
            order = "desc";
            isfirst = 1;
        }
        // A missing extra leaves its field null, and a null title means no keyword. loadDate calls
        // equals on attribute, so a load needs attribute set either here or by the first dropdown.
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        attribute = intent.getStringExtra("attribute");
        classifyId = intent.getStringExtra("classifyId");
        userId = intent.getStringExtra("userId");
        et_search.setHint("查询全部商品");
        // The text is set before the TextWatcher below is attached, so filling in the incoming
        // keyword does not trigger the empty-text reload.
        et_search.setText(title);

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Any editor action takes the whole box text as the keyword and reloads from page
                // 0. Returning false lets the default action handling continue.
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
                // Only an emptied box reloads, with title set to null so the keyword filter is
                // dropped. Other typing waits for the editor action.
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

        // The adapter and the grid share listDatas, so the click position below indexes the same
        // rows the adapter shows.
        adpterSearch = new NewGoodsAdapter(SearchResultAllActivity.this, listDatas);
        mgv_search.setAdapter(adpterSearch);
        mgv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(SearchResultAllActivity.this, GoodsDetailActivity.class);
                // The goods id is passed as a string, together with its attribute and
                // supply-demand value, for GoodsDetailActivity to read.
                intent.putExtra("id", "" + listDatas.get(position).getId());
                intent.putExtra("attribute", listDatas.get(position).getAttribute());
                intent.putExtra("supplyDemand", listDatas.get(position).getSupply_demand());
                startActivity(intent);
            }
        });
        // getProvince is asynchronous, and its reply calls getList06, which uses the labels
        // created by initPopWindow just after. This order holds as long as the reply is delivered
        // after initData returns.
        getProvince();
        initPopWindow();
        // The spinner lists must be filled before the ListPopupWindow instances below receive
        // them.
        initSpinner01();
        initSpinner02();
        listPopupWindow1 = new ListPopupWindow();
        // Each label from initSpinner01 maps to an attribute code list; for example, the fourth
        // label sets "2,3". Any other text leaves attribute as it was. The page resets to 0 before
        // the reload.
        listPopupWindow1.initPopWindow(this, spinnerList1, new CallBack<SelectItem>() {
            @Override
            public void suc(SelectItem selectItem) {
                spinner_1.setText(selectItem.getText());
                offset = 0;
                if ("全部".equals(selectItem.getText())) {
                    attribute = "0,1,2,3,4,5";
                } else if ("纺织设备".equals(selectItem.getText())) {
                    attribute = "0";
                } else if ("纺织配件".equals(selectItem.getText())) {
                    attribute = "1";
                } else if ("共享技术".equals(selectItem.getText())) {
                    attribute = "2,3";
                } else if ("共享设备".equals(selectItem.getText())) {
                    attribute = "4,5";
                }
                toTop();
                loadDate();
            }
        });
        listPopupWindow2 = new ListPopupWindow();
        listPopupWindow2.initPopWindow(this, spinnerList2, new CallBack<SelectItem>() {
            @Override
            public void suc(SelectItem selectItem) {
                spinner_2.setText(selectItem.getText());
                // The second and third labels set userType to "2" and "1". They also re-arm the
                // default sort button by setting sort1 to 0 and turning its text black. The first
                // label only clears userType.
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
        // Set up last, so every field and listener above is in place when the layout starts its
        // first refresh.
        initPullToRefrsh();

    }

    @Override
    public void onClick(View view) {
        // Toggles the filter popup and refreshes its location line from the application.
        // tv_location exists only after initPopWindow has run in initData.
        if (view == tv_right) {
            showPop(ll_top_bar);
            if (TApplication.getInstant().getLocation() != null) {
                tv_location.setText(TApplication.getInstant().getLocation());
            } else {
                tv_location.setText("获取地址失败");
            }

            // The price bounds are cleared on every tap, whether the popup opens or closes. The
            // price fields keep their text, so a later confirm reads them again.
            minPrice = null;
            maxPrice = null;
        } else if (view == iv_to_top) {
            // Same two steps as toTop.
            adpterSearch.notifyDataSetChanged();
            mgv_search.smoothScrollToPosition(0);
        } else if (view == ll_sort2) {
            // All three icons are decoded from resources on every tap.
            Bitmap up = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_up);
            Bitmap down = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_down);
            Bitmap wu = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_null);
            // The price sort alternates: the first tap sorts descending with the down icon, the
            // next ascending with the up icon. sort3 keeps its own state, so the create-time
            // button later resumes its own alternation.
            if (sort2 == 0) {
                iv_sort2.setImageBitmap(down);
                iv_sort3.setImageBitmap(wu);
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
                iv_sort3.setImageBitmap(wu);
                tv_sort1.setTextColor(Color.BLACK);
                sort1 = 0;
                sort = "price";
                order = "asc";
                offset = 0;
                toTop();
                loadDate();
                sort2 = 0;
            }

        } else if (view == ll_sort3) {
            Bitmap up = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_up);
            Bitmap down = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_down);
            Bitmap wu = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_null);
            // Same alternation as the price button, applied to create_time.
            if (sort3 == 0) {
                iv_sort3.setImageBitmap(down);
                iv_sort2.setImageBitmap(wu);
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
                iv_sort2.setImageBitmap(wu);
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
            Bitmap wu = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_null);
            // Acts only while sort1 is 0: it restores top_time descending, turns the text red,
            // blanks both icons and leaves the reload to backStart, which also clears the filters.
            // sort2 is not reset. So after price was tapped once (descending, sort2 now 1), this
            // button and then price again gives ascending.
            if (sort1 == 0) {
                iv_sort2.setImageBitmap(wu);
                iv_sort3.setImageBitmap(wu);
                tv_sort1.setTextColor(Color.RED);
                sort = "top_time";
                order = "desc";
                offset = 0;
                toTop();
                backStart();
                sort1 = 1;
            }
        } else if (view == spinner_1) {
            // Opening one dropdown marks its own row selected and unmarks the other.
            listPopupWindow1.showPop(spinner_1);
            spinner_1.setSelected(true);
            spinner_2.setSelected(false);
        } else if (view == spinner_2) {
            listPopupWindow2.showPop(spinner_2);
            spinner_1.setSelected(false);
            spinner_2.setSelected(true);
        }
    }


    /**
     * Inflates the filter popup and binds its widgets into fields that other methods use: the
     * price fields, the province and city labels, the area section and tv_location. It also fills
     * the seller type, distance, province and city sections and wires the expand toggle and the
     * confirm button. Within the popup, only the confirm button reloads.
     */
    private void initPopWindow() {
        showareaclick = false;
        View view = LayoutInflater.from(this).inflate(R.layout.popup_filter_all, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mgv_03 = (MyGridView) view.findViewById(R.id.mgv_03);
        mgv_05 = (MyGridView) view.findViewById(R.id.mgv_05);
        et_price1 = (EditText) view.findViewById(R.id.et_device_price1);
        et_price2 = (EditText) view.findViewById(R.id.et_device_price2);
        labels = (LabelsView) view.findViewById(R.id.labels_province);
        labels_city = (LabelsView) view.findViewById(R.id.labels_city);

        iv_showarea = (ImageView) view.findViewById(R.id.iv_showarea);
        ll_showarea = (LinearLayout) view.findViewById(R.id.ll_showarea);
        tv_location = (TextView) view.findViewById(R.id.tv_location);


        // getList06 and getList07 run here with whatever provinceList and parentCodeList hold at
        // this moment. The region replies call them again to refill the labels.
        getList03();
        getList05();
        getList06();
        getList07();


        iv_showarea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Expanding preselects the first province label and shows the area section.
                // Collapsing clears the province selection and hides the section.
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


        view.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When both fields hold text, they are compared as doubles and the smaller string
                // becomes minPrice; for example, 500 and 200 give minPrice "200" and maxPrice
                // "500". With only one field filled, the other bound is null. With both empty, the
                // bounds stay as they were, which is null after tv_right.
                String prie1 = et_price1.getText().toString();
                String price2 = et_price2.getText().toString();

                if (!TextUtils.isEmpty(et_price1.getText().toString()) &&
                        !TextUtils.isEmpty(et_price2.getText().toString())) {
                    if (Double.parseDouble(prie1) <= Double.parseDouble(price2)) {
                        maxPrice = price2;
                        minPrice = prie1;
                    } else {
                        maxPrice = prie1;
                        minPrice = price2;
                    }
                } else if (TextUtils.isEmpty(et_price1.getText().toString()) &&
                        !TextUtils.isEmpty(et_price2.getText().toString())) {
                    maxPrice = price2;
                    minPrice = null;

                } else if (!TextUtils.isEmpty(et_price1.getText().toString()) &&
                        TextUtils.isEmpty(et_price2.getText().toString())) {
                    maxPrice = null;
                    minPrice = prie1;
                }

                // Confirming re-arms the default sort button, restarts at page 0 and closes the
                // popup. The request is sent before the dismiss.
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
     * A call while the popup is showing dismisses it instead.
     */
    public void showPop(View view) {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(view, 0, 0, 5);
            // Focus and outside touch are turned on after showing, and update applies them to the
            // window already on screen.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);  //设置外部可点击
            popupWindow.update();
        }
    }

    /**
     * Builds the five category labels in the order the spinner_1 callback tests them. The first
     * starts selected, and its text goes onto spinner_1.
     */
    private void initSpinner01() {
        SelectItem item1 = new SelectItem();
        item1.setSelect(true);
        item1.setText("全部");
        spinnerList1.add(item1);

        SelectItem item2 = new SelectItem();
        item2.setSelect(false);
        item2.setText("纺织设备");
        spinnerList1.add(item2);

        SelectItem item3 = new SelectItem();
        item3.setSelect(false);
        item3.setText("纺织配件");
        spinnerList1.add(item3);

        SelectItem item4 = new SelectItem();
        item4.setSelect(false);
        item4.setText("共享技术");
        spinnerList1.add(item4);

        SelectItem item5 = new SelectItem();
        item5.setSelect(false);
        item5.setText("共享设备");
        spinnerList1.add(item5);
        spinner_1.setText("全部");
    }

    /**
     * Builds the three seller type labels, with the first selected.
     */
    private void initSpinner02() {
        SelectItem item1 = new SelectItem();
        item1.setSelect(true);
        item1.setText("全部");
        spinnerList2.add(item1);

        SelectItem item2 = new SelectItem();
        item2.setSelect(false);
        item2.setText("企业");
        spinnerList2.add(item2);

        SelectItem item3 = new SelectItem();
        item3.setSelect(false);
        item3.setText("个人");
        spinnerList2.add(item3);
        spinner_2.setText("全部");
    }

    /**
     * Appends to list03 without clearing it, so a repeat call needs the caller to empty the list
     * first, as backStart does. Picking an item sets only userType and the spinner_2 text; the
     * reload waits for the confirm button.
     */
    public void getList03() {

        FilterItem filterItem1 = new FilterItem();
        filterItem1.setClassifyName("全部");
        list03.add(filterItem1);

        FilterItem filterItem2 = new FilterItem();
        filterItem2.setClassifyName("企业");
        list03.add(filterItem2);

        FilterItem filterItem3 = new FilterItem();
        filterItem3.setClassifyName("个人");
        list03.add(filterItem3);

        filterAdapter03 = new FilterAdapter(this, list03, new CallBack<FilterItem>() {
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
     * Clears list05 and installs a new adapter on each call. The province and city label listeners
     * call it after each selection to reset this grid.
     */
    public void getList05() {
        list05.clear();
        FilterItem filterItem01 = new FilterItem();
        filterItem01.setClassifyName("全部");
        list05.add(filterItem01);
        FilterItem filterItem02 = new FilterItem();
        filterItem02.setClassifyName("同城");
        list05.add(filterItem02);
        FilterItem filterItem03 = new FilterItem();
        filterItem03.setClassifyName("同区县");
        list05.add(filterItem03);

        filterAdapter05 = new FilterAdapter(this, list05, new CallBack<FilterItem>() {
            @Override
            public void suc(FilterItem filterItem) {
                // The first item clears the province, city and area codes. None of the branches
                // changes the province code.
                if (filterItem.getClassifyName().equals("全部")) {
                    procince = 0;
                    city = 0;
                    area = 0;
                } else if (filterItem.getClassifyName().equals("同城")) {
                    if (!AccountUtils.isLogin()) {
                        if (TApplication.getInstant().getCityCode() != null) {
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
                } else if (filterItem.getClassifyName().equals("同区县")) {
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
     * Fetches the company record for the current login and uses its city as the city filter, with
     * no area. No reload happens here.
     */
    private void getCompanycitycode() {
        HttpParams params = new HttpParams();
        params.put("loginId", new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());
        J.http().post(Urls.FINDCOMPANYBYID, ctx, params, new HttpCallback<Respond<UseById>>(ctx) {
            @Override
            public void success(Respond<UseById> response, Call call, okhttp3.Response response2, boolean needCache) {
                city = response.getData().getCompanyCity();
                area = 0;
            }
        });
    }

    /**
     * Same company request, but it takes the company area code and clears city.
     */
    private void getCompanyareacode() {
        HttpParams params = new HttpParams();
        params.put("loginId", new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());
        J.http().post(Urls.FINDCOMPANYBYID, ctx, params, new HttpCallback<Respond<UseById>>(ctx) {
            @Override
            public void success(Respond<UseById> response, Call call, okhttp3.Response response2, boolean needCache) {
                city = 0;
                area = response.getData().getCompanyArea();
            }
        });
    }

    /**
     * Posts to the user lookup endpoint, takes the area from getCompanyArea on the reply and
     * clears city.
     */
    private void getareacode() {
        HttpParams params = new HttpParams();
        params.put("loginId", new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());
        J.http().post(Urls.FINDUSERBYID, ctx, params, new HttpCallback<Respond<UseById>>(ctx) {
            @Override
            public void success(Respond<UseById> response, Call call, okhttp3.Response response2, boolean needCache) {
                city = 0;
                area = response.getData().getCompanyArea();
            }
        });
    }

    /**
     * Posts to the user lookup endpoint, takes the city from getCompanyCity and clears area.
     */
    private void getcitycode() {
        HttpParams params = new HttpParams();
        params.put("loginId", new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());
        J.http().post(Urls.FINDUSERBYID, ctx, params, new HttpCallback<Respond<UseById>>(ctx) {

            @Override
            public void success(Respond<UseById> response, Call call, okhttp3.Response response2, boolean needCache) {
                city = response.getData().getCompanyCity();
                area = 0;
            }
        });
    }

    /**
     * Pull-down restarts at page 0, and pull-up asks for the next offset. loadDate steps offset
     * back when a load-more reply is not ok, so the counter matches the last page received.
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
        // Starts the layout's refresh on entry. initData makes no direct loadDate call, so the
        // first page depends on this step.
        pullToRefreshLayout.autoRefresh();
    }

    /**
     * The label order follows provinceList, so the listener's position indexes provinceList.
     * Selecting a province resets the distance grid, sets the province code, clears city, stores
     * the code as parentCode and fetches its cities. Deselecting clears province and city.
     */
    public void getList06() {
        ArrayList<String> lable = new ArrayList<>();
        for (int i = 0; i < provinceList.size(); i++) {
            lable.add(provinceList.get(i).getName());
        }
        labels.setLabels(lable);
        labels.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String labelText, boolean isSelect, int position) {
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

    /**
     * The city labels mirror parentCodeList by position. Selecting a city sets city and resets the
     * distance grid; deselecting clears city. The listener is set again on each refill.
     */
    public void getList07() {
        ArrayList<String> lable = new ArrayList<>();
        for (int i = 0; i < parentCodeList.size(); i++) {
            lable.add(parentCodeList.get(i).getName());
        }
        labels_city.setLabels(lable);
        labels_city.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String labelText, boolean isSelect, int position) {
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
     * Requests provinces under a fixed parent code. The reply fills provinceList, requests cities
     * for parentCode, which stays unset until a province label is selected, and then relabels the
     * provinces.
     */
    private void getProvince() {
        provinceList.clear();
        HttpParams params = new HttpParams();
        params.put("parentCode", "100000");
        J.http().post(Urls.GETREGIONLIST, ctx, params, new HttpCallback<Respond<List<GetRegoin>>>(ctx, true, true) {
            @Override
            public void success(Respond<List<GetRegoin>> response, Call call, Response response2, boolean needCache) {

                provinceList.addAll(response.getData());
                getCity();
                getList06();
            }
        });
    }

    /**
     * parentCodeList is emptied as soon as the request starts. It is refilled, and relabelled
     * through getList07, when the reply arrives.
     */
    private void getCity() {
        parentCodeList.clear();
        HttpParams params = new HttpParams();
        params.put("parentCode", parentCode);
        J.http().post(Urls.GETREGIONLIST, ctx, params, new HttpCallback<Respond<List<GetRegoin>>>(ctx, true, true) {
            @Override
            public void success(Respond<List<GetRegoin>> response, Call call, Response response2, boolean needCache) {

                parentCodeList.addAll(response.getData());
                getList07();
            }
        });
    }

    /**
     * Replaces the contents of classifyList with the categories returned for parentId 0.
     */
    private void getClassify() {
        classifyList.clear();
        HttpParams params = new HttpParams();
        params.put("parentId", 0);
        J.http().post(Urls.LIST_CLASSIFY, ctx, params, new HttpCallback<Respond<List<Classify>>>(ctx, true, true) {

            @Override
            public void success(Respond<List<Classify>> response, Call call, Response response2, boolean needCache) {

                classifyList.addAll(response.getData());
            }
        });
    }

    /**
     * Parent category id that getclassifyList sends; it defaults to 0.
     */
    private int parentId;

    /**
     * 根据父分类ID获取分类
     */
    private void getclassifyList() {

        // Appends the categories under parentId without clearing classifyList first, so repeated
        // calls accumulate entries.
        HttpParams params = new HttpParams();
        params.put("parentId", parentId);
        J.http().post(Urls.GET_ALL_CLASSIFY, ctx, params, new HttpCallback<Respond<List<Classify>>>(ctx, true, true) {
            @Override
            public void success(Respond<List<Classify>> classifyRespond, Call call, Response response, boolean needCache) {
                classifyList.addAll(classifyRespond.getData());
            }
        });
    }


    /**
     * Area section of the popup, shown and hidden by iv_showarea.
     */
    private LinearLayout ll_showarea;

    private void backStart() {
        // Resets every filter except title, sort and attribute, then reloads.
        tablePosition.clear();
        classifyId = null;
        userType = null;
        supplyDemand = null;
        procince = 0;
        city = 0;
        area = 0;
        type = null;
        minPrice = null;
        maxPrice = null;
        // Clearing the price fields stops a later confirm from reading the old bounds again.
        et_price1.setText("");
        et_price2.setText("");
        spinner_1.setText("全部");
        spinner_2.setText("全部");
        labels_city.clearAllSelect();
        labels.clearAllSelect();
        // list03 must be emptied here because getList03 appends without clearing, while getList05
        // clears list05 itself. Both methods build new adapters, so the notify calls reach the new
        // instances.
        list01.clear();
        list02.clear();
        list03.clear();
        list05.clear();
        getList03();
        getList05();
        filterAdapter03.notifyDataSetChanged();
        filterAdapter05.notifyDataSetChanged();
        loadDate();
    }


    /**
     * Builds the query from the current fields. Region codes of 0 and an empty userId are left
     * out; the other parameters are put as they stand, null included.
     */
    private void loadDate() {
        HttpParams params = new HttpParams();
        // applicableModels is attached only when attribute is exactly "1"; a list such as "0,1"
        // skips it.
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
        params.put("offset", offset);
        // offset rises by one per load-more while the page size stays 10.
        params.put("limit", 10);
        if (!TextUtils.isEmpty(userId)) {
            params.put("userId", userId);
        }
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
        params.put("attribute", attribute);
        J.http().post(Urls.GOODS_PAGING, ctx, params, new HttpCallback<Respond<GoodsPaging>>(ctx) {
            @Override
            public void success(Respond<GoodsPaging> goodsPaging, Call call, okhttp3.Response response, boolean needCache) {
                // Replies whose code is not "ok" leave the list, end the indicator and step the
                // offset back.
                if ("ok".equals(goodsPaging.getCode())) {
                    // A page-0 reply replaces the list and ends the pull-down indicator. Later
                    // pages end the load-more indicator and append; for example, 10 new rows after
                    // 20 shown gives 30.
                    if (offset == 0) {
                        listDatas.clear();
                        pullToRefreshLayout.finishRefresh();
                    } else {
                        pullToRefreshLayout.finishLoadMore();
                    }
                    // An empty page-0 reply shows view 2 and attaches its tap action through
                    // RefreshUtils.emptyClick. An empty later page adds nothing and leaves the
                    // view as it was.
                    if (offset == 0 && ListUtils.isEmpty(goodsPaging.getData().getRows())) {
                        pullToRefreshLayout.showView(2);
                        /* 空布局点击事件 */
                        RefreshUtils.emptyClick(pullToRefreshLayout);
                    } else if (!ListUtils.isEmpty(goodsPaging.getData().getRows())) {
                        listDatas.addAll(goodsPaging.getData().getRows());
                        pullToRefreshLayout.showView(0);
                    }
                    // Notified after every ok reply, including an empty one, so the grid drops
                    // rows that were cleared.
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
