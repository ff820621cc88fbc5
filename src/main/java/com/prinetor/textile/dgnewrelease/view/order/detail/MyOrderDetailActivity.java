/*
 * Shows one order's detail header and its paged list of follow-up replies, and lets the user post
 * a reply or follow the order. The opening intent picks a mode through viewType: 0 loads the
 * buyer's submitted-order detail, and any other value loads the seller's received-order detail.
 * Pull-to-refresh and load-more both go through loadData, which asks the presenter for a page of
 * replies; the presenter answers in setMyOrderReplyList. A reply is sent from a bottom input
 * dialog, and the presenter's success or failure callback then closes that dialog or re-enables
 * its button. The follow flow (confirm dialog, then dialer) uses the entity kept by
 * setMyReceiveOrderDetail.
 */
package com.prinetor.textile.dgnewrelease.view.order.detail;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.idaguo.immersionbar.ImmersionBar;
import com.idaguo.lrecyclerview.interfaces.OnLoadMoreListener;
import com.idaguo.lrecyclerview.interfaces.OnRefreshListener;
import com.idaguo.lrecyclerview.recyclerview.LRecyclerView;
import com.idaguo.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import com.prinetor.textile.R;
import com.prinetor.textile.common.http.GlideManager;
import com.prinetor.textile.dgnewrelease.base.DGBaseActivity;
import com.prinetor.textile.dgnewrelease.event.FollowEvent;
import com.prinetor.textile.dgnewrelease.model.MyOrderReplyEntity;
import com.prinetor.textile.dgnewrelease.model.MyReceiveOrderDetailEntity;
import com.prinetor.textile.dgnewrelease.model.MyWantOrderDetailEntity;
import com.prinetor.textile.dgnewrelease.utils.DGDateUtils;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;
import com.prinetor.textile.dgnewrelease.utils.FormatMoneyUtils;
import com.prinetor.textile.dgnewrelease.view.mall.detail.ProductionDetailActivity;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.InputDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单回复明细
 */
public class MyOrderDetailActivity extends DGBaseActivity<MyOrderDetailPresenter> implements MyOrderDetailContract.View {

