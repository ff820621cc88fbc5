/*
 * Sends the edited EnterpriseHomeEntity and two kinds of image uploads through ApiManager, and
 * reports each outcome back to the view. Every callback first checks that the view is still
 * attached, because onDestroy clears it and responses that arrive later are then dropped. A
 * success result goes to a view-specific success method. A failure shows a toast and calls
 * hideLoading so the user can retry. Only the submit path routes its results through the
 * main-looper Handler.
 */
package com.prinetor.textile.dgnewrelease.view.mine.introduction.enterprise.edit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.constant.Status;
import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.model.EnterpriseHomeEntity;
import com.prinetor.textile.dgnewrelease.model.UploadImageEntity;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;

import java.io.File;
import java.util.List;

public class EditEnterpriseIntroducationPresenter implements EditEnterpriseIntroductionContract.Presenter {

    private Context context;
    private EditEnterpriseIntroductionContract.View view;
    /**
     * Bound to the main looper in the constructor, so the submit results are applied on the UI
     * thread whichever thread ApiManager calls back on.
     */
    private Handler handler;

    public EditEnterpriseIntroducationPresenter(Context context, EditEnterpriseIntroductionContract.View view) {
        this.context = context;
        this.view = view;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDestroy() {
        // Clearing the view is the only detach signal, and every callback tests it against null,
        // so late responses are ignored instead of touching a destroyed screen.
        view = null;
    }

    @Override
    public void submmitEnterpriseIntroducation(EnterpriseHomeEntity enterpriseHomeEntity) {
        ApiManager.eitEnterpriseIntroducation(enterpriseHomeEntity, new RequestCallBack<BaseEntity>() {
            @Override
            public void onSuccess(final BaseEntity baseEntity) {
                // Checked here to skip posting once detached, and again inside run, because
                // onDestroy may happen between post and execution.
                if (null == view)
                    return;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null == view)
                            return;
                        // Only a non-null response with status 1 counts as success. Anything else
                        // shows the failure toast and hides the loading state, so the user can
                        // submit again.
                        if (baseEntity != null && baseEntity.status == Status.SUCCESS) {
                            // hideLoading is not called on this branch; any change to the loading
                            // state is left to submmitSuccess.
                            view.submmitSuccess();
                            DGToastUtils.showLong(context, "提交成功");
                        } else {
                            view.hideLoading();
                            DGToastUtils.showLong(context, "提交失败,请重新提交");
                        }
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                // Errors reported by ApiManager end the same way as a non-success status: loading
                // hidden and the retry toast shown.
                if (null == view)
                    return;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null == view)
                            return;
                        view.hideLoading();
                        DGToastUtils.showLong(context, "提交失败,请重新提交");
                    }
                });
            }
        });
    }

    @Override
    public void uploadImages(List<File> files) {
        // Unlike the submit path, these callbacks call the view directly without the handler, so
        // view methods run on the thread the callback arrives on. The returned list is passed on
        // unchanged.
        ApiManager.uploadImage(files, new RequestCallBack<BaseEntity<List<UploadImageEntity>>>() {
            @Override
            public void onSuccess(final BaseEntity<List<UploadImageEntity>> entity) {
                if (null == view)
                    return;
                // Only status 1 counts as uploaded; entity.data may still be null or empty. On
                // success the view is left to hide its own loading state.
                if (null != entity && entity.status == Status.SUCCESS) {
                    view.uploadCompanyBannerSuccess(entity.data);
                } else {
                    DGToastUtils.showLong(context, "企业banner图片上传失败,请重新提交");
                    view.hideLoading();
                }
            }

            @Override
            public void onError(final Exception e) {
                if (null == view)
                    return;
                DGToastUtils.showLong(context, "企业banner图片上传失败,请重新提交");
                view.hideLoading();
            }
        });
    }

    @Override
    public void uploadHeaderImages(List<File> files) {
        // Same flow as uploadImages through the same ApiManager.uploadImage call; only the view
        // success method and the toast text differ.
        ApiManager.uploadImage(files, new RequestCallBack<BaseEntity<List<UploadImageEntity>>>() {
            @Override
            public void onSuccess(BaseEntity<List<UploadImageEntity>> entity) {
                if (null == view)
                    return;
                // As with the banner upload, a success status hands entity.data to the view even
                // if it is null or empty.
                if (null != entity && entity.status == Status.SUCCESS) {
                    view.uploadHeaderImageSuccess(entity.data);
                } else {
                    DGToastUtils.showLong(context, "头像上传失败,请重新提交");
                    view.hideLoading();
                }
            }

            @Override
            public void onError(Exception e) {
                if (null == view)
                    return;
                DGToastUtils.showLong(context, "头像上传失败,请重新提交");
                view.hideLoading();
            }
        });
    }
}
