/*
 * Lists the signed-in user's own mall products in a pull-to-refresh, load-more list, and lets them
 * filter, sort, search, select, publish, unpublish and delete those products. Every filter, sort
 * or search change only updates fields and then calls loadData, which passes the whole filter
 * state to the presenter; the presenter replies through setMyMallList, onUpOrOff and onDelete. A
 * successful publish change posts a RefreshMyMallEvent, and this fragment also subscribes to that
 * event to reload and clear the select-all mark. The publish menu first runs certification, which
 * either opens the publishing web page or starts enterprise or personal identity verification;
 * verification goes on through the token and material callbacks and ends by posting an
 * AccountModifyEvent.
 */
package com.prinetor.textile.dgnewrelease.view.my_mall;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.security.rp.RPSDK;
import com.idaguo.immersionbar.ImmersionBar;
import com.idaguo.lrecyclerview.interfaces.OnLoadMoreListener;
import com.idaguo.lrecyclerview.interfaces.OnRefreshListener;
import com.idaguo.lrecyclerview.recyclerview.LRecyclerView;
import com.idaguo.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import com.prinetor.textile.R;
import com.prinetor.textile.base.CallBack;
import com.prinetor.textile.common.utils.PermissionUtils;
import com.prinetor.textile.common.utils.StringUtils;
import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.base.DGBaseFragment;
import com.prinetor.textile.dgnewrelease.constant.Status;
import com.prinetor.textile.dgnewrelease.event.AccountModifyEvent;
import com.prinetor.textile.dgnewrelease.event.RefreshMyMallEvent;
import com.prinetor.textile.dgnewrelease.http.DGHttpManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.http.Urls;
import com.prinetor.textile.dgnewrelease.model.AliCertToken;
import com.prinetor.textile.dgnewrelease.model.CertificationProfile;
import com.prinetor.textile.dgnewrelease.model.CertificationRequest;
import com.prinetor.textile.dgnewrelease.model.DeleteOrUpEntity;
import com.prinetor.textile.dgnewrelease.model.IdentityEntity;
import com.prinetor.textile.dgnewrelease.model.MaterialsResponse;
import com.prinetor.textile.dgnewrelease.model.MyMallEntity;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;
import com.prinetor.textile.dgnewrelease.view.mine.enterprise.certification.EnterPriseCertificationActivity;
import com.prinetor.textile.dgnewrelease.view.mine.webview.GoodsWebViewActivity;
import com.lzy.okgo.model.HttpParams;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的商城
 */
