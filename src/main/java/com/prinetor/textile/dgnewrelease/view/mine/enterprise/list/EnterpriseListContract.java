/*
 * Pairs each presenter request with the view callback that receives its result. getEnterpriseList
 * answers in onGetEnterpriseListCallBack, getCerticicatinToken in onGetCertificationTokenCallBack,
 * and getCertificationMaterial in onCertificationMaterialCallBack. saveCertificationMetarial has
 * no view callback declared here.
 */
package com.prinetor.textile.dgnewrelease.view.mine.enterprise.list;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;
import com.prinetor.textile.dgnewrelease.model.AliCertToken;
import com.prinetor.textile.dgnewrelease.model.CertificationRequest;
import com.prinetor.textile.dgnewrelease.model.EnterpriseEntity;
import com.prinetor.textile.dgnewrelease.model.MaterialsResponse;

import java.util.List;

public interface EnterpriseListContract {

    interface View extends DGBaseView {

        void onGetEnterpriseListCallBack(List<EnterpriseEntity> enterpriseEntities);

        void onGetCertificationTokenCallBack(AliCertToken certToken);

        void onCertificationMaterialCallBack(MaterialsResponse materialsResponse);
    }

    interface Presenter extends DGBasePresenter {

        void getEnterpriseList();

        void getCerticicatinToken();

        /**
         * The list screen passes the ticketId returned with the certification token as bizId.
         */
        void getCertificationMaterial(String bizId);

        void saveCertificationMetarial(CertificationRequest request);
    }
}
