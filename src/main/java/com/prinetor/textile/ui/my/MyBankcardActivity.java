/*
 * Shows the single bank card saved for the current account and lets the user add or edit it.
 * initData picks the personal or company lookup from the stored account type. The matching reply
 * fills the bank name, logo and last four account characters, or puts a tap-to-add prompt on the
 * number row. A reply that carries an account sets haveBank, and onClick then uses it to refuse a
 * second card. onNewIntent restores the default view state and clears haveBank before loading
 * again, because the callbacks only change some of the views.
 */
package com.prinetor.textile.ui.my;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.model.Login;
import com.prinetor.textile.model.UseById;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的银行卡
 */
@SuppressWarnings("unused")
public class MyBankcardActivity extends BaseFragmentActivity {
    private TextView tv_bankcard_add;
    private RelativeLayout rl_bank;
    private TextView tv_mybank_name;
    private TextView tv_mybank_number;
    private ImageView iv_mybank_logo;
    private TextView tv_mybank_number01;
    /**
     * Stays 0 until a reply carries a bank account, then becomes 1. While it is 1, the add button
     * shows a toast instead of opening the setup screen. Only onNewIntent sets it back to 0.
     */
    private int haveBank = 0;
    @Override
    protected void initView() {
        tv_bankcard_add = bind(R.id.tv_bankcard_add);
        rl_bank = bind(R.id.rl_my_bank);
        tv_mybank_name = bind(R.id.tv_mybank_name);
        tv_mybank_number = bind(R.id.tv_mybank_number);
        iv_mybank_logo = bind(R.id.iv_mybank_logo);
        tv_mybank_number01 = bind(R.id.tv_mybank_number01);
    }



    //***********************************  网络请求  *********************************************
    /**
     * 获取数据 for 企业
     */
    private void getDateByCompany(){
        HttpParams params = new HttpParams();
        params.put("loginId", new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());
        J.http().post(Urls.FINDCOMPANYBYID, ctx, params, new HttpCallback<Respond<UseById>>(ctx) {
            @Override
            public void success(Respond<UseById> respond, Call call, Response response, boolean isFromCache) {
                // A missing record and a bankId of 0 both count as no card: the logo is hidden and
                // the prompt is shown. The name and last-four fields keep whatever they held
                // before.
                if (respond.getData() == null||respond.getData().getBankId() == 0){
                    iv_mybank_logo.setVisibility(View.INVISIBLE);
                    tv_mybank_number01.setText("       请点击添加银行卡");

                }else {

                    tv_mybank_name.setText(respond.getData().getBankName());
                    J.image().load(ctx, respond.getData().getBankLogo(), iv_mybank_logo);
                    // A record with a bank but no account number still sets the bank name and
                    // requests the logo. It then hides the logo and shows the add prompt, and
                    // haveBank is not set.
                    if (respond.getData().getBankAccount() == null){
                        iv_mybank_logo.setVisibility(View.INVISIBLE);
                        tv_mybank_number01.setText("       请点击添加银行卡");
                    }else {
                        haveBank = 1;
                        String account = respond.getData().getBankAccount();
                        // Keeps only the final four characters. For example, an account ending in
                        // 6789 is shown as " 6789", next to the masked prefix in
                        // tv_mybank_number01.
                        String lastFour = account.substring(account.length()-4,account.length());
                        tv_mybank_number.setText(" "+lastFour);
                    }
                }
            }
        });

    }

    /**
     * 获取数据 for 个人
     */
    private void getDateByUser(){
        HttpParams params = new HttpParams();
        params.put("loginId", new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());
        J.http().post(Urls.FINDUSERBYID, ctx, params, new HttpCallback<Respond<UseById>>(ctx) {
            @Override
            public void success(Respond<UseById> respond, Call call, Response response, boolean isFromCache) {
                if (respond.getData() == null||respond.getData().getBankId() == 0){
                    iv_mybank_logo.setVisibility(View.INVISIBLE);
                    tv_mybank_number01.setText("       请点击添加银行卡");

                }else {

                    tv_mybank_name.setText(respond.getData().getBankName());
                    J.image().load(ctx, respond.getData().getBankLogo(), iv_mybank_logo);
                    // Unlike the company lookup, an empty account string also counts as no
                    // account. In that case nothing past the bank name and logo is changed, and
                    // haveBank stays 0.
                    if (respond.getData().getBankAccount() != null&&!respond.getData().getBankAccount().isEmpty()){

                        if (respond.getData().getBankAccount() == null){
                            tv_mybank_number01.setText("       请点击添加银行卡");
                        }else {
                            haveBank = 1;
                            String lastFour = respond.getData().getBankAccount().substring(respond.getData().getBankAccount().length()-4,respond.getData().getBankAccount().length());
                            tv_mybank_number.setText(" "+lastFour);
                        }
                    }
                }
            }
        });

    }

    //***********************************  网络请求  *********************************************


    @Override
    protected void initEvent() {
        tv_bankcard_add.setOnClickListener(this);
        rl_bank.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v==tv_bankcard_add){
            // One card per account: once a load has set haveBank, the add path stops here.
            if (haveBank == 1){
                showToast("最多添加一张银行卡");
                return;//不再执行下面句  return语句下面如果有代码，就不执行了，直接跳出来。
            }
            // The add button passes type "0" and the card row passes "1". The row opens the setup
            // screen whether or not a card was loaded.
            gotoActivity(MySetbankActivity.class,"type","0");
        }
        if (v==rl_bank){
            gotoActivity(MySetbankActivity.class,"type","1");
        }

    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_my_bankcard;
    }




    @Override
    protected void initData() {
        // The saved card of the user, or of the company, as the other old screens of this login decide.
        if (AccountUtils.isLogin() && AccountUtils.getAccountFromLocal().identifyType == 1) {
            getDateByUser();
        } else {
            getDateByCompany();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Restores the defaults that the callbacks never set back: a visible logo, the masked
        // number prefix, a blank last four and haveBank 0. This way a reload that finds no card
        // does not keep the previous card's state.
        iv_mybank_logo.setVisibility(View.VISIBLE);
        tv_mybank_number01.setText("**** **** ****");
        tv_mybank_number.setText("");
        haveBank = 0;
        initData();
    }

}
