/*
 * Shows the account settings screen and keeps three notification switches in sync with the server.
 * initData calls getDate, which copies the saved values into three int flags and onto the
 * switches. Each switch click flips its flag and calls changeDate, which posts all three flags
 * together. Clicks on the rows, the back frame and the logout button all arrive in one onClick and
 * are told apart by reference. Logout clears local account data, broadcasts a LogoutEvent, opens
 * the login screen and closes this one.
 */
package com.prinetor.textile.ui.my;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.idaguo.immersionbar.ImmersionBar;
import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.utils.PermissionUtils;
import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.constant.Status;
import com.prinetor.textile.dgnewrelease.event.LogoutEvent;
import com.prinetor.textile.dgnewrelease.http.Urls;
import com.prinetor.textile.dgnewrelease.model.SystemSettingRespose;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.dgnewrelease.view.login.LoginActivity;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置
 */
public class MySettingActivity extends BaseFragmentActivity {

    private RelativeLayout rl_xgsj, rl_card, rl_yjfk, rl_about,rl_xgdlmm,rl_setting_sjtj,rl_setting_bzzx,rl_setting_tel;
    private FrameLayout fl_back;
    private Button btn_loginout;
    private Switch mSwitch;
    private ImmersionBar mImmersionBar;
    private View topLayoutRoot;
    private Switch switch_recommend,switch_system;
    private TextView tv_tel;
    /**
     * Each flag uses 1 for on and 0 for off. All three start at 1 and keep that value until
     * getDate receives a successful, non-null response. They are the only shared state between
     * getDate, the switch listeners and changeDate.
     */
    private int isConsultOpen = 1;
    private int isRecommendOpen = 1;
    private int isSystemOpen = 1;

    /**
     * Sets up dark status-bar text over a page that draws beneath the status bar. initView calls
     * this first because it then reads the status-bar height from mImmersionBar.
     */
    private void initImmersionbar() {
        mImmersionBar = ImmersionBar.with(this);              //以Activity为Context创建ImmersionBar
        mImmersionBar.statusBarDarkFont(true, 0f);   //状态栏字体是深色，不写默认为亮色
        mImmersionBar.fitsSystemWindows(false);       //为页面顶部预留出系统栏侯都和导航栏的高度，如果设置为true，将会调整页面的padding
        mImmersionBar.init();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_my_setting;
    }

