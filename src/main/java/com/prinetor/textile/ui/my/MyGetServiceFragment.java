/*
 * Lists the user's goods in a pull-to-refresh list and lets the user select rows to shelve,
 * unshelve or delete them, or open the publish screen. Every list load goes through loadDate,
 * which reads the shared page, title, valid and attribute fields. Refresh, filter confirmation and
 * each successful update or delete reset page to 0 and reload. Row selection lives in each Goods
 * object's select flag, which the bottom buttons scan to build a comma-joined id string. The
 * filter popup sets valid from its grid and title from its text box, and applies them only when
 * its confirm button is pressed.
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

/**
 * 承接加工商品列表：上下架、删除与筛选
 */

public class MyGetServiceFragment extends BaseFragment {
    private ListView lv_mesend;
    private PullToRefreshLayout pullToRefreshLayout;
    private CommonAdapter<Goods> adpter;
    /**
     * Backs the adapter directly, so it is cleared and refilled in place and never reassigned; a
     * page-0 response replaces it and later pages append to it.
     */
    private List<Goods> listDatas = new ArrayList<>();
    /**
     * Zero-based page index sent as the offset parameter; loadMore increments it and a failed
     * load-more response steps it back.
     */
    private int page = 0;
    private int pageSize = 10;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Held in a field because the confirm-dialog listener reads it only when the button is
     * pressed, after the id string has been built and its trailing comma removed.
     */
    String goodsId = "";

    private TextView tv_down;
    private TextView tv_up;
    private TextView tv_del;
    private ImageView iv_my_addgood;
    private PopupWindow popupWindow;
    /**
     * Holds the three fixed status options built in getList03; a further call to getList03 would
     * append another three.
     */
    private List<FilterItem> list03 = new ArrayList<>();
    private FilterAdapter filterAdapter03;
    private MyGridView mgv_03;
    private EditText et_module_name;

    /**
     * Filter values sent with every load; both stay null until the popup sets them.
     */
    private String title;
    private String valid;

    @Override
    protected int getContentViewId() {
        return R.layout.fra_my_warehouse;
    }

    @Override
    protected void initView() {
        lv_mesend = (ListView) bind(R.id.lv_mesend);
        pullToRefreshLayout = (PullToRefreshLayout) bind(R.id.pulltorefresh_device);
        tv_down = (TextView) bind(R.id.tv_down);
        tv_up = (TextView) bind(R.id.tv_up);
        tv_del = (TextView) bind(R.id.tv_del);
        iv_my_addgood = (ImageView) bind(R.id.iv_my_addgood);

    }

