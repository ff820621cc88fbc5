package com.prinetor.textile.dgnewrelease.view.publish.info;

import android.content.Context;
import android.text.TextUtils;

import com.lzy.okgo.callback.StringCallback;
import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.constant.Status;
import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.model.UploadImageEntity;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Presenter of the supply and demand form: reads the post being edited and uploads the picked
 * images. Callbacks after onDestroy do nothing.
 */
public class SupplyDemandInfoPresenter implements SupplyDemandInfoContract.Presenter {

    private Context context;
    private SupplyDemandInfoContract.View view;

    public SupplyDemandInfoPresenter(Context context, SupplyDemandInfoContract.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onDestroy() {
        context = null;
        view = null;
    }

    /**
     * The answer goes to the view as it came; a failed request toasts and leaves the form as it is.
     */
    @Override
    public void getEditSupplyDemandDetail(int informationId) {
        view.showLoading();
        ApiManager.getEditSupplyDemandDetail(informationId, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (view == null) return;
                view.hideLoading();
                view.getEditSupplyDemandCallBack(s);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                if (view == null) return;
                view.hideLoading();
                DGToastUtils.showShort(context, "获取信息失败");
            }
        });
    }

    /**
     * A failed status toasts the server's descript; the view then hears of the failure as null.
     */
    @Override
    public void uploadImages(List<File> files) {
        view.showLoading();
        ApiManager.uploadImage(files, new RequestCallBack<BaseEntity<List<UploadImageEntity>>>() {
            @Override
            public void onSuccess(BaseEntity<List<UploadImageEntity>> entity) {
                if (view == null) return;
                view.hideLoading();
                if (entity != null && entity.status == Status.SUCCESS) {
                    view.uploadSuccess(entity.data);
                } else {
                    if (entity != null && !TextUtils.isEmpty(entity.descript)) {
                        DGToastUtils.showShort(context, entity.descript);
                    }
                    view.uploadSuccess(null);
                }
            }

            @Override
            public void onError(Exception e) {
                if (view == null) return;
                view.hideLoading();
                view.uploadSuccess(null);
            }
        });
    }
}
