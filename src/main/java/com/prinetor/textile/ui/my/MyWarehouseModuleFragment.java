/*
 * Shows the signed-in user's accessory goods in a pull-to-refresh list, fetched page by page from
 * the goods paging endpoint, as supply or demand according to the "supplyDemand" argument. Tapping
 * a row toggles its selection flag. The bottom buttons join the selected ids into one
 * comma-separated string and either change shelf status or delete, and each reloads from page 0 on
 * success. A filter popup is built only after the accessory subcategories arrive. It writes shelf
 * status, condition and category into a shared FilterSelectModel, and its title and start-time
 * fields are read by loadDate on every request.
 */
package com.prinetor.textile.ui.my;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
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

/**
 * 我的仓库--我的配件
 */
public class MyWarehouseModuleFragment extends BaseFragment {
    private PullToRefreshLayout pullToRefreshLayout;
    private ListView lv_mesend;
    private TextView tv_down;
    private TextView tv_up;
    private TextView tv_del;
    /**
     * Backing list shared by the adapter and the click handlers; each Goods carries its own
     * selection flag, so a page-0 reload that clears the list also drops every selection.
     */
    private List<Goods> listDatas = new ArrayList<>();
    /**
     * Zero-based page index, sent unchanged as "offset": refresh resets it to 0, load-more
     * increments it, and a failed load-more steps it back.
     */
    private int page = 0;
    private int pageSize = 10;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Holds the popup's filter choices between requests; values persist across refreshes until
     * another option is picked.
     */
    FilterSelectModel filterSelectModel = new FilterSelectModel();
    /**
     * Kept in a field so the delete dialog's callback can read the joined ids after onClick has
     * returned.
     */
    String goodsId = "";
    private PopupWindow popupWindow;
    /**
     * Option rows for the shelf-status and condition grids; each flag string is what gets stored
     * in filterSelectModel.
     */
    private List<FilterItem> list01 = new ArrayList<>();
    private List<FilterItem> list02 = new ArrayList<>();
    private List<FilterItem> list03 = new ArrayList<>();
    private MyGridView mgv_01;
    private MyGridView mgv_02;
    private EditText et_title;
    private EditText et_time;
    private LabelsView labels;
    private ImageView iv_my_addgood;
    private FilterAdapter filterAdapter01;
    private FilterAdapter filterAdapter02;
    private FilterAdapter filterAdapter03;
    /**
     * Accessory subcategories from the server, in the same order as the labels built in getList03,
     * so a label position indexes this list directly.
     */
    private List<Classify> classifyList = new ArrayList<>();
    private CommonAdapter<Goods> adpter;
    /**
     * 0 means supply, any other value demand; it picks the publish source, the listing query and
     * the add-goods defaults.
     */
    private int supplyDemand;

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

        // Needs an arguments bundle before initData runs; a missing key falls back to 0, i.e.
        // supply.
        supplyDemand = getArguments().getInt("supplyDemand", 0);


