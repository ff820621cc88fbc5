/*
 * Shows a paged, pull-to-refresh list of the current account's workshop devices and lets the user
 * edit, pick or delete them. The "from" extra sets the mode. FROM_MY opens DeviceEnterActivity to
 * edit a tapped row. FROM_PUBLIC hides the add button, fetches the tapped device's detail,
 * broadcasts it and closes. All listing goes through loadDate, which reads page and fills
 * listDatas, the list the adapter was built on. Refresh, deletion and onNewIntent reset page to 0
 * before calling it, and loadMore increments it. Each request posts through J.http().postOld and
 * reacts only in its success callback.
 */
package com.prinetor.textile.ui.my;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.base.CommonAdapter;
import com.prinetor.textile.common.base.ViewHolder;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.common.utils.FormatUtils;
import com.prinetor.textile.common.utils.ListUtils;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.model.CjGoods;
import com.prinetor.textile.model.CjGoodsPaging;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的设备
 */

public class MyWorkshopActivity extends BaseFragmentActivity {
    private ListView lv_workshop;
    /**
     * Zero-based page index sent as "offset"; 0 means the next reply replaces the list, any other
     * value appends to it.
     */
    private int page = 0;
    /**
     * Rows requested per page, sent as "limit".
     */
    private int pageSize = 10;
    /**
     * Backing list handed to the adapter; loadDate clears and appends to this same instance and
     * then notifies the adapter, so it must not be replaced by a new list.
     */
    private List<CjGoods> listDatas = new ArrayList<>();
    private CommonAdapter<CjGoods> adpter;
    /**
     * Sent to the server only when non-zero; 0, the default when the extra is missing, leaves the
     * parameter out.
     */
    private int classifyId;
    private ImageView iv_add;
    private TextView tv_num;
    /**
     * Mode read once in initData, defaulting to FROM_MY; a value matching neither constant makes
     * row taps do nothing.
     */
    private int from;

    public static final int FROM_PUBLIC = 100;
    public static final int FROM_MY = 101;
    private PullToRefreshLayout pullToRefreshLayout;

    @Override
    protected int getContentViewId() {
        return R.layout.act_my_workshop;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only the list is reloaded here; getIntent() still returns the first Intent, so from and
        // classifyId keep their original values.
        super.onNewIntent(intent);
        page = 0;
        loadDate();
    }

    @Override
    protected void initView() {
        lv_workshop = (ListView) bind(R.id.lv_my_workshop);
        iv_add = (ImageView) bind(R.id.iv_my_addgood);
        tv_num = (TextView) bind(R.id.tv_num);
        pullToRefreshLayout = (PullToRefreshLayout) bind(R.id.pulltorefresh_device);

    }

    @Override
    protected void initData() {
        from = getIntent().getIntExtra("from", FROM_MY);
        classifyId = getIntent().getIntExtra("classifyId", 0);

        // In this mode the add button is hidden; its click listener is still registered in
        // initEvent but the button cannot be tapped.
        if (from == FROM_PUBLIC) {
            iv_add.setVisibility(View.GONE);
        }

        // The adapter must exist before the refresh starts, because loadDate's callback calls
        // adpter.notifyDataSetChanged.
        iniGoodtView();
        initPullToRefrsh();

    }

    private void initPullToRefrsh() {
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                page = 0;
                loadDate();
            }

