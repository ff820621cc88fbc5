/*
 * Defines the two sides of the certification screen's presenter and view pair: the presenter
 * starts license OCR, validates the entered data and uploads files, and the view receives the OCR
 * result or a failure message and the uploaded image list.
 */
package com.prinetor.textile.dgnewrelease.view.mine.enterprise.certification;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;
import com.prinetor.textile.dgnewrelease.model.AliyunBusinessResult;
import com.prinetor.textile.dgnewrelease.model.EnterpriseCertificationEntity;
import com.prinetor.textile.dgnewrelease.model.UploadImageEntity;

import java.io.File;
import java.util.List;

public interface EnterpriseCertificationContract {
    interface View extends DGBaseView{
        void orcBusinessSucess(AliyunBusinessResult result);

        void orcBusinessFailure(String message);

        void uploadSuccess(List<UploadImageEntity> imageEntities);
    }

    interface Presenter extends DGBasePresenter {

        void ocrBusiness(String data);

        boolean verifyData(EnterpriseCertificationEntity entity);

        void uploadImages(List<File> files);
    }
}
