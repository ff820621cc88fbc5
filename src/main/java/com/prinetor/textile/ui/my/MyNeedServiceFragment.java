/*
 * Lists the user's goods with attribute "5" in a pull-to-refresh list with multi-select, and lets
 * the user take selected goods down, put them up, delete them, edit one, or publish a new one.
 * Every load goes through loadDate, which posts the shared page, pageSize, title, valid and
 * attribute fields. Refresh and onResume reset page to 0, load-more increments it, and the bulk
 * actions and the filter popup's confirm button reset it and reload. Selection lives on each Goods
 * item: row taps toggle it and the action buttons read it. The filter popup is built once in
 * initData and opened through showFilter.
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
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

public class MyNeedServiceFragment extends BaseFragment {

    private ListView lv_mesend;
    private ImageView iv_my_addgood;
    private CommonAdapter<Goods> adpter;
    private List<Goods> listDatas = new ArrayList<>();
    private PullToRefreshLayout pullToRefreshLayout;
    private TextView tv_down, tv_up, tv_del;
    /**
     * Page index sent unchanged as "offset". loadDate treats 0 as "replace the list" and any other
     * value as "append".
     */
    private int page = 0;
    private int pageSize = 10;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Kept in a field so the confirm listener of the delete dialog can read the id string built
     * before the dialog opened.
     */
    String goodsId = "";

    private PopupWindow popupWindow;
    /**
     * Null until a status chip is picked in the filter popup, then "", "0" or "1" as set in
     * getList03. It is sent with every page request.
     */
    private String valid;
    /**
     * Null until the filter popup is confirmed, then the trimmed text of its name box.
     */
    private String title;
    private MyGridView mgv_03;
    private FilterAdapter filterAdapter03;
    private EditText et_module_name;
    private List<FilterItem> list03 = new ArrayList<>();
    /**
     * Fixed value sent as "attribute" with every page request.
     */
    private String attribute = "5";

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

    @Override
    public void onClick(View view) {
        if (view == tv_down) {
            // Joins the selected ids with a trailing comma that the substring then strips. For
            // example, selected ids 7 and 9 give "7,9," and then "7,9". An empty string means
            // nothing is selected, so the request is skipped.
            String ids = "";
            for (int i = 0; i < listDatas.size(); i++) {
                if (listDatas.get(i).isSelect()) {
                    ids += listDatas.get(i).getId() + ",";
                }
            }
            if (TextUtils.isEmpty(ids)) {
                showToast("请至少选择一个要下架的商品");
                return;
            }
            // Sends shelf status 1 here and 0 for tv_up, the same values the filter popup uses for
            // its "下架" and "上架" chips.
            updateGoods(ids.substring(0, ids.length() - 1), 1);
        } else if (view == tv_up) {
            String ids = "";
            for (int i = 0; i < listDatas.size(); i++) {
                if (listDatas.get(i).isSelect()) {
                    ids += listDatas.get(i).getId() + ",";
                }
            }
            if (TextUtils.isEmpty(ids)) {
                showToast("请至少选择一个要上架的商品");
                return;
            }
            updateGoods(ids.substring(0, ids.length() - 1), 0);
        } else if (view == tv_del) {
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
            // The trailing comma is trimmed before the dialog opens because the listener reads
            // goodsId only after confirmation.
            goodsId = goodsId.substring(0, goodsId.length() - 1);
            new AlertDialog.Builder(ctx).setTitle("确认删除?").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    delGoods(goodsId);
                }
            }).setNegativeButton("取消", null).show();
        } else if (view == iv_my_addgood) {
            // Prefills the new item's category from the two classes held by TApplication, joining
            // their names with ">" and their ids with "-". For example, ids 3 and 12 give "3-12".
            // Publish origin 10 is set first, the same value the row edit link sets.
            SelectClass sc = new SelectClass();
            TApplication.getInstant().setPublicFrom(10);
            sc.setOneClass(TApplication.getInstant().getGxsb());
            sc.setTowClass(TApplication.getInstant().getWwjg());
            sc.setCurClassily(sc.getOneClass().getName() + ">" + sc.getTowClass().getName());
            sc.setCurClassilyId(sc.getOneClass().getId() + "-" + sc.getTowClass().getId());
            gotoActivityWithBean(Publish5Activity.class, sc, null);
        }
    }

    private void iniGoodtView() {
        adpter = new CommonAdapter<Goods>(getActivity(), listDatas, R.layout.item_goodinfo) {
            @Override
            public void convert(ViewHolder holder, final Goods item, int position) {
                // Binds one row. The stock label is always hidden, and the select icon's selected
                // state mirrors item.isSelect().
                ImageView selectView = holder.getView(R.id.iv_mygood_select);
                ImageView goodImage = holder.getView(R.id.iv_my_good);
                J.image().load(MyNeedServiceFragment.this.ctx, item.getUrl(), goodImage);
                TextView tv_kc = holder.getView(R.id.tv_kc);
                tv_kc.setVisibility(View.GONE);
                TextView tv_good_name = holder.getView(R.id.tv_good_name);
                tv_good_name.setText(item.getTitle());
                TextView tv_my_goods_classily = holder.getView(R.id.tv_my_goods_classily);
                tv_my_goods_classily.setText(item.getLastClassName());
                TextView tv_goods_time = holder.getView(R.id.tv_goods_time);
                tv_goods_time.setText(FormatUtils.date(item.getCreate_time()));
                TextView tv_goods_status = holder.getView(R.id.tv_goods_status);
                tv_goods_status.setText(item.getShelf_status());

                TextView tvGoodsEdit = holder.getView(R.id.tv_goods_edit);
                // A new listener is attached on every bind so that it captures this row's item;
                // gotoActivityWithBean opens EditGoodsActivity with that item.
                tvGoodsEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TApplication.getInstant().setPublicFrom(10);
                        Intent intent = new Intent();
                        intent.setClass(getActivity(),EditGoodsActivity.class);
                        intent.putExtra("bean1",item);
                        intent.putExtra("from",100);
                        gotoActivityWithBean(EditGoodsActivity.class, item, null);
                    }
                });
                TextView tv_goods_area = holder.getView(R.id.tv_goods_area);
                tv_goods_area.setText(item.getProvinceName() + " " + item.getCityName() + " " + item.getAreaName());
                // Both branches are needed because recycled row views keep the previous row's
                // selected state.
                if (item.isSelect()) {
                    selectView.setSelected(true);
                } else {
                    selectView.setSelected(false);
                }

            }
        };
        lv_mesend.setAdapter(adpter);
        lv_mesend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection flag is kept on the data item rather than the view, so it survives
                // scrolling. A page-0 reload clears the list and drops every selection.
                listDatas.get(position).setSelect(!listDatas.get(position).isSelect());
                adpter.notifyDataSetChanged();

            }
        });
    }

    private void initPullToRefrsh() {
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // refresh starts again from the first page; loadMore asks for the next page, and
                // loadDate undoes the increment if that request fails.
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
        // Reloads page 0 every time the fragment resumes, so edits and new goods made on other
        // screens appear on return.
        pullToRefreshLayout.autoRefresh();
    }

    private void loadDate() {
        HttpParams params = new HttpParams();
        params.put("userId", new Login().get().getLoginId());
        params.put("title", title);
        params.put("offset", page);
        params.put("limit", pageSize);
        params.put("valid", valid);
        params.put("attribute", attribute);
        J.http().post(Urls.GOODS_PAGING, ctx, params, new HttpCallback<Respond<GoodsPaging>>(ctx, true, true) {
            @Override
            public void success(Respond<GoodsPaging> respond, Call call, Response response, boolean isFromCache) {
                if ("ok".equals(respond.getCode())) {
                    // Page 0 clears the list before rows are added, so a refresh replaces the list
                    // instead of appending to it.
                    if (page == 0) {
                        listDatas.clear();
                        pullToRefreshLayout.finishRefresh();
                    } else {
                        pullToRefreshLayout.finishLoadMore();
                    }

                    // An empty first page calls showView(2). Rows on any page are appended and
                    // showView(0) is called. An empty later page adds nothing and keeps the
                    // incremented page.
                    if (page == 0 && ListUtils.isEmpty(respond.getData().getRows())) {
                        pullToRefreshLayout.showView(2);
                    } else if (!ListUtils.isEmpty(respond.getData().getRows())) {
                        listDatas.addAll(respond.getData().getRows());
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
     * Identifies the user through the AccountUtils account rather than Login. It shows the server
     * message whatever the code is, and then reloads from page 0 so the new shelf status appears.
     */
    private void updateGoods(String ids, int status) {
        HttpParams params = new HttpParams();
        params.put("userId", AccountUtils.getAccountFromLocal().uid);
        params.put("goodIds", ids);
        params.put("shelfStatus", status);
        J.http().post(Urls.UPDATE_GOODS, ctx, params, new HttpCallback<Respond<String>>(ctx, true, true) {
            @Override
            public void success(Respond<String> respond, Call call, Response response, boolean isFromCache) {
                showToast(respond.getMsg());
                page = 0;
                loadDate();
            }
        });
    }

    /**
     * Sends the AccountUtils token and uid with interFaceType 2. Like updateGoods, it shows the
     * server message and reloads from page 0 whatever the code is.
     */
    private void delGoods(String ids) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getAccountFromLocal().token);
        params.put("userId", AccountUtils.getAccountFromLocal().uid);
        params.put("goodIds", ids);
        params.put("interFaceType", 2);
        J.http().post(Urls.DEL_GOODS, ctx, params, new HttpCallback<Respond<String>>(ctx, true, true) {
            @Override
            public void success(Respond<String> respond, Call call, Response response, boolean isFromCache) {
                showToast(respond.getMsg());
                page = 0;
                loadDate();
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fra_my_warehouse;
    }

    /**
     * Public entry for the host screen; each call opens or closes the popup below view_top.
     */
    public void showFilter() {
        showLog("委外加工");
        showPop(bind(R.id.view_top));
    }

    /**
     * Built once from initData, so the name box and chip choice keep their values between
     * openings. The popup's confirm button sends the current title together with whatever valid
     * the last chip tap set.
     */
    private void initPopWindow() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_filter_my, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mgv_03 = (MyGridView) view.findViewById(R.id.mgv_03);
        et_module_name= (EditText) view.findViewById(R.id.et_module_name);
        getList03();

        view.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                title = et_module_name.getText().toString().trim();
                page = 0;
                loadDate();
                popupWindow.dismiss();
            }
        });


    }


    /**
     * Focus and outside-touch are set after showing, and update() applies them to the popup that
     * is already on screen.
     */
    public void showPop(View v) {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(v, 0, 0, 5);
            popupWindow.setFocusable(true); //获得焦点
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
        }
    }

    //具体数据
    public void getList03() {
        FilterItem item01 = new FilterItem();
        item01.setClassifyName("全部");
        list03.add(item01);

        FilterItem item02 = new FilterItem();
        item02.setClassifyName("上架");
        list03.add(item02);

        FilterItem item03 = new FilterItem();
        item03.setClassifyName("下架");
        list03.add(item03);

        filterAdapter03 = new FilterAdapter(getActivity(), list03, new CallBack<FilterItem>() {
            @Override
            public void suc(FilterItem item) {
                if (item.getClassifyName().equals("全部")) {
                    valid = "";
                }
                if (item.getClassifyName().equals("上架")) {
                    valid = "0";
                }
                if (item.getClassifyName().equals("下架")) {
                    valid = "1";
                }
            }
        });
        mgv_03.setAdapter(filterAdapter03);
    }


}
