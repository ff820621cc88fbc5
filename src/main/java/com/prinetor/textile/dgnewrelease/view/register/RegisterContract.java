/*
 * Declares the two sides of registration: the view supplies the form text and shows outcomes,
 * while the presenter validates input, requests the SMS code, registers and loads the identity.
 * The view's success, failure and identity callbacks report the results of those presenter
 * requests, and RegisterActivity closes only after the identity callback arrives.
 */
package com.prinetor.textile.dgnewrelease.view.register;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;
import com.prinetor.textile.dgnewrelease.model.IdentityEntity;
import com.prinetor.textile.dgnewrelease.model.SmsEntity;

public class RegisterContract {

    interface View extends DGBaseView {
        /**
         * 获取手机号
         */
        String getPhoneNumber();

        /**
         * 获取验证码
         */
        String getCaptcha();


        /**
         * 获取用户名
         */
        String getName();

        /**
         * 获取密码
         */
        String getPassword();

        /**
         * 获取验证码成功
         */
        void getCaptchaSuccess(SmsEntity smsEntity);

        /**
         * 获取验证码失败
         */
        void getCaptchaFailure(String errMsg);

        /**
         * 注册成功
         */
        void registerSuccess();

        /**
         * 注册失败
         *
         * @param errorMsg 错误信息
         */
        void registerFailure(String errorMsg);


        /**
         * Receives the loaded identity, which may be null; RegisterActivity finishes in either
         * case.
         */
        void onGetCurrentIdentityInfoCallBack(IdentityEntity identityEntity);
    }

    interface Presenter extends DGBasePresenter {
        /**
         * 验证手机号和验证码
         */
        boolean verificationData(boolean isCaptcha);

        /**
         * 获得验证码
         */
        void getCaptcha();

        /**
         * 注册
         *
         * @param time     时间
         * @param checksum 验证码
         */
        void register(long time, String checksum);

        /**
         * Called by RegisterActivity once registration has succeeded, after the optional push
         * setup.
         */
        void getCurrentIdentityInfo();
    }
}