public class MyMallFragment extends DGBaseFragment<MyMallPresenter> implements MyMallContract.View {
    @BindView(R.id.rv_content)
    LRecyclerView rvContent;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.dl_container)
    DrawerLayout dlContainer;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_spot)
    TextView tvSpot;
    @BindView(R.id.tv_place)
    TextView tvPlace;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.tv_ensure)
    TextView tvEnsure;
    @BindView(R.id.loading)
    View loadingView;
    @BindView(R.id.empty)
    View emptyView;
    @BindView(R.id.iv_all_choose)
    ImageView ivAllChoose;
    /**
     * Wraps the product list; it is itself wrapped by lRecyclerViewAdapter, so both adapters are
     * notified when the selection changes.
     */
    private MyMallAdapter adapter;
    private String keywords;
    /**
     * Starts as the list the adapter was built with; a non-null first-page result from
     * setMyMallList replaces it with the returned list.
     */
    private List<MyMallEntity> data;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private boolean isFirstIn = true; //是否第一次进入
    /**
     * Tracks whether the select-all icon is shown as filled; it is reset to false whenever a
     * RefreshMyMallEvent arrives.
     */
    private boolean isAllChoose = false;
    /**
     * Read from the "type" argument in onCreate, and defaults to 0 when no arguments were set.
     */
    private int type = 0;
    private int productType = -1; //商品类型-1全部 0纺织品 1设备 2配件 4原料
    private int publishStatus = -1;//发布状态-1全部 0草稿 1已发布
    /**
     * Sort key sent to the presenter: 0 for the comprehensive order, 1 for time, 2 for visits.
     */
    private int sortField;
    /**
     * Visit sort direction, kept apart from direct so the time and visit toggles remember their
     * own last direction.
     */
    private String visit;
    /**
     * Sort direction sent with the request; loadData overwrites it with visit whenever sortField
     * is 2.
     */
    private String direct;

    @BindView(R.id.tv_fzp)
    TextView tv_fzp;
    @BindView(R.id.tv_fzyl)
    TextView tv_fzyl;
    @BindView(R.id.tv_fzpj)
    TextView tv_fzpj;
    @BindView(R.id.tv_fzsb)
    TextView tv_fzsb;
    @BindView(R.id.tv_category_all)
    TextView categoryAll;

    /**
     * One confirmation dialog is created lazily and reused for every prompt; showDialog rebuilds
     * its content on each call.
     */
    private AlertDialog dialog;
    private AlertDialog dialogPublish;
    @Override
    public int contentRes() {
        return R.layout.fragment_my_mall;
    }

    /**
     * The type value only reaches the fragment through these arguments, which onCreate reads back.
     */
    public static MyMallFragment newInstance(int type){
        MyMallFragment myMallFragment = new MyMallFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        myMallFragment.setArguments(bundle);
        return myMallFragment;
    }

    @Override
    protected MyMallPresenter setPresenter() {
        return new MyMallPresenter(mContext, this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Sorting starts as comprehensive and descending, which is also the state the
        // fl_comprehensive button restores.
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            type = getArguments().getInt("type");
        }
        sortField = 0;
        direct = "DESC";
        visit = "DESC";
    }

    @Override
    protected void initParams() {
        // Runs before initView so the adapter exists when initView gives it a callback and hands
        // it to the list.
        data = new ArrayList<>();
        adapter = new MyMallAdapter(data);
    }

    @Override
    protected void initView() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0.0f);
        mImmersionBar.fitsSystemWindows(false);
        mImmersionBar.init();
        // Makes the drawer container full width and only as tall as its content inside its
        // LinearLayout parent.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dlContainer.setLayoutParams(params);
        // The adapter reports row actions here: a row's check state changing, a single publish
        // toggle, and a single delete.
        adapter.setCallback(new MyMallAdapter.Callback() {
            @Override
            public void onChoose() {
                // Recomputes the select-all icon from every row after any single check change;
                // with an empty or null list the icon and flag keep their previous state.
                if (adapter.getData() != null && adapter.getData().size() > 0){
                    // This local shadows the field of the same name, so the field is set
                    // explicitly through MyMallFragment.this below.
                    boolean isAllChoose = true;
                    for (MyMallEntity entity:adapter.getData()){
                        if (!entity.isChoose()){
                            isAllChoose = false;
                            break;
                        }
                    }
                    if (isAllChoose){
                        MyMallFragment.this.isAllChoose = true;
                        ivAllChoose.setImageResource(R.drawable.icon_mall_fill_choose);
                    }else {
                        MyMallFragment.this.isAllChoose = false;
                        ivAllChoose.setImageResource(R.drawable.icon_mall_empty_choose);
                    }
                }
            }

            @Override
            public void upOrDown(MyMallEntity entity) {
                // A single product is sent as a one-element list so it uses the same presenter
                // calls as the batch buttons.
                final List<DeleteOrUpEntity> upList = new ArrayList<>();
                DeleteOrUpEntity upEntity = new DeleteOrUpEntity();
                upEntity.setPublishId(entity.getPublishId());
                upEntity.setProductionType(entity.getProductionType());
                upList.add(upEntity);
                // Status 0 means the product is a draft, so the action offered is to put it on
                // sale (1); any other status offers taking it off sale (0).
                if (entity.getPublishStatus() == 0){
                    showDialog(mContext, "805提醒您", "您确定要上架选中的商品吗？", new CallBack() {
                        @Override
                        public void suc(Object object) {
                            presenter.upOrOffProduct(1, upList);
                        }
                    }, "确定", null, "再想想");
                }else {
                    showDialog(mContext, "805纺织提醒您", "您确定要下架选中的商品吗？", new CallBack() {
                        @Override
                        public void suc(Object object) {
                            presenter.upOrOffProduct(0, upList);
                        }
                    }, "确定", null, "再想想");
                }
            }

            @Override
            public void del(MyMallEntity entity) {
                final List<DeleteOrUpEntity> passList = new ArrayList<>();
                DeleteOrUpEntity delParams = new DeleteOrUpEntity();
                delParams.setPublishId(entity.getPublishId());
                delParams.setProductionType(entity.getProductionType());
                passList.add(delParams);
                showDialog(mContext, "805纺织提醒您", "您确定要删除选中的商品吗？", new CallBack() {
                    @Override
                    public void suc(Object object) {
                        presenter.deleteProduct(passList);
                    }
                }, "确定", null, "再想想");
            }
        });
        // The wrapping adapter supplies the header and footer rows used by pull-to-refresh and
        // load-more.
        rvContent.setAdapter(lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter));
        rvContent.setPullRefreshEnabled(true);
        rvContent.setLoadMoreEnabled(true);
        //设置空布局
        rvContent.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.view_empty, null));
        rvContent.setFooterViewHint(getString(R.string.loading_hint), getString(R.string.no_more_hint), getString(R.string.no_network_hint));
        rvContent.setFooterViewColor(R.color.color_DA2828, R.color.color_DA2828, R.color.white);
        rvContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Pull-to-refresh reloads from page 1; reaching the end of the list asks for the next
        // page.
        rvContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(false);
            }
        });
        rvContent.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData(true);
            }
        });
        //搜索
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Typing only stores the keyword; the search itself is sent when rl_search is tapped
            // or when any other action reloads the list.
            @Override
            public void afterTextChanged(Editable s) {
                if (s!=null) {
                    keywords = s.toString();
                }
            }
        });
    }

    @OnClick({R.id.add, R.id.tv_category_all, R.id.tv_fzp, R.id.tv_fzyl, R.id.tv_fzpj, R.id.tv_fzsb, R.id.tv_reset,R.id.tv_ensure
           , R.id.fl_comprehensive, R.id.fl_time, R.id.fl_screen, R.id.rl_search, R.id.fl_visit, R.id.tv_all,
            R.id.tv_spot, R.id.tv_place,
            R.id.rl_up, R.id.rl_all_choose, R.id.rl_down, R.id.rl_delete})
    public void OnClick(View view) {
        // Filter buttons only change fields and highlights; nothing is fetched until tv_ensure is
        // tapped. Sort and search buttons reload at once.
        switch (view.getId()){
            case R.id.add://显示发布菜单
                showDialogPublish(mContext);
                break;
            // Each category chip sets productType and highlights itself while un-highlighting the
            // other four, so only one category looks selected.
            case R.id.tv_category_all:
                productType = -1;
                categoryAll.setBackgroundResource(R.drawable.bg_button_submit_register);
                tv_fzp.setBackgroundResource(R.drawable.bg_button_login);
                tv_fzyl.setBackgroundResource(R.drawable.bg_button_login);
                tv_fzpj.setBackgroundResource(R.drawable.bg_button_login);
                tv_fzsb.setBackgroundResource(R.drawable.bg_button_login);
                break;
            case R.id.tv_fzp://纺织品
                productType = 0;
                categoryAll.setBackgroundResource(R.drawable.bg_button_login);
                tv_fzp.setBackgroundResource(R.drawable.bg_button_submit_register);
                tv_fzyl.setBackgroundResource(R.drawable.bg_button_login);
                tv_fzpj.setBackgroundResource(R.drawable.bg_button_login);
                tv_fzsb.setBackgroundResource(R.drawable.bg_button_login);
                break;
            case R.id.tv_fzyl://分纺原料
                productType = 4;
                categoryAll.setBackgroundResource(R.drawable.bg_button_login);
                tv_fzp.setBackgroundResource(R.drawable.bg_button_login);
                tv_fzyl.setBackgroundResource(R.drawable.bg_button_submit_register);
                tv_fzpj.setBackgroundResource(R.drawable.bg_button_login);
                tv_fzsb.setBackgroundResource(R.drawable.bg_button_login);
                break;
            case R.id.tv_fzpj://分纺配件
                productType = 2;
                categoryAll.setBackgroundResource(R.drawable.bg_button_login);
                tv_fzp.setBackgroundResource(R.drawable.bg_button_login);
                tv_fzyl.setBackgroundResource(R.drawable.bg_button_login);
                tv_fzpj.setBackgroundResource(R.drawable.bg_button_submit_register);
                tv_fzsb.setBackgroundResource(R.drawable.bg_button_login);
                break;
            case R.id.tv_fzsb://分纺设备
                productType = 1;
                categoryAll.setBackgroundResource(R.drawable.bg_button_login);
                tv_fzp.setBackgroundResource(R.drawable.bg_button_login);
                tv_fzyl.setBackgroundResource(R.drawable.bg_button_login);
                tv_fzpj.setBackgroundResource(R.drawable.bg_button_login);
                tv_fzsb.setBackgroundResource(R.drawable.bg_button_submit_register);
                break;
            // Publish-status chips: -1 for all, 1 for published, 0 for drafts, matching the
            // publishStatus values.
            case R.id.tv_all://发布-全部
                publishStatus = -1;
                tvAll.setBackgroundResource(R.drawable.bg_button_submit_register);
                tvSpot.setBackgroundResource(R.drawable.bg_button_login);
                tvPlace.setBackgroundResource(R.drawable.bg_button_login);
                break;
            case R.id.tv_spot:
                publishStatus = 1;
                tvAll.setBackgroundResource(R.drawable.bg_button_login);
                tvSpot.setBackgroundResource(R.drawable.bg_button_submit_register);
                tvPlace.setBackgroundResource(R.drawable.bg_button_login);
                break;
            case R.id.tv_place:
                publishStatus = 0;
                tvAll.setBackgroundResource(R.drawable.bg_button_login);
                tvSpot.setBackgroundResource(R.drawable.bg_button_login);
                tvPlace.setBackgroundResource(R.drawable.bg_button_submit_register);
                break;
            // Resets both filters to -1 and clears every chip highlight, including "all", but
            // leaves sorting and keyword alone and does not reload.
            case R.id.tv_reset://重置
                productType = -1;
                publishStatus = -1;
                tvAll.setBackgroundResource(R.drawable.bg_button_login);
                tvSpot.setBackgroundResource(R.drawable.bg_button_login);
                tvPlace.setBackgroundResource(R.drawable.bg_button_login);
                tv_fzp.setBackgroundResource(R.drawable.bg_button_login);
                tv_fzyl.setBackgroundResource(R.drawable.bg_button_login);
                tv_fzpj.setBackgroundResource(R.drawable.bg_button_login);
                tv_fzsb.setBackgroundResource(R.drawable.bg_button_login);
                categoryAll.setBackgroundResource(R.drawable.bg_button_login);
                break;
            // Applies the drawer filters by reloading page 1, then closes the drawer it was tapped
            // in.
            case R.id.tv_ensure://确定
                loadData(false);
                toogleDrawerStatus();
                break;
            // Going back to the comprehensive order always restores DESC.
            case R.id.fl_comprehensive:
                sortField = 0;
                direct = "DESC";
                loadData(false);
                break;
            // Each tap on time flips the direction; because direct starts as DESC, the first tap
            // sorts ascending, the next descending, and so on.
            case R.id.fl_time:
                sortField = 1;
                if ("ASC".equals(direct)){
                    direct = "DESC";
                }else {
                    direct = "ASC";
                }
                loadData(false);
                break;
            case R.id.fl_screen://展示筛选抽屉
                toogleDrawerStatus();
                break;
            case R.id.rl_search://搜索
                loadData(false);
                break;
            // Same toggle for visits, using its own visit field: DESC goes to ASC on the first
            // tap.
            case R.id.fl_visit:
                sortField = 2;
                if ("ASC".equals(visit)){
                    visit = "DESC";
                }else {
                    visit = "ASC";
                }
                loadData(false);
                break;
            // Flips between checking and unchecking every loaded row, then redraws both adapters
            // so the check marks change.
            case R.id.rl_all_choose://全选
                if (!isAllChoose){
                    isAllChoose = true;
                    ivAllChoose.setImageResource(R.drawable.icon_mall_fill_choose);
                    for (MyMallEntity entity:adapter.getData()){
                        entity.setChoose(true);
                    }
                }else {
                    isAllChoose = false;
                    ivAllChoose.setImageResource(R.drawable.icon_mall_empty_choose);
                    for (MyMallEntity entity:adapter.getData()){
                        entity.setChoose(false);
                    }
                }
                lRecyclerViewAdapter.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
                break;
            // Collects the checked rows; if none are checked, no dialog appears and nothing is
            // sent.
            case R.id.rl_up://批量上架
                final List<DeleteOrUpEntity> upList = new ArrayList<>();
                if (adapter.getData() != null && adapter.getData().size() > 0){
                    for (MyMallEntity entity:adapter.getData()){
                        if (entity.isChoose()){
                            DeleteOrUpEntity deleteOrUpEntity = new DeleteOrUpEntity();
                            deleteOrUpEntity.setPublishId(entity.getPublishId());
                            deleteOrUpEntity.setProductionType(entity.getProductionType());
                            upList.add(deleteOrUpEntity);
                        }
                    }
                }
                if (upList.size() > 0){
                    showDialog(mContext, "805提醒您", "您确定要上架选中的商品吗？", new CallBack() {
                        @Override
                        public void suc(Object object) {
                            presenter.upOrOffProduct(1, upList);
                        }
                    }, "确定", null, "再想想");
                }
                break;
            // Same collection as the batch publish, but the confirmed list is sent with 0 to take
            // the products off sale.
            case R.id.rl_down://批量下架
                final List<DeleteOrUpEntity> downList = new ArrayList<>();
                if (adapter.getData() != null && adapter.getData().size() > 0){
                    for (MyMallEntity entity:adapter.getData()){
                        if (entity.isChoose()){
                            DeleteOrUpEntity deleteOrUpEntity = new DeleteOrUpEntity();
                            deleteOrUpEntity.setPublishId(entity.getPublishId());
                            deleteOrUpEntity.setProductionType(entity.getProductionType());
                            downList.add(deleteOrUpEntity);
                        }
                    }
                }
                if (downList.size() > 0){
                    showDialog(mContext, "805纺织提醒您", "您确定要下架选中的商品吗？", new CallBack() {
                        @Override
                        public void suc(Object object) {
                            presenter.upOrOffProduct(0, downList);
                        }
                    }, "确定", null, "再想想");
                }
                break;
            // Collects the checked rows for deletion; the confirm button sends them all to
            // deleteProduct in one call.
            case R.id.rl_delete://批量删除
                final List<DeleteOrUpEntity> passList = new ArrayList<>();
                if (adapter.getData() != null && adapter.getData().size() > 0){
                    for (MyMallEntity entity:adapter.getData()){
                        if (entity.isChoose()){
                            DeleteOrUpEntity delParams = new DeleteOrUpEntity();
                            delParams.setPublishId(entity.getPublishId());
                            delParams.setProductionType(entity.getProductionType());
                            passList.add(delParams);
                        }
                    }
                }
                if (passList.size() > 0){
                    showDialog(mContext, "805纺织提醒您", "您确定要删除选中的商品吗？", new CallBack() {
                        @Override
                        public void suc(Object object) {
                            presenter.deleteProduct(passList);
                        }
                    }, "确定", null, "再想想");
                }
                break;
            default:
                break;
        }
    }
    //切换drawlayout状态
    public void toogleDrawerStatus(){
        // The filter drawer opens from the right edge; tapping fl_screen or tv_ensure toggles it.
        if (dlContainer.isDrawerOpen(Gravity.RIGHT)){
            dlContainer.closeDrawer(Gravity.RIGHT);
        }else {
            dlContainer.openDrawer(Gravity.RIGHT);
        }
    }
    //显示dialog
    public void showDialog(final Context context, String title, String content, final CallBack callBackRight, String rightText, final CallBack callBackLeft, String leftText) {
        //获取dialog实例
        if (dialog == null){
            dialog = new AlertDialog.Builder(context).create();
        }
        // The window content is replaced only after show(), so the dialog_hint layout is what
        // stays on screen; listeners are set again on every call, so each prompt gets its own
        // callbacks.
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_hint);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) window.findViewById(R.id.tv_content);
        TextView tv_left = (TextView) window.findViewById(R.id.tv_left);
        TextView tv_right = (TextView) window.findViewById(R.id.tv_right);
        //设置标题
        tv_title.setText(title+"");
        //设置内容
        tv_content.setText(content + "");
        //设置左button内容
        tv_left.setText(leftText);
        //设置右button内容
        tv_right.setText(rightText);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBackLeft == null){
                    dialog.cancel();
                }else {
                    callBackLeft.suc(0);
                }
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBackRight.suc(0);
                dialog.cancel();
            }
        });
    }
    /**
     * Every return to the foreground reloads page 1 with the current filters, so changes made on
     * other screens show up.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadData(false);
    }

    /**
     * Registers for RefreshMyMallEvent; the matching unregister is in onDestroy.
     */
    @Override
    protected void handEvent() {
        EventBus.getDefault().register(this);
    }

    /**
     * Showing the fragment again reapplies the dark status bar font and the keyboard and
     * window-fitting settings kept in inherited fields.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if(!hidden) {
            //显示时所作的操作
            mImmersionBar = ImmersionBar.with(this);
            mImmersionBar.statusBarDarkFont(true, 0.0f);
            mImmersionBar.keyboardEnable(isHandlerKeyboard);
            mImmersionBar.fitsSystemWindows(fitsSystemWindows);
            mImmersionBar.init();
        }
    }

    /**
     * A refresh resets to page 1. A load-more moves to the next page unless that would pass
     * totalPages: with page 3 of 3, page goes to 4, back to 3, the footer shows no more, and no
     * request is sent.
     */
    @Override
    protected void loadData(boolean isLoadMore) {
        if (!isLoadMore){
            page = 1;
        }else {
            page++;
            if (page > totalPages){
                page--;
                rvContent.setNoMore(true);
                return;
            }
        }
        // With visit sorting, the visit direction is copied into direct, so a later time toggle
        // starts flipping from this value.
        if (sortField == 2){
            direct = visit;
        }
        // isFirstIn lets the presenter tell the first load apart from later ones; the fixed -1 is
        // sent in the same position on every call.
        presenter.getMyMallList(isFirstIn, isLoadMore, productType, -1, sortField, direct, keywords, publishStatus,
                page, pageSize);
    }

    /**
     * Changes the category from outside and reloads at once; the chip highlights in the drawer are
     * left as they were.
     */
    public void setProductType(int productType) {
        this.productType = productType;
        loadData(false);
    }

    /**
     * Updates the page count from total before anything else, so the next load-more check in
     * loadData uses the new count.
     */
    @Override
    public void setMyMallList(boolean isLoadMore, List<MyMallEntity> data, int total) {
        calculationTotalPages(total);
        // A first-page result replaces the list and toggles the empty view; a later page is
        // appended, and the empty view is left unchanged.
        if (data != null){
            if (!isLoadMore){
                this.data = data;
                adapter.refresh(this.data);
                if (this.data == null || this.data.isEmpty()){
                    showNoData();
                }else {
                    hideNoData();
                }
            }else {
                adapter.addData(data);
            }
        }else {
            // A null first page clears the current list and shows the empty view; a null later
            // page changes nothing.
            if (!isLoadMore){
                this.data.clear();
                adapter.refresh(this.data);
                if (this.data == null || this.data.isEmpty()){
                    showNoData();
                }else {
                    hideNoData();
                }
            }
        }
        // Ends the refresh or load-more animation in both cases, including null data, so the list
        // is never stuck in a loading state.
        rvContent.refreshComplete(pageSize);
        // After the first answer, later loads report that they are not the first.
        if (isFirstIn){
            isFirstIn = false;
        }
    }

    /**
     * upOrDown is the same 0 (off sale) or 1 (on sale) value passed to upOrOffProduct; it picks
     * which message to show.
     */
    @Override
    public void onUpOrOff(int upOrDown, boolean isSuccess) {
        if (isSuccess){
            if (upOrDown == 0){
                DGToastUtils.showShort(mContext, "下架商品成功");
            }else {
                DGToastUtils.showShort(mContext, "上架商品成功");
            }
            // On success the list is refreshed through the event, which also clears the select-all
            // mark in handleBusEvent.
            EventBus.getDefault().post(new RefreshMyMallEvent());
        }else {
            if (upOrDown == 0){
                DGToastUtils.showShort(mContext, "下架商品失败");
            }else {
                DGToastUtils.showShort(mContext, "上架商品失败");
            }
        }
    }

    /**
     * Runs on the main thread because it touches views; it reloads page 1 and resets select-all,
     * since the old selection no longer matches the new rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBusEvent(RefreshMyMallEvent event){
        loadData(false);
        isAllChoose = false;
        ivAllChoose.setImageResource(R.drawable.icon_mall_empty_choose);
    }

    /**
     * Builds a full-width menu docked at the bottom of the screen, reusing one dialog the same way
     * showDialog does.
     */
    public void showDialogPublish(Context context) {
        //获取dialog实例
        if (dialogPublish == null){
            dialogPublish = new AlertDialog.Builder(context, R.style.AppThemeDialog).create();
        }
        dialogPublish.show();
        dialogPublish.setCanceledOnTouchOutside(true);
        Window window = dialogPublish.getWindow();
        window.setContentView(R.layout.dialog_publish);
        //设置弹出位置
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        //获得window窗口的属性
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        //设置窗口宽度为充满全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置窗口高度为包裹内容
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //将属性设置给窗体
        window.setAttributes(lp);
        LinearLayout publishFzp = (LinearLayout)window.findViewById(R.id.publish_fzp);
        LinearLayout publishYl = (LinearLayout)window.findViewById(R.id.publish_yl);
        LinearLayout publishSb = (LinearLayout)window.findViewById(R.id.publish_sb);
        LinearLayout publishPj = (LinearLayout)window.findViewById(R.id.publish_pj);
        LinearLayout llSupply = (LinearLayout)window.findViewById(R.id.ll_supply);
        TextView title = (TextView)window.findViewById(R.id.title);
        View line = window.findViewById(R.id.line);
        // The supply row, title and divider of the shared publish layout are hidden here, so only
        // the four product kinds are offered.
        llSupply.setVisibility(View.GONE);
        title.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        ImageView close = (ImageView)window.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPublish.cancel();
            }
        });
        publishFzp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each entry passes a page title and a URL ending in an empty token parameter to
                // certification, which decides whether to open the page.
                String url = Urls.H5SCHEME +"/mall/separateRelease.html?token=";
                certification("纺织品发布",url);
            }
        });
        publishYl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = Urls.H5SCHEME +"/mall/materialRelease.html?token=";
                certification("纺织原料发布",url);
            }
        });
        publishSb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = Urls.H5SCHEME +"/mall/devicePublish.html?token=";
                certification("设备发布",url);
            }
        });
        publishPj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = Urls.H5SCHEME +"/mall/accessoriesPublish.html?token=";
                certification("配件发布",url);
            }
        });
    }

    /**
     * On success the list reloads here, and the posted event makes handleBusEvent reload it once
     * more and clear select-all.
     */
    @Override
    public void onDelete(boolean isSuccess) {
        if (isSuccess){
            loadData(false);
            DGToastUtils.showShort(mContext, "删除商品成功");
            EventBus.getDefault().post(new RefreshMyMallEvent());
        }else {
            DGToastUtils.showShort(mContext, "删除商品失败");
        }
    }

    @Override
    public void setFitsSystemWindows() {
        // Tells the base fragment not to fit this layout to the system windows, in line with
        // initView turning that off on the status bar.
        setFitsSystemWindows(false);
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showNoData() {
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoData() {
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Hides both the loading and the empty view at once.
     */
    @Override
    public void hideAll() {
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Unregisters from the event bus so no events are delivered after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Chooses between opening the publishing page, asking for certification, or showing a message,
     * based on the identity type and its authorisation status.
     */
    private void certification(String name,String url){
        if (AccountUtils.isEnterpriseIdentityType()){
            IdentityEntity identityEntity = AccountUtils.getAccountFromLocal().currentIdentity;
            switch (AccountUtils.getIdentityAuthorStatus()){
                // Enterprise status 0 or 3: if the companySaveProd limit applies, a certification
                // prompt is shown; otherwise publishing goes ahead anyway.
                case 0:
                case 3:
                    if (PermissionUtils.isLimit("companySaveProd")) {
                        goCertification(AccountUtils.isEnterpriseIdentityType(), identityEntity.identifyId);//未认证
                    } else {
                        GoodsWebViewActivity.launch(mContext, name, "", url);
                    }
                    break;
                // Status 1 only shows an under-review message, and status 2 opens the page; any
                // other value does nothing.
                case 1:
                    DGToastUtils.showLong(mContext, "您的企业正在审核中");//待审核
                    break;
                case 2:
                    GoodsWebViewActivity.launch(mContext, name, "", url);//已通过
                    break;
                default:
                    break;
            }
        }else {
            // Personal identities: status 0 follows the same limit check with userSaveProd and id
            // 0, status 1 opens the page, and every other value does nothing.
            switch (AccountUtils.getIdentityAuthorStatus()){
                case 0:
                    if (PermissionUtils.isLimit("userSaveProd")) {
                        goCertification(AccountUtils.isEnterpriseIdentityType(), 0);
                    } else {
                        GoodsWebViewActivity.launch(mContext, name, "", url);
                    }
                    break;
                case 1:
                    GoodsWebViewActivity.launch(mContext, name, "", url);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The hint text depends on whether the identity is an enterprise, and identifyId is passed on
     * only for the enterprise path.
     */
    public void goCertification(final boolean isEnterpriseIdentityType, final int identifyId) {
        String hint = isEnterpriseIdentityType ? "使用商城需要您先完成企业认证" : "使用商城需要您先完成个人认证";
        // For an enterprise the confirm button checks the certification profile; otherwise it asks
        // the presenter for a verification token, and the answer arrives in
        // onGetCertificationTokenCallBack. The title is empty.
        showDialog(mContext, "", hint, new CallBack() {
            @Override
            public void suc(Object object) {
                if (isEnterpriseIdentityType) {
                    getCertificationProfile(identifyId);
                } else {
                    presenter.getCerticicatinToken();
                }
            }
        }, "去认证", null, "好的");
    }

    /**
     * Sends an empty parameter set; the request is tied to this fragment through the tag argument.
     */
    private void getCertificationProfile(final int identifyId) {
        HttpParams params = new HttpParams();
        DGHttpManager.getInstance().post(Urls.getCertificationProfile, this, params, new RequestCallBack<BaseEntity<CertificationProfile>>() {
            @Override
            public void onSuccess(BaseEntity<CertificationProfile> entity) {
                // Status 1 with data opens enterprise certification for identifyId; anything else
                // requests a new verification token. A failed request shows a message.
                if (entity.status == Status.SUCCESS && entity.data != null){
                    EnterPriseCertificationActivity.launch(mContext, identifyId, "");
                }else {
                    DGToastUtils.showShort(mContext,"对不起！请先实名认证");
                    presenter.getCerticicatinToken();
                }
            }

            // A failed request only shows a message and does not fall back to the verification
            // token.
            @Override
            public void onError(Exception e) {
                DGToastUtils.showShort(mContext, "获取认证信息失败，请稍后重试");
            }
        });
    }

    /**
     * A missing token or an empty token string only shows a failure message. Otherwise RPSDK
     * starts the face verification flow, and its result arrives in onAuditResult.
     */
    @Override
    public void onGetCertificationTokenCallBack(final AliCertToken certToken) {
        if (certToken != null && !TextUtils.isEmpty(certToken.certificationToken)){
            RPSDK.start(certToken.certificationToken, mContext,
                    new RPSDK.RPCompletedListener() {
                        @Override
                        public void onAuditResult(RPSDK.AUDIT audit) {
                            // Every result, including a pass, first shows the raw enum name as a
                            // long toast.
                            DGToastUtils.showLong(mContext, audit + "");
                            // On a pass, the verified material is requested with the token's
                            // ticketId; onCertificationMaterialCallBack takes the answer and
                            // builds the request to save it.
                            if (audit == RPSDK.AUDIT.AUDIT_PASS) {
                                presenter.getCertificationMaterial(certToken.ticketId);//验证通过
                            } else if (audit == RPSDK.AUDIT.AUDIT_FAIL) {
                                DGToastUtils.showLong(mContext, "实人认证不通过");//认证不通过
                            } else if (audit == RPSDK.AUDIT.AUDIT_IN_AUDIT) {
                                //认证中
                            } else if (audit == RPSDK.AUDIT.AUDIT_NOT) {
                                //认证中途退出
                                DGToastUtils.showLong(mContext, "您已取消认证");
                            } else if (audit == RPSDK.AUDIT.AUDIT_EXCEPTION){//系统异常
                                DGToastUtils.showLong(mContext, "系统异常");
                            }
                        }
                    });
        }else {
            DGToastUtils.showLong(mContext, "实人认证请求失败");
        }
    }

    /**
     * Tells the rest of the app that account data changed once the certification material has been
     * saved.
     */
    @Override
    public void saveCertificationMetarialCallBack() {
        EventBus.getDefault().post(new AccountModifyEvent());
    }

    /**
     * Maps the verified ID material into a CertificationRequest and saves it; a null response only
     * shows a failure message.
     */
    @Override
    public void onCertificationMaterialCallBack(MaterialsResponse materials) {
        if (materials != null){
            CertificationRequest request = new CertificationRequest();
            // The birthday is taken from the ID number; if parsing fails, the error is printed and
            // the birthday stays unset while the save still goes ahead.
            if (materials.identificationNumber != null){
                try {
                    request.birthday = StringUtils.IDCardBirthTime(materials.identificationNumber);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // "m" becomes 1; any other value, null included, becomes 2.
            if ("m".equals(materials.sex)){
                request.sex = 1;
            }else {
                request.sex = 2;
            }
            request.userName = materials.name;
            request.identityAddress = materials.address;
            request.identityCode = materials.identificationNumber;
            request.nation = materials.ethnicGroup;
            presenter.saveCertificationMetarial(request);
        }else{
            DGToastUtils.showLong(mContext, "获取实名认证资料失败");
        }
    }
}
