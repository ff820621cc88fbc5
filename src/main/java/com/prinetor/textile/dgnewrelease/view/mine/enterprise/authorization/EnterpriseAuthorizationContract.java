/*
 * Defines the presenter and view pair for the authorization screen. In the activity, verifyData
 * gates the save, uploadSuccess continues it after uploadImages, and onGetCertificationBookModel
 * calls downloadTemplete with the returned address; a save ends in onSavedSuccess or onSavedFail.
 */
package com.prinetor.textile.dgnewrelease.view.mine.enterprise.authorization;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;
import com.prinetor.textile.dgnewrelease.model.Address;
import com.prinetor.textile.dgnewrelease.model.EnterpriseCertificationEntity;
import com.prinetor.textile.dgnewrelease.model.UploadImageEntity;

import java.io.File;
import java.util.List;

public interface EnterpriseAuthorizationContract {
    interface Presenter extends DGBasePresenter {
        boolean verifyData(EnterpriseCertificationEntity entity);

        void saveEnterpriseCertificationInfo(EnterpriseCertificationEntity entity);

        void uploadImages(List<File> list);

        void getCertificationBookModelAddress();

        void downloadTemplete(String url);
    }

    interface View extends DGBaseView {
        void uploadSuccess(List<UploadImageEntity> list);

        void downloadSuccess(String destFileDir);

        void onSavedSuccess();

        void onSavedFail();

        void onGetCertificationBookModel(Address address);
    }
}
