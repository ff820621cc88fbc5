/*
 * Uploads a list of image files for the image review screen and reports the outcome to its view.
 * uploadImages shows loading and passes the files to ApiManager.uploadImage. Each callback posts
 * its work through a main-thread Handler before touching the view. onDestroy clears the view
 * reference. Both callbacks check for that null before posting and again inside the posted
 * Runnable, so a result that arrives after destruction is dropped.
 */
package com.prinetor.textile.dgnewrelease.view.detail.imagereview;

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

public class CommonImageReviewPresenter implements CommonImageReviewContract.Presenter {

    private Context context;
    private CommonImageReviewContract.View view;
    /**
     * Bound to the main Looper so that view updates run on the main thread, whatever thread the
     * request callback arrives on.
     */
    private Handler handler;

    public CommonImageReviewPresenter(Context context, CommonImageReviewContract.View view) {
        this.context = context;
        this.view = view;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDestroy() {
        // Pending callbacks stop here. uploadImages must not be called after this, because it
        // calls showLoading on view without a null check.
        view = null;
    }

    @Override
    public void uploadImages(List<File> files) {
        view.showLoading();
        ApiManager.uploadImage(files, new RequestCallBack<BaseEntity<List<UploadImageEntity>>>() {
            @Override
            public void onSuccess(final BaseEntity<List<UploadImageEntity>> result) {
                // The first check skips posting when the view is already gone. The check inside
                // run covers destruction between the post and its execution.
                if (view == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) {
                            return;
                        }
                        view.hideLoading();
                        // A null response body still hides loading and reports success with null
                        // data, so the view has to accept a null list.
                        if (result != null) {
                            view.uploadSuccess(result.data);
                        } else {
                            view.uploadSuccess(null);
                        }

                    }
                });
            }

            @Override
            public void onError(Exception e) {
                if (view == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) {
                            return;
                        }
                        view.hideLoading();
                        // On failure the view only hides loading and a long toast with a fixed
                        // message is shown. No error callback reaches the view.
                        DGToastUtils.showLong(context, "授权书上传失败,请重新上传");
                    }
                });

            }
        });
    }
}
