/*
 * Declares the interfaces between the main screen and its presenter. View receives results such as
 * a ClientVersion, a Classify list, an int from the related-companies request, unread counts, an
 * IdentityEntity, certification materials and an AliCertToken. Presenter adds request methods to
 * DGBasePresenter. Only signatures appear here, so threading, error paths and which request leads
 * to which View call are set by the implementing classes.
 */
package com.prinetor.textile.dgnewrelease;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.model.AliCertToken;
import com.prinetor.textile.dgnewrelease.model.CertificationRequest;
import com.prinetor.textile.dgnewrelease.model.ClientVersion;
import com.prinetor.textile.dgnewrelease.model.IdentityEntity;
import com.prinetor.textile.dgnewrelease.model.MaterialsResponse;
import com.prinetor.textile.dgnewrelease.model.UnreadMessageCount;
import com.prinetor.textile.model.Classify;

import java.util.List;

public interface MainContract {

    interface View {

        void hasUpdate(ClientVersion clientVersionEntity);

        void onGetClassificationSuccess(List<Classify> result);

        void onMyRelatedCallBack(int result);

        void onGetUnReadMsgCount(List<UnreadMessageCount> result);

        void onGetCurrentIdentityInfoCallBack(IdentityEntity entity);

        void onCertificationMaterialCallBack(MaterialsResponse materialsResponseResult);

        void saveCertificationMetarialCallBack();

        void onOpenAndUpdateSuccess();

        void onGetCertificationTokenCallBack(AliCertToken aliCertToken);

    }

    interface Presenter extends DGBasePresenter {

        void getFirstStageClassification();

        void checkUpdate();

        void getMyRelatedCompanies(int type);

        void getUnReadPushMsgCount();

        void getCertificationMaterial(String ticketId);

        void saveCertificationMetarial(CertificationRequest request);

        void openAndUpdateStatistics();

        void getCerticicatinToken();

    }

}
