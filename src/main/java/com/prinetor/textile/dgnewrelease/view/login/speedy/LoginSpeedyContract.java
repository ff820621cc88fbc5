package com.prinetor.textile.dgnewrelease.view.login.speedy;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;
import com.prinetor.textile.dgnewrelease.model.IdentityEntity;
import com.prinetor.textile.dgnewrelease.model.SmsEntity;

import tech.jianyue.auth.WXLoginCode;

/**
 * Login by phone and SMS code, or by WeChat.
 */
public interface LoginSpeedyContract {

    interface View extends DGBaseView {

        String getPhoneNumber();

        String getCaptcha();

        void getCaptchaSuccess(SmsEntity entity);

        void getCaptchaFailure(String descript);

        void loginSpeedySuccess();

        void loginSpeedyFailure(String descript);

        /**
         * A WeChat account with no phone number yet: it is bound next.
         */
        void loginWxSuccess(int thirdType, String openId);

        void loginWxFailure(String descript);

        void onGetCurrentIdentityInfoCallBack(IdentityEntity entity);
    }

    interface Presenter extends DGBasePresenter {

        /**
         * With isCaptcha only the phone number is checked, else the code too.
         */
        boolean verificationData(boolean isCaptcha);

        void getCaptcha();

        void loginSpeedy(long timeSpan, String sign);

        void loginWithWX(WXLoginCode wxLoginCode);

        void getCurrentIdentityInfo();
    }
}
