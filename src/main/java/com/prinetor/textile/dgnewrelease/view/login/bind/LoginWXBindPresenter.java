/*
 * Validates the screen's input and issues the three ApiManager calls: send SMS code, bind phone,
 * and fetch current identity. It reports each outcome back to the view. Most callbacks are posted
 * to the main thread through the handler. onDestroy clears the view, so every callback checks it
 * before posting and again inside the posted runnable, because destruction may happen in between.
 * On a successful bind the account is saved before loginSpeedySuccess, which reads the uid back
 * from local storage.
 */
package com.prinetor.textile.dgnewrelease.view.login.bind;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.constant.DGConstant;
import com.prinetor.textile.dgnewrelease.constant.Status;
import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.model.Account;
import com.prinetor.textile.dgnewrelease.model.IdentityEntity;
import com.prinetor.textile.dgnewrelease.model.SmsEntity;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;
import com.prinetor.textile.dgnewrelease.utils.StringUtils;

public class LoginWXBindPresenter implements LoginWXBindContract.Presenter {
    private Context context;
    private LoginWXBindContract.View view;
    /**
     * Bound to the main looper so posted view updates run on the UI thread whichever thread the
     * callback arrives on.
     */
    private Handler handler;

    public LoginWXBindPresenter(Context context, LoginWXBindContract.View view) {
        this.context = context;
        this.view = view;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDestroy() {
        // Afterwards, pending callbacks return early. getCaptcha and loginSpeedy call the view
        // directly before any request, so they must not be invoked after this.
        this.context = null;
        this.view = null;
    }

    @Override
    public boolean verificationData(boolean isClearCode) {
        // Both branches run the same phone checks. Example: "123" fails StringUtils.isMobile, so a
        // toast is shown and false is returned before any request is made.
        if (isClearCode) {
            if (TextUtils.isEmpty(view.getPhoneNumber())) {
                DGToastUtils.showShort(context, "请输入手机号");
                return false;
            }
            if (!StringUtils.isMobile(view.getPhoneNumber())) {
                DGToastUtils.showShort(context, "请输入正确的手机号");
                return false;
            }
        } else {
            if (TextUtils.isEmpty(view.getPhoneNumber())) {
                DGToastUtils.showShort(context, "请输入手机号");
                return false;
            }
            if (!StringUtils.isMobile(view.getPhoneNumber())) {
                DGToastUtils.showShort(context, "请输入正确的手机号");
                return false;
            }
            if (TextUtils.isEmpty(view.getCaptcha())) {
                DGToastUtils.showShort(context, "请输入验证码");
                return false;
            }
        }
        return true;
    }

    @Override
    public void getCaptcha() {
        view.showLoading();
        ApiManager.sendSmsCode(view.getPhoneNumber(), DGConstant.SMS_TYPE_FAST_LOGIN, new RequestCallBack<SmsEntity>() {
            @Override
            public void onSuccess(SmsEntity entity) {
                // This success path updates the view directly rather than through the handler, so
                // its calls run on the callback's own thread.
                if (view == null) return;
                view.hideLoading();
                if (entity != null) {
                    if (entity.status == Status.SUCCESS) {
                        view.getCaptchaSuccess(entity);
                    } else {
                        // A non-success status shows the server's descript, or a fixed message
                        // when that is empty.
                        view.getCaptchaFailure(TextUtils.isEmpty(entity.descript) ? "获取验证码失败" : entity.descript);
                    }
                } else {
                    view.getCaptchaFailure("获取验证码失败");
                }
            }

            @Override
            public void onError(Exception exception) {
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

    @Override
    public void loginSpeedy(long time, String checksum, int thirdType, String openId) {
        view.showLoading();
        // Phone and code are read from the fields at submit time; time and checksum come from the
        // SMS response, and thirdType and openId from the launch intent.
        ApiManager.loginBindWX(view.getPhoneNumber(), view.getCaptcha(), time, checksum, thirdType, openId, new RequestCallBack<Account>() {
            @Override
            public void onSuccess(final Account account) {
                if (view == null) return;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) return;
                        view.hideLoading();
                        if (account != null) {
                            // Saving happens before loginSpeedySuccess because that method reads
                            // the uid through AccountUtils.getAccountFromLocal.
                            if (account.status == Status.SUCCESS) {
                                //保存登录信息
                                AccountUtils.saveAccountToLocal(account);

                                //初始化jpush推送(并与用户id绑定)
                                view.loginSpeedySuccess();
                            } else {
                                // Falls back to a fixed message when the server gives no descript;
                                // a null account gets the same message.
                                view.loginSpeedyFailure(TextUtils.isEmpty(account.descript) ? "绑定手机失败" : account.descript);
                            }
                        } else {
                            view.loginSpeedyFailure("绑定手机失败");
                        }
                    }
                });
            }

            @Override
            public void onError(Exception exception) {
                if (view == null) return;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) return;
                        view.hideLoading();
                        view.loginSpeedyFailure("绑定手机失败");
                    }
                });
            }
        });
    }

    @Override
    public void getCurrentIdentityInfo() {
        // Starts no loading view of its own; the hideLoading calls below are harmless if it is
        // already hidden.
        ApiManager.getCurrentIdentityInfo(new RequestCallBack<BaseEntity<IdentityEntity>>() {
            @Override
            public void onSuccess(final BaseEntity<IdentityEntity> response) {
                if (view == null) return;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) return;
                        view.hideLoading();
                        if (response != null) {
                            // response.data may itself be null; the activity then skips saving the
                            // identity.
                            view.onGetCurrentIdentityInfoCallBack(response.data);
                        } else {
                            view.onGetCurrentIdentityInfoCallBack(null);
                        }
                    }
                });
            }

            @Override
            public void onError(Exception exception) {
                if (view == null) return;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) return;
                        view.hideLoading();
                        // Errors pass null so the activity still finishes the flow with RESULT_OK.
                        view.onGetCurrentIdentityInfoCallBack(null);
                    }
                });
            }
        });
    }
}
