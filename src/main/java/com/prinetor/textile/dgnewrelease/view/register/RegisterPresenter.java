/*
 * Checks the registration form, requests an SMS code, creates the account and fetches the identity
 * of the new account, passing each outcome to the view. Every network result is posted to a
 * main-looper handler and dropped if view is null, both before posting and inside the posted
 * runnable. This keeps results that arrive after onDestroy away from the screen. verificationData
 * only toasts and returns a flag; nothing here forces it to run before getCaptcha or register.
 */
package com.prinetor.textile.dgnewrelease.view.register;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.constant.Status;
import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.model.Account;
import com.prinetor.textile.dgnewrelease.model.IdentityEntity;
import com.prinetor.textile.dgnewrelease.model.SmsEntity;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;
import com.prinetor.textile.dgnewrelease.utils.StringUtils;

/**
 * Presenter of the registration by phone: SMS code (type 0, register), the account itself and the
 * identity looked up afterwards. Every network callback returns early once view is null.
 */
public class RegisterPresenter implements RegisterContract.Presenter {

    /**
     * sendSMSType of a registration code.
     */
    static final int SMS_TYPE_REGISTER = 0;

    private Context context;
    private RegisterContract.View view;
    /**
     * Built on the main looper, so each posted runnable touches the view on the UI thread,
     * whatever thread delivers the callback.
     */
    private Handler handler;

    public RegisterPresenter(Context context, RegisterContract.View view) {
        this.context = context;
        this.view = view;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDestroy() {
        // Runnables already posted to the handler are not removed; their own check of view keeps
        // them from touching a finished screen.
        context = null;
        view = null;
    }

    /**
     * Stops at the first failed check and toasts it. With isCaptcha true only the phone number is
     * checked; otherwise the code, the name and the password must be filled in too.
     */
    @Override
    public boolean verificationData(boolean isCaptcha) {
        // The first failing check wins, so an empty phone number toasts only its own message even
        // if every other field is empty too.
        String message = null;
        if (TextUtils.isEmpty(view.getPhoneNumber())) {
            message = "请输入手机号";
        } else if (!StringUtils.isMobile(view.getPhoneNumber())) {
            message = "请输入正确的手机号";
        } else if (!isCaptcha) {
            if (TextUtils.isEmpty(view.getCaptcha())) {
                message = "请输入验证码";
            } else if (TextUtils.isEmpty(view.getName())) {
                message = "请输入姓名";
            } else if (TextUtils.isEmpty(view.getPassword())) {
                message = "请输入密码";
            }
        }
        if (message != null) {
            DGToastUtils.showShort(context, message);
            return false;
        }
        return true;
    }

    @Override
    public void getCaptcha() {
        view.showLoading();
        // The phone number is read from the view at the moment of this call.
        ApiManager.sendSmsCode(view.getPhoneNumber(), SMS_TYPE_REGISTER, new RequestCallBack<SmsEntity>() {
            @Override
            public void onSuccess(final SmsEntity smsEntity) {
                // This check skips posting altogether; the repeated check inside run covers an
                // onDestroy that lands between the post and its run.
                if (view == null) return;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) return;
                        view.hideLoading();
                        if (smsEntity != null && smsEntity.status == Status.SUCCESS) {
                            view.getCaptchaSuccess(smsEntity);
                        } else {
                            // A missing entity or an empty descript falls back to the fixed
                            // message; otherwise the server's own text is shown.
                            view.getCaptchaFailure(smsEntity == null || TextUtils.isEmpty(smsEntity.descript) ? "获取验证码失败" : smsEntity.descript);
                        }
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                if (view == null) return;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) return;
                        view.hideLoading();
                        view.getCaptchaFailure("获取验证码失败");
                    }
                });
            }
        });
    }

    /**
     * The new account is stored before the view hears of success, so the screen can read its uid.
     */
    @Override
    public void register(long time, String checksum) {
        view.showLoading();
        // time and checksum are passed through unchanged from the caller, while the name, phone,
        // code and password are read from the view now.
        ApiManager.register(view.getName(), view.getPhoneNumber(), time, view.getCaptcha(), checksum, view.getPassword(), new RequestCallBack<Account>() {
            @Override
            public void onSuccess(final Account account) {
                if (view == null) return;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) return;
                        view.hideLoading();
                        if (account != null && account.status == Status.SUCCESS) {
                            AccountUtils.saveAccountToLocal(account);
                            view.registerSuccess();
                        } else {
                            // Uses the same fallback as the code request: a null account or an
                            // empty descript gives the fixed message.
                            view.registerFailure(account == null || TextUtils.isEmpty(account.descript) ? "注册失败" : account.descript);
                        }
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                if (view == null) return;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) return;
                        view.hideLoading();
                        view.registerFailure("注册失败");
                    }
                });
            }
        });
    }

    /**
     * A failed lookup hands null to the view, which still finishes.
     */
    @Override
    public void getCurrentIdentityInfo() {
        // This call shows no loading of its own; the hideLoading calls below close whatever
        // loading indicator the caller left visible.
        ApiManager.getCurrentIdentityInfo(new RequestCallBack<BaseEntity<IdentityEntity>>() {
            @Override
            public void onSuccess(final BaseEntity<IdentityEntity> entity) {
                if (view == null) return;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) return;
                        view.hideLoading();
                        // A null entity and an entity without data both reach the view as null.
                        view.onGetCurrentIdentityInfoCallBack(entity != null ? entity.data : null);
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                if (view == null) return;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) return;
                        view.hideLoading();
                        view.onGetCurrentIdentityInfoCallBack(null);
                    }
                });
            }
        });
    }
}
