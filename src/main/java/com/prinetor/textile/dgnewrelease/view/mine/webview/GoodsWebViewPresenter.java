/*
 * Uploads image files through ApiManager and reports the result to a GoodsWebViewContract.View,
 * showing the loading state while the request runs. onDestroy drops the view, and each callback
 * checks for that first, so a response that arrives after destruction is ignored. A null response
 * and a request error both show the same long toast and hide loading. Only a non-null response
 * passes its data list on to the view.
 */
package com.prinetor.textile.dgnewrelease.view.mine.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.model.UploadImageEntity;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;

import java.io.File;
import java.util.List;

public class GoodsWebViewPresenter implements GoodsWebViewContract.Presenter {

    private Context context;
    private GoodsWebViewContract.View view;
    private Handler handler;

    public GoodsWebViewPresenter(Context context, GoodsWebViewContract.View view) {
        this.context = context;
        this.view = view;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDestroy() {
        // After this, pending upload callbacks return early instead of touching a destroyed
        // screen.
        view = null;
    }

    @Override
    public void uploadImages(final List<File> imageFiles) {
        // view is used here without a null check, so this method must not be called after
        // onDestroy.
        view.showLoading();
        ApiManager.uploadImage(imageFiles, new RequestCallBack<BaseEntity<List<UploadImageEntity>>>() {
            @Override
            public void onSuccess(BaseEntity<List<UploadImageEntity>> response) {
                if (view == null) return;
                if (response != null) {
                    view.hideLoading();
                    // response.data goes to the view as it is, so the view may receive an empty or
                    // null list when the request succeeds.
                    view.uploadImageSuccess(response.data);
                } else {
                    DGToastUtils.showLong(context, "图片上传失败,请重新提交");
                    view.hideLoading();
                }
            }

            @Override
            public void onError(Exception e) {
                if (view == null) return;
                DGToastUtils.showLong(context, "图片上传失败,请重新提交");
                view.hideLoading();
            }

        });
    }
}