    @Override
    protected void initData() {
        // The adapter must exist before any load, because loadDate's callback calls
        // adpter.notifyDataSetChanged.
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
            if (!isAuth(3)) {
                return;
            }
            // Joins the selected ids with trailing commas, so selecting ids 5 and 9 gives "5,9,",
            // and the substring below trims it to "5,9".
            String ids = "";
            for (int i = 0; i < listDatas.size(); i++) {
                if (listDatas.get(i).isSelect())
                    ids = ids + listDatas.get(i).getId() + ",";
            }
            // With no row selected the string stays empty, which both prevents the request and
            // keeps substring from running on a zero-length string.
            if (TextUtils.isEmpty(ids)) {
                showToast("请至少选择一个要下架的商品");
                return;
            }
            // Shelf status 1 goes with the unshelve button and 0 with the shelve button, the same
            // codes the filter uses for valid.
            updateGoods(ids.substring(0, ids.length() - 1), 1);

        } else if (view == tv_up) {
            if (!isAuth(3)) {
                return;
            }
            String ids = "";
            for (int i = 0; i < listDatas.size(); i++) {
                if (listDatas.get(i).isSelect())
                    ids = ids + listDatas.get(i).getId() + ",";
            }
            if (TextUtils.isEmpty(ids)) {
                showToast("请至少选择一个要上架的商品");
                return;
            }
            updateGoods(ids.substring(0, ids.length() - 1), 0);

        } else if (view == tv_del) {
            if (!isAuth(4)) {
                return;
            }
            goodsId = "";
            for (int i = 0; i < listDatas.size(); i++) {
                if (listDatas.get(i).isSelect())
                    goodsId = goodsId + listDatas.get(i).getId() + ",";
            }
            if (TextUtils.isEmpty(goodsId)) {
                showToast("请至少选择一个要删除的商品");
                return;
            }
            goodsId = goodsId.substring(0, goodsId.length() - 1);
            // Deletion waits for confirmation, while shelve and unshelve send their request
            // immediately.
            new AlertDialog.Builder(ctx)
                    .setTitle("确认删除?")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            delGoods(goodsId);
                        }
                    })
                    .setNegativeButton("取消", null).show();
        } else if (view == iv_my_addgood) {
            // 添加商品
            if (!isAuth(2)) {
                return;
            }
            // Builds the preselected category from the two class objects held by the application,
            // joining names with ">" and ids with "-", so class ids 3 and 7 give "3-7".
            SelectClass sc = new SelectClass();
            TApplication.getInstant().setPublicFrom(9);
            sc.setOneClass(TApplication.getInstant().getGxsb());
            sc.setTowClass(TApplication.getInstant().getCjjg());
            sc.setCurClassily(sc.getOneClass().getName() + ">" + sc.getTowClass().getName());
            sc.setCurClassilyId(sc.getOneClass().getId() + "-" + sc.getTowClass().getId());
            gotoActivityWithBean(Publish5Activity.class, sc, null);
        }
    }

    private void iniGoodtView() {

        adpter = new CommonAdapter<Goods>(getActivity(), listDatas,
                R.layout.item_goodinfo) {
            @Override
            public void convert(ViewHolder holder, final Goods item, int i) {
                // Declared final so the selection state below can be applied to it inside this
                // binding.
                final ImageView iv_mygood_select = holder.getView(R.id.iv_mygood_select);
                ImageView iv_my_good = holder.getView(R.id.iv_my_good);
                J.image().load(ctx, item.getUrl(), iv_my_good);
                TextView v = holder.getView(R.id.tv_kc);
                // The stock count view in the shared row layout is always hidden in this list.
                v.setVisibility(View.GONE);
                holder.<TextView>getView(R.id.tv_good_name).
                        setText(item.getTitle());
                holder.<TextView>getView(R.id.tv_my_goods_classily).
                        setText(item.getLastClassName());
                holder.<TextView>getView(R.id.tv_goods_time).
                        setText(FormatUtils.date(item.getCreate_time()));

                holder.<TextView>getView(R.id.tv_goods_status).
                        setText(item.getShelf_status());
                holder.<TextView>getView(R.id.tv_goods_edit).
                        setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {//编辑商品
                                if (!isAuth(1)) {
                                    return;
                                }
                                TApplication.getInstant().setPublicFrom(9);
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), EditGoodsActivity.class);
                                intent.putExtra("bean1", item);
                                intent.putExtra("from", 100);
                                gotoActivityWithBean(EditGoodsActivity.class, item, null);

                            }
                        });
                // Province, city and area are joined with single spaces into one line.
                holder.<TextView>getView(R.id.tv_goods_area).
                        setText(item.getProvinceName() + " "
                                + item.getCityName() + " " + item.getAreaName());
                // Adapter views are recycled, so the selected state is set explicitly on both
                // branches to match the item's flag.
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
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping a row only flips its select flag and redraws; the bottom buttons read
                // these flags when clicked.
                listDatas.get(i).setSelect(!listDatas.get(i).isSelect());
                adpter.notifyDataSetChanged();
            }
        });
    }

    private void initPullToRefrsh() {
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // A pull-down refresh always restarts at the first page, and the success callback
                // then clears the list.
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
        // Requests a refresh through the layout each time the fragment resumes, so returning from
        // an edit or publish screen shows current data.
        pullToRefreshLayout.autoRefresh();
    }

    /**
     * Constant attribute value sent with every paging request from this fragment.
     */
    private String attribute = "4";

    private void loadDate() {
        HttpParams params = new HttpParams();
        // The user id comes from the Login record here, while update and delete take it from the
        // local account.
        params.put("userId", new Login().get().getLoginId());
        params.put("title", title);
        params.put("offset", page);
        params.put("limit", pageSize);
        params.put("valid", valid);
        params.put("attribute", attribute);
        J.http().post(Urls.GOODS_PAGING, ctx, params,
                new HttpCallback<Respond<GoodsPaging>>(ctx, true, true) {
                    @Override
                    public void success(Respond<GoodsPaging> respond, Call call, Response response, boolean fromCache) {

                        if ("ok".equals(respond.getCode())) {
                            // On page 0 the old rows are cleared only after a successful response,
                            // so a failed refresh leaves the previous list visible.
                            if (page == 0) {
                                listDatas.clear();
                                pullToRefreshLayout.finishRefresh();
                            } else pullToRefreshLayout.finishLoadMore();

                            // An empty first page switches the layout to view state 2; an empty
                            // later page adds nothing and leaves the view state unchanged.
                            if (page == 0 && ListUtils.isEmpty(respond.getData().getRows()))
                                pullToRefreshLayout.showView(2);
                            else {
                                if (!ListUtils.isEmpty(respond.getData().getRows())) {
                                    listDatas.addAll(respond.getData().getRows());
                                    pullToRefreshLayout.showView(0);
                                }
                            }

                            adpter.notifyDataSetChanged();
                        } else if (page == 0) {
                            pullToRefreshLayout.finishRefresh();
                        } else {
                            // Rolls the page back after a failed load-more, so the next pull-up
                            // requests the same page again.
                            page--;
                            pullToRefreshLayout.finishLoadMore();
                        }

                    }
                });


    }

    /**
     * 批量修改商品上/下架状态
     */
    private void updateGoods(String goodIds, int shelfStatus) {
        HttpParams params = new HttpParams();
        // goodIds is the comma-joined id string built in onClick; shelfStatus is 1 to unshelve or
        // 0 to shelve.
        params.put("userId", AccountUtils.getAccountFromLocal().uid);
        params.put("goodIds", goodIds);
        params.put("shelfStatus", shelfStatus);
        J.http().post(Urls.UPDATE_GOODS, ctx, params,
                new HttpCallback<Respond<String>>(ctx, true, true) {
                    @Override
                    public void success(Respond<String> respond, Call call, Response response, boolean fromCache) {
                        showToast(respond.getMsg());
                        // Reloads from the first page after any response reaching success,
                        // whatever its code, showing the server's message first.
                        page = 0;
                        loadDate();
                    }
                });
    }

    /**
     * 删除商品
     */
    private void delGoods(String goodIds) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getAccountFromLocal().token);
        params.put("userId", AccountUtils.getAccountFromLocal().uid);
        params.put("goodIds", goodIds);
        // Besides the ids, the delete request carries the local account token and a fixed
        // interface type of 2.
        params.put("interFaceType", 2);
        J.http().post(Urls.DEL_GOODS, ctx, params,
                new HttpCallback<Respond<String>>(ctx, true, true) {
                    @Override
                    public void success(Respond<String> respond, Call call, Response response, boolean fromCache) {
                        showToast(respond.getMsg());
                        page = 0;
                        loadDate();

                    }
                });
    }


