package com.prinetor.textile.dgnewrelease.view.publish.info;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;
import com.prinetor.textile.dgnewrelease.model.UploadImageEntity;

import java.io.File;
import java.util.List;

/**
 * Contract of the supply and demand form (SupplyDemandInfoActivity) and its presenter.
 */
public interface SupplyDemandInfoContract {

    interface View extends DGBaseView {

        /**
         * The uploaded images, one per file sent; null when the upload failed.
         */
        void uploadSuccess(List<UploadImageEntity> imageEntities);

        /**
         * The raw JSON answer for the post being edited; the view reads its status and data.
         */
        void getEditSupplyDemandCallBack(String result);
    }

    interface Presenter extends DGBasePresenter {

        void getEditSupplyDemandDetail(int informationId);

        void uploadImages(List<File> files);
    }
}
