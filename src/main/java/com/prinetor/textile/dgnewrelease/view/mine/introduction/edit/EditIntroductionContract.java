/*
 * MVP contract for the edit-introduction screen. The presenter submits a UserHomeEntity or uploads
 * image files, and the view gets one success callback per action. Failures are reported through
 * hideLoading, which the view inherits from DGBaseView.
 */
package com.prinetor.textile.dgnewrelease.view.mine.introduction.edit;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;
import com.prinetor.textile.dgnewrelease.model.UploadImageEntity;
import com.prinetor.textile.dgnewrelease.model.UserHomeEntity;

import java.io.File;
import java.util.List;

public interface EditIntroductionContract {
    interface View extends DGBaseView {
        void submmitSuccess();
        /**
         * Receives the upload response's data list exactly as the presenter got it.
         */
        void uploadCompanyBannerSuccess(List<UploadImageEntity> result);
        void uploadHeaderImageSuccess(List<UploadImageEntity> result);
    }

    /**
     * onDestroy, which the presenter implements to drop its view, is declared in DGBasePresenter.
     */
    interface Presenter extends DGBasePresenter {
        void submmitMineIntroducation(UserHomeEntity userHomeEntity);

        void uploadImages(List<File> list);

        void uploadHeaderImages(List<File> list);
    }
}
