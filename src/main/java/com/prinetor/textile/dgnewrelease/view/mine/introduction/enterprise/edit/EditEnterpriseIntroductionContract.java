/*
 * Declares the view and presenter pair for editing an enterprise introduction. The presenter
 * submits an EnterpriseHomeEntity and uploads lists of image files, and the view is told when
 * submission succeeds and receives uploaded images as UploadImageEntity lists.
 */
package com.prinetor.textile.dgnewrelease.view.mine.introduction.enterprise.edit;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;
import com.prinetor.textile.dgnewrelease.model.EnterpriseHomeEntity;
import com.prinetor.textile.dgnewrelease.model.UploadImageEntity;

import java.io.File;
import java.util.List;

public interface EditEnterpriseIntroductionContract {

    interface View extends DGBaseView {

        void submmitSuccess ();

        void uploadHeaderImageSuccess (List<UploadImageEntity> data);

        void uploadCompanyBannerSuccess (List<UploadImageEntity> data);
    }

    interface Presenter extends DGBasePresenter {

        void submmitEnterpriseIntroducation (EnterpriseHomeEntity requestData);

        void uploadHeaderImages (List<File> file);

        void uploadImages(List<File> file);
    }
}
