/*
 * Declares the calls between the mine tab screen and its presenter. No Presenter method returns a
 * value, so every result has to come back through a View method. Both sides extend base
 * interfaces: DGBaseView supplies the loading calls and DGBasePresenter supplies onDestroy.
 */
package com.prinetor.textile.dgnewrelease.view.mine;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;
import com.prinetor.textile.dgnewrelease.model.AliCertToken;
import com.prinetor.textile.dgnewrelease.model.CertificationRequest;
import com.prinetor.textile.dgnewrelease.model.EnterpriseEntity;
import com.prinetor.textile.dgnewrelease.model.EnterpriseHomeEntity;
import com.prinetor.textile.dgnewrelease.model.IdentityEntity;
import com.prinetor.textile.dgnewrelease.model.MaterialsResponse;
import com.prinetor.textile.dgnewrelease.model.UserHomeEntity;
import com.prinetor.textile.dgnewrelease.model.UserShareEntity;

import java.util.List;

/**
 * Contract of the mine tab (NewMineFragment) and NewMinePresenter.
 */
public interface NewMineContract {

    /**
     * Results arrive only through these methods; showLoading and hideLoading come from DGBaseView,
     * as MinePresenter's use of them on its own view shows.
     */
    interface View extends DGBaseView {

        /**
         * 我的介绍, null when the user has none
         */
        void onGetMineIntroducationCallBack(UserHomeEntity entity);

        /**
         * 企业介绍, null when the company has none
         */
        void onGetEnterpriseIntoducationCallBack(EnterpriseHomeEntity entity);

        /**
         * The raw JSON answer of the QR code address request
         */
        void onGetQRcodeAddressCallBack(String response);

        void onGetCertificationTokenCallBack(AliCertToken certToken);

        void onGetCurrentIdentityInfoCallBack(IdentityEntity response);

        void onGetEnterpriseListCallBack(List<EnterpriseEntity> response);

        void onCertificationMaterialCallBack(MaterialsResponse response);

        /**
         * Carries no data, so the view learns only that the save finished.
         */
        void saveCertificationMetarialCallBack();

        void setUserShareInfo(UserShareEntity userShareInfo);
    }

    /**
     * DGBasePresenter adds onDestroy, which in MinePresenter is where a presenter drops its view;
     * a presenter of this contract is expected to stop calling the view after it.
     */
    interface Presenter extends DGBasePresenter {

        void getMineIntroducation();

        void getEnterpriseIntroducation();

        void getQRCodeAddress();

        void getCerticicatinToken();

        void getCurrentIdentityInfo();

        void getEnterpriseList();

        void getCertificationMaterial(String certificationCode);

        void saveCertificationMetarial(CertificationRequest certificationRequest);

        void getUserShareInfo();
    }
}