//*************加载筛选条件********************
    public void showFilter() {
        showLog("承接加工");
        // Anchors the popup under the view_top view; calling this while it is open closes it
        // instead.
        showPop(bind(R.id.view_top));
    }

    private void initPopWindow() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_filter_my, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //点击空白处时，隐藏掉pop窗口
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mgv_03 = (MyGridView) view.findViewById(R.id.mgv_03);
        et_module_name = (EditText) view.findViewById(R.id.et_module_name);//模糊查询
        // Fills the status grid before the popup is ever shown.
        getList03();
        view.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed search text becomes the title filter, so an empty box sends an empty
                // title; the reload restarts at page 0 with the current valid as well.
                title = et_module_name.getText().toString().trim();
                page = 0;
                loadDate();
                popupWindow.dismiss();
            }
        });
    }

    public void showPop(View view) {
        //弹窗显示时关闭，否则显示
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // Shows the popup below the anchor with no offset and gravity 5, then makes it
            // focusable and outside-touchable and calls update so those settings apply to the
            // window already shown.
            popupWindow.showAsDropDown(view, 0, 0, 5);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
        }
    }

    public void getList03() {
        FilterItem filter = new FilterItem();
        filter.setClassifyName("全部");
        list03.add(filter);
        FilterItem filte0 = new FilterItem();
        filte0.setClassifyName("上架");
        list03.add(filte0);
        FilterItem filter2 = new FilterItem();
        filter2.setClassifyName("下架");
        list03.add(filter2);
        // Choosing a status only stores valid: "全部" maps to "", "上架" to "0" and "下架" to "1". The
        // list reloads only when the confirm button is pressed.
        filterAdapter03 = new FilterAdapter(getActivity(), list03, new CallBack<FilterItem>() {
            @Override
            public void suc(FilterItem filterItem) {
                if (filterItem.getClassifyName().equals("全部")) {
                    valid = "";
                } else if (filterItem.getClassifyName().equals("上架")) {
                    valid = "0";
                } else if (filterItem.getClassifyName().equals("下架")) {
                    valid = "1";
                }
            }
        });
        mgv_03.setAdapter(filterAdapter03);
    }
    //*************加载筛选条件********************

    private boolean isAuth(int index) {
        return false;
    }

}
