/*
 * Pairs the review screen with its presenter: the presenter uploads local files, and the view
 * receives the uploaded image entities through uploadSuccess.
 */
package com.prinetor.textile.dgnewrelease.view.detail.imagereview;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;
import com.prinetor.textile.dgnewrelease.model.UploadImageEntity;

import java.io.File;
import java.util.List;

public interface CommonImageReviewContract {

    interface View extends DGBaseView
    {
          /**
           * May deliver several entities; the review screen keeps only the first one's url.
           */
          void uploadSuccess(List<UploadImageEntity> images);
    }

    interface Presenter extends DGBasePresenter
    {
         void uploadImages(List<File> files);
    }
}
