/*
 * Presenter for the edit-introduction screen: it submits an edited UserHomeEntity and uploads
 * banner or header image files through ApiManager, then reports each outcome to the view and with
 * toasts. The view reference is the one piece of shared state. onDestroy clears it, and every
 * callback checks it first, so results that arrive after the screen is gone are dropped. The
 * submit path uses a raw okhttp Callback, reads the JSON status itself and posts the outcome to
 * the main thread. The two upload paths receive a typed BaseEntity through RequestCallBack and
 * update the view directly.
 */
package com.prinetor.textile.dgnewrelease.view.mine.introduction.edit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.constant.Status;
import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.model.UploadImageEntity;
import com.prinetor.textile.dgnewrelease.model.UserHomeEntity;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class EditIntroducationPresenter implements EditIntroductionContract.Presenter{
    /**
     * Used only to show toasts; it is held for the presenter's whole life.
     */
    private Context context;
    private EditIntroductionContract.View view;
    /**
     * Bound to the main looper whatever thread builds the presenter, so posted runnables always
     * run on the UI thread.
     */
    private Handler handler;

    public EditIntroducationPresenter(Context context, EditIntroductionContract.View view){
       this.context = context;
       this.view = view;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDestroy() {
        // Requests already in flight still complete; their callbacks see the null view and return
        // without touching the screen.
        this.view = null;
    }

    @Override
    public void submmitMineIntroducation(UserHomeEntity entity) {
        // Both okhttp callbacks may run off the UI thread, so every view and toast call below is
        // posted through the handler first.
        ApiManager.submmitMineIntroducation(entity, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again inside the runnable because onDestroy can run between the
                        // post and its execution.
                        if(view == null)
                            return;
                        view.hideLoading();
                        DGToastUtils.showLong(context, "提交失败,请重新提交");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // okhttp3 calls onResponse on a background thread. This skips reading the body
                // once the view is gone, but still closes the response.
                if(view == null){
                    if(response != null)
                        response.close();
                    return;
                }
                // Stays false when the body is missing, unreadable or not valid JSON, so each of
                // those cases ends in the failure toast.
                boolean isSuccess = false;
                if(response != null && response.body() != null){
                    try {
                        String body = response.body().string();
                        JSONObject jo = new JSONObject(body);
                        // optInt yields 0 when "status" is absent or not numeric, instead of
                        // throwing.
                        int status = jo.optInt("status");
                        if(status == Status.SUCCESS){
                            isSuccess = true;
                        }else{
                            isSuccess = false;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // isSuccess is reassigned above, so the anonymous Runnable needs this final copy
                // in order to capture it.
                final boolean finalIsSuccess = isSuccess;
                // Results are shown on the main thread
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(view == null)
                            return;
                        if(finalIsSuccess){
                            DGToastUtils.showLong(context, "提交成功");
                            view.submmitSuccess();
                        }else{
                            view.hideLoading();
                            DGToastUtils.showLong(context, "提交失败,请重新提交");
                        }
                        view.hideLoading();
                    }
                });
            }
        });
    }

    @Override
    public void uploadImages(List<File> list) {
        // The callback touches the view without going through the handler, unlike the submit path.
        ApiManager.uploadImage(list, new RequestCallBack<BaseEntity<List<UploadImageEntity>>>(){
            @Override
            public void onSuccess(BaseEntity<List<UploadImageEntity>> result) {
                if(view == null)
                    return;
                // A result with status 1 passes result.data to the view as is. Loading is not
                // hidden here on this path.
                if (result != null && result.status == Status.SUCCESS) {
                    view.uploadCompanyBannerSuccess(result.data);
                } else {
                    DGToastUtils.showLong(context, "企业banner图片上传失败,请重新提交");
                    view.hideLoading();
                }
            }

            @Override
            public void onError(Exception e) {
                if(view == null)
                    return;
                // Transport or parsing errors get the same toast and hideLoading as a non-success
                // status.
                DGToastUtils.showLong(context, "企业banner图片上传失败,请重新提交");
                view.hideLoading();
            }
        });
    }

    @Override
    public void uploadHeaderImages(List<File> list) {
        // Follows the same flow as uploadImages, but reports to uploadHeaderImageSuccess and shows
        // the header-specific failure message.
        ApiManager.uploadImage(list, new RequestCallBack<BaseEntity<List<UploadImageEntity>>>(){
            @Override
            public void onSuccess(BaseEntity<List<UploadImageEntity>> result) {
                if(view == null)
                    return;
                if (result != null && result.status == Status.SUCCESS) {
                    view.uploadHeaderImageSuccess(result.data);
                } else {
                    DGToastUtils.showLong(context, "头像上传失败,请重新提交");
                    view.hideLoading();
                }
            }

            @Override
            public void onError(Exception e) {
                if(view == null)
                    return;
                DGToastUtils.showLong(context, "头像上传失败,请重新提交");
                view.hideLoading();
            }
        });
    }

}