    @Override
    protected void initView() {
        initImmersionbar();
        topLayoutRoot = bind(R.id.ll_top_bar);
        // With fitsSystemWindows false, the page draws under the status bar, so the top bar's top
        // padding is increased by the bar height. For example, 16px of padding plus a 24px status
        // bar gives 40px. Only the top padding changes; the other three sides are passed back
        // unchanged.
        topLayoutRoot.setPadding(topLayoutRoot.getPaddingLeft(),
                topLayoutRoot.getPaddingTop() + mImmersionBar.getBarConfig().getStatusBarHeight(),
                topLayoutRoot.getPaddingRight(), topLayoutRoot.getPaddingBottom());
        rl_xgsj = (RelativeLayout) bind(R.id.rl_setting_xgsj);
        rl_xgdlmm = (RelativeLayout) bind(R.id.rl_setting_xgdlmm);
        rl_card = (RelativeLayout) bind(R.id.rl_setting_card);
        rl_yjfk = (RelativeLayout) bind(R.id.rl_setting_yjfk);
        rl_about = (RelativeLayout) bind(R.id.rl_setting_about);
        rl_setting_sjtj = (RelativeLayout) bind(R.id.rl_setting_sjtj);
        rl_setting_bzzx = (RelativeLayout) bind(R.id.rl_setting_bzzx);
        rl_setting_tel = (RelativeLayout) bind(R.id.rl_setting_tel);
        fl_back =(FrameLayout) bind(R.id.fl_back);
        btn_loginout = (Button) bind(R.id.btn_loginout);
        mSwitch = (Switch) bind(R.id.switch_consult);
        switch_recommend = (Switch) bind(R.id.switch_recommend);
        switch_system = (Switch) bind(R.id.switch_system);
        tv_tel = (TextView) bind(R.id.tv_tel);


        // The Switch flips its own checked state when clicked, and this listener keeps the flag
        // and the label in step with it. A flag of 0 becomes 1 with label 开. Any other value
        // becomes 0 with label 关. Both branches then post the full setting set.
        mSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( isConsultOpen == 0){
                    mSwitch .setText("开 ");
                    isConsultOpen = 1;
                    //接口
                    changeDate();
                }else {
                    mSwitch.setText("关 ");
                    isConsultOpen = 0;
                    //接口
                    changeDate();
                }
            }
        });

               // Follows the same toggle rule as the consult switch, but for isRecommendOpen,
               // which is sent as doesOpenSad.
               switch_recommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( isRecommendOpen == 0){
                    switch_recommend .setText("开 ");
                    isRecommendOpen = 1;
                    //接口
                    changeDate();
                }else {
                    switch_recommend.setText("关 ");
                    isRecommendOpen = 0;
                    //接口
                    changeDate();
                }
            }
        });

               // Follows the same toggle rule, but for isSystemOpen, which is sent as
               // doesOpenNotice.
               switch_system.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( isSystemOpen == 0){
                    switch_system .setText("开 ");
                    isSystemOpen = 1;
                    //接口
                    changeDate();

                }else {
                    switch_system.setText("关 ");
                    isSystemOpen = 0;
                    //接口
                    changeDate();
                }
            }
        });


    }

    /**
     * Sends all three flags in one request, so clicking one switch also resends the current values
     * of the other two. The response only chooses between two toasts. On failure, the flag and the
     * switch keep their new state.
     */
    private void changeDate() {
        HttpParams params = new HttpParams();
        params.put("doesOpenNew",isConsultOpen);
        params.put("doesOpenSad",isRecommendOpen);
        params.put("doesOpenNotice",isSystemOpen);
        J.http().post(Urls.modifySystemSetting, ctx, params, new HttpCallback<BaseEntity>(ctx) {
            @Override
            public void success(final BaseEntity returnBean, Call call, Response response, boolean fromCache) {
               if(returnBean.status == Status.SUCCESS){
                   showToast("设置成功");
               }else {
                       showToast("设置失败");
               }
            }
        });

    }

    /**
     * Loads the saved settings and mirrors them onto the three switches. Only a value of exactly 1
     * shows as checked with 开; 0 or any other value shows as unchecked with 关. A non-success
     * status leaves the flags and the switches as they were.
     */
    private void getDate() {
        HttpParams params = new HttpParams();
        J.http().post(Urls.getSystemSetting, ctx, params, new HttpCallback<BaseEntity<SystemSettingRespose>>(ctx) {
            @Override
            public void success(final BaseEntity<SystemSettingRespose> returnBean, Call call, Response response, boolean fromCache) {
                if(returnBean.status == Status.SUCCESS){
                    SystemSettingRespose systemSettingRespose = returnBean.data;
                    // A successful response without data leaves every flag at its earlier value, 1
                    // by default.
                    if(systemSettingRespose == null){
                        return;
                    }
                    isConsultOpen = systemSettingRespose.doesOpenNew;
                    isRecommendOpen = systemSettingRespose.doesOpenSad;
                    isSystemOpen = systemSettingRespose.doesOpenNotice;

                    if(isConsultOpen == 1){
                        mSwitch.setChecked(true);
                        mSwitch.setText("开 ");
                    }else {
                        mSwitch.setChecked(false);
                        mSwitch.setText("关 ");
                    }
                    if(isRecommendOpen == 1){
                        switch_recommend.setChecked(true);
                        switch_recommend.setText("开 ");
                    }else {
                        switch_recommend.setChecked(false);
                        switch_recommend.setText("关 ");
                    }
                    if(isSystemOpen == 1){
                        switch_system.setChecked(true);
                        switch_system.setText("开 ");
                    }else {
                        switch_system.setChecked(false);
                        switch_system.setText("关 ");
                    }


                }

            }
        });

    }

    /**
     * setChecked in getDate does not fire the switches' OnClickListeners, so loading the values
     * does not post them straight back through changeDate.
     */
    @Override
    protected void initData() {
        getDate();
    }

    /**
     * Every clickable row, the back frame and the logout button share this activity's onClick.
     * Rows added to the layout must be registered here and also given a branch there.
     */
    @Override
    protected void initEvent() {
        fl_back.setOnClickListener(this);
        rl_xgsj.setOnClickListener(this);
        rl_xgdlmm.setOnClickListener(this);
        rl_card.setOnClickListener(this);
        rl_yjfk.setOnClickListener(this);
        rl_about.setOnClickListener(this);
        rl_setting_sjtj.setOnClickListener(this);
        rl_setting_bzzx.setOnClickListener(this);
        btn_loginout.setOnClickListener(this);
        rl_setting_tel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == rl_xgdlmm) {//修改密码
            gotoActivity(MySettingPsw1Activity.class,null);
        }else if(v == rl_about){//关于我们
            gotoActivity(MyAboutActivity.class,null);
        }else if(v == btn_loginout){//退出
            // Logout clears the stored account, posts a LogoutEvent on the default EventBus for
            // any subscribers, and clears PermissionUtils' cache. It then opens the login screen
            // and finishes this screen, so Back does not return to the settings of a logged-out
            // account.
            AccountUtils.clearAccountFromLocal();
            EventBus.getDefault().post(new LogoutEvent());
            PermissionUtils.cleanCache();
            LoginActivity.launch(ctx);
            finish();

        }else if(v == rl_yjfk) {//意见反馈
            gotoActivity(MySuggestionActivity.class,null);
        }else if(v == rl_xgsj) {//修改手机号
            // A logged-in account with identifyType 3 is refused with a toast. When no one is
            // logged in, && skips getAccountFromLocal and the phone-change screen opens anyway.
            if (AccountUtils.isLogin()&&
                   AccountUtils.getAccountFromLocal().identifyType == 3){
                showToast("没有权限");
                return;
            }
            gotoActivity(MySettingPhone1Activity.class,null);
        }else if(v == rl_card) {//修改银行卡
            // Applies the same identifyType 3 rule as the phone row, this time for the bank card
            // screen.
            if (AccountUtils.isLogin()&&
                    AccountUtils.getAccountFromLocal().identifyType == 3){
                showToast("没有权限");
                return;
            }
            gotoActivity(MyBankcardActivity.class,null);
        }else if(v == rl_setting_bzzx){//帮助中心
            gotoActivity(HelpActivity.class,null);
        }else if(v == rl_setting_sjtj){//数据统计
            gotoActivity(DataTotalActivity.class,null);
        }else if(v == fl_back){//返回
            finish();
        }else if(v == rl_setting_tel){//电话联系
            telContact();
        }

    }

   /* 拨打电话 */
    private void telContact() {
        // Without a login, the user is sent to LoginActivity instead of the dialer.
        if (!AccountUtils.isLogin()){
            startActivity(new Intent(ctx, LoginActivity.class));
            return;
        }
        // The number is whatever tv_tel currently displays. ACTION_DIAL only opens the dialer with
        // the number filled in. The user still places the call, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + tv_tel.getText().toString()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    /**
     * Starts this screen from any Context; no extras are expected.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MySettingActivity.class);
        context.startActivity(intent);
    }
}