            @Override
            public void loadMore() {
                // Advance before loading; loadDate steps page back on a non-ok reply so the same
                // page is requested again next time.
                page++;
                loadDate();
            }
        });
        // initData never calls loadDate itself; the first page comes from this automatic refresh
        // through the listener above.
        pullToRefreshLayout.autoRefresh();
    }
    @Override
    protected void initEvent() {
        iv_add.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == iv_add) {//添加商品
            if(!isAuth(2)) return;
            gotoActivity(DeviceEnterActivity.class,"from","ADD");
        }
    }

    private void iniGoodtView() {
        // Binds each CjGoods onto item_myworkshop: name, class4 as the price text, purchase date,
        // region and a status label.
        adpter = new CommonAdapter<CjGoods>(this, listDatas, R.layout.item_myworkshop) {
            @Override
            public void convert(ViewHolder holder, CjGoods item, int position) {
                TextView tv_title = holder.getView(R.id.tv_title);
                TextView tv_price = holder.getView(R.id.tv_gsj);
                TextView tv_time = holder.getView(R.id.tv_myworkshop_time);
                TextView tv_addr = holder.getView(R.id.tv_addr);
                TextView tv_status = holder.getView(R.id.tv_status);
                tv_title.setText(item.getName());
                tv_price.setText(item.getClass4());
                // A buy_time of 0 clears the date text instead of being passed to
                // FormatUtils.date.
                if (item.getBuy_time() == 0) {
                    tv_time.setText("");
                } else {
                    tv_time.setText(FormatUtils.date(item.getBuy_time()) + " 购买");
                }

                // A null region name is concatenated as the text "null".
                tv_addr.setText(item.getProvinceName() + " " + item.getCityName() + " " + item.getAreaName());
                // Status is a string code; null clears the label and returns early, and a code
                // outside "0" to "4" sets nothing, so the view keeps whatever text it already had.
                if (item.getStatus() == null) {
                    tv_status.setText("");
                    return;
                }
                if (item.getStatus().equals("0")) {
                    tv_status.setText("运行中");
                } else if (item.getStatus().equals("1")) {
                    tv_status.setText("未运行");
                } else if (item.getStatus().equals("2")) {
                    tv_status.setText("需维修");
                } else if (item.getStatus().equals("3")) {
                    tv_status.setText("待售");
                } else if (item.getStatus().equals("4")) {
                    tv_status.setText("已售");
                }
            }
        };
        lv_workshop.setAdapter(adpter);
        lv_workshop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The two mode checks are independent, and since from holds one value at most one
                // branch runs; a row with status "4" (labelled 已售 by the adapter) gets a toast
                // instead of a detail request.
                if (from == FROM_PUBLIC) {//选择商品
                    if ("4".equals(listDatas.get(position).getStatus())) {
                        showToast("该商品已售罄");
                    } else {
                        loadDateDetial(listDatas.get(position).getId());
                    }
                }
                if (from == FROM_MY) {//编辑商品
                    Intent intent = new Intent();
                    intent.setClass(MyWorkshopActivity.this, DeviceEnterActivity.class);
                    // The id is passed as a string, with "from" set to "EDIT" for
                    // DeviceEnterActivity.
                    intent.putExtra("id", listDatas.get(position).getId() + "");
                    intent.putExtra("from", "EDIT");
                    startActivity(intent);
                }
            }
        });

        lv_workshop.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Delete is offered in both modes; listDatas.get(position) is evaluated only when
                // the user confirms, not when the dialog opens.
                new AlertDialog.Builder(ctx).setTitle("确认删除?").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delGoods(listDatas.get(position).getId() + "");
                    }
                }).setNegativeButton("取消", null).show();
                // Returning true consumes the long press so the ordinary item click does not fire
                // as well.
                return true;
            }
        });
    }

    private void delGoods(String id) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getAccountFromLocal().token);
        params.put("id", id);
        params.put("interFaceType", 2);
        J.http().postOld(Urls.deviceDelete, ctx, params, new HttpCallback<Respond<String>>(ctx, true, true) {
            @Override
            public void success(Respond<String> reponse, Call call, Response response, boolean isCache) {
                // The server message is shown and the list reloads from the first page without
                // checking the reply code.
                showToast(reponse.getMsg());
                page = 0;
                loadDate();
            }
        });
    }

    private void loadDate() {
        HttpParams params = new HttpParams();
        // page itself is sent as offset, not page times pageSize; for example page 2 sends offset
        // 2 with limit 10.
        params.put("offset", page);
        params.put("limit", pageSize);
        if(classifyId!=0)
            params.put("classifyId", classifyId);
        params.put("userId", AccountUtils.getAccountFromLocal().uid);
        J.http().postOld(Urls.devicesPaging, ctx, params, new HttpCallback<Respond<CjGoodsPaging>>(ctx, true, true) {
            @Override
            public void success(Respond<CjGoodsPaging> reponse, Call call, Response response, boolean isCache) {
                // On an "ok" reply the header shows the server's total; page 0 clears the list and
                // ends the refresh state, while later pages end the load-more state.
                if ("ok".equals(reponse.getCode())) {
                    tv_num.setText("车间设备列表(" + reponse.getData().getTotal() + ")");
                    if (page == 0) {
                        listDatas.clear();
                        pullToRefreshLayout.finishRefresh();
                    } else {
                        pullToRefreshLayout.finishLoadMore();
                    }
                    // An empty first page calls showView(2); a non-empty reply for any page
                    // appends its rows and calls showView(0); an empty later page changes neither
                    // the list nor the view.
                    if(page == 0 && ListUtils.isEmpty(reponse.getData().getRows())) {
                        pullToRefreshLayout.showView(2);
                    } else if(!ListUtils.isEmpty(reponse.getData().getRows())){
                        listDatas.addAll(reponse.getData().getRows());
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
     * 查询商品详情
     */
    private void loadDateDetial(int id) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        // The detail request carries only the id, with no token or userId.
        J.http().postOld(Urls.deviceDetailById, ctx, params, new HttpCallback<Respond<CjGoods>>(ctx, true, true) {
            @Override
            public void success(Respond<CjGoods> reponse, Call call, Response response, boolean isCache) {
                // On "ok" the full CjGoods is broadcast under action "ACTIVITY_CJ" as extra
                // "bean1" and this screen finishes; any other code does nothing here.
                if ("ok".equals(reponse.getCode())) {
                    CjGoods user = reponse.getData();
                    Intent intent = new Intent();
                    intent.setAction("ACTIVITY_CJ");
                    intent.putExtra("bean1", user);
                    ctx.sendBroadcast(intent);
                    MyWorkshopActivity.this.finish();
                    showLog("发送广播-----");
                }
            }
        });
    }

    /**
     * from must be a decimal integer string such as "100" or "101"; anything else makes
     * Integer.parseInt throw NumberFormatException before the activity starts. It is stored as an
     * int extra to match getIntExtra in initData.
     */
    public static void launch(Context ctx, String from) {
        Intent intent = new Intent(ctx, MyWorkshopActivity.class);
        intent.putExtra("from", Integer.parseInt(from));
        ctx.startActivity(intent);
    }

    private boolean isAuth(int memberAuth) {
        return false;
    }
}
