/*
 * Screen where a user arriving from a third-party sign-in links a phone number by SMS code. It
 * asks the presenter to send a code, then to submit the bind. On success it registers push, starts
 * chat and fetches the current identity, then closes with RESULT_OK. The resend countdown is
 * stored in shared preferences as an absolute deadline, so reopening the screen within the minute
 * resumes the disabled button rather than allowing a new send. The bind can only be submitted
 * after a code request succeeds, because that response supplies the time and checksum sent with
 * it.
 */
package com.prinetor.textile.dgnewrelease.view.login.bind;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.idaguo.immersionbar.ImmersionBar;
import com.prinetor.textile.R;
import com.prinetor.textile.TApplication;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.utils.Logger;
import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.base.DGBaseActivity;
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
import com.prinetor.textile.dgnewrelease.view.login.LoginActivity;
import com.prinetor.textile.jpush.ScreenUtil;
import com.prinetor.textile.ui.login.ServiceContractActivity;
import com.lzy.okgo.model.HttpParams;

import org.greenrobot.eventbus.EventBus;

public class LoginWXBindActivity extends DGBaseActivity<LoginWXBindPresenter> implements LoginWXBindContract.View {

    @BindView(R.id.top_layout_root)
    View topLayoutRoot;
    @BindView(R.id.loading)
    View loadingView;
    @BindView(R.id.btn_timer)
    Button btnTime;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_captcha)
    EditText etCaptcha;
    @BindView(R.id.iv_logo)
    ImageView logoView;

    /**
     * Used as both the preferences file name and the key; holds the countdown deadline in epoch
     * milliseconds, or -1 when no countdown is running.
     */
    private static final String SP_LOGIN_SPEEDY_TIMER = "sp_login_speedy_timer";
    /**
     * Full countdown length, 60000 ms; initData shadows it with a local of the same name holding
     * the remaining time.
     */
    private static final long time = 1000 * 60;
    /**
     * Mirrors the button state: true while counting down, and the send-code button is enabled only
     * when this is false.
     */
    private boolean isTiming = false;
    /**
     * Stays null until getCaptchaSuccess; btn_ensure refuses to submit while it is null.
     */
    private SmsEntity smsEntity;
    private CountDownTimer countDownTimer;
    private int thirdType;
    private String openId;

    /**
     * Started with request code 1, so the caller gets RESULT_OK through onActivityResult once the
     * identity fetch finishes.
     */
    public static void launch(Activity activity, int thirdType, String openId) {
        Intent intent = new Intent(activity, LoginWXBindActivity.class);
        intent.putExtra("thirdType", thirdType);
        intent.putExtra("openId", openId);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected LoginWXBindPresenter setPresenter() {
        return new LoginWXBindPresenter(mContext, this);
    }

    @Override
    protected int contentRes() {
        return R.layout.activity_login_bind;
    }

    @Override
    protected void initView() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0.0f);
        mImmersionBar.fitsSystemWindows(false);
        mImmersionBar.init();
        mImmersionBar.keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // fitsSystemWindows(false) lets content draw under the status bar, so the status bar
        // height is added to the existing top padding to keep the header clear of it.
        topLayoutRoot.setPadding(topLayoutRoot.getPaddingLeft(), topLayoutRoot.getPaddingTop() + mImmersionBar.getBarConfig().getStatusBarHeight(),
                topLayoutRoot.getPaddingRight(), topLayoutRoot.getPaddingBottom());

        // Corner radius is 8dp, converted to pixels for the current screen density.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtil.dip2px(8)));
        Glide.with(mContext)
                .load(R.mipmap.logo)
                .apply(requestOptions)
                .into(logoView);
    }

    @Override
    public void handlerKeyboard() {
        super.handlerKeyboard();
        setHandlerKeyboard(true);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // thirdType falls back to 1 when the extra is absent; openId may stay null and is
            // passed to the bind request unchanged.
            thirdType = intent.getIntExtra("thirdType", 1);
            openId = intent.getStringExtra("openId");
        }
        // -1 is the default and means no countdown was saved.
        long lastTime = SharedPreferencesUtils.getLong(SP_LOGIN_SPEEDY_TIMER, SP_LOGIN_SPEEDY_TIMER, -1L);
        long currentTime = System.currentTimeMillis();
        long time;
        // Example: a deadline 20 s in the future gives time = 20000, so the button is disabled and
        // a timer counting 20 down to 1 starts. A missing or past deadline builds an unstarted 60
        // s timer, which startTiming later replaces.
        if (lastTime == -1L || lastTime <= currentTime) {
            time = LoginWXBindActivity.time;
        } else {
            time = lastTime - currentTime;
            isTiming = true;
            btnTime.setEnabled(!isTiming);
        }
        countDownTimer = newCountDownTimer(time);
        if (isTiming) {
            countDownTimer.start();
        }
    }

    private void startTiming() {
        isTiming = true;
        btnTime.setEnabled(!isTiming);
        // The deadline is saved before the timer starts so that leaving and reopening the screen
        // resumes from the remaining time.
        SharedPreferencesUtils.putLong(SP_LOGIN_SPEEDY_TIMER, SP_LOGIN_SPEEDY_TIMER, System.currentTimeMillis() + time);
        // The old timer is cancelled so that two timers never write to the same button.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = newCountDownTimer(time);
        countDownTimer.start();
    }

    private CountDownTimer newCountDownTimer(long millis) {
        return new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division shows whole seconds remaining; for example, 59999 ms displays
                // as "59". Ticks arrive every 1000 ms.
                btnTime.setText(millisUntilFinished / 1000 + "");
            }

            @Override
            public void onFinish() {
                isTiming = false;
                // Resetting to -1 makes the next initData treat the countdown as over.
                SharedPreferencesUtils.putLong(SP_LOGIN_SPEEDY_TIMER, SP_LOGIN_SPEEDY_TIMER, -1L);
                btnTime.setText("获取验证码");
                btnTime.setEnabled(!isTiming);
            }
        };
    }

    @OnClick({R.id.top_layout_root, R.id.btn_timer, R.id.tv_login_password, R.id.btn_ensure, R.id.ll_protocol})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_layout_root: {
                // The whole header area acts as a back button, which also cancels the timer.
                onBackPressed();
            }
            break;
            case R.id.btn_timer: {
                // true checks only the phone number, since no code is needed to request one.
                if (presenter.verificationData(true)) {
                    presenter.getCaptcha();
                }
            }
            break;
            case R.id.tv_login_password: {
                LoginActivity.launch(mContext);
            }
            break;
            case R.id.btn_ensure: {
                // false also requires the code field to be non-empty before the bind is sent.
                if (presenter.verificationData(false)) {
                    if (smsEntity != null)
                        presenter.loginSpeedy(smsEntity.time, smsEntity.checksum, thirdType, openId);
                    else
                        DGToastUtils.showShort(mContext, "请先发送验证码");
                }
            }
            break;
            case R.id.ll_protocol: {
                Intent intent = new Intent(this, ServiceContractActivity.class);
                startActivityForResult(intent, 100);
            }
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // Only the in-memory timer is cancelled; the saved deadline stays in preferences, so the
        // countdown resumes when the screen is reopened.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onBackPressed();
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
    public String getPhoneNumber() {
        // Returns the trimmed text, so a number typed with surrounding spaces still passes
        // validation.
        if (etPhone.getText() != null) {
            return etPhone.getText().toString().trim();
        }
        return null;
    }

    @Override
    public String getCaptcha() {
        if (etCaptcha.getText() != null) {
            return etCaptcha.getText().toString().trim();
        }
        return null;
    }

    @Override
    public void loginSpeedySuccess() {
        // When no registration id is available, push binding is skipped, but chat initialisation
        // and the identity fetch still run.
        String jpushInitRid = JPushInterface.getRegistrationID(mActivity);
        if (!TextUtils.isEmpty(jpushInitRid)) {
            bindJpushClientId(jpushInitRid);
            Logger.i("okgo", "TApplication 推送初始化 loginId=" + AccountUtils.getAccountFromLocal().uid);
            JPushInterface.setDebugMode(true);
            JPushInterface.init(this);
            // The alias is Urls.JPUSH_ALIAS plus the uid of the account the presenter has just
            // saved locally; 0 is the sequence number.
            JPushInterface.setAlias(this, 0, Urls.JPUSH_ALIAS + AccountUtils.getAccountFromLocal().uid);
            Logger.i("okgo", "jpush-alias=" + Urls.JPUSH_ALIAS + AccountUtils.getAccountFromLocal().uid);
        } else {
            Logger.e("hjy--->>", "获取rid失败");
        }

        TApplication.getInstant().initChat();
        // The flow ends in onGetCurrentIdentityInfoCallBack, which the presenter calls on both
        // success and error.
        presenter.getCurrentIdentityInfo();
    }

    /*上传jpush极光推送rid*/
    private void bindJpushClientId(String rid) {
        // Sends the registration id as clientId. The result is only logged, so a failure here does
        // not block the login.
        HttpParams params = new HttpParams();
        params.put("clientId", rid);
        DGHttpManager.getInstance().post(com.prinetor.textile.dgnewrelease.http.Urls.bindJpushClientId, mActivity, params, new RequestCallBack<BaseEntity>() {

            @Override
            public void onSuccess(BaseEntity entity) {
                if (entity.status == Status.SUCCESS) {
                    Logger.d(TAG, "[login] bindJpushClientId成功");
                }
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
    public void getCaptchaSuccess(SmsEntity entity) {
        DGToastUtils.showShort(mContext, "验证码发送成功，请注意查收");
        // The stored entity's time and checksum travel with the later bind request; a second
        // successful send replaces them.
        smsEntity = entity;
        startTiming();
    }

    @Override
    public void getCaptchaFailure(String descript) {
        DGToastUtils.showShort(mContext, descript);
    }

    @Override
    public void onGetCurrentIdentityInfoCallBack(IdentityEntity currentIdentity) {
        // The identity is saved only when one came back and AccountUtils reports a login. The
        // result, toast and LoginEvent follow regardless, so a failed identity fetch still
        // completes the bind.
        if (currentIdentity != null && AccountUtils.isLogin()) {
            saveIdentity(currentIdentity);
        }
        setResult(RESULT_OK, new Intent());
        DGToastUtils.showShort(mContext, "注册成功");
        EventBus.getDefault().post(new LoginEvent());
        // Goes through onBackPressed so the timer is cancelled before the activity finishes.
        onBackPressed();
    }

    private void saveIdentity(IdentityEntity currentIdentity) {
        // Read-modify-write: loads the stored account, attaches the identity and saves the whole
        // account back.
        Account account = AccountUtils.getAccountFromLocal();
        account.currentIdentity = currentIdentity;
        AccountUtils.saveAccountToLocal(account);
    }
}
