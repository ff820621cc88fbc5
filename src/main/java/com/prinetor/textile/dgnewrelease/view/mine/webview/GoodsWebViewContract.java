/*
 * Declares the contract between the goods web page screen and its presenter: the presenter uploads
 * image files, and the view is told either which images were uploaded or that a submission
 * finished.
 */
package com.prinetor.textile.dgnewrelease.view.mine.webview;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;
import com.prinetor.textile.dgnewrelease.model.UploadImageEntity;

import java.io.File;
import java.util.List;

public class GoodsWebViewContract {

    interface View extends DGBaseView {
        void uploadImageSuccess(List<UploadImageEntity> list);

        void submmitSuccess();
    }

    interface Presenter extends DGBasePresenter {
        void uploadImages(List<File> imageFiles);
    }
}
