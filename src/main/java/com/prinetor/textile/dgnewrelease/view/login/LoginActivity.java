/*
 * Drives login by SMS code or by WeChat; the presenter does validation and requests, then calls
 * back into this view. The SMS path needs two steps in order: getCaptchaSuccess stores the
 * SmsEntity and starts a 60-second countdown on the code button, and only then does the confirm
 * button pass that entity's time and checksum to loginSpeedy. On success, the push registration id
 * is sent to the server, the push alias is set from the stored uid, chat is initialised and the
 * identity is fetched. The identity callback saves it, posts LoginEvent and closes the screen. A
 * WeChat code goes to the presenter, and an account still without a phone goes to
 * LoginWXBindActivity.
 */
package com.prinetor.textile.dgnewrelease.view.login;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lzy.okgo.model.HttpParams;
import com.prinetor.textile.R;
import com.prinetor.textile.TApplication;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.utils.Logger;
import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.base.DGBaseActivity;
import com.prinetor.textile.dgnewrelease.event.LoginEvent;
import com.prinetor.textile.dgnewrelease.http.DGHttpManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.model.Account;
import com.prinetor.textile.dgnewrelease.model.IdentityEntity;
import com.prinetor.textile.dgnewrelease.model.SmsEntity;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;
import com.prinetor.textile.dgnewrelease.view.login.bind.LoginWXBindActivity;
import com.prinetor.textile.dgnewrelease.view.login.speedy.LoginSpeedyContract;
import com.prinetor.textile.dgnewrelease.view.login.speedy.LoginSpeedyPresenter;
import com.prinetor.textile.dgnewrelease.view.register.RegisterActivity;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import butterknife.OnClick;
import cn.jpush.android.api.JPushInterface;
import tech.jianyue.auth.Auth;
import tech.jianyue.auth.AuthCallback;
import tech.jianyue.auth.WXLoginCode;

/**
 * Login by phone and SMS code, or by WeChat. After login the push alias and the chat login are
 * set up, the current identity is stored and LoginEvent is posted.
 */
public class LoginActivity extends DGBaseActivity<LoginSpeedyPresenter> implements LoginSpeedyContract.View {

