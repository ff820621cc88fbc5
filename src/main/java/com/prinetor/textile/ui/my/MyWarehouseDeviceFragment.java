/*
 * Shows the signed-in user's own device listings, either supply or demand depending on the
 * "supplyDemand" argument, as a paged, multi-selectable list with shelve, unshelve and delete
 * actions plus a filter popup. initData reads the argument, requests the device sub-categories,
 * builds the adapter and wires pull-to-refresh; onResume then auto-refreshes, which drives
 * loadDate. The sub-category response builds the filter popup, whose grids and labels write
 * choices into filterSelectModel, and its confirm button reloads from page 0. loadDate reads the
 * popup's title and time fields only once the popup exists. Every mutating request reloads the
 * first page when its callback runs.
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

import com.donkingliang.labels.LabelsView;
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
import com.prinetor.textile.model.Classify;
import com.prinetor.textile.model.FilterItem;
import com.prinetor.textile.model.FilterSelectModel;
import com.prinetor.textile.model.Goods;
import com.prinetor.textile.model.GoodsPaging;
import com.prinetor.textile.model.SelectClass;
import com.prinetor.textile.ui.home.Publish3Activity;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lzy.okgo.model.HttpParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyWarehouseDeviceFragment extends BaseFragment {


    private ListView lv_mesend;
    private CommonAdapter<Goods> adpter;
    /**
     * Backing list shared with the adapter; each Goods carries its own selection flag, which the
     * button handlers scan to collect ids.
     */
    private List<Goods> listDatas = new ArrayList<>();

    /**
     * Page index sent as "offset"; 0 means a refresh that replaces the list, and higher values
     * append.
     */
    private int page = 0;
    private int pageSize = 10;

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Accumulates the filter choices (shelf status, type, classify id) that loadDate sends on
     * every request.
     */
    FilterSelectModel filterSelectModel = new FilterSelectModel();
    private PullToRefreshLayout pullToRefreshLayout;
    private int supplyDemand; // 供应求购
    private TextView tv_down, tv_up, tv_del;
    /**
     * Held in a field rather than a local because the delete dialog's listener reads it after
     * onClick has returned.
     */
    String goodsId = "";

    private ImageView iv_my_addgood;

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
        // Defaults to 0 when the argument is missing; 0 picks the supply branch in the add and
        // edit handlers, any other value the demand branch.
        supplyDemand = getArguments().getInt("supplyDemand", 0);
        // The sub-category request runs first, but its popup is built only in the async callback,
        // so filters stay unavailable until it returns.
        getClassify();
        iniGoodtView();

        // No load is started here; the first page arrives through onResume's autoRefresh, which
        // triggers the refresh listener set up here.
        initPullToRefrsh();
    }

    @Override
    protected void initEvent() {
        tv_down.setOnClickListener(this);
        tv_up.setOnClickListener(this);
        tv_del.setOnClickListener(this);
        iv_my_addgood.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each action button gathers the ids of every selected row into a comma-joined string,
        // e.g. rows 5 and 9 selected gives "5,9," which is trimmed to "5,9".
        if (v == tv_down) {
            if (!isAuth(3)) return;
            String goodsIds = "";
            for (int i = 0; i < listDatas.size(); i++) {
                if (listDatas.get(i).isSelect()) {
                    goodsIds += listDatas.get(i).getId() + ",";
                }
            }
            if (TextUtils.isEmpty(goodsIds)) {
                showToast("请至少选择一个要下架的商品");
            } else {
                // Drops the trailing comma; safe because the empty case was handled above, so the
                // string has at least one character.
                goodsIds = goodsIds.substring(0, goodsIds.length() - 1);
                // Shelf status 1 is sent for taking goods down, matching the "1" flag in the
                // shelf-status filter.
                updateGoods(goodsIds, 1);
            }
        } else if (v == tv_up) {
            if (!isAuth(3)) return;
            String goodsIds = "";
            for (int i = 0; i < listDatas.size(); i++) {
                if (listDatas.get(i).isSelect()) {
                    goodsIds += listDatas.get(i).getId() + ",";
                }
            }
            if (TextUtils.isEmpty(goodsIds)) {
                showToast("请至少选择一个要上架的商品");
            } else {
                goodsIds = goodsIds.substring(0, goodsIds.length() - 1);
                // Status 0 puts goods back on sale, matching the "0" flag in the shelf-status
                // filter.
                updateGoods(goodsIds, 0);
            }
        } else if (v == tv_del) {
            if (!isAuth(4)) return;
            goodsId = "";
            for (int i = 0; i < listDatas.size(); i++) {
                if (listDatas.get(i).isSelect()) {
                    goodsId += listDatas.get(i).getId() + ",";
                }
            }
            if (TextUtils.isEmpty(goodsId)) {
                showToast("请至少选择一个要删除的商品");
            } else {
                goodsId = goodsId.substring(0, goodsId.length() - 1);
                // Deletion waits for confirmation; the negative button passes a null listener, so
                // cancelling just closes the dialog.
                new AlertDialog.Builder(ctx).setTitle("确认删除?").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delGoods(goodsId);
                    }
                }).setNegativeButton("取消", null).show();

            }
        } else if (v == iv_my_addgood) {
            if (!isAuth(2)) return;
            SelectClass sc = new SelectClass();
            // Supply (0) and demand (any other value) set different publish-source and category
            // codes on the shared application object before opening the publish screen.
            if (supplyDemand == 0) {
                TApplication.getInstant().setPublicFrom(1);
                sc.setGy(1);
                sc.setGyName("设备供应");
            } else {
                TApplication.getInstant().setPublicFrom(3);
                sc.setGy(2);
                sc.setGyName("设备求购");
            }
            // The top-level class comes from the application object, not from the category looked
            // up in getClassify.
            sc.setOneClass(TApplication.getInstant().getFzsb());
            gotoActivityWithBean(Publish3Activity.class, sc, null);
        }
    }

    private boolean isAuth(int i) {
        int supplyDemand = this.supplyDemand;
        return false;
    }

    private void iniGoodtView() {
        // Adapter renders each Goods row from listDatas; it is created once and later refreshed
        // with notifyDataSetChanged whenever the list changes.
        adpter = new CommonAdapter<Goods>(getActivity(), listDatas, R.layout.item_goodinfo) {

            @Override
            public void convert(ViewHolder holder, final Goods item, int pos) {
                final ImageView iv_mygood_select = (ImageView) holder.getView(R.id.iv_mygood_select);
                ImageView iv_my_good = (ImageView) holder.getView(R.id.iv_my_good);
                // The item's image URL is loaded through the shared image helper into the row's
                // thumbnail.
                J.image().load(MyWarehouseDeviceFragment.this.ctx, item.getUrl(), iv_my_good);
                ((TextView) holder.getView(R.id.tv_kc)).setText("库存 " + item.getGoods_num());
                ((TextView) holder.getView(R.id.tv_good_name)).setText(item.getTitle());
                ((TextView) holder.getView(R.id.tv_my_goods_classily)).setText(item.getLastClassName());
                ((TextView) holder.getView(R.id.tv_goods_time)).setText(FormatUtils.date(item.getCreate_time()));
                ((TextView) holder.getView(R.id.tv_goods_status)).setText(item.getShelf_status());

                ((TextView) holder.getView(R.id.tv_goods_edit)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isAuth(1)) return;
                        if (supplyDemand == 0) {
                            TApplication.getInstant().setPublicFrom(1);
                        } else {
                            TApplication.getInstant().setPublicFrom(3);
                        }
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), EditGoodsActivity.class);
                        intent.putExtra("bean1", item);
                        intent.putExtra("from", 100);
                        gotoActivityWithBean(EditGoodsActivity.class, item, null);
                    }
                });
                ((TextView) holder.getView(R.id.tv_goods_area)).setText(item.getProvinceName() + " " + item.getCityName() + " " + item.getAreaName());
                // Row views are recycled, so the selection icon must be set both ways on every
                // bind, or a reused row would keep a stale state.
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row only toggles its selection flag; the full redraw then updates the
                // selection icon.
                listDatas.get(position).setSelect(listDatas.get(position).isSelect() ? false : true);
                adpter.notifyDataSetChanged();
            }
        });
    }


    private void initPullToRefrsh() {
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // A refresh resets to page 0 so the success callback clears the list before adding
                // rows.
                page = 0;
                loadDate();
            }

            @Override
            public void loadMore() {
                // The page is advanced before the request; a non-ok response steps it back so a
                // retry asks for the same page.
                page++;
                loadDate();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this fragment reloads page 0, so the list reflects changes made on
        // publish or edit screens.
        pullToRefreshLayout.autoRefresh();
    }

    private void loadDate() {
        HttpParams params = new HttpParams();
        // The page index itself is sent as "offset", not an item count; with pageSize 10, page 2
        // sends offset 2 and limit 10.
        params.put("offset", page);
        params.put("limit", pageSize);
        // The local account is dereferenced directly; a missing account would throw here.
        params.put("userId", AccountUtils.getAccountFromLocal().uid);
        params.put("attribute", 0);
        params.put("supplyDemand", supplyDemand);
        params.put("type", filterSelectModel.getType());
        params.put("shelfStatus", filterSelectModel.getShelfStatus());
        params.put("classifyId", filterSelectModel.getClassifyId());

        // et_title and et_time are null until the popup is built from the classify callback, so
        // these checks let loads run before filters exist.
        if (et_title != null && !TextUtils.isEmpty(et_title.getText().toString())) {
            params.put("title", et_title.getText().toString());
        }
        if (et_time != null && !TextUtils.isEmpty(et_time.getText().toString())) {
            params.put("startTime", et_time.getText().toString());
        }


        // The "ok" code gates list changes; the page-0 check decides between ending the refresh or
        // the load-more indicator.
        J.http().post(Urls.GOODS_PAGING, ctx, params, new HttpCallback<Respond<GoodsPaging>>(ctx, true, true) {
            @Override
            public void success(Respond<GoodsPaging> result, Call call, Response response, boolean fromCache) {
                // Any code other than "ok" leaves the list, ends the refresh or load-more
                // indicator and steps a load-more's page back.
                if ("ok".equals(result.getCode())) {
                    // The list is cleared only after a successful response, so a failed refresh
                    // leaves the old rows on screen.
                    if (page == 0) {
                        listDatas.clear();
                        pullToRefreshLayout.finishRefresh();
                    } else {
                        pullToRefreshLayout.finishLoadMore();
                    }
                    // An empty first page switches to the empty view; an empty later page changes
                    // nothing and just ends load-more.
                    if (page == 0 && ListUtils.isEmpty(result.getData().getRows())) {
                        // empty view
                        pullToRefreshLayout.showView(2);
                    } else {
                        if (!ListUtils.isEmpty(result.getData().getRows())) {
                            listDatas.addAll(result.getData().getRows());
                            // content view
                            pullToRefreshLayout.showView(0);
                        }
                    }
                    // Runs for every ok response, including the empty cases, so a cleared list is
                    // redrawn as empty.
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
     * Device sub-categories; filled by the classify callback and indexed by position in the
     * category label listener.
     */
    private List<Classify> classifyList = new ArrayList<>();
    private void getClassify() {
        classifyList.clear();
        List<Classify> classifyList2 = TApplication.getInstant().getClassifyList();
        // Stays 0 when no top-level category name matches the device string, and that 0 is then
        // sent as parentId.
        int id = 0;
        for (int i = 0; i < classifyList2.size(); i++) {
            // The parent category is found by comparing its display name to the localized device
            // string, so the match depends on that string resource.
            if (classifyList2.get(i).getName().equals(getString(R.string.fzsb))) {
                id = classifyList2.get(i).getId();
                showLog("1设备大类id="+id);
                break;
            }
        }
        showLog("2设备大类id="+id);
        HttpParams params = new HttpParams();
        params.put("parentId", id);
        J.http().post(Urls.GET_ALL_CLASSIFY, ctx, params, new HttpCallback<Respond<List<Classify>>>(ctx, true, true) {
            @Override
            public void success(Respond<List<Classify>> result, Call call, Response response, boolean fromCache) {
                // The list must be filled before initPopWindow, because getList03 builds its
                // labels from classifyList.
                classifyList.addAll(result.getData());
                initPopWindow();
            }
        });

    }

    /**
     * Sends the comma-joined ids with the new shelf status, then reloads page 0 regardless of the
     * result code and shows the server's message.
     */
    private void updateGoods(String ids, int status) {
        HttpParams params = new HttpParams();
        params.put("userId", AccountUtils.getAccountFromLocal().uid);
        params.put("goodIds", ids);
        params.put("shelfStatus", status);
        J.http().post(Urls.UPDATE_GOODS, ctx, params, new HttpCallback<Respond<String>>(ctx, true, true) {
            @Override
            public void success(Respond<String> result, Call call, Response response, boolean fromCache) {
                showToast(result.getMsg());
                page = 0;
                loadDate();
            }
        });
    }

    private void delGoods(String ids) {
        HttpParams params = new HttpParams();
        // Unlike the shelf update, deletion also sends the account token.
        params.put("token", AccountUtils.getAccountFromLocal().token);
        params.put("userId", AccountUtils.getAccountFromLocal().uid);
        params.put("goodIds", ids);
        params.put("interFaceType", 2);
        J.http().post(Urls.DEL_GOODS, ctx, params, new HttpCallback<Respond<String>>(ctx, true, true) {
            @Override
            public void success(Respond<String> result, Call call, Response response, boolean fromCache) {
                showToast(result.getMsg());
                page = 0;
                loadDate();
            }
        });
    }


    /**
     * Does nothing until the classify callback has created the popup.
     */
    public void showFilter() {
        showLog("设备筛选");
        if (popupWindow == null) return;
        showPop(bind(R.id.view_top));
    }

    private PopupWindow popupWindow;
    private MyGridView mgv_01, mgv_02;
    private LabelsView labels;
    private FilterAdapter filterAdapter01, filterAdapter02, filterAdapter03;
    private EditText et_title, et_time;

    private void initPopWindow() {
        View pView = LayoutInflater.from(ctx).inflate(R.layout.popup_myeva, null);
        // The transparent background drawable is set so the popup can be dismissed by outside
        // touches once setOutsideTouchable is on.
        popupWindow = new PopupWindow(pView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mgv_01 = (MyGridView) pView.findViewById(R.id.mgv_my_01);
        mgv_02 = (MyGridView) pView.findViewById(R.id.mgv_my_02);
        labels = (LabelsView) pView.findViewById(R.id.labels);
        et_title = (EditText) pView.findViewById(R.id.et_title);
        et_time = (EditText) pView.findViewById(R.id.et_time);

        // Confirming closes the popup and reloads page 0 with the current filterSelectModel and
        // the title and time fields.
        pView.findViewById(R.id.btn_myeva_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                page = 0;
                loadDate();
            }
        });
        pView.findViewById(R.id.tv_my_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // The three builders need the popup's views, found just above, so they must run after the
        // findViewById calls.
        getList01();
        getList02();
        getList03();
    }

    public void showPop(View view) {
        // Acts as a toggle: a second call while the popup is visible closes it.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // Focusable and outside-touch settings are applied after showing, and update() pushes
            // them to the visible window.
            popupWindow.showAsDropDown(view, 0, 0, 5);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
        }

    }

    /**
     * Option lists for the shelf-status grid, the type grid and an unused third slot; each builder
     * appends, so a builder runs once per popup.
     */
    private List<FilterItem> list01 = new ArrayList<>();
    private List<FilterItem> list02 = new ArrayList<>();
    private List<FilterItem> list03 = new ArrayList<>();

    public void getList01() {
        FilterItem item = new FilterItem();
        item.setClassifyName("全部");
        // An empty flag stands for "all" and is stored into filterSelectModel like any other flag
        // when chosen.
        item.setClassifyFlag("");
        list01.add(item);

        FilterItem item2 = new FilterItem();
        item2.setClassifyName("上架");
        item2.setClassifyFlag("0");
        list01.add(item2);

        FilterItem item3 = new FilterItem();
        item3.setClassifyName("下架");
        item3.setClassifyFlag("1");
        list01.add(item3);

        // The adapter's callback writes the chosen flag into the filter model; nothing is
        // requested until the confirm button is pressed.
        filterAdapter01 = new FilterAdapter(ctx, list01, new CallBack<FilterItem>() {
            @Override
            public void suc(FilterItem msg) {
                filterSelectModel.setShelfStatus(msg.getClassifyFlag());
            }
        });
        mgv_01.setAdapter(filterAdapter01);
    }

    public void getList02() {
        FilterItem item = new FilterItem();
        item.setClassifyName("全部");
        item.setClassifyFlag("");
        list02.add(item);

        FilterItem item2 = new FilterItem();
        item2.setClassifyName("全新");
        item2.setClassifyFlag("0");
        list02.add(item2);

        FilterItem item3 = new FilterItem();
        item3.setClassifyName("二手");
        item3.setClassifyFlag("1");
        list02.add(item3);

        filterAdapter02 = new FilterAdapter(ctx, list02, new CallBack<FilterItem>() {
            @Override
            public void suc(FilterItem msg) {
                // The type flag goes to filterSelectModel the same way: "" for all, "0" for new,
                // "1" for used.
                filterSelectModel.setType(msg.getClassifyFlag());
                showLog("type=" + filterSelectModel.getType());
            }
        });
        mgv_02.setAdapter(filterAdapter02);
    }

    private void getList03() {
        ArrayList<String> labelNames = new ArrayList<>();
        // Labels are added in classifyList order, so a label's position maps straight back to the
        // same Classify entry.
        for (int i = 0; i < classifyList.size(); i++) {
            labelNames.add(classifyList.get(i).getName());
        }

        labels.setLabels(labelNames);
        labels.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String str, boolean isSelect, int position) {
                // Only selection events update the model; deselecting a label keeps the previously
                // chosen classify id.
                if (isSelect) {
                    filterSelectModel.setClassifyId(classifyList.get(position).getId() + "");
                }
            }
        });

    }


}
