/*
 * Shows the signed-in user's own goods with attribute "2" as a paged, pull-to-refresh list whose
 * rows can be ticked by tapping, then put on shelf, taken off shelf or deleted together. loadDate
 * is the one fetch path: refresh, load-more, onResume, the filter popup's confirm button and every
 * successful update or delete end in it, and it reads the shared fields page, title, valid and
 * attribute. listDatas is owned by the fragment and shared with the adapter, so the selection
 * state lives on the Goods objects themselves. initData uses views bound in initView, and the
 * popup's filter grid only records a status until its confirm button runs a reload.
 */
package com.prinetor.textile.ui.my;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.TApplication;
import com.prinetor.textile.adpter.FilterAdapter;
import com.prinetor.textile.base.BaseFragment;
import com.prinetor.textile.base.CallBack;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.base.CommonAdapter;
import com.prinetor.textile.common.base.ViewHolder;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.common.utils.FormatUtils;
import com.prinetor.textile.common.utils.ListUtils;
import com.prinetor.textile.common.widget.MyGridView;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.model.FilterItem;
import com.prinetor.textile.model.Goods;
import com.prinetor.textile.model.GoodsPaging;
import com.prinetor.textile.model.Login;
import com.prinetor.textile.model.SelectClass;
import com.prinetor.textile.ui.home.Publish5Activity;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lzy.okgo.model.HttpParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Descrip 我的技术服务
 */

public class MySkillServiceFragment  extends BaseFragment {

    /**
     * Backs the adapter directly; every change here must be followed by notifyDataSetChanged to
     * show.
     */
    private List<Goods> listDatas = new ArrayList<>();
    private ListView lv_mesend;
    private CommonAdapter<Goods> adpter;
    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * Sent as "offset" as a page index, not a row count: page 2 sends offset 2 with limit 10.
     */
    private int page = 0;//第几页，0是第一页
    private int pageSize = 10;
    private TextView tv_del;
    private TextView tv_down;
    private TextView tv_up;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private ImageView iv_my_addgood;
    /**
     * Kept as a field because the delete dialog's listener reads it after onClick has returned.
     */
    String goodsId = "";
    //筛选
    private FilterAdapter filterAdapter03;
    private MyGridView mgv_03;
    private List<FilterItem> list03 = new ArrayList<>();
    private PopupWindow popupWindow;
    private EditText et_module_name;
    private String title;//商品标题
    /**
     * Null until a status is picked in the filter grid, then "" for all, "0" for on shelf or "1"
     * for off shelf, matching the shelfStatus codes in updateGoods.
     */
    private String valid;
    /**
     * Fixed and sent with every page request; nothing in this fragment changes it.
     */
    private String attribute="2";//商品属性

    @Override
    protected int getContentViewId() {
        return R.layout.fra_my_warehouse;
    }


    @Override
    protected void initView() {
        lv_mesend = bind(R.id.lv_mesend);
        pullToRefreshLayout = bind(R.id.pulltorefresh_device);
        tv_down = bind(R.id.tv_down);
        tv_up = bind(R.id.tv_up);
        tv_del = bind(R.id.tv_del);
        iv_my_addgood = bind(R.id.iv_my_addgood);
    }


    @Override
    protected void initData() {
        iniGoodtView();
        initPullToRefrsh();
        initPopWindow();
    }

    @Override
    protected void initEvent() {
        tv_down.setOnClickListener(this);
        tv_up.setOnClickListener(this);
        tv_del.setOnClickListener(this);
        iv_my_addgood.setOnClickListener(this);
    }


