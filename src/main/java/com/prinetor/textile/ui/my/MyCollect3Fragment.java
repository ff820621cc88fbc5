/*
 * Lists the logged-in user's collected goods in a pull-to-refresh grid, loaded ten at a time from
 * the goods paging endpoint with the login id as collector. The user can open a good, or delete
 * several at once. Two popup spinners set the attribute and valid filters, and the price and time
 * headers set sort and order. Each of those changes resets offset to 0, scrolls to the top and
 * calls loadDate, and a page-0 reply replaces the list. A long press flips isshowtable, which
 * turns item clicks from opening the detail screen into toggling selection; the delete label then
 * sends the selected ids through changeDate. listDatas is shared by the adapter, the click
 * handlers and both network callbacks.
 */
package com.prinetor.textile.ui.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.adpter.NewGoodsAdapter;
import com.prinetor.textile.base.BaseFragment;
import com.prinetor.textile.base.CallBack;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.common.utils.ListPopupWindow;
import com.prinetor.textile.common.utils.ListUtils;
import com.prinetor.textile.model.Goods;
import com.prinetor.textile.model.GoodsPaging;
import com.prinetor.textile.model.Login;
import com.prinetor.textile.model.SelectItem;
import com.prinetor.textile.ui.goods.GoodsDetailActivity;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyCollect3Fragment extends BaseFragment {
    private LinearLayout ll_top_bar;
    private TextView tv_right;
    private LinearLayout ll_sort4;
    private TextView spinner_1;
    private TextView spinner_3;
    private LinearLayout ll_sort1;
    private EditText et_search;
    private TextView tv_sort1;
    private LinearLayout ll_sort_time;
    private LinearLayout ll_sort_price;
    private ImageView iv_sort2;
    private ImageView iv_sort3;
    private PullToRefreshLayout pullToRefreshLayout;
    private GridView mgv_search;
    private NewGoodsAdapter adpterSearch;
    /**
     * Backing list handed to every adapter that initData creates; loadDate clears it only when a
     * page-0 reply arrives, and otherwise appends to it.
     */
    private List<Goods> listDatas = new ArrayList<>();
    /**
     * Page counter: refresh and every filter change set it to 0, and load-more adds one. It is
     * sent as is next to limit 10.
     */
    private int offset;
    private String userType;
    private String order;
    private String sort;
    /**
     * Null until the validity popup sets "0", "1" or "2"; initData and backStart set it back to
     * null.
     */
    private String valid;
    private TextView tv_delete;
    private List<SelectItem> spinnerList1 = new ArrayList<>();
    private List<SelectItem> spinnerList3 = new ArrayList<>();
    private ListPopupWindow listPopupWindow1;
    private ListPopupWindow listPopupWindow3;
    /**
     * Default "2,3" covers both values the type popup can pick on its own, "2" and "3".
     */
    private String attribute = "2,3";
    private int sort1 = 0;
    /**
     * sort2 and sort3 each alternate between 0 and 1, so repeated taps on one header swap between
     * descending and ascending.
     */
    private int sort2 = 0;
    private int sort3 = 0;
    /**
     * True while the grid is in selection mode; the long-press handler, the delete label and
     * setCancel change it, and the item click handler reads it.
     */
    public boolean isshowtable=false;
    private String minPrice;
    private String maxPrice;
    private String title;
    private String type;
    private LinearLayout ll_fenlei;
    private PopupWindow popupWindow;
    private ListPopupWindow listPopupWindow2;
    private EditText et_price1;
    private EditText et_price2;
    private String msupplyDemand;
    private String supplyDemand;
    private String id;
    private ImageView iv_sort1;
    private ImageView iv_collect_select;

    @Override
    protected int getContentViewId() {
        return R.layout.fra_my_collect3;
    }

    @Override
    protected void initView() {
        mgv_search = (GridView) bind(R.id.mgv_search);
        ll_top_bar = (LinearLayout) bind(R.id.ll_collect3_top);
        ll_sort1=(LinearLayout)bind(R.id.ll_sort1);
        tv_sort1=(TextView)bind(R.id.tv_sort1);
        ll_sort_time=(LinearLayout)bind(R.id.ll_service_timesort);
        ll_sort_price=(LinearLayout)bind(R.id.ll_service_pricesort);
        spinner_1 = (TextView) bind(R.id.spinner_collect31);
        spinner_3 = (TextView) bind(R.id.spinner_collect33);
        iv_sort2 = (ImageView) bind(R.id.iv_service_sort2);
        iv_sort3 = (ImageView) bind(R.id.iv_service_sort3);
        pullToRefreshLayout = (PullToRefreshLayout) bind(R.id.pulltorefresh_service);
        tv_delete =(TextView) bind(R.id.tv_delete3);
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Join the ids of the selected goods into a comma-separated list
                resPids="";
                for(int i=0;i<listDatas.size();i++){
                    if(listDatas.get(i).isSelect()){
                        resPids+=listDatas.get(i).getId()+",";
                    }
                }
                showLog(resPids);
                if(!TextUtils.isEmpty(resPids)){
                    // Drops the trailing comma the loop leaves, so "12,15," becomes "12,15"; the
                    // emptiness check stops substring from running on an empty string.
                    resPids=resPids.substring(0,resPids.length()-1);
                }
                // Selection mode ends here even when nothing was picked, because changeDate only
                // shows a toast and returns when resPids is empty.
                isshowtable=false;
                changeDate();
            }
        });
    }
    /**
     * Leaves selection mode and reruns initData. Its auto refresh loads page 0 again, which clears
     * listDatas and fills it with the returned rows.
     */
    public void setCancel(){
        isshowtable=false;
        initData();
    }
    @Override
    protected void initEvent() {
        // The fragment is the listener for all five views, and onClick picks the branch by
        // comparing the clicked view's identity.
        ll_sort1.setOnClickListener(this);
        spinner_1.setOnClickListener(this);
        spinner_3.setOnClickListener(this);
        ll_sort_price.setOnClickListener(this);
        ll_sort_time.setOnClickListener(this);
    }

    /**
     * Runs at setup and again after a successful delete and from setCancel. Each run builds a new
     * adapter, new spinner lists, new popups and a new refresh listener that auto refreshes. It
     * resets attribute and valid but leaves sort and order as they were.
     */
    @Override
    protected void initData() {
        adpterSearch = new NewGoodsAdapter(getActivity(), listDatas);
        mgv_search.setAdapter(adpterSearch);
        mgv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The first branch does not change isshowtable, so on a single click only one of
                // the two branches runs.
                if(isshowtable){
                    listDatas.get(position).setSelect(!listDatas.get(position).isSelect());
                    adpterSearch.notifyDataSetChanged();
                }
                if(!isshowtable){
                    Intent intent=new Intent();
                    intent.setClass(getActivity(),GoodsDetailActivity.class);
                    // The id goes to the detail screen as a string, and the attribute is passed
                    // along with it.
                    intent.putExtra("id",""+listDatas.get(position).getId());
                    intent.putExtra("attribute",listDatas.get(position).getAttribute());
                    startActivity(intent);
                }
            }
        });
        mgv_search.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                isshowtable=!isshowtable;
                ((MyCollectActivity) getActivity()).setcancel();
                adpterSearch.notifyDataSetChanged();

                // Returning true consumes the long press, so the item click handler does not also
                // fire for the same touch.
                return true;
            }
        });
        initSpinner01();
        initSpinner03();
        attribute = "2,3";
        valid = null;
        listPopupWindow1 = new ListPopupWindow();
        listPopupWindow1.initPopWindow(getActivity(), spinnerList1, new CallBack<SelectItem>() {
            @Override
            public void suc(SelectItem t) {
                spinner_1.setText(t.getText());
                // The popup result is matched by label text, so these strings must match those
                // added in initSpinner01 exactly. A label that matches none of them only changes
                // the spinner text.
                if (t.getText().equals("全部")) {
                    attribute = "2,3";
                    offset = 0;
                    toTop();
                    loadDate();
                } else if (t.getText().equals("技术服务")) {
                    attribute = "2";
                    tv_sort1.setTextColor(Color.BLACK);
                    sort1=0;
                    offset = 0;
                    toTop();
                    loadDate();
                } else if (t.getText().equals("技术需求")) {
                    attribute = "3";
                    tv_sort1.setTextColor(Color.BLACK);
                    sort1=0;
                    offset = 0;
                    toTop();
                    loadDate();
                }
            }
        });
        listPopupWindow3 = new ListPopupWindow();
        listPopupWindow3.initPopWindow(getActivity(), spinnerList3, new CallBack<SelectItem>() {
            @Override
            public void suc(SelectItem t) {
                spinner_3.setText(t.getText());
                // Maps the three validity labels from initSpinner03 to the valid codes "0", "1"
                // and "2", and then reloads from the first page.
                if (t.getText().equals("有效")) {
                    valid = "0";
                    tv_sort1.setTextColor(Color.BLACK);
                    sort1=0;
                    offset = 0;
                    toTop();
                    loadDate();
                } else if (t.getText().equals("过期")) {
                    valid = "1";
                    tv_sort1.setTextColor(Color.BLACK);
                    sort1=0;
                    offset = 0;
                    toTop();
                    loadDate();
                } else if (t.getText().equals("已完成")) {
                    valid = "2";
                    tv_sort1.setTextColor(Color.BLACK);
                    sort1=0;
                    offset = 0;
                    toTop();
                    loadDate();
                }
            }
        });
        initPullToRefrsh();
    }

    @Override
    public void onClick(View view) {
        if(view==tv_right){
        }else if(view==ll_sort_price){
            // The three arrow bitmaps are decoded from resources on every tap rather than kept
            // between taps.
            Bitmap up = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_up);
            Bitmap down = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_down);
            Bitmap blank = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_null);
            // With sort2 at 0, the first tap sorts by price descending and sets sort2 to 1; the
            // next tap sorts ascending and sets it back to 0. sort3 is not touched, so the time
            // header keeps its own place in the cycle.
            if(sort2==0){
                iv_sort2.setImageBitmap(down);
                iv_sort3.setImageBitmap(blank);
                sort = "price";
                order = "desc";
                tv_sort1.setTextColor(Color.BLACK);
                sort1=0;
                offset = 0;
                toTop();
                loadDate();
                sort2=1;
            }else if(sort2==1){
                iv_sort2.setImageBitmap(up);
                iv_sort3.setImageBitmap(blank);
                sort = "price";
                order = "asc";
                tv_sort1.setTextColor(Color.BLACK);
                sort1=0;
                offset = 0;
                toTop();
                loadDate();
                sort2=0;
            }
        }else if(view==ll_sort_time){
            Bitmap up = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_up);
            Bitmap down = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_down);
            Bitmap blank = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_null);
            // Works like the price header with create_time as the sort key, and it blanks the
            // price arrow in place of the time arrow.
            if(sort3==0){
                iv_sort3.setImageBitmap(down);
                iv_sort2.setImageBitmap(blank);
                sort = "create_time";
                order = "desc";
                tv_sort1.setTextColor(Color.BLACK);
                sort1=0;
                offset = 0;
                toTop();
                loadDate();
                sort3=1;
            }else if(sort3==1){
                iv_sort3.setImageBitmap(up);
                iv_sort2.setImageBitmap(blank);
                sort = "create_time";
                order = "asc";
                tv_sort1.setTextColor(Color.BLACK);
                sort1=0;
                offset = 0;
                toTop();
                loadDate();
                sort3=0;
            }
        }else if(view==ll_sort1){
            Bitmap blank = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_null);
            // sort1 is 0 here and is set to 0 again, so every tap repeats the same reset. Sort and
            // order become empty strings, the tab label turns red and backStart reloads the data.
            if(sort1==0){
                iv_sort2.setImageBitmap(blank);
                iv_sort3.setImageBitmap(blank);
                tv_sort1.setTextColor(Color.RED);
                sort="";
                order="";
                offset = 0;
                toTop();
                backStart();
                sort1=0;
            }
        }else if(view==spinner_1){
            listPopupWindow1.showPop(spinner_1);
            spinner_1.setSelected(true);
            spinner_3.setSelected(false);
        }else if(view==spinner_3){
            listPopupWindow3.showPop(spinner_3);
            spinner_1.setSelected(false);
            spinner_3.setSelected(true);
        }
    }
    private void toTop(){
        // The adapter is notified before the scroll, but the old items stay on screen until the
        // page-0 reply clears listDatas.
        adpterSearch.notifyDataSetChanged();
        mgv_search.smoothScrollToPosition(0);
    }
    private void initSpinner01() {
        spinnerList1.clear();
        SelectItem selectItem = new SelectItem();
        // The first entry starts selected, and the label set on spinner_1 at the end matches it.
        selectItem.setSelect(true);
        selectItem.setText("全部");
        spinnerList1.add(selectItem);
        SelectItem selectItem1 = new SelectItem();
        selectItem1.setSelect(false);
        selectItem1.setText("技术服务");
        spinnerList1.add(selectItem1);
        SelectItem selectItem2 = new SelectItem();
        selectItem2.setSelect(false);
        selectItem2.setText("技术需求");
        spinnerList1.add(selectItem2);
        spinner_1.setText("全部");
    }

    private void initSpinner03() {
        spinnerList3.clear();
        SelectItem item=new SelectItem();
        // Validity options get the same setup: the first entry is preselected and the spinner
        // shows its label.
        item.setSelect(true);
        item.setText("有效");
        spinnerList3.add(item);
        SelectItem item1=new SelectItem();
        item1.setSelect(false);
        item1.setText("过期");
        spinnerList3.add(item1);
        SelectItem item2=new SelectItem();
        item2.setSelect(false);
        item2.setText("已完成");
        spinnerList3.add(item2);
        spinner_3.setText("有效");
    }
    private void initPullToRefrsh() {
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // A pull to refresh restarts at page 0. Load-more raises offset before requesting,
                // and loadDate's failure path lowers it again.
                offset = 0;
                loadDate();
            }

            @Override
            public void loadMore() {
                offset++;
                loadDate();
            }
        });
        // Starts the first load as soon as the listener is attached, so each initData call also
        // fetches page 0.
        pullToRefreshLayout.autoRefresh();
    }

    /**
     * valid and userType become null, attribute goes back to both types and the spinner labels
     * show their first entries.
     */
    private void backStart() {
        valid = null;
        userType = null;
        attribute = "2,3";
        spinner_1.setText("全部");
        spinner_3.setText("有效");

        loadDate();
    }
    private void loadDate(){
        HttpParams params = new HttpParams();
        params.put("sort", sort);
        params.put("order", order);
        params.put("userType", userType);
        params.put("offset", offset);
        params.put("limit", 10);
        params.put("valid",valid);
        // Sends the current login id as collector, so the server is asked for only this user's
        // collected goods.
        params.put("collector",new Login().get().getLoginId());
        params.put("attribute",attribute);
        // reqOffset records which page this request was for. For example: load-more moves offset
        // to 2, then a refresh sets it to 0 before the reply arrives. The page-2 reply then sees 2
        // != 0, stops the load-more indicator and returns without adding its rows.
        final int reqOffset = offset;
        J.http().post(Urls.GOODS_PAGING, ctx, params, new HttpCallback<Respond<GoodsPaging>>(ctx,true,true) {
            @Override
            public void success(Respond<GoodsPaging> respond, Call call, Response response,boolean isCache) {
                // Only an "ok" code touches the list; any other reply ends the indicator and steps
                // the offset back.
                if ("ok".equals(respond.getCode())) {
                    // A page-0 reply clears the list before adding rows, so rows from earlier
                    // pages and filters go away only once new data is in hand.
                    if (reqOffset == 0) {
                        listDatas.clear();
                        pullToRefreshLayout.finishRefresh();
                    } else {
                        pullToRefreshLayout.finishLoadMore();
                        if (reqOffset != offset) {
                            return;
                        }
                    }
                    // An empty first page calls showView(2), and a non-empty page appends its rows
                    // and calls showView(0). An empty later page leaves both the list and the view
                    // state unchanged.
                    if(reqOffset==0&& ListUtils.isEmpty(respond.getData().getRows())){
                        pullToRefreshLayout.showView(2);
                    }else if(!ListUtils.isEmpty(respond.getData().getRows())){
                        listDatas.addAll(respond.getData().getRows());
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
    /**
     * Comma-joined ids of the selected goods; the delete handler rebuilds it from the selection
     * flags before each changeDate call.
     */
    String resPids = "";
    private void changeDate() {
        // An empty id string means no item was selected; the user gets a toast and no request is
        // sent.
        if(TextUtils.isEmpty(resPids)){
            showToast("请先选择要删除的收藏商品");
            return;
        }
        HttpParams params = new HttpParams();
        // The user id, token and id list go in one request, so every selected good is removed in a
        // single call.
        params.put("userId",new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());
        params.put("resPids",resPids);
        J.http().post(Urls.DELETECOLLECTIONS, ctx, params, new HttpCallback<Respond<String>>(ctx) {
            @Override
            public void success(Respond<String> respond, Call call, Response response,boolean isCache) {
                if ("ok".equals(respond.getCode())) {
                    showToast("删除成功");
                    // After a successful delete, initData rebuilds the grid and reloads page 0, so
                    // the removed goods drop out of listDatas. Replies other than "ok" leave the
                    // list as it is.
                    initData();
                }
            }
        });
    }
    /**
     * Reloads on every resume from the first page, so the reply replaces the list.
     */
    @Override
    public void onResume() {
        super.onResume();
        offset = 0;
        loadDate();
    }
}
