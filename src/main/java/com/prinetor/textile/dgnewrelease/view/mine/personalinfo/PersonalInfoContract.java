/*
 * Declares the presenter requests and view callbacks for the personal-info screen. Presenter
 * extends DGBasePresenter with calls that fetch and modify the profile, upload image files, and
 * load and save certification material and a certification token. View extends DGBaseView with
 * callbacks that carry the resulting payloads, such as uploaded-image entities, a materials
 * response and an AliCertToken.
 */
package com.prinetor.textile.dgnewrelease.view.mine.personalinfo;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;
import com.prinetor.textile.dgnewrelease.model.AliCertToken;
import com.prinetor.textile.dgnewrelease.model.CertificationRequest;
import com.prinetor.textile.dgnewrelease.model.MaterialsResponse;
import com.prinetor.textile.dgnewrelease.model.PersonalInfoEntity;
import com.prinetor.textile.dgnewrelease.model.UploadImageEntity;

import java.io.File;
import java.util.List;

/**
 * @desction: 个人中心
 */

public interface PersonalInfoContract {
    interface Presenter extends DGBasePresenter {
        void uploadImages(List<File> images);
        /**
         * type is passed alongside the entity as a plain int; the implementing presenter defines
         * its values.
         */
        void modifyUser(PersonalInfoEntity perEntity, int type);
        void getCertificationMaterial(String ticketId);
        void saveCertificationMetarial(CertificationRequest certificationRequest);
        void getCerticicatinToken();
        void getPersonalInfo(int identifyType, int identifyId);
    }

    interface View extends DGBaseView {
        void onGetPersonlInfoCallBack(PersonalInfoEntity response);

        void uploadSuccess(List<UploadImageEntity> response);

        void onModifyUserCallBack();

        void onCertificationMaterialCallBack(MaterialsResponse response);

        void onsaveCertificationCallBack();

        void onGetCertificationTokenCallBack(AliCertToken response);
    }
}