    @BindView(R.id.loading)
    View loadingView;
    @BindView(R.id.btn_timer)
    Button btnTime;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_captcha)
    EditText etCaptcha;

    /**
     * A WeChat account that has no phone yet is bound on LoginWXBindActivity (request code 1).
     */
    private static final int REQUEST_BIND = 1;
    /**
     * Countdown length in ms: 1000 * 60 = 60 000, one minute.
     */
    private static final long time = 1000 * 60;
    /**
     * Null until a code is sent; the confirm button refuses to log in while it is null.
     */
    private SmsEntity smsEntity;
    /**
     * Created in initData, started for each code sent and cancelled in onDestroy, so it stops
     * updating the button once the screen is gone.
     */
    private CountDownTimer countDownTimer;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected LoginSpeedyPresenter setPresenter() {
        return new LoginSpeedyPresenter(mContext, this);
    }

    @Override
    protected int contentRes() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        // Ticks every 1000 ms; with 59 400 ms left, integer division makes the button show 59.
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnTime.setText(millisUntilFinished / 1000 + "");
            }

            @Override
            public void onFinish() {
                // Restores the request label and re-enables the button, so a new code can be
                // requested.
                btnTime.setText("获取验证码");
                btnTime.setEnabled(true);
            }
        };
    }

    @OnClick({R.id.top_layout_root, R.id.btn_timer, R.id.btn_ensure, R.id.iv_wx_login, R.id.tv_register})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_layout_root:
                // The top bar acts as back.
                onBackPressed();
                break;
            case R.id.btn_timer:
                // Only the phone number is checked before requesting a code.
                if (presenter.verificationData(true)) {
                    presenter.getCaptcha();
                }
                break;
            case R.id.btn_ensure:
                // Checks both the phone and the code, and then also requires that a code has been
                // sent.
                if (presenter.verificationData(false)) {
                    if (smsEntity != null)
                        presenter.loginSpeedy(smsEntity.time, smsEntity.checksum);
                    else
                        DGToastUtils.showShort(mContext, "请先发送验证码");
                }
                break;
            case R.id.iv_wx_login:
                // WeChat login goes through the Auth library. Only success reaches the presenter;
                // failure and cancel just show a message.
                Auth.withWX(mContext).build(new AuthCallback() {
                    @Override
                    public void onSuccessForLogin(WXLoginCode code) {
                        presenter.loginWithWX(code);
                    }

                    @Override
                    public void onFailed(String status, String message) {
                        loginWxFailure("微信登录失败");
                    }

                    @Override
                    public void onCancel() {
                        DGToastUtils.showShort(mContext, "微信登录已取消");
                    }
                });
                break;
            case R.id.tv_register:
                RegisterActivity.launch(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result from request 1 ends login as well, so this screen closes; any other
        // result leaves it open.
        if (requestCode == REQUEST_BIND && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void showLoading() {
        // No super call: only the layout's own loading view is toggled.
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public String getPhoneNumber() {
        // Trimmed so leading or trailing spaces are not part of the number that is checked and
        // sent.
        return etPhone.getText().toString().trim();
    }

    @Override
    public String getCaptcha() {
        return etCaptcha.getText().toString().trim();
    }

    @Override
    public void getCaptchaSuccess(SmsEntity entity) {
        DGToastUtils.showShort(mContext, "验证码发送成功，请注意查收");
        // Its time and checksum go with the login request.
        smsEntity = entity;
        // The button stays disabled until the countdown's onFinish, so no new code can be
        // requested for 60 s.
        btnTime.setEnabled(false);
        countDownTimer.start();
    }

    @Override
    public void getCaptchaFailure(String descript) {
        DGToastUtils.showShort(mContext, descript);
    }

    @Override
    public void loginSpeedySuccess() {
        // The registration id may be empty, in which case the server bind is skipped.
        String rid = JPushInterface.getRegistrationID(mActivity);
        if (!TextUtils.isEmpty(rid)) {
            bindJpushClientId(rid);
        }
        JPushInterface.init(this);
        // The alias is JPUSH_ALIAS followed by the local account's uid; 0 is the call's sequence
        // number.
        JPushInterface.setAlias(this, 0, Urls.JPUSH_ALIAS + AccountUtils.getAccountFromLocal().uid);
        TApplication.getInstant().initChat();
        // This is the last step; its callback finishes the activity.
        presenter.getCurrentIdentityInfo();
    }

    /*上传jpush极光推送rid*/
    private void bindJpushClientId(String rid) {
        // Posts the id as clientId. Success and failure are only logged, so login continues either
        // way.
        HttpParams params = new HttpParams();
        params.put("clientId", rid);
        DGHttpManager.getInstance().post(com.prinetor.textile.dgnewrelease.http.Urls.bindJpushClientId, mActivity, params, new RequestCallBack<BaseEntity>() {

            @Override
            public void onSuccess(BaseEntity entity) {
                Logger.d(TAG, "[login] bindJpushClientId " + entity.status);
            }

            @Override
            public void onError(Exception exception) {
                Logger.d(TAG, "[login] bindJpushClientId失败" + exception.getMessage());
            }
        });
    }

    @Override
    public void loginSpeedyFailure(String descript) {
        DGToastUtils.showShort(mContext, descript);
    }

    @Override
    public void loginWxSuccess(int thirdType, String openId) {
        // Hands over to the bind screen with the third-party type and openId.
        LoginWXBindActivity.launch(this, thirdType, openId);
    }

    @Override
    public void loginWxFailure(String descript) {
        DGToastUtils.showShort(mContext, descript);
    }

    @Override
    public void onGetCurrentIdentityInfoCallBack(IdentityEntity entity) {
        // The identity is stored only when it came back and a login is recorded; otherwise login
        // still completes without it.
        if (entity != null && AccountUtils.isLogin()) {
            Account account = AccountUtils.getAccountFromLocal();
            account.currentIdentity = entity;
            AccountUtils.saveAccountToLocal(account);
        }
        DGToastUtils.showShort(mContext, "登录成功");
        // Posted before finish, so subscribers such as the home screen fetch their unread count.
        EventBus.getDefault().post(new LoginEvent());
        finish();
    }

    @Override
    protected void onDestroy() {
        // The null check covers destruction before initData has run.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