    /**
     * Header container; initView adds the status bar height to its top padding so the header
     * content sits below the status bar.
     */
    @BindView(R.id.top_layout_root)
    FrameLayout topLayoutRoot;
    @BindView(R.id.rv_content)
    LRecyclerView rvContent;
    @BindView(R.id.loading)
    View loadingView;

    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_product)
    RelativeLayout llProduct;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_product)
    TextView tvProduct;
    @BindView(R.id.tv_currency_symbol)
    TextView tvSymbol;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;

    /**
     * Wraps dataList; lRecyclerViewAdapter wraps this adapter again to add the refresh header and
     * load-more footer.
     */
    private MyOrderReplyListAdapter adapter;
    private List<MyOrderReplyEntity> dataList = new ArrayList<>();
    /**
     * Passed to the presenter with every reply-list request and cleared after the first list
     * result arrives, so only the first request carries true.
     */
    private boolean isFirstIn=true;
    /**
     * productId stays 0 until a detail response arrives, and the product click is ignored while it
     * is 0.
     */
    private long orderId,productId;
    private int productType;
    private String orderCode;

    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * 0 selects the buyer (submitted order) mode; any other value selects the seller (received
     * order) mode, both here and when the reply adapter is built.
     */
    private int viewType=0;
    private Dialog sureDialog;
    /**
     * Set when the reply dialog builds its view, so the reply callbacks can dismiss it or
     * re-enable its button after the presenter answers.
     */
    private BaseNiceDialog niceDialog;
    private Button dialogBtnOk;
    /**
     * Assigned only by setMyReceiveOrderDetail, so the follow confirm dialog and the dial step
     * have data only in seller mode.
     */
    private MyReceiveOrderDetailEntity data;

    /**
     * Entry point for other screens; the three extra keys must match the keys that initView reads
     * back.
     */
    public static void launch(Context context, int viewType, long orderId, String orderCode) {
        Intent intent = new Intent(context, MyOrderDetailActivity.class);
        intent.putExtra("viewType", viewType);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderCode", orderCode);
        context.startActivity(intent);
    }

    @Override
    protected int contentRes() {
        return R.layout.activity_my_order_detail;
    }

    @Override
    protected MyOrderDetailPresenter setPresenter() {
        return new MyOrderDetailPresenter(mContext, this);
    }

    @Override
    protected void initView() {
        super.initView();
        // Missing extras fall back to viewType 0 (buyer mode) and orderId 0.
        viewType=getIntent().getIntExtra("viewType",0);
        orderId=getIntent().getLongExtra("orderId",0);
        orderCode=getIntent().getStringExtra("orderCode");

        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0f);
        mImmersionBar.fitsSystemWindows(false);
        mImmersionBar.init();
        // The bar is set to not fit system windows, so the header would sit under the status bar
        // without this extra top padding.
        topLayoutRoot.setPadding(topLayoutRoot.getPaddingLeft(), topLayoutRoot.getPaddingTop() + mImmersionBar.getBarConfig().getStatusBarHeight(),
                topLayoutRoot.getPaddingRight(), topLayoutRoot.getPaddingBottom());

        rvContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        adapter = new MyOrderReplyListAdapter(dataList,viewType);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        rvContent.setAdapter(lRecyclerViewAdapter);
        rvContent.setPullRefreshEnabled(true);
        rvContent.setLoadMoreEnabled(true);
        rvContent.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.view_empty,null));
        rvContent.setFooterViewHint(getString(R.string.loading_hint), getString(R.string.no_more_hint), getString(R.string.no_network_hint));
        rvContent.setFooterViewColor(R.color.color_DA2828, R.color.color_DA2828, R.color.white);
        rvContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // A pull-to-refresh restarts from page 1 and replaces the list, while load-more below
        // appends the next page.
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
        // Only the order detail is requested here; the reply list is fetched through loadData when
        // the list is refreshed or after a reply is posted.
        if(viewType==0){
            /*买家：我提交的需求订单明细*/
            presenter.getMyWantOrderDetail(orderId,orderCode);
        }else{
            /*卖家：我收到的需求订单明细*/
            presenter.getMyReceiveOrderDetail(orderId,orderCode);
        }
    }

    @Override
    protected void loadData(boolean more) {
        if(!more){
            page=1;
        }else{
            if(++page>totalPages){
                --page;
                rvContent.setNoMore(true);
                return;
            }
        }
        // The third argument is always 0 here; the reply list is keyed by orderId and the current
        // page.
        presenter.getMyOrderReplyList(isFirstIn,orderId,0,more,page,pageSize);
    }

    @Override
    public void setMyOrderReplyList(boolean more, List<MyOrderReplyEntity> replyList,int total) {
        // Updates totalPages from the server total first, so the next load-more check in loadData
        // uses the new bound.
        calculationTotalPages(total);
        if(replyList!=null){
            if(!more){
                // A first page replaces the list reference itself, and the adapter is refreshed
                // with that new list.
                dataList=replyList;
                adapter.refresh(dataList);
                if(dataList!=null&&dataList.isEmpty()){
                    showNoData();
                }
            }else{
                adapter.addData(replyList);
            }
        }else{
            // A null result on a first page clears the existing rows and shows the empty state; a
            // null result on load-more leaves the current rows unchanged.
            if(!more){
                dataList.clear();
                adapter.refresh(dataList);
                if(dataList!=null&&dataList.isEmpty()){
                    showNoData();
                }
            }
        }
        // Runs for every result, including null ones, so the refresh header or load-more footer
        // always stops spinning.
        rvContent.refreshComplete(pageSize);
        if(isFirstIn){
            isFirstIn=false;
        }
    }

    @Override
    public void setMyWantOrderDetail(MyWantOrderDetailEntity data) {
        if(data!=null){
            // Kept for the product row click, which opens the product detail with this id and
            // type.
            productId=data.getPublishId();
            productType=data.getProductionType();
            tvName.setText(String.valueOf("企业："+data.getCompanyName()));
            // Status 1 means followed and every other value means pending;
            // onFollowOrderReplySuccess later compares the shown text with the pending label.
            if(data.getOrderStatus()==1){
                tvState.setText("已跟进");
            }else{
                tvState.setText("待跟进");
            }
            GlideManager.getInstance().loadRoundedCorner(mContext, 1, data.getImage(), ivImg);
            tvProduct.setText(data.getProductionName());

            // Type 0 shows the negotiable label without a currency symbol, type 2 shows one price
            // with the symbol, and type 3 shows a quantity-range tier. Any other value leaves the
            // price views as they were.
            switch (data.getPriceType()) {
                case 0:
                    tvSymbol.setVisibility(View.GONE);
                    tvPrice.setText("面议");
                    break;
                case 2:
                    tvSymbol.setVisibility(View.VISIBLE);
                    // A unit code is appended after a slash only when it is non-empty, giving the
                    // formatted price followed by "/" and the unit.
                    if(!TextUtils.isEmpty(data.getPriceResponse().get(0).getConditionUnitCode())){
                        tvPrice.setText(String.valueOf(FormatMoneyUtils.format(data.getPriceResponse().get(0).getPrice())+"/"+data.getPriceResponse().get(0).getConditionUnitCode()));
                    }else{
                        tvPrice.setText(FormatMoneyUtils.format(data.getPriceResponse().get(0).getPrice()));
                    }
                    break;
                case 3:
                    tvSymbol.setVisibility(View.GONE);
                    String codeStr="";
                    // With more than one tier only the first is shown, followed by an ellipsis.
                    // For example, min 10, max 100, unit "m" and price 5 give "10~100m  " plus the
                    // formatted 5, then "/m …".
                    if(data.getPriceResponse().size()>1){
                        // The unit is skipped when it is null, empty or the literal text "null",
                        // so no "null" suffix appears.
                        if(data.getPriceResponse().get(0).getConditionUnitCode()!=null&&!TextUtils.isEmpty(data.getPriceResponse().get(0).getConditionUnitCode())&&!"null".equals(data.getPriceResponse().get(0).getConditionUnitCode())){
                            codeStr = "/" + data.getPriceResponse().get(0).getConditionUnitCode();
                        }
                        // The range uses the unit with its slash removed, and the price keeps the
                        // slash form.
                        tvPrice.setText(String.valueOf(data.getPriceResponse().get(0).getMinCondition() + "~" + data.getPriceResponse().get(0).getMaxCondition() + codeStr.replace("/", "") + "  "
                                + FormatMoneyUtils.format(data.getPriceResponse().get(0).getPrice()) + codeStr + " …"));
                    }else{
                        if(data.getPriceResponse().get(0).getConditionUnitCode()!=null&&!TextUtils.isEmpty(data.getPriceResponse().get(0).getConditionUnitCode())&&!"null".equals(data.getPriceResponse().get(0).getConditionUnitCode())){
                            codeStr = "/" + data.getPriceResponse().get(0).getConditionUnitCode();
                        }
                        tvPrice.setText(String.valueOf(data.getPriceResponse().get(0).getMinCondition() + "~" + data.getPriceResponse().get(0).getMaxCondition() + codeStr.replace("/", "") + "  "
                                + FormatMoneyUtils.format(data.getPriceResponse().get(0).getPrice()) + codeStr));
                    }
                    break;
            }
            /*根据是否有预定时间展示*/
            if(data.getOrderTime()!=0){
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText(String.valueOf("预定时间："+ DGDateUtils.formatDate("yyyy-MM-dd",data.getOrderTime())));
            }else{
                tvTime.setVisibility(View.GONE);
            }
            tvCount.setText(String.valueOf("需求数量："+data.getOrderCount()));
        }
    }

    @Override
    public void setMyReceiveOrderDetail(MyReceiveOrderDetailEntity data) {
        /*意向人信息*/
        if(data!=null){
            productId=data.getPublishId();
            productType=data.getProductionType();
            this.data=data;
            tvName.setText(String.valueOf("意向人："+data.getOrderUserName()));
            if(data.getOrderStatus()==1){
                tvState.setText("已跟进");
            }else{
                tvState.setText("待跟进");
            }
            GlideManager.getInstance().loadRoundedCorner(mContext, 1, data.getImage(), ivImg);
            tvProduct.setText(data.getProductionName());

            switch (data.getPriceType()) {
                case 0:
                    tvSymbol.setVisibility(View.GONE);
                    tvPrice.setText("面议");
                    break;
                case 2:
                    tvSymbol.setVisibility(View.VISIBLE);
                    // Unlike the type 3 branch, this check does not reject the literal text "null"
                    // as a unit.
                    if(data.getPriceResponse().get(0).getConditionUnitCode()!=null&&!TextUtils.isEmpty(data.getPriceResponse().get(0).getConditionUnitCode())){
                        tvPrice.setText(String.valueOf(FormatMoneyUtils.format(data.getPriceResponse().get(0).getPrice())+"/"+data.getPriceResponse().get(0).getConditionUnitCode()));
                    }else{
                        tvPrice.setText(FormatMoneyUtils.format(data.getPriceResponse().get(0).getPrice()));
                    }
                    break;
                case 3:
                    tvSymbol.setVisibility(View.GONE);
                    String codeStr="";
                    if(data.getPriceResponse().size()>1){
                        if(data.getPriceResponse().get(0).getConditionUnitCode()!=null&&!TextUtils.isEmpty(data.getPriceResponse().get(0).getConditionUnitCode())&&!"null".equals(data.getPriceResponse().get(0).getConditionUnitCode())){
                            codeStr = "/" + data.getPriceResponse().get(0).getConditionUnitCode();
                        }
                        tvPrice.setText(String.valueOf(data.getPriceResponse().get(0).getMinCondition() + "~" + data.getPriceResponse().get(0).getMaxCondition() + codeStr.replace("/", "") + "  "
                                + FormatMoneyUtils.format(data.getPriceResponse().get(0).getPrice()) + codeStr + " …"));
                    }else{
                        if(data.getPriceResponse().get(0).getConditionUnitCode()!=null&&!TextUtils.isEmpty(data.getPriceResponse().get(0).getConditionUnitCode())&&!"null".equals(data.getPriceResponse().get(0).getConditionUnitCode())){
                            codeStr = "/" + data.getPriceResponse().get(0).getConditionUnitCode();
                        }
                        tvPrice.setText(String.valueOf(data.getPriceResponse().get(0).getMinCondition() + "~" + data.getPriceResponse().get(0).getMaxCondition() + codeStr.replace("/", "") + "  "
                                + FormatMoneyUtils.format(data.getPriceResponse().get(0).getPrice()) + codeStr));
                    }
                    break;
            }
            if(data.getOrderTime()!=0){
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText(String.valueOf("预定时间："+ DGDateUtils.formatDate("yyyy-MM-dd",data.getOrderTime())));
            }else{
                tvTime.setVisibility(View.GONE);
            }
            tvCount.setText(String.valueOf("需求数量："+data.getOrderCount()));
        }
    }

    @Override
    public void onFollowSuccess() {
        if (sureDialog != null) {
            sureDialog.dismiss();
        }
        FollowEvent followEvent=new FollowEvent();
        // Lets other screens subscribed to FollowEvent update their order state.
        EventBus.getDefault().post(followEvent);
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + data.getOrderMobileNo()));
        startActivity(intent);
        tvState.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.fl_back,R.id.rl_bottom,R.id.ll_product})
    public void OnClick(View view) {
        switch (view.getId()){
            case R.id.fl_back:
                onBackPressed();
                break;
            case R.id.rl_bottom:
                showReplyDialog();
                break;
            case R.id.ll_product:
                if(productId>0){
                    ProductionDetailActivity.launchWithAct(mContext,(int)productId,productType,false);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void showReplyDialog(){
        // Bottom-anchored input dialog that closes when the user taps outside it. Its send button
        // stays disabled from the click until the presenter answers, which blocks duplicate
        // submissions.
        InputDialog.init()
                .setLayoutId(R.layout.order_reply_dialog_input)//根布局
                .setConvertListener(new ViewConvertListener(){
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        // Stored in fields because the presenter answers through
                        // onFollowOrderReplySuccess or onFollowOrderReplyFailure, outside this
                        // listener.
                        niceDialog=dialog;
                        dialogBtnOk=holder.getView(R.id.ok);
                        final EditText editText=holder.getView(R.id.rl_content);
                        dialogBtnOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialogBtnOk.setEnabled(false);
                                String content=editText.getText().toString();
                                // Empty or whitespace-only text is rejected on the spot, and the
                                // button is re-enabled so the user can edit and resend.
                                if(TextUtils.isEmpty(content)||(content.trim().length()==0)){
                                    DGToastUtils.showLong(mContext,"请输入发布内容");
                                    dialogBtnOk.setEnabled(true);
                                    return;
                                }
                                // The last argument is always an empty string here.
                                presenter.submitFollowOrderReply(orderId,orderCode,content,"");
                            }
                        });
                        holder.getView(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setDimAmount(0.5f)//背景色
                .setGravity(Gravity.BOTTOM)//位置
                .setMargin(0)//左右边距
                .setOutCancel(true)//点击外部取消
                .show(getSupportFragmentManager());
    }

    @Override
    public void onFollowOrderReplySuccess() {
        if(niceDialog!=null&&niceDialog.isVisible()){
            niceDialog.dismiss();
            niceDialog=null;
        }
        dialogBtnOk=null;
        /*需求订单跟进*/
        if("待跟进".equals(tvState.getText().toString())){
            if(viewType==0){
                presenter.getMyWantOrderDetail(orderId,orderCode);
            }else{
                presenter.getMyReceiveOrderDetail(orderId,orderCode);
            }
            FollowEvent followEvent=new FollowEvent();
            EventBus.getDefault().post(followEvent);
        }
        // Reloads the reply list from page 1 so the new reply appears.
        loadData(false);
    }

    @Override
    public void onFollowOrderReplyFailure() {
        if(dialogBtnOk!=null){
            dialogBtnOk.setEnabled(true);
        }
    }

    /**
     * Does nothing until seller-mode detail has been stored in data. Confirming calls
     * presenter.followOrder, whose success path through onFollowSuccess closes this dialog and
     * opens the dialer.
     */
    private void showSureDialog(){
        if(data!=null){
            ViewGroup dialogView = (ViewGroup) View.inflate(mContext, R.layout.dialog_common, null);
            TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
            TextView tvContent = (TextView) dialogView.findViewById(R.id.tv_content);
            RelativeLayout rlCancel = (RelativeLayout) dialogView.findViewById(R.id.rl_cancel);
            RelativeLayout rlSure= (RelativeLayout) dialogView.findViewById(R.id.rl_sure);
            tvTitle.setText("跟进订单");
            tvContent.setText(String.valueOf("您是否要开始跟进此订单并拨打\n【"+data.getOrderUserName()+"】 "+data.getOrderMobileNo()));
            rlCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sureDialog.dismiss();
                }
            });
            rlSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     presenter.followOrder(orderId,orderCode);
                }
            });
            sureDialog = new Dialog(mContext);
            sureDialog.setCanceledOnTouchOutside(true);
            // The window is set up after show(): centered, dimmed, with no background drawable,
            // and with its content view set last.
            sureDialog.show();
            Window window = sureDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            window.setDimAmount(0.8f);
            window.setBackgroundDrawable(null);
            Display d = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams params = window.getAttributes();
            // Width is the display width minus 100 pixels, leaving a margin on each side; the
            // pixel value does not scale with screen density.
            params.width = d.getWidth() - 100;
            window.setAttributes(params);
            window.setContentView(dialogView);
        }
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }
}
