/*
 * Registration screen: the user enters name, phone, SMS code and password, requests a code and
 * submits, while RegisterPresenter validates the fields, sends the requests and calls back into
 * this activity. A 60-second cooldown on the code button is stored in shared preferences as an
 * absolute end time, so reopening the screen resumes the remaining wait. After registration
 * succeeds it starts chat, registers the device with JPush, then fetches the current identity,
 * saves it to the stored account, posts a LoginEvent and returns RESULT_OK.
 */
package com.prinetor.textile.dgnewrelease.view.register;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.idaguo.immersionbar.ImmersionBar;
import com.prinetor.textile.R;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.utils.Logger;
import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.base.DGBaseActivity;
import com.prinetor.textile.dgnewrelease.chat.ChatManager;
import com.prinetor.textile.dgnewrelease.constant.Status;
import com.prinetor.textile.dgnewrelease.event.LoginEvent;
import com.prinetor.textile.dgnewrelease.http.DGHttpManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.model.Account;
import com.prinetor.textile.dgnewrelease.model.IdentityEntity;
import com.prinetor.textile.dgnewrelease.model.SmsEntity;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;
import com.prinetor.textile.dgnewrelease.utils.SharedPreferencesUtils;
import com.prinetor.textile.dgnewrelease.view.mine.webview.GoodsWebViewActivity;
import com.lzy.okgo.model.HttpParams;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends DGBaseActivity<RegisterPresenter> implements RegisterContract.View {

    /**
     * Cooldown length in milliseconds: 60 * 1000 = 60,000, which is 60 seconds.
     */
    private static final long time = 60 * 1000;
    //计时器保存数据
    private static final String SP_REGISTER_TIMER = "sp_register_timer";
    @BindView(R.id.loading)
    View loadingView;
    @BindView(R.id.top_layout_root)
    View topLayoutRoot;
    @BindView(R.id.tv_timer)
    TextView tvTime;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_captcha)
    EditText etCatpcha;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_name)
    EditText etName;

    /**
     * True while a cooldown runs; the code button is disabled exactly when this is true.
     */
    private boolean isTiming = false;
    private CountDownTimer countDownTimer;
    /**
     * Set only by getCaptchaSuccess; its time and checksum are what register sends, so a submit on
     * a screen instance that never received a code does nothing.
     */
    private SmsEntity smsEntity;

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivityForResult(intent, 0x01);
    }

    @Override
    protected int contentRes() {
        return R.layout.activity_register;
    }

    @Override
    protected RegisterPresenter setPresenter() {
        return new RegisterPresenter(mContext, this);
    }

    @Override
    protected void initView() {
        // Makes the status bar icons dark and lets content extend under the bar, then pads the
        // header by the bar height so it stays visible.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0f);
        mImmersionBar.fitsSystemWindows(false);
        mImmersionBar.init();
        topLayoutRoot.setPadding(topLayoutRoot.getPaddingLeft(), topLayoutRoot.getPaddingTop() + mImmersionBar.getBarConfig().getStatusBarHeight(), topLayoutRoot.getPaddingRight(), topLayoutRoot.getPaddingBottom());
    }

    @Override
    protected void initData() {
        // -1 means no cooldown is stored. Example: an end time 25,000 ms ahead gives a duration of
        // 25,000, the button stays disabled and the timer starts, counting down from about 24.
        long endTime = SharedPreferencesUtils.getLong(SP_REGISTER_TIMER, SP_REGISTER_TIMER, -1);
        long curTime = System.currentTimeMillis();
        long duration = time;
        if (endTime != -1 && endTime > curTime) {
            duration = endTime - curTime;
            isTiming = true;
            tvTime.setEnabled(!isTiming);
        }
        // Without a pending cooldown the timer is built with the full 60,000 ms but not started;
        // startTiming starts it later.
        countDownTimer = new CountDownTimer(duration, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division shows whole seconds, e.g. 9,400 ms shows 9.
                tvTime.setText(millisUntilFinished / 1000 + "");
            }

            @Override
            public void onFinish() {
                isTiming = false;
                SharedPreferencesUtils.putLong(SP_REGISTER_TIMER, SP_REGISTER_TIMER, -1);
                tvTime.setText("获取验证码");
                tvTime.setEnabled(!isTiming);
                // Rebuilt with the full duration so the next request waits the whole cooldown.
                initData();
            }
        };
        if (isTiming) {
            countDownTimer.start();
        }
    }

    /**
     * 开始计时
     */
    private void startTiming() {
        isTiming = true;
        tvTime.setEnabled(!isTiming);
        // Stores now plus 60,000 ms before starting, so leaving and reopening the screen resumes
        // toward the same end point.
        SharedPreferencesUtils.putLong(SP_REGISTER_TIMER, SP_REGISTER_TIMER, System.currentTimeMillis() + time);
        countDownTimer.start();
    }

    @OnClick({R.id.tv_timer, R.id.btn_submit_resister, R.id.fl_close, R.id.tv_protocol, R.id.tv_privacy})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_timer:
                // The true flag marks this as validation for a code request; nothing is sent if
                // validation fails.
                if (presenter.verificationData(true)) {
                    presenter.getCaptcha();
                }
                break;
            case R.id.btn_submit_resister:
                // Full validation comes first, then register sends the time and checksum that came
                // with the SMS code; without them the tap is ignored.
                if (presenter.verificationData(false)) {
                    if (smsEntity != null) {
                        presenter.register(smsEntity.time, smsEntity.checksum);
                    }
                }
                break;
            case R.id.fl_close:
                finish();
                break;
            case R.id.tv_protocol:
                GoodsWebViewActivity.launch(mContext,"布艺汇用户协议", "", "http://www.fabric-portal.example/h5/user/agreement.html");
                break;
            case R.id.tv_privacy:
                GoodsWebViewActivity.launch(mContext,"布艺汇隐私政策", "", "https://www.fabric-portal.example/h5/user/privacyPolicy.html");
                break;
        }
    }

    @Override
    public void finish() {
        // Cancels the countdown before closing so onTick and onFinish can't touch the views of a
        // closing screen; onDestroy repeats this for exits that skip finish, and the null check
        // makes the second call a no-op.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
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
    public String getName() {
        // Each field getter returns the trimmed text, or null when the field has no text object.
        return etName.getText() != null ? etName.getText().toString().trim() : null;
    }

    @Override
    public String getPhoneNumber() {
        return etPhone.getText() != null ? etPhone.getText().toString().trim() : null;
    }

    @Override
    public String getCaptcha() {
        return etCatpcha.getText() != null ? etCatpcha.getText().toString().trim() : null;
    }

    @Override
    public String getPassword() {
        return etPassword.getText() != null ? etPassword.getText().toString().trim() : null;
    }

    @Override
    public void getCaptchaSuccess(SmsEntity smsEntity) {
        // The cooldown starts only after the send is confirmed, so a failed request leaves the
        // button usable.
        DGToastUtils.showShort(mContext, "验证码发送成功，请注意查收");
        this.smsEntity = smsEntity;
        startTiming();
    }

    @Override
    public void getCaptchaFailure(String errorMsg) {
        DGToastUtils.showShort(mContext, errorMsg);
    }

    @Override
    public void registerSuccess() {
        //初始化聊天
        ChatManager.INSTANCE.initChat(mContext);
        DGToastUtils.showShort(mContext, "注册成功");

        // Push setup runs only when JPush returns a registration ID; that ID is uploaded, and the
        // alias is Urls.JPUSH_ALIAS followed by the uid of the locally stored account.
        String rid =JPushInterface.getRegistrationID(mActivity);
        if (!TextUtils.isEmpty(rid)) {
            bindJpushClientId(rid);
            Logger.i("okgo", "TApplication 推送初始化 loginId="+ AccountUtils.getAccountFromLocal().uid);
            JPushInterface.setDebugMode(true);// 设置开启日志,发布时请关闭日志
            JPushInterface.init(RegisterActivity.this);// 初始化 JPush
            JPushInterface.setAlias(this, 0, Urls.JPUSH_ALIAS+AccountUtils.getAccountFromLocal().uid);
            Logger.i("okgo","jpush-alias="+Urls.JPUSH_ALIAS+AccountUtils.getAccountFromLocal().uid);

        } else {
            Logger.e("dev--->>", "获取rid失败");
        }
        // Runs whether or not push setup happened; its callback is what closes the screen.
        presenter.getCurrentIdentityInfo();
    }

    /**
     * 上传 JPUSH CLIENT ID
     */
    private void bindJpushClientId(String clientId) {
        HttpParams params = new HttpParams();
        params.put("clientId", clientId);
        // The upload's result is only logged and never blocks or changes the registration flow.
        DGHttpManager.getInstance().post(com.prinetor.textile.dgnewrelease.http.Urls.bindJpushClientId, mActivity, params, new RequestCallBack<BaseEntity>() {

            @Override
            public void onSuccess(BaseEntity response) {
                if (response.status == Status.SUCCESS) {
                    Logger.d(TAG, "[login] bindJpushClientId成功");
                }
            }

            @Override
            public void onError(Exception e) {
                Logger.d(TAG, "[login] bindJpushClientId失败" + e.getMessage());
            }
        });
    }

    @Override
    public void registerFailure(String errorMsg) {
        DGToastUtils.showShort(mContext, errorMsg);
    }

    @Override
    public void onGetCurrentIdentityInfoCallBack(IdentityEntity identityEntity) {

        // A null identity or a logged-out state skips saving, but the LoginEvent, RESULT_OK and
        // finish still happen, so the caller sees success either way.
        if (identityEntity != null) {
            if (AccountUtils.isLogin()) {
                saveIdentity(identityEntity);
            }
        }
        EventBus.getDefault().post(new LoginEvent());
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    /**
     * 保存身份信息
     *
     * @param currentIdentity 当前身份信息
     */
    private void saveIdentity(IdentityEntity currentIdentity) {
        // Read-modify-write of the locally stored account in which only currentIdentity changes.
        Account account = AccountUtils.getAccountFromLocal();
        account.currentIdentity = currentIdentity;
        AccountUtils.saveAccountToLocal(account);
    }
}
