/*
 * Screen for reserving one published product. It reads the product id, type, name and unit from
 * the launch extras and prefills the contact fields from the logged-in account. On submit it
 * validates the form into a DemandReservation and posts it as JSON. Identity changes made in
 * IdentitySelectActivity come back as EventBus events that update the shown company and
 * orderCompanyId. The bus registration in initView is paired with the unregister in onDestroy.
 */
package com.prinetor.textile.dgnewrelease.view.mall.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.idaguo.immersionbar.ImmersionBar;
import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.constant.Status;
import com.prinetor.textile.dgnewrelease.event.BaseEvent;
import com.prinetor.textile.dgnewrelease.event.IdentitySwitchEvent;
import com.prinetor.textile.dgnewrelease.http.DGHttpManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.http.Urls;
import com.prinetor.textile.dgnewrelease.model.Account;
import com.prinetor.textile.dgnewrelease.model.DemandReservation;
import com.prinetor.textile.dgnewrelease.model.IdentityEntity;
import com.prinetor.textile.dgnewrelease.model.OrderProductionRequest;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;
import com.prinetor.textile.dgnewrelease.view.mine.identity.IdentitySelectActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsOrderedActivity extends BaseFragmentActivity {
    protected ImmersionBar mImmersionBar;
    private View topLayoutRoot, loadingView;
    private long publishId;
    private int productionType;
    private String publishName,unit;
    private TextView tv_company_name,goodsName,tv_unit;
    private FrameLayout fl_back;
    private EditText content, contact_name, ev_phone,quantity;
    private TextView goods_complete;
    /**
     * One reservation and one product request live for the whole screen; each validation
     * overwrites their fields rather than building new objects.
     */
    private DemandReservation reservation = new DemandReservation();
    private OrderProductionRequest request = new OrderProductionRequest();

    /**
     * The extra keys written here must match the ones initView reads back.
     */
    public static void launch(Context context, String publishName,long publishId, int productionType, String unit) {
        Intent intent = new Intent(context, GoodsOrderedActivity.class);
        Bundle bd = new Bundle();
        bd.putLong("publishId", publishId);
        bd.putInt("productionType", productionType);
        bd.putString("publishName", publishName);
        bd.putString("unit", unit);
        intent.putExtras(bd);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        if (getIntent() != null) {
            Bundle bu = getIntent().getExtras();
            // A missing publishId defaults to 0, which later stops the product id and type from
            // being copied into the request.
            publishId = bu.getLong("publishId", 0L);
            productionType = bu.getInt("productionType");
            publishName = bu.getString("publishName");
            unit= bu.getString("unit");
        }

        loadingView = bind(R.id.loading);

        topLayoutRoot = bind(R.id.top_layout_root);
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0f);
        mImmersionBar.fitsSystemWindows(false);
        mImmersionBar.init();
        // With fitsSystemWindows off, content draws under the status bar, so the top bar is pushed
        // down by the status bar height.
        topLayoutRoot.setPadding(topLayoutRoot.getPaddingLeft(),
                topLayoutRoot.getPaddingTop() + mImmersionBar.getBarConfig().getStatusBarHeight(),
                topLayoutRoot.getPaddingRight(), topLayoutRoot.getPaddingBottom());

        goodsName = (TextView) bind(R.id.goods_name);
        tv_company_name = (TextView) bind(R.id.tv_company_name);
        fl_back = (FrameLayout) bind(R.id.fl_back);
        tv_unit=(TextView)bind(R.id.tv_unit);
        content = (EditText) bind(R.id.content);
        contact_name = (EditText) bind(R.id.contact_name);
        ev_phone = (EditText) bind(R.id.ev_phone);
        goods_complete = (TextView) bind(R.id.goods_complete);
        quantity=(EditText)bind(R.id.quantity);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        goodsName.setText(publishName);
        tv_unit.setText(unit);
        // Identity type 1 is treated as a company: its name goes in the company field, the contact
        // is the user name, and its id becomes orderCompanyId. Any other type overwrites the
        // contact name with the identity's name. Nothing is prefilled without a current identity.
        if (AccountUtils.isLogin()) {
            Account account = AccountUtils.getAccountFromLocal();
            IdentityEntity identityEntity = account.currentIdentity;
            if (identityEntity != null) {
                tv_company_name.setText(identityEntity.identifyName);
                contact_name.setText(account.userName);
                if (identityEntity.identifyType == 1) {
                    reservation.orderCompanyId = identityEntity.identifyId;
                } else {
                    contact_name.setText(identityEntity.identifyName);
                }
                ev_phone.setText(account.mobileNO);
            }
        }
    }

    @Override
    protected void initEvent() {
        // The activity handles all three clicks itself; onClick tells them apart by comparing view
        // references.
        goods_complete.setOnClickListener(GoodsOrderedActivity.this);
        tv_company_name.setOnClickListener(GoodsOrderedActivity.this);
        fl_back.setOnClickListener(GoodsOrderedActivity.this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_goods_ordered;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Sends the reservation as filled by checkIntegrityData, so it must be called only after
     * validation succeeds. A success status closes the screen; any other status shows the server's
     * description.
     */
    private void orderProduction() {
        String url = Urls.orderProduction;
        showLoading();
        DGHttpManager.getInstance().post(url, this, new Gson().toJson(reservation), new RequestCallBack<BaseEntity>() {

            @Override
            public void onSuccess(BaseEntity entity) {
                hideLoading();
                if (entity.status == Status.SUCCESS) {
                    DGToastUtils.showLong(ctx, "预定成功");
                    finish();
                } else {
                    DGToastUtils.showLong(ctx, entity.descript);
                }
            }

            @Override
            public void onError(Exception e) {
                hideLoading();
                DGToastUtils.showLong(ctx, "系统出错请稍后再试");
            }
        });
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Checks quantity, then name, then phone, and stops at the first empty one with a toast.
     * Fields checked before the failing one stay written into reservation and request. The
     * description is optional, and the quantity is stored as raw text without parsing.
     */
    private boolean checkIntegrityData() {
        if (TextUtils.isEmpty(quantity.getText())){
            DGToastUtils.showLong(ctx, "请输入需求数量");
            return false;
        }else{
            request.orderCount=quantity.getText().toString();
        }
        if (contact_name.getText() == null || TextUtils.isEmpty(contact_name.getText().toString())) {
            DGToastUtils.showLong(ctx, "请输入姓名");
            return false;
        } else {
            reservation.orderUserName = contact_name.getText().toString();
        }

        if (ev_phone.getText() == null || TextUtils.isEmpty(ev_phone.getText().toString())) {
            DGToastUtils.showLong(ctx, "请输入电话");
            return false;
        } else {
            reservation.orderMobileNo = ev_phone.getText().toString();
        }
        if (!TextUtils.isEmpty(content.getText())) {
            reservation.orderDescription = content.getText().toString();
        }

        // With publishId 0, the request keeps its earlier id and type values.
        if (publishId != 0) {
            request.publishId = publishId;
            request.productionType = productionType;
        }
        // A new one-element list is built on every validation, so repeated submits still send
        // exactly one product request.
        List<OrderProductionRequest> demandOrderProductionRequestList = new ArrayList<>();
        demandOrderProductionRequestList.add(request);
        reservation.orderProductionRequest = demandOrderProductionRequestList;
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v == tv_company_name) {
            IdentitySelectActivity.launch(ctx);
        } else if (v == goods_complete) {
            if (checkIntegrityData()) {
                orderProduction();
            }
        } else if (v == fl_back) {
            onBackPressed();
        }
    }

    /**
     * Delivered on the main thread so the text view can be updated directly. A type-1 identity
     * sets orderCompanyId and any other type resets it to 0. The contact name field is left as it
     * is here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBusEvent(BaseEvent baseEvent) {
        if (baseEvent instanceof IdentitySwitchEvent) {
            IdentitySwitchEvent identitySwitchEvent = (IdentitySwitchEvent) baseEvent;
            if (identitySwitchEvent.identityEntity != null) {
                tv_company_name.setText(identitySwitchEvent.identityEntity.identifyName);
                if (identitySwitchEvent.identityEntity.identifyType == 1) {
                    reservation.orderCompanyId = identitySwitchEvent.identityEntity.identifyId;
                } else {
                    reservation.orderCompanyId = 0;
                }
            }
        }
    }
}
