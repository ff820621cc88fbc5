/*
 * Pairs the enterprise screen with its presenter. The screen asks the presenter to load, upload
 * and save data, and the presenter answers through the View callbacks, so each request has a
 * matching result or error callback.
 */
package com.prinetor.textile.dgnewrelease.view.mine.enterprise;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;
import com.prinetor.textile.dgnewrelease.model.EnterpriseCreateEntity;
import com.prinetor.textile.dgnewrelease.model.UploadImageEntity;

import java.io.File;
import java.util.List;

public interface EnterpriseContract {

    /**
     * The activity calls uploadImages, editEnterprise and getEnterpriseInfo. Their results return
     * through the View's uploadSuccess, onSuccsee and onGetEnterpriseInfoCallback methods, or
     * through onFailure or onException.
     */
    interface Presenter extends DGBasePresenter {

        void createEnterprise(EnterpriseCreateEntity createEntity);

        void editEnterprise(EnterpriseCreateEntity createEntity);

        boolean verifyDatas(EnterpriseCreateEntity data);

        void uploadImages(List<File> photos);

        void getEnterpriseInfo(int companyId);
    }

    /**
     * Besides these callbacks, the implementing activity also supplies showLoading and
     * hideLoading, which toggle its loading overlay.
     */
    interface View extends DGBaseView {
        //提交企业信息成功
        void onSuccsee(EnterpriseCreateEntity enterpriseCreateEntity);

        //请求失败
        void onFailure(String message);

        //请求异常
        void onException(Exception e);

        //图片上传成功
        void uploadSuccess(List<UploadImageEntity> uploadImageEntities);

        //获取企业信息回调
        void onGetEnterpriseInfoCallback(EnterpriseCreateEntity enterpriseCreateEntity);
    }
}
