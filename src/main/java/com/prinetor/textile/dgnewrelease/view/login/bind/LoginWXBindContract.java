/*
 * Pairs the phone-binding screen's two roles: LoginWXBindActivity implements View and
 * LoginWXBindPresenter implements Presenter. The presenter reads input through getPhoneNumber and
 * getCaptcha and reports results through the success and failure callbacks. The time and checksum
 * given to loginSpeedy come from the SmsEntity passed to getCaptchaSuccess.
 */
package com.prinetor.textile.dgnewrelease.view.login.bind;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;
import com.prinetor.textile.dgnewrelease.model.IdentityEntity;
import com.prinetor.textile.dgnewrelease.model.SmsEntity;

public class LoginWXBindContract {
    interface View extends DGBaseView {
        String getPhoneNumber();

        String getCaptcha();

        void loginSpeedySuccess();

        void loginSpeedyFailure(String descript);

        void getCaptchaSuccess(SmsEntity entity);

        void getCaptchaFailure(String descript);

        void onGetCurrentIdentityInfoCallBack(IdentityEntity currentIdentity);
    }

    interface Presenter extends DGBasePresenter {
        /**
         * true validates only the phone number; false also requires a non-empty code.
         */
        boolean verificationData(boolean isClearCode);

        void getCaptcha();

        void loginSpeedy(long time, String checksum, int thirdType, String openId);

        void getCurrentIdentityInfo();
    }
}
