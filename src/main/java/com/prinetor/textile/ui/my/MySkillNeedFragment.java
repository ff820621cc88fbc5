/*
 * Lists the signed-in user's goods of attribute 3 in a pull-to-refresh list, lets the user tick
 * rows to put them on or off the shelf or delete them, and opens the publish and edit screens.
 * Every reload goes through loadDate, which posts the shared fields page, pageSize, title, valid
 * and attribute. Refresh, load-more, the filter popup's confirm button and a completed shelf or
 * delete call each set page before calling it. onResume starts an auto refresh, so the list is
 * reloaded whenever the fragment comes back to the foreground. Row selection lives on each Goods
 * object, and the action buttons read it back from listDatas.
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
import android.view.WindowManager;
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

public class MySkillNeedFragment extends BaseFragment {
    private PullToRefreshLayout pullToRefreshLayout;
    private CommonAdapter<Goods> adpter;
    /**
     * Backing list for the adapter; loadDate clears and refills this same list in place, and each
     * element's select flag decides which ids the shelf and delete actions send.
     */
    private List<Goods> listDatas = new ArrayList<>();
    private TextView tv_down, tv_up, tv_del;
    private ListView lv_mesend;
    private ImageView iv_my_addgood;
    /**
     * page is sent as the offset and starts at 0: refresh resets it, load-more adds one, and a
     * failed load-more takes it back. pageSize is sent as the limit.
     */
    private int page = 0, pageSize = 10;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Comma-joined ids picked for deletion, held in a field so the dialog's confirm listener can
     * still read them when tapped, after onClick has returned.
     */
    String goodsId = "";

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
        // The adapter is built first, then the refresh listener, then the popup; showFilter and
        // showPop call popupWindow directly, so they need initPopWindow to have run.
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

            if (!isAuth(3)) return;
            // Joins the ids of selected rows with trailing commas: ids 5 and 9 give "5,9,", which
            // the substring below trims to "5,9". An empty string means no row is selected.
            String s = "";
            for (int i = 0; i < listDatas.size(); i++) {
                if (listDatas.get(i).isSelect()) {
                    s = s + listDatas.get(i).getId() + ",";
                }
            }
            if (TextUtils.isEmpty(s)) {
                showToast("请至少选择一个要下架的商品");
                return;
            }
            s = s.substring(0, s.length() - 1);
            // Shelf status 1 takes the goods off the shelf, as the comment in updateGoods lists.
            updateGoods(s, 1);


        } else if (view == tv_up) {
            if (!isAuth(3)) return;
            String s = "";
            for (int i = 0; i < listDatas.size(); i++) {
                if (listDatas.get(i).isSelect()) {
                    s = s + listDatas.get(i).getId() + ",";
                }
            }
            if (TextUtils.isEmpty(s)) {
                showToast("请至少选择一个要上架的商品");
                return;
            }
            s = s.substring(0, s.length() - 1);
            // Shelf status 0 puts the selected goods back on the shelf.
            updateGoods(s, 0);


        } else if (view == tv_del) {
            if (!isAuth(4)) return;
                    /*删除商品*/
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
                    // The delete request is only sent from the positive button; cancelling leaves
                    // goodsId filled but sends nothing.
                    new AlertDialog.Builder(ctx).setTitle("确认删除?")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    delGoods(goodsId);
                                }
                            })
                            .setNegativeButton("取消", null).show();


        } else if (view == iv_my_addgood) {
            if (!isAuth(2)) return;
            // Preselects the category for the publish screen from the two classes held by
            // TApplication, joining their names with ">" and their ids with "-", so ids 3 and 7
            // give "3-7". publicFrom is set to 12 before switching to Publish5Activity.
            SelectClass sc = new SelectClass();
            TApplication.getInstant().setPublicFrom(12);
            sc.setOneClass(TApplication.getInstant().getGxjs());
            sc.setTowClass(TApplication.getInstant().getJsxq());
            sc.setCurClassily(sc.getOneClass().getName() + ">" + sc.getTowClass().getName());
            sc.setCurClassilyId(sc.getOneClass().getId() + "-" + sc.getTowClass().getId());
            gotoActivityWithBean(Publish5Activity.class, sc, null);
        }
    }

    private void iniGoodtView() {
        // Each row shows the image, title, last class name, creation date, shelf status and region
        // text; the tv_kc field is always hidden.
        adpter = new CommonAdapter<Goods>(getActivity(), listDatas, R.layout.item_goodinfo) {
            @Override
            public void convert(ViewHolder holder, Goods item, int i) {

                final ImageView selectView = holder.getView(R.id.iv_mygood_select);
                ImageView goodImage = holder.getView(R.id.iv_my_good);
                J.image().load(ctx, item.getUrl(), goodImage);
                TextView tv_kc = holder.getView(R.id.tv_kc);
                tv_kc.setVisibility(View.GONE);
                TextView goodsName = holder.getView(R.id.tv_good_name);
                goodsName.setText(item.getTitle());
                TextView goodsNike = holder.getView(R.id.tv_my_goods_classily);
                goodsNike.setText(item.getLastClassName());
                TextView tv_goods_time = holder.getView(R.id.tv_goods_time);
                tv_goods_time.setText(FormatUtils.date(item.getCreate_time()));
                TextView tv_goods_status = holder.getView(R.id.tv_goods_status);
                tv_goods_status.setText(item.getShelf_status());
                TextView tv_goods_edit = holder.getView(R.id.tv_goods_edit);
                tv_goods_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isAuth(1)) return;
                        TApplication.getInstant().setPublicFrom(12);
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), EditGoodsActivity.class);
                        intent.putExtra("bean1", item);
                        intent.putExtra("from", 100);
                        // Opens EditGoodsActivity with this row's Goods through
                        // gotoActivityWithBean, after publicFrom is set to 12.
                        gotoActivityWithBean(EditGoodsActivity.class, item, null);
                    }
                });

                TextView goodsLocation = holder.getView(R.id.tv_goods_area);
                goodsLocation.setText(item.getProvinceName() + " " + item.getCityName() + " " + item.getAreaName());
                // The selected state is set in both branches because a row view can be reused for
                // another item, and setting only true would leave a stale tick.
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
                // Tapping a row only flips its select flag and redraws the list; nothing goes to
                // the server until an action button is pressed.
                listDatas.get(position).setSelect(!listDatas.get(position).isSelect());
                adpter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 初始化
     */
    private void initPullToRefrsh() {
        // Pull-down starts again at page 0, which makes loadDate replace the list; load-more asks
        // for the next page, which is appended.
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
        // Triggers the pull-down refresh on every resume, so changes made on the publish or edit
        // screens show up on return.
        pullToRefreshLayout.autoRefresh();
    }

    /**
     * Filters sent by loadDate: title holds the popup's keyword and valid its status choice, both
     * null until the popup sets them; attribute is fixed at "3".
     */
    private String title;
    private String valid;
    private String attribute = "3";

    private void loadDate() {
        HttpParams params = new HttpParams();
        // userId comes from the stored login, and offset carries the page counter as it stands.
        params.put("userId", new Login().get().getLoginId());
        //关键词
        params.put("title", title);
        params.put("offset", page);
        params.put("limit", pageSize);
        params.put("valid", valid);
        params.put("attribute", attribute);

        J.http().post(Urls.GOODS_PAGING, ctx, params, new HttpCallback<Respond<GoodsPaging>>(ctx, true, true) {
            @Override
            public void success(Respond<GoodsPaging> respond, Call call, Response response, boolean isCache) {
                if ("ok".equals(respond.getCode())) {
                    // Page 0 replaces the list and ends the pull-down; later pages append and end
                    // load-more. When the code is not "ok", the end call runs, the list stays
                    // as it was and a load-more steps the page back.
                    if (page == 0) {
                        listDatas.clear();
                        pullToRefreshLayout.finishRefresh();
                    } else {
                        pullToRefreshLayout.finishLoadMore();
                    }
                    // An empty first page shows view 2; an empty later page leaves both the list
                    // and the shown view as they were.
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

    /**
     * Sends the comma-joined ids with the new shelf status, then shows the server message and
     * reloads from page 0 so the statuses on screen match the server.
     */
    private void updateGoods(String goodIds, int shelfStatus) {
        HttpParams params = new HttpParams();
        //商品id,多个用","隔开
        params.put("goodIds", goodIds);
        //0-上架 1-下架
        params.put("shelfStatus", shelfStatus);
        J.http().post(Urls.UPDATE_GOODS, ctx, params, new HttpCallback<Respond<String>>(ctx, true, true) {
            @Override
            public void success(Respond<String> respond, Call call, Response response, boolean isCache) {
                showToast(respond.getMsg());
                page = 0;
                loadDate();
            }
        });
    }

    /**
     * Follows the same reload-from-page-0 pattern as updateGoods; interFaceType is always sent as
     * 2 for this request.
     */
    private void delGoods(String goodIds) {
        HttpParams params = new HttpParams();
        //商品id,多个用","隔开
        params.put("goodIds", goodIds);
        params.put("interFaceType", 2);
        J.http().post(Urls.DEL_GOODS, ctx, params, new HttpCallback<Respond<String>>(ctx, true, true) {
            @Override
            public void success(Respond<String> respond, Call call, Response response, boolean isCache) {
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

    private MyGridView mgv_03;
    private PopupWindow popupWindow;
    private List<FilterItem> list03 = new ArrayList<>();
    private FilterAdapter filterAdapter03;
    private EditText et_module_name;

    public void showFilter() {
        showLog("技术需求");
        // Shows the filter popup below the view_top view, or closes it if it is already open.
        showPop(bind(R.id.view_top));

    }


    /**
     * Builds the popup once. Choosing a status only changes valid; the confirm button copies the
     * trimmed keyword into title, reloads from page 0 with both filters and closes the popup, so a
     * blank field sends an empty title.
     */
    private void initPopWindow() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_filter_my, null);
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mgv_03 = view.findViewById(R.id.mgv_03);
        et_module_name = view.findViewById(R.id.et_module_name);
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

    public void showPop(View childView) {
        // Works as a toggle: a second call while the popup is open only dismisses it.
        if (popupWindow.isShowing())
            popupWindow.dismiss();
        else {
            popupWindow.showAsDropDown(childView, 0, 0, Gravity.RIGHT);
            // Focus and outside touch are set after showing, and update() applies these changes to
            // the window already on screen.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
        }
    }

    /**
     * Adds three fixed status options to list03; calling it again would append them a second time.
     * The callback matches options by their label, so "全部" sets valid to "", "上架" to "0" and "下架"
     * to "1", the same values updateGoods uses for shelf status. Renaming a label here without
     * changing its test leaves valid unchanged for that option.
     */
    public void getList03() {
        FilterItem filterItem1 = new FilterItem();
        filterItem1.setClassifyName("全部");
        list03.add(filterItem1);
        FilterItem filterItem2 = new FilterItem();
        filterItem2.setClassifyName("上架");
        list03.add(filterItem2);
        FilterItem filterItem3 = new FilterItem();
        filterItem3.setClassifyName("下架");
        list03.add(filterItem3);
        filterAdapter03 = new FilterAdapter(getActivity(), list03, new CallBack<FilterItem>() {
            @Override
            public void suc(FilterItem data) {
                if (data.getClassifyName().equals("全部")) {
                    valid = "";
                } else if (data.getClassifyName().equals("上架")) {
                    valid = "0";
                } else if (data.getClassifyName().equals("下架")) {
                    valid = "1";
                }

            }
        });
        mgv_03.setAdapter(filterAdapter03);
    }

    //2-增，3-改，4-删
    private boolean isAuth(int type){
        return false;
    }
}
