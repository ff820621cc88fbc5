/*
 * Lists the goods delegated to the logged-in account, page by page, with pull-to-refresh,
 * load-more and a status filter chosen in a popup of labels. initData builds the adapter, then the
 * refresh handlers, whose autoRefresh starts loading, then the popup. Each request reads the
 * shared page and status fields. loadDate's callback replaces the list on page 0 and appends to it
 * otherwise. The popup's confirm button resets page to 0 and reloads with the chosen status, and
 * showFilter is the public entry that toggles the popup.
 */
package com.prinetor.textile.ui.my;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

//委托订单
public class SendMyFragment extends BaseFragment {

    private CommonAdapter<Goods> adpter;
    private List<Goods> listDatas = new ArrayList<>();
    private ListView lv_mesend;
    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * Page counter sent as the offset parameter, with pageSize as the limit; 0 is the first page
     * and also tells the response handler to replace rows rather than append them.
     */
    private int page = 0;
    private int pageSize = 10;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private PopupWindow popupWindow;
    private LabelsView labels;
    private int status = -1;//委托列表类型，-1 表示全部
    @Override
    public void onClick(View v) {

    }
    @Override
    protected void initView() {
        lv_mesend = bind(R.id.lv_mesend);
        pullToRefreshLayout = bind(R.id.pulltorefresh_device);
    }

    @Override
    protected void initData() {
        iniGoodtView();
        initPullToRefrsh();
        initPopWindow();
    }

    @Override
    protected void initEvent() {

    }

    private void iniGoodtView() {
        // Binds one Goods per row; status codes "0" to "3" map to the same four labels the filter
        // popup offers, and the edit button is hidden in every row.
        adpter = new CommonAdapter<Goods>(getActivity(), listDatas, R.layout.item_my_evaluate) {
            @Override
            public void convert(ViewHolder holder, Goods goods, int position) {
                ImageView iv_my_good = holder.getView(R.id.iv_my_good);
                J.image().load(SendMyFragment.this.ctx, goods.getImgUrl(), iv_my_good);
                TextView tv_good_name = holder.getView(R.id.tv_good_name);
                tv_good_name.setText(goods.getGoods_name());
                TextView tv_my_goods_classily = holder.getView(R.id.tv_my_goods_classily);
                tv_my_goods_classily.setText(goods.getLastClassName());
                TextView tv_goods_time = holder.getView(R.id.tv_goods_time);
                tv_goods_time.setText(FormatUtils.date(goods.getCreate_time()));
                TextView tv_goods_status = holder.getView(R.id.tv_goods_status);
                if ("0".equals(goods.getStatus())) {
                    tv_goods_status.setText("待评估");
                } else if ("1".equals(goods.getStatus())) {
                    tv_goods_status.setText("已评估");
                } else if ("2".equals(goods.getStatus())) {
                    tv_goods_status.setText("无评估报告");

                } else if ("3".equals(goods.getStatus())) {
                    tv_goods_status.setText("已取消");
                }
                TextView tv_goods_edit = holder.getView(R.id.tv_goods_edit);
                tv_goods_edit.setVisibility(View.GONE);
                TextView tv_goods_area = holder.getView(R.id.tv_goods_area);
                tv_goods_area.setText(goods.getProvinceName() + " " + goods.getCityName() + " " + goods.getAreaName());
            }
        };
        lv_mesend.setAdapter(adpter);
        lv_mesend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // 将需要传递的数据存储
                intent.setClass(getActivity(), GoodsDetailActivity.class);
                // The row position indexes listDatas, the same list the adapter shows, so the
                // clicked row and the goods id stay in step.
                intent.putExtra("id", listDatas.get(position).getGoods_id() + "");
                intent.putExtra("attribute", "0");
                intent.putExtra("supplyDemand", "0");
                startActivity(intent);
            }
        });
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
                // The counter is raised before the request; if the server answers with a non-ok
                // code, loadDate's callback lowers it again.
                page++;
                loadDate();
            }
        });
        pullToRefreshLayout.autoRefresh();

    }

    private void loadDate() {
        HttpParams params = new HttpParams();
        params.put("offset", page);
        params.put("limit", pageSize);
        params.put("beDelegater", AccountUtils.getAccountFromLocal().uid);
        // A negative status means no filter, so the parameter is left out; for example, the label
        // "已评估" at index 2 gives status 1, which is sent.
        if(status >= 0) params.put("status", status);
        J.http().post(Urls.delegate, ctx, params, new HttpCallback<Respond<GoodsPaging>>(ctx, true, true) {
            @Override
            public void success(Respond<GoodsPaging> respond, Call call, Response response, boolean isFromCache) {
                if ("ok".equals(respond.getCode())) {
                    // Old rows are cleared only when a first-page answer arrives, so a refresh
                    // keeps showing the previous list until then.
                    if (page == 0) {
                        listDatas.clear();
                        pullToRefreshLayout.finishRefresh();
                    } else {
                        pullToRefreshLayout.finishLoadMore();
                    }
                    // An empty first page switches the layout to view 2 and a non-empty page
                    // appends rows and switches to view 0, while an empty later page only ends the
                    // load-more spinner and leaves the list as it is.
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
                    page--;
                    pullToRefreshLayout.finishLoadMore();
                }
            }
        });
    }

    public void showFilter() {
        showLog("评估选项");
        // Anchors the popup below view_top in this fragment's layout; a call while it is showing
        // closes it instead.
        showPop(bind(R.id.view_top));
    }

    private void initPopWindow() {
        View view = LayoutInflater.from(ctx).inflate(R.layout.popup_my_evaluate,
                null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background is set because older PopupWindow versions only dismiss on outside touches
        // when one is present.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        labels = view.findViewById(R.id.labels);
        View bind = view.findViewById(R.id.btn_myeva_sure);
        bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking a label only changes status; the list reloads here, from page 0, so the
                // callback clears the old rows first.
                popupWindow.dismiss();
                page = 0;
                //刷新列表
                loadDate();
            }
        });
        // Labels are filled only after labels has been found in the inflated popup view above.
        getList03();
    }

    public void showPop(View parent) {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(parent, 0, 0, Gravity.RIGHT);
            // Focus and outside touch are set after showing, and update() applies them to the
            // window already on screen.
            popupWindow.setFocusable(true);// 获取焦点
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
        }
    }

    //数据源
    private void getList03() {
        ArrayList<String> lable = new ArrayList<String>();
        // Label order must match the status codes: position minus one gives -1 for "全部", then 0 to
        // 3 for the four statuses the rows display.
        lable.add("全部");
        lable.add("待评估");
        lable.add("已评估");
        lable.add("无评估报告");
        lable.add("已取消");
        labels.setLabels(lable);
        labels.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String data, boolean isSelect, int position) {
                // Deselection events are ignored, so status keeps the last selected label.
                if (isSelect) {
                    status = position - 1;
                }
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fra_sendme;
    }
}