        // The category request is asynchronous, so the list and refresh listener are set up right
        // away while the popup is built later in its callback.
        getClassify();
        iniGoodtView();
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
    public void onClick(View view) {
        if (view == tv_down) {
            if(!isAuth(3)) {
                return;
            }
            // Joins the selected ids with trailing commas; with rows 5 and 9 selected this gives
            // "5,9," and the substring below trims it to "5,9".
            String ids = "";
            for (int i = 0; i < listDatas.size(); i++) {
                if (listDatas.get(i).isSelect()) {
                    ids = ids + listDatas.get(i).getId() + ",";
                }
            }
            if (TextUtils.isEmpty(ids)) {
                showToast("请至少选择一个要下架的商品");
            } else {
                // Status 1 goes with the "下架" option, matching flag "1" in getList01.
                updateGoods(ids.substring(0, ids.length() - 1), 1);
            }

        } else if (view == tv_up) {
            if(!isAuth(3)) {
                return;
            }
            String ids = "";
            for (int i = 0; i < listDatas.size(); i++) {
                if (listDatas.get(i).isSelect()) {
                    ids = ids + listDatas.get(i).getId() + ",";
                }
            }
            if (TextUtils.isEmpty(ids)) {
                showToast("请至少选择一个要上架的商品");
            } else {
                // Status 0 goes with the "上架" option, matching flag "0" in getList01.
                updateGoods(ids.substring(0, ids.length() - 1), 0);
            }

        } else if (view == tv_del) {
            if(!isAuth(4)) {
                return;
            }
            // Reset on each tap so ids from an earlier delete attempt are not carried over.
            goodsId = "";
            for (int i = 0; i < listDatas.size(); i++) {
                if (listDatas.get(i).isSelect()) {
                    goodsId = goodsId + listDatas.get(i).getId() + ",";
                }
            }
            if (TextUtils.isEmpty(goodsId)) {
                showToast("请至少选择一个要删除的商品");
                return;
            }
            goodsId = goodsId.substring(0, goodsId.length() - 1);
            // The delete request runs only from the positive button; cancelling leaves the list
            // and selections untouched.
            new AlertDialog.Builder(ctx).setTitle("确认删除?").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    //删除商品
                    delGoods(goodsId);
                }
            }).setNegativeButton("取消", null).show();
        } else if (view == iv_my_addgood) {
            if(!isAuth(2)) {
                return;
            }
            SelectClass sc = new SelectClass();
            // Supply sets publish source 2 and gy 1, demand sets source 4 and gy 2, on the
            // application singleton before Publish3Activity opens with the accessory top class.
            if (supplyDemand == 0) {
                TApplication.getInstant().setPublicFrom(2);
                sc.setGy(1);
                sc.setGyName("配件供应");
            } else {
                TApplication.getInstant().setPublicFrom(4);
                sc.setGy(2);
                sc.setGyName("配件求购");
            }
            sc.setOneClass(TApplication.getInstant().getFzpj());
            gotoActivityWithBean(Publish3Activity.class, sc, null);
        }
    }

    /**
     * 配件列表
     */
    private void iniGoodtView() {
        // Rows are recycled, so every field and the selection icon are set on each bind; the edit
        // listener is re-attached each time so it captures the current item.
        adpter = new CommonAdapter<Goods>(getActivity(), listDatas, R.layout.item_goodinfo) {
            @Override
            public void convert(ViewHolder holder, final Goods item, int position) {
                final ImageView selectIcon = (ImageView) holder.getView(R.id.iv_mygood_select);
                final ImageView goodImage = (ImageView) holder.getView(R.id.iv_my_good);
                J.image().load(MyWarehouseModuleFragment.this.ctx, item.getUrl(), goodImage);
                TextView tvKucun = (TextView) holder.getView(R.id.tv_kc);
                tvKucun.setText("库存 " + item.getStock());
                TextView tvName = (TextView) holder.getView(R.id.tv_good_name);
                tvName.setText(item.getTitle());
                TextView tvClassily = (TextView) holder.getView(R.id.tv_my_goods_classily);
                tvClassily.setText(item.getLastClassName());
                TextView tvTime = (TextView) holder.getView(R.id.tv_goods_time);
                tvTime.setText(FormatUtils.date(item.getCreate_time()));
                TextView tvStatus = (TextView) holder.getView(R.id.tv_goods_status);
                tvStatus.setText(item.getShelf_status());
                ((TextView) holder.getView(R.id.tv_goods_edit)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isAuth(1)) {
                            return;
                        }
                        //编辑商品
                        if (supplyDemand == 0) {
                            // Same source codes as the add button (2 for supply, 4 for demand),
                            // set before EditGoodsActivity opens with the tapped item.
                            TApplication.getInstant().setPublicFrom(2);
                        } else {
                            TApplication.getInstant().setPublicFrom(4);
                        }
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), EditGoodsActivity.class);
                        intent.putExtra("bean1", item);
                        intent.putExtra("from", 100);
                        gotoActivityWithBean(EditGoodsActivity.class, item, null);
                    }
                });

                TextView tvAddress = (TextView) holder.getView(R.id.tv_goods_area);
                // Province, city and area are joined with single spaces.
                tvAddress.setText(item.getProvinceName() + " " + item.getCityName() + " " + item.getAreaName());

                // Both branches are needed because a recycled row view may still show the previous
                // item's selected state.
                if (item.isSelect()) {
                    selectIcon.setSelected(true);
                } else {
                    selectIcon.setSelected(false);
                }
            }
        };
        lv_mesend.setAdapter(adpter);
        lv_mesend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Selection is local only; no request is sent until a bottom button is pressed.
                listDatas.get(position).setSelect(!listDatas.get(position).isSelect());
                adpter.notifyDataSetChanged();
            }
        });
    }


    private void initPullToRefrsh() {
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Page 0 tells the success handler to clear the list and end the refresh instead
                // of load-more.
                page = 0;
                loadDate();
            }

            @Override
            public void loadMore() {
                // Incremented before the request; a non-ok response decrements it so the next
                // load-more asks for the same page again.
                page++;
                loadDate();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Triggered on each resume, so the list is reloaded on return from the publish or edit
        // screens.
        pullToRefreshLayout.autoRefresh();
    }

    private void loadDate() {
        HttpParams params = new HttpParams();
        // The page index itself is the offset, not page times pageSize: page 2 sends offset 2 with
        // limit 10.
        params.put("offset", page);
        params.put("limit", pageSize);
        params.put("userId", AccountUtils.getAccountFromLocal().uid);
        params.put("attribute", 1);//配件
        params.put("supplyDemand", supplyDemand);//分别为供应和求购
        params.put("type", filterSelectModel.getType());
        params.put("shelfStatus", filterSelectModel.getShelfStatus());
        params.put("classifyId", filterSelectModel.getClassifyId());
        // The text fields are null until the popup is built, so early loads skip the title and
        // start-time filters.
        if (et_title != null && !TextUtils.isEmpty(et_title.getText().toString())) {
            params.put("title", et_title.getText().toString());
        }
        if (et_time != null && !TextUtils.isEmpty(et_time.getText().toString())) {
            params.put("startTime", et_time.getText().toString());
        }
        J.http().post(Urls.GOODS_PAGING, ctx, params, new HttpCallback<Respond<GoodsPaging>>(ctx, true, true) {
            @Override
            public void success(Respond<GoodsPaging> respond, Call call, Response response, boolean isFromCache) {
                // Any other code leaves the list, ends the refresh or load-more and steps the page
                // back.
                if ("ok".equals(respond.getCode())) {
                    // Clearing only on page 0 makes refresh replace the rows while load-more
                    // appends.
                    if (page == 0) {
                        listDatas.clear();
                        pullToRefreshLayout.finishRefresh();
                    } else {
                        pullToRefreshLayout.finishLoadMore();
                    }
                    // An empty first page calls showView(2); an empty later page adds nothing and
                    // keeps the rows already shown.
                    if (page == 0 && ListUtils.isEmpty(respond.getData().getRows())) {
                        pullToRefreshLayout.showView(2);
                    } else {
                        if (!ListUtils.isEmpty(respond.getData().getRows())) {
                            listDatas.addAll(respond.getData().getRows());
                            pullToRefreshLayout.showView(0);
                        }
                    }
                    adpter.notifyDataSetChanged();
                } else if (page == 0) {
                    pullToRefreshLayout.finishRefresh();
                } else {
                    // The failed page is undone so page numbering stays in step with what the list
                    // actually holds.
                    page--;
                    pullToRefreshLayout.finishLoadMore();
                }
            }
        });
    }

    private void getClassify() {
        classifyList.clear();
        // Stays 0 when no top-level category name matches the fzpj string, and the request then
        // goes out with parentId 0.
        int classifyId = 0;
        // This local list shadows the field; the field is reached through
        // MyWarehouseModuleFragment.this below.
        List<Classify> classifyList = TApplication.getInstant().getClassifyList();
        for (int i = 0; i < classifyList.size(); i++) {
            if (classifyList.get(i).getName().equals(getString(R.string.fzpj))) {
                classifyId = classifyList.get(i).getId();
                showLog("1配件大类id=" + classifyId);
                break;
            }
        }
        showLog("2配件大类id=" + classifyId);
        HttpParams params = new HttpParams();
        params.put("parentId", classifyId);
        J.http().post(Urls.GET_ALL_CLASSIFY, ctx, params, new HttpCallback<Respond<List<Classify>>>(ctx, true, true) {
            @Override
            public void success(Respond<List<Classify>> respond, Call call, Response response, boolean isFromCache) {
                // The field was cleared at the start of getClassify, so a repeat call does not
                // duplicate entries; building the popup here ensures getList03 sees the loaded
                // categories.
                MyWarehouseModuleFragment.this.classifyList.addAll(respond.getData());
                initPopWindow();
            }
        });
    }


    /**
     * 删除商品
     *
     * @param goodsIds
     */
    private void delGoods(String goodsIds) {
        HttpParams params = new HttpParams();
        // Delete sends the account token along with userId; updateGoods sends only userId.
        params.put("token", AccountUtils.getAccountFromLocal().token);
        params.put("userId", AccountUtils.getAccountFromLocal().uid);
        params.put("goodIds", goodsIds);
        // The server message is shown and the first page reloaded whenever this callback runs; the
        // response code is not checked.
        params.put("interFaceType", 2);//配件
        J.http().post(Urls.DEL_GOODS, ctx, params, new HttpCallback<Respond<String>>(ctx, true, true) {
            @Override
            public void success(Respond<String> respond, Call call, Response response, boolean isFromCache) {
                showToast(respond.getMsg());
                page = 0;
                loadDate();
            }
        });
    }

    /**
     * 更新商品
     *
     * @param goodsIds
     */
    private void updateGoods(String goodsIds, int status) {
        HttpParams params = new HttpParams();
        params.put("userId", AccountUtils.getAccountFromLocal().uid);
        params.put("goodIds", goodsIds);
        params.put("shelfStatus", status);
        J.http().post(Urls.UPDATE_GOODS, ctx, params, new HttpCallback<Respond<String>>(ctx, true, true) {
            @Override
            public void success(Respond<String> respond, Call call, Response response, boolean isFromCache) {
                showToast(respond.getMsg());
                // Reloading from page 0 refetches the list and clears the selection flags.
                page = 0;
                loadDate();
            }
        });
    }

    /**
     * 显示下拉框
     */
    public void showFilter() {
        showLog("配件筛选");
        // Anchored below view_top; nothing opens until the categories have loaded and the popup
        // exists.
        showPop(bind(R.id.view_top));
    }

    private void initPopWindow() {
        View view = LayoutInflater.from(ctx).inflate(R.layout.popup_myeva, null);
        // Sized to its content; the transparent background lets the layout's own background show.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mgv_01 = (MyGridView) view.findViewById(R.id.mgv_my_01);
        mgv_02 = (MyGridView) view.findViewById(R.id.mgv_my_02);
        labels = (LabelsView) view.findViewById(R.id.labels);
        et_title = (EditText) view.findViewById(R.id.et_title);
        et_time = (EditText) view.findViewById(R.id.et_time);
        view.findViewById(R.id.btn_myeva_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Applies whatever is currently in filterSelectModel and the text fields by
                // reloading from the first page.
                popupWindow.dismiss();
                page = 0;
                loadDate();
            }
        });
        view.findViewById(R.id.tv_my_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only closes the popup; chosen filters stay in filterSelectModel and apply on the
                // next load.
                popupWindow.dismiss();
            }
        });
        getList01();
        getList02();
        getList03();
    }
    //显示弹窗

    public void showPop(View view) {
        // 分类尚未加载完成时弹窗还未创建
        if (popupWindow == null) {
            return;
        }
        // Acts as a toggle: a second call while the popup is open closes it.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            //第二个参数x是排在tv左右, 第三个y是排在tv上下, 正数表示在下方
            popupWindow.showAsDropDown(view, 0, 0, Gravity.RIGHT);
            // Focus and outside touch are set after showing, and update() applies them to the
            // already visible window.
            popupWindow.setFocusable(true);// 设置PopupWindow可获得焦点
            popupWindow.setOutsideTouchable(true);// 设置PopupWindow外部可触摸
            popupWindow.update();
        }

    }

    //上架状态筛选

    public void getList01() {
        FilterItem item = new FilterItem();
        item.setClassifyName("全部");
        // The "全部" option stores an empty flag, so picking it overwrites an earlier shelf-status
        // choice with "".
        item.setClassifyFlag("");
        list01.add(item);
        FilterItem item1 = new FilterItem();
        item1.setClassifyName("上架");
        item1.setClassifyFlag("0");
        list01.add(item1);
        FilterItem item2 = new FilterItem();
        item2.setClassifyName("下架");
        item2.setClassifyFlag("1");
        list01.add(item2);
        filterAdapter01 = new FilterAdapter(ctx, list01, new CallBack<FilterItem>() {
            @Override
            public void suc(FilterItem filterItem) {
                filterSelectModel.setShelfStatus(filterItem.getClassifyFlag());
            }
        });
        mgv_01.setAdapter(filterAdapter01);
    }

    //新旧程度筛选
    public void getList02() {
        FilterItem item = new FilterItem();
        item.setClassifyName("全部");
        // Flags "" for all, "0" for new and "1" for used are stored as the type filter.
        item.setClassifyFlag("");
        list02.add(item);
        FilterItem item1 = new FilterItem();
        item1.setClassifyName("全新");
        item1.setClassifyFlag("0");
        list02.add(item1);
        FilterItem item2 = new FilterItem();
        item2.setClassifyName("二手");
        item2.setClassifyFlag("1");
        list02.add(item2);
        filterAdapter02 = new FilterAdapter(ctx, list02, new CallBack<FilterItem>() {
            @Override
            public void suc(FilterItem filterItem) {
                filterSelectModel.setType(filterItem.getClassifyFlag());
                showLog("type=" + filterSelectModel.getType());
            }
        });
        mgv_02.setAdapter(filterAdapter02);
    }

    private void getList03() {
        List<String> strings2 = new ArrayList<>();
        for (int i = 0; i < classifyList.size(); i++) {
            strings2.add(classifyList.get(i).getName());
        }
        labels.setLabels(strings2);
        labels.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String labelText, boolean isSelect, int position) {
                // Only a selection writes the id; deselecting a label leaves the previous
                // classifyId in place.
                if (isSelect) {
                    filterSelectModel.setClassifyId(classifyList.get(position).getId()+"");

                }
            }
        });
    }
    /**
     * Every action gate in this class routes through here with a code: 1 edit, 2 add, 3 shelf
     * change, 4 delete.
     */
    private boolean isAuth(int type){
        return false;
    }
}
