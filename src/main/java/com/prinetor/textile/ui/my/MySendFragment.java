/*
 * Shows the logged-in account's delegated goods in a paged pull-to-refresh list that can be
 * filtered by a status chosen in a popup. initData builds the list adapter, hooks up the refresh
 * layout (its autoRefresh starts the first load) and builds the popup. Every reload goes through
 * loadDate, which reads the shared page and status fields. The refresh handler, the popup's
 * confirm button and a successful cancel in update all reset page to 0 before calling loadDate,
 * while loadMore increments it. Picking a label only changes status, and the list reloads when
 * confirm is pressed.
 */
package com.prinetor.textile.ui.my;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragment;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.base.CommonAdapter;
import com.prinetor.textile.common.base.ViewHolder;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.common.utils.FormatUtils;
import com.prinetor.textile.common.utils.ListUtils;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.model.Goods;
import com.prinetor.textile.model.GoodsPaging;
import com.prinetor.textile.ui.goods.GoodsDetailActivity;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lzy.okgo.model.HttpParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MySendFragment extends BaseFragment {

    /**
     * 选择层的相关初始化
     * 选择状态
     */
    private PopupWindow popupWindow;
    /**
     * Holds five labels; the selected label's index minus one becomes status, so the first label
     * clears the filter.
     */
    private LabelsView labels;//状态

    /**
     * Binds rows from listDatas; loadDate changes that list and then calls notifyDataSetChanged.
     */
    private CommonAdapter<Goods> adpter;
    /**
     * Backs the adapter and serves item-click lookups by position; it is cleared only by a
     * successful first-page response and appended to by later pages.
     */
    private List<Goods> listDatas = new ArrayList<>();
    private ListView lv_mesend;//上下拉加载内容列表
    private PullToRefreshLayout pullToRefreshLayout;//上下拉加载View、
    /**
     * Page index sent as offset; 0 replaces the list and any higher value appends. loadMore raises
     * it before its request.
     */
    private int page = 0;
    private int pageSize = 10;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * -1 means no filter, and loadDate then omits the status parameter; 0 to 3 are set by the
     * label listener and use the adapter's status codes.
     */
    private int status = -1;


    @Override
    protected int getContentViewId() {
        return R.layout.fra_mesend;
    }

    @Override
    protected void initView() {
        lv_mesend = bind(R.id.lv_mesend);
        pullToRefreshLayout = bind(R.id.pulltorefresh_device);
    }

    @Override
    protected void initData() {
        // The adapter is created first because the refresh started in initPullToRefrsh ends in
        // adpter.notifyDataSetChanged.
        iniGoodtView();
        initPullToRefrsh();
        initPopWindow();
    }

    private void iniGoodtView() {
        adpter = new CommonAdapter<Goods>(getActivity(), listDatas, R.layout.item_my_evaluate) {
            @Override
            public void convert(ViewHolder holder, final Goods item, final int position) {
                ImageView goodspic = holder.getView(R.id.iv_my_good);//商品图片
                J.image().load(MySendFragment.this.ctx, item.getImgUrl(), goodspic);
                //商品名
                TextView goodname = holder.getView(R.id.tv_good_name);
                goodname.setText(item.getGoods_name());
                //商品分类
                TextView goodclassify = holder.getView(R.id.tv_my_goods_classily);
                goodclassify.setText(item.getLastClassName());
                //发布时间
                TextView goodtime = holder.getView(R.id.tv_goods_time);
                goodtime.setText(FormatUtils.date(item.getCreate_time()));
                /****************************编辑****************************/
                TextView edit = holder.getView(R.id.tv_goods_edit);
                /******************状态0是待评估，1已评估，2无评估报告，3已取消******************/
                TextView status = holder.getView(R.id.tv_goods_status);
                // Status is compared as a string, so a value outside "0" to "3" matches no branch
                // and leaves the status text and edit button as the row view already had them.
                if ("0".equals(item.getStatus())) {
                    status.setText("待评估");
                    edit.setVisibility(View.VISIBLE);
                    // Only pending rows get this listener; it passes the delegation id to update,
                    // which sets status 3.
                    edit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!isAuth(1)) {
                                return;
                            }
                            update(item.getId());
                        }
                    });
                } else if ("1".equals(item.getStatus())) {
                    status.setText("已评估");
                    edit.setVisibility(View.GONE);
                } else if ("2".equals(item.getStatus())) {
                    status.setText("无评估报告");
                    edit.setVisibility(View.GONE);
                } else if ("3".equals(item.getStatus())) {
                    status.setText("已取消");
                    edit.setVisibility(View.GONE);
                }
                /**************************地址****************************/
                TextView goodaddress = holder.getView(R.id.tv_goods_area);
                // Province, city and area are joined with single spaces, so a null part shows as
                // the text null.
                goodaddress.setText(item.getProvinceName() + " " + item.getCityName() + " " + item.getAreaName());
            }
        };
        lv_mesend.setAdapter(adpter);
        lv_mesend.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view,
                                    int position, long id) {
                /**************************跳转到商品详情**********************************/
                Intent intent = new Intent();
                intent.setClass(getActivity(), GoodsDetailActivity.class);
                // The detail screen gets goods_id, not the delegation id that update uses, as a
                // string; attribute and supplyDemand are always "0" here.
                intent.putExtra("id", "" + listDatas.get(position).getGoods_id());
                intent.putExtra("attribute", "0");
                intent.putExtra("supplyDemand", "0");
                startActivity(intent);
            }
        });
    }

    /***
     * 上下拉重新加载
     */
    private void initPullToRefrsh() {
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Resetting to 0 makes a successful response clear the list instead of appending
                // to it.
                page = 0;
                loadDate();
            }

            @Override
            public void loadMore() {
                page++;
                loadDate();
            }
        });
        // Starts the first load without the user pulling.
        pullToRefreshLayout.autoRefresh();
    }

    /**
     * 加载商品信息
     */
    private void loadDate() {
        HttpParams params = new HttpParams();
        // offset carries the page index, not a row count: page 2 with limit 10 sends offset 2.
        params.put("offset", page);//页数
        params.put("limit", pageSize);//分页条数
        params.put("delegater", AccountUtils.getAccountFromLocal().uid);
        //状态0是待评估，1已评估，2无评估报告，3已取消
        if (status >= 0) {
            params.put("status", status);
        }
        J.http().post(Urls.delegate, ctx, params, new HttpCallback<Respond<GoodsPaging>>(ctx, true, true) {
            @Override
            public void success(Respond<GoodsPaging> goodsPagingData, Call call, okhttp3.Response response, boolean isCache) {
                // Any code other than "ok" leaves the list unchanged, calls finishRefresh
                // or finishLoadMore and steps a load-more's page back.
                if ("ok".equals(goodsPagingData.getCode())) {
                    //清空头部,重新加载，不增量
                    if (page == 0) {
                        listDatas.clear();
                        pullToRefreshLayout.finishRefresh();
                    } else {
                        pullToRefreshLayout.finishLoadMore();
                    }
                    // Page 0 with no rows switches the layout to view 2. A later page with no rows
                    // adds nothing and keeps the current view; for example, page 3 returning an
                    // empty list leaves the list as it was.
                    if (page == 0 && ListUtils.isEmpty(goodsPagingData.getData().getRows())) {
                        pullToRefreshLayout.showView(2);
                    } else if (!ListUtils.isEmpty(goodsPagingData.getData().getRows())) {
                        listDatas.addAll(goodsPagingData.getData().getRows());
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
     * 待评估取消状态3
     */
    private void update(int id) {
        // Cancels the delegation by sending status 3. On "ok" it reloads from page 0, so the row
        // shows its new status under the current filter or drops out of it.
        HttpParams params = new HttpParams();
        params.put("id", id);
        params.put("status", 3);
        J.http().post(Urls.updateDelegate, ctx, params, new HttpCallback<Respond<String>>(ctx, true, true) {
            @Override
            public void success(Respond<String> respond, Call call, okhttp3.Response response, boolean isCache) {
                if ("ok".equals(respond.getCode())) {
                    page = 0;
                    loadDate();
                }
            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onClick(View v) {

    }

    /******************************弹出框******************************/
    public void showFilter() {
        showLog("评估选项");
        // The popup is anchored below the view_top view.
        showPop(bind(R.id.view_top));
    }
    private void initPopWindow() {
        View popupWindowView = LayoutInflater.from(ctx).inflate(R.layout.popup_my_evaluate, null);
        popupWindow = new PopupWindow(popupWindowView, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        //让触摸外部可以关闭控件
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        labels = (LabelsView) popupWindowView.findViewById(R.id.labels);
        View bn = popupWindowView.findViewById(R.id.btn_myeva_sure);
        bn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Applies whatever status the label listener stored last; reloading from page 0
                // replaces the list with the filtered result.
                popupWindow.dismiss();
                page = 0;
                loadDate();
            }
        });
        getList03();
    }

    public void showPop(View parent) {
        // A second call while the popup is open closes it, so showFilter toggles.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(parent, 0, 0, Gravity.RIGHT);
            // Focus and outside touch are set after the window is shown, so update() is called to
            // apply them to the open window.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
        }
    }

    private void getList03() {
        ArrayList<String> list03 = new ArrayList<>();
        list03.add("全部");
        list03.add("待评估");
        list03.add("已评估");
        list03.add("无评估报告");
        list03.add("已取消");
        labels.setLabels(list03);
        labels.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String labelText, boolean isSelect, int position) {
                if (isSelect) {
                    // The label position shifts down by one: All (0) gives -1, pending (1) gives 0
                    // and cancelled (4) gives 3. Deselecting a label leaves status unchanged.
                    MySendFragment.this.status = position - 1;
                }


            }
        });
    }

    private boolean isAuth(int role) {
        return false;
    }
}
