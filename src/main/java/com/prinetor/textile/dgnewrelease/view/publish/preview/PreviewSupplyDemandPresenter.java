/*
 * Sends a supply-demand entry to the server, either as a new submission or as a change to an
 * existing one, through ApiManager. Each call shows loading on the view, then reports the result
 * with a toast and either the matching success callback or hideAll. onDestroy clears the view and
 * context, and every callback returns early once the view is null.
 */
package com.prinetor.textile.dgnewrelease.view.publish.preview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.constant.Status;
import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.model.SubmitSupplyDemandEntity;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;

/**
 * 提交供求信息的Presenter
 */

public class PreviewSupplyDemandPresenter implements PreviewSupplyDemandContract.Presenter {
    private Context context;

    private PreviewSupplyDemandContract.View view;

    private Handler handler;


    /**
     * The handler is bound to the main looper; no method here posts to it.
     */
    public PreviewSupplyDemandPresenter(Context context, PreviewSupplyDemandContract.View view) {
        this.context = context;
        this.view = view;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDestroy() {
        // Clearing these references stops late network callbacks from updating a destroyed screen;
        // both callbacks check view first.
        this.context = null;
        this.view = null;
    }

    @Override
    public void publishSupplyDemandInfo(final boolean isPublish, SubmitSupplyDemandEntity submitSupplyDemandEntity) {
        // Loading is shown before the request, and every path in the callback either moves on via
        // the success method or calls hideAll.
        view.showLoading();
        // flag picks one of two action labels from isPublish. It is reused to build both the
        // failure toast and, in the modify path, the success toast.
        final String flag = isPublish ? "发布":"保存";
        ApiManager.submmitSupplyDemandInfo(isPublish, submitSupplyDemandEntity, new RequestCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity response) {
                if (view == null) return;
                // Success requires a non-null response whose status equals Status.SUCCESS. A null
                // body or any other status falls into the failure branch with the same message as
                // a network error.
                if (response != null && response.status == Status.SUCCESS){
                    DGToastUtils.showLong(context, isPublish?"发布编辑完成，提交审核中":"保存成功");
                    view.submmitSuccess();
                }else{
                    view.hideAll();
                    DGToastUtils.showLong(context, flag + "失败，请重新"+flag);
                }
            }

            @Override
            public void onError(Exception e) {
                if (view == null) return;
                view.hideAll();
                DGToastUtils.showLong(context, flag + "失败，请重新"+flag);
            }
        });
    }

    @Override
    public void modifySupplyDemandInfo(final boolean isPublish, SubmitSupplyDemandEntity submitSupplyDemandEntity) {
        view.showLoading();
        final String flag = isPublish ? "发布":"保存";
        ApiManager.modifySupplyDemandInfo(isPublish, submitSupplyDemandEntity, new RequestCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity response) {
                if (view == null) return;
                if (response != null && response.status == Status.SUCCESS){
                    // Unlike submission, a successful modify toasts the label followed by the
                    // success word, whichever isPublish value was given.
                    DGToastUtils.showLong(context, flag + "成功");
                    view.modifySuccess();
                }else{
                    view.hideAll();
                    DGToastUtils.showLong(context, flag + "失败，请重新"+flag);
                }
            }

            @Override
            public void onError(Exception e) {
                if (view == null) return;
                view.hideAll();
                DGToastUtils.showLong(context, flag + "失败，请重新"+flag);
            }
        });
    }
}
