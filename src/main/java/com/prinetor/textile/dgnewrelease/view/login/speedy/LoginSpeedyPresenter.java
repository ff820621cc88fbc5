/*
 * Drives the quick-login screen: it validates the phone number and SMS code held by the view,
 * requests an SMS code, logs in with phone and code or with a WeChat code, and fetches the current
 * identity. Each request goes through ApiManager with a callback that first checks whether the
 * view is still attached, because onDestroy nulls it. Most view updates are posted to a
 * main-thread Handler, and each posted runnable checks the view again because it can be detached
 * between posting and running. A successful login stores the Account locally before the view is
 * told.
 */
package com.prinetor.textile.dgnewrelease.view.login.speedy;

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

import tech.jianyue.auth.WXLoginCode;

public class LoginSpeedyPresenter implements LoginSpeedyContract.Presenter {

    private Context context;
    private LoginSpeedyContract.View view;
    /**
     * Bound to the main looper, so work posted here runs on the UI thread whichever thread the
     * callback itself ran on.
     */
    private Handler handler;

    public LoginSpeedyPresenter(Context context, LoginSpeedyContract.View view) {
        this.context = context;
        this.view = view;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDestroy() {
        context = null;
        view = null;
    }

    @Override
    public boolean verificationData(boolean isCaptcha) {
        if (isCaptcha){
            if (TextUtils.isEmpty(view.getPhoneNumber())) {
                DGToastUtils.showShort(context, "请输入手机号");
                return false;
            } else if (!StringUtils.isMobile(view.getPhoneNumber())) {
                DGToastUtils.showShort(context, "请输入正确的手机号");
                return false;
            }
        }else {
            if (TextUtils.isEmpty(view.getPhoneNumber())) {
                DGToastUtils.showShort(context, "请输入手机号");
                return false;
            } else if (!StringUtils.isMobile(view.getPhoneNumber())) {
                DGToastUtils.showShort(context, "请输入正确的手机号");
                return false;
            }else if (TextUtils.isEmpty(view.getCaptcha())){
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
            public void onSuccess(SmsEntity smsEntity) {
                if (view == null) return;
                view.hideLoading();
                if (smsEntity != null) {
                    if (smsEntity.status == Status.SUCCESS) {
                        view.getCaptchaSuccess(smsEntity);
                    } else {
                        view.getCaptchaFailure(TextUtils.isEmpty(smsEntity.descript) ? "获取验证码失败" : smsEntity.descript);
                    }
                } else {
                    view.getCaptchaFailure("获取验证码失败");
                }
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

    @Override
    public void loginSpeedy(long timeSpan, String sign) {
        view.showLoading();
        ApiManager.speedylogin(view.getPhoneNumber(), view.getCaptcha(), timeSpan,sign, new RequestCallBack<Account>() {
            @Override
            public void onSuccess(final Account account) {
                if (view == null) return;
                view.hideLoading();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) return;
                        if (account != null) {
                            if (account.status == Status.SUCCESS) {
                                // The account is stored before loginSpeedySuccess, so it is
                                // already saved by the time the view reacts.
                                AccountUtils.saveAccountToLocal(account);
                                view.loginSpeedySuccess();
                            } else {
                                view.loginSpeedyFailure(TextUtils.isEmpty(account.descript) ? "登录失败" : account.descript);
                            }
                        } else {
                            view.loginSpeedyFailure("登录失败");
                        }
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                if (view == null) return;
                view.hideLoading();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) return;
                        view.loginSpeedyFailure("登录失败");
                    }
                });

            }
        });
    }

    @Override
    public void loginWithWX(WXLoginCode wxLoginCode) {
        view.showLoading();
        ApiManager.loginWX(wxLoginCode.getAppId(), wxLoginCode.getCode(), new RequestCallBack<Account>() {
            @Override
            public void onSuccess(final Account account) {
                if (view == null) return;
                view.hideLoading();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) return;
                        if (account != null) {
                            if (account.status == Status.SUCCESS) {
                                if (TextUtils.isEmpty(account.mobileNO)) {
                                    //没有绑定手机号，跳转到绑定手机号页面
                                    view.loginWxSuccess(account.thirdType,account.openId);
                                } else {
                                    AccountUtils.saveAccountToLocal(account);
                                    view.loginSpeedySuccess();
                                }
                            } else {
                                view.loginWxFailure(TextUtils.isEmpty(account.descript) ? "微信登录失败" : account.descript);
                            }
                        } else {
                            view.loginWxFailure("微信登录失败");
                        }
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                if (view == null) return;
                view.hideLoading();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) return;
                        view.loginWxFailure("微信登录失败");
                    }
                });

            }
        });

    }

    @Override
    public void getCurrentIdentityInfo() {
        ApiManager.getCurrentIdentityInfo(new RequestCallBack<BaseEntity<IdentityEntity>>() {
            @Override
            public void onSuccess(final BaseEntity<IdentityEntity> identityEntity) {
                if (view == null) return;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) return;
                        view.hideLoading();
                        if (identityEntity != null) {
                            view.onGetCurrentIdentityInfoCallBack(identityEntity.data);
                        } else {
                            view.onGetCurrentIdentityInfoCallBack(null);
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
                        view.onGetCurrentIdentityInfoCallBack(null);
                    }
                });
            }
        });
    }
}