    /**
     * Each batch action joins the ids of all ticked rows into a comma list and trims the last
     * comma: ticked ids 5 and 9 give "5,9," then "5,9". With nothing ticked the string stays
     * empty, so a toast is shown and no request is sent.
     */
    @Override
    public void onClick(View v) {
        if (v == tv_down) {//下架
            if(!isAuth(3)) return;
            String orderId = "";
            for (int i = 0; i < listDatas.size(); i++) {
                if (listDatas.get(i).isSelect()) {
                    orderId += listDatas.get(i).getId()+ ",";
                }
            }
            if (TextUtils.isEmpty(orderId)) {
                showToast("请至少选择一个要下架的商品");
                return;
            }
            // The second argument is the shelfStatus sent by updateGoods, so 1 takes goods off
            // shelf and 0 puts them on.
            updateGoods(orderId.substring(0, orderId.length() - 1),1);
        } else if (v == tv_up) {//上架
            if(!isAuth(3)) return;
            String orderId = "";
            for (int i = 0; i < listDatas.size(); i++) {
                if (listDatas.get(i).isSelect()) {
                    orderId += listDatas.get(i).getId() + ",";
                }
            }
            if (TextUtils.isEmpty(orderId)) {
                showToast("请至少选择一个要上架的商品");
                return;
            }
            updateGoods(orderId.substring(0, orderId.length() - 1),0);
        } else if(v==tv_del) {//删除
            if(!isAuth(4)) return;
            goodsId = "";
            for (int i = 0; i < listDatas.size(); i++) {
                if (listDatas.get(i).isSelect()) {
                    goodsId += listDatas.get(i).getId() + ",";
                }
            }
            if (TextUtils.isEmpty(goodsId)) {
                showToast("请至少选择一个要删除的商品");
                return;
            }
            goodsId = goodsId.substring(0, goodsId.length() - 1);
            // The request is sent only from the confirm button; cancel just closes the dialog and
            // keeps the selection.
            new AlertDialog.Builder(ctx).setTitle("确认删除?")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            delGoods(goodsId);
                        }
                    }).setNegativeButton("取消", null).show();
        }else if(v==iv_my_addgood){//添加新的产品
            if(!isAuth(2)) return;
            // Builds the category for the publish screen from two application-wide classes: the
            // display text joins their names with ">" and the id joins their ids with "-", so ids
            // 3 and 7 give "3-7".
            SelectClass sc = new SelectClass();
            // The publish source is set on the application before the screen opens, the same value
            // the row edit button uses.
            TApplication.getInstant().setPublicFrom(11);
            sc.setOneClass(TApplication.getInstant().getGxjs());
            sc.setTowClass(TApplication.getInstant().getJsfw());
            sc.setCurClassily(sc.getOneClass().getName() + ">" + sc.getTowClass().getName());
            sc.setCurClassilyId(sc.getOneClass().getId() + "-" + sc.getTowClass().getId());
            gotoActivityWithBean(Publish5Activity.class, sc, null);
        }
    }

    private boolean isAuth(int i) {
        return false;
    }

    private void iniGoodtView() {
        // Each row is rebuilt from its Goods item in convert, so all state, including the tick,
        // must come from the item and not from the reused view.
        adpter = new CommonAdapter<Goods>(getActivity(), listDatas,
                R.layout.item_goodinfo) {
            @Override
            public void convert(ViewHolder holder, Goods item, int i) {
                ImageView iv_mygood_select = holder
                        .getView(R.id.iv_mygood_select);
                ImageView iv_my_good=holder
                        .getView(R.id.iv_my_good);
                J.image().load(ctx,item.getUrl(),iv_my_good);

                ((TextView) holder.getView(R.id.tv_kc)).setVisibility(View.GONE);//库存隐藏，自己的商品没有库存
                ((TextView) holder.getView(R.id.tv_good_name)).setText(item.getTitle());
                ((TextView) holder.getView(R.id.tv_my_goods_classily)).setText(item.getLastClassName());
                ((TextView) holder.getView(R.id.tv_goods_time)).setText(FormatUtils.date(item.getCreate_time()));
                ((TextView) holder.getView(R.id.tv_goods_status)).setText(item.getShelf_status());
                ((TextView) holder.getView(R.id.tv_goods_edit)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!isAuth(1)) return;
                        TApplication.getInstant().setPublicFrom(11);
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), EditGoodsActivity.class);
                        intent.putExtra("bean1", item);
                        intent.putExtra("from", 100);
                        // The item itself is handed to the edit screen as its bean; a later
                        // onResume reloads the list from page 0.
                        gotoActivityWithBean(EditGoodsActivity.class,item,null);
                    }
                });
                ((TextView) holder.getView(R.id.tv_goods_area)).setText(item.getProvinceName()+" "+item.getCityName()+" "+item.getAreaName());
                // Both branches are needed because row views are recycled, and a row left selected
                // would otherwise show a stale tick.
                if (item.isSelect()) {
                    iv_mygood_select.setSelected(true);
                } else {
                    iv_mygood_select.setSelected(false);
                }
            }
        };
        lv_mesend.setAdapter(adpter);
        lv_mesend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Tapping anywhere on a row flips its tick on the Goods object, then redraws every
                // row.
                listDatas.get(position).setSelect(!listDatas.get(position).isSelect());
                adpter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Refresh restarts at page 0; load-more advances page before the request, and loadDate steps
     * it back if the reply is not "ok".
     */
    private void initPullToRefrsh() {
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                page = 0;
                loadDate();
            }

            @Override
            public void loadMore() {
                page++;
                loadDate();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment resumes, so the list is reloaded whenever the user returns
        // from the publish or edit screens.
        pullToRefreshLayout.autoRefresh();
    }

    private void loadDate() {
        HttpParams params = new HttpParams();
        // The owner id here comes from the Login record, while updateGoods and delGoods read the
        // uid from AccountUtils.
        params.put("userId", new Login().get().getLoginId());
        params.put("title", title);
        params.put("offset", page);
        params.put("limit", pageSize);
        params.put("valid",valid);
        params.put("attribute",attribute);
        // The list is only changed inside this callback, and only when the reply code is "ok".
        J.http().post(Urls.GOODS_PAGING, ctx, params, new HttpCallback<Respond<GoodsPaging>>(ctx, true, true) {

            @Override
            public void success(Respond<GoodsPaging> info, Call call, Response response, boolean b) {
                if ("ok".equals(info.getCode())) {
                    // The first page replaces the list and later pages append to it. The list is
                    // cleared only once a reply arrives, so old rows stay visible until then. A
                    // reply whose code is not "ok" leaves the list as it is, finishes the
                    // refresh or load-more and steps a load-more's page back.
                    if (page == 0) {
                        listDatas.clear();
                        pullToRefreshLayout.finishRefresh();
                    } else {
                        pullToRefreshLayout.finishLoadMore();
                    }
                    // An empty first page switches the layout to state 2; any rows switch it to
                    // state 0. An empty later page appends nothing and keeps the current state.
                    if (page == 0 && ListUtils.isEmpty(info.getData().getRows())) {
                        pullToRefreshLayout.showView(2);
                    } else if (!ListUtils.isEmpty(info.getData().getRows())) {
                        listDatas.addAll(info.getData().getRows());
                        pullToRefreshLayout.showView(0);
                    }
                    adpter.notifyDataSetChanged();
                } else if (page == 0) {
                    pullToRefreshLayout.finishRefresh();
                } else {
                    page--;
                    pullToRefreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Called with a comma list such as "5,9"; on success the server's message is toasted and the
     * list is reloaded from the first page, so earlier selections are replaced by fresh rows.
     */
    private void updateGoods(String id,int valid) {
        HttpParams params = new HttpParams();
        params.put("userId", AccountUtils.getAccountFromLocal().uid);
        params.put("goodIds", id);
        params.put("shelfStatus", valid);//0:上架；1：下架
        J.http().post(Urls.UPDATE_GOODS, ctx, params, new HttpCallback<Respond<String>>(ctx, true, true) {

            @Override
            public void success(Respond<String> info, Call call, Response response, boolean b) {
                showToast(info.getMsg());
                // Reset before reloading so the reply replaces the list instead of appending to
                // it.
                page = 0;
                loadDate();
            }
        });
    }

    /**
     * Sends the session token, the account uid and interFaceType 2 with the ids; the reply message
     * is toasted and the list reloaded from page 0, like updateGoods.
     */
    private void delGoods(String goodsId) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getAccountFromLocal().token);
        params.put("userId", AccountUtils.getAccountFromLocal().uid);
        params.put("goodIds",goodsId);
        params.put("interFaceType",2);
        J.http().post(Urls.DEL_GOODS, ctx, params, new HttpCallback<Respond<String>>(ctx, true, true) {

            @Override
            public void success(Respond<String> info, Call call, Response response, boolean b) {
                showToast(info.getMsg());
                page = 0;
                loadDate();
            }
        });
    }


    /*显示筛选*/
    public void showFilter() {
        showLog("技术服务");
        // Anchors the filter popup under the view_top view; calling this again while it is showing
        // closes it.
        showPop(bind(R.id.view_top));
    }

    /**
     * 初始化PopUpWindow
     */
    private void initPopWindow() {
        // The popup view is inflated once here and kept, so the typed title and chosen status
        // survive between openings.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.popup_filter_my, null);
        popupWindow = new PopupWindow(v,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so the popup can be dismissed by touches outside it once
        // outside touch is enabled in showPop.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mgv_03 = (MyGridView) v.findViewById(R.id.mgv_03);
        et_module_name= (EditText) v.findViewById(R.id.et_module_name);
        getList03();
        v.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed title and the status already picked in the grid only take effect here,
                // where a new page 0 request is sent before the popup closes.
                title = et_module_name.getText().toString().trim();
                page = 0;
                loadDate();
                popupWindow.dismiss();
            }
        });
    }

    public void showPop(View anchor) {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // Focusable and outside touch are set after the popup is shown, and update() applies
            // them to the popup already on screen.
            popupWindow.showAsDropDown(anchor,0,0,5);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
        }
    }

    /**
     * Adds three labelled choices to list03 and maps each tap to the valid code; a label outside
     * these three leaves valid unchanged.
     */
    public void getList03() {
        FilterItem filterItem = new FilterItem();
        filterItem.setClassifyName("全部");
        list03.add(filterItem);

        FilterItem filterItem1 = new FilterItem();
        filterItem1.setClassifyName("上架");
        list03.add(filterItem1);

        FilterItem filterItem2 = new FilterItem();
        filterItem2.setClassifyName("下架");
        list03.add(filterItem2);


        filterAdapter03 = new FilterAdapter(getActivity(), list03, new CallBack<FilterItem>() {
            @Override
            public void suc(FilterItem item) {
                // The choice is matched by its display text, so these strings must stay identical
                // to the labels added above.
                if (item.getClassifyName().equals("全部")) {
                    valid = "";
                } else if (item.getClassifyName().equals("上架")) {
                    valid = "0";
                } else if (item.getClassifyName().equals("下架")) {
                    valid = "1";
                }
            }
        });
        mgv_03.setAdapter(filterAdapter03);
    }

}
