/*
 * Drives the certification screen: it validates the form entity with toasts, sends an image string
 * to Aliyun business-license OCR through ApiManager, and uploads files, reporting results through
 * the contract view. Network callbacks may arrive off the main thread, so each result is posted to
 * a main-looper Handler and rechecks that the view is still set before touching it. onDestroy
 * nulls the context, view and handler, and those null checks are how pending callbacks learn to
 * drop their results.
 */
package com.prinetor.textile.dgnewrelease.view.mine.enterprise.certification;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.cloudapi.sdk.constant.SdkConstant;
import com.alibaba.cloudapi.sdk.model.ApiCallback;
import com.alibaba.cloudapi.sdk.model.ApiRequest;
import com.alibaba.cloudapi.sdk.model.ApiResponse;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.model.AliyunBusinessParams;
import com.prinetor.textile.dgnewrelease.model.AliyunBusinessResult;
import com.prinetor.textile.dgnewrelease.model.EnterpriseCertificationEntity;
import com.prinetor.textile.dgnewrelease.model.UploadImageEntity;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;

import java.io.File;
import java.util.List;

public class EnterpriseCertificationPresenter implements EnterpriseCertificationContract.Presenter {

    private Context context;
    private EnterpriseCertificationContract.View view;
    /**
     * Callbacks copy this into a local before posting, because onDestroy may null the field
     * between the check and the use.
     */
    private Handler handler;

    public EnterpriseCertificationPresenter(Context context, EnterpriseCertificationContract.View view) {
        this.context = context;
        this.view = view;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDestroy() {
        // Any Runnable still queued afterwards finds a null view and returns, so late responses
        // are discarded without feedback.
        context = null;
        view = null;
        handler = null;
    }

    @Override
    public boolean verifyData(EnterpriseCertificationEntity entity) {
        // Checks run in form order and stop at the first empty field, so only one toast appears;
        // an entity with a picture but no company name shows the name message and returns false.
        // TextUtils.isEmpty treats null and an empty string alike.
        if (TextUtils.isEmpty(entity.localIdPicture)) {
            DGToastUtils.showShort(context, "请拍摄或选择营业执照");
            return false;
        }
        if (TextUtils.isEmpty(entity.companyName)) {
            DGToastUtils.showShort(context, "请填写和证件上一致的名称");
            return false;
        }
        if (TextUtils.isEmpty(entity.creditNumber)) {
            DGToastUtils.showShort(context, "请填写和证件上一致的号码");
            return false;
        }
        if (TextUtils.isEmpty(entity.registeredAddress)) {
            DGToastUtils.showShort(context, "请填写和证件上一致的住所");
            return false;
        }
        if (TextUtils.isEmpty(entity.legalRepresentative)) {
            DGToastUtils.showShort(context, "请填写法定代表人姓名");
            return false;
        }
        if (TextUtils.isEmpty(entity.companyType)) {
            DGToastUtils.showShort(context, "请填写和证件上一致的类型");
            return false;
        }

        return true;
    }

    @Override
    public void ocrBusiness(String data) {
        AliyunBusinessParams params = new AliyunBusinessParams();
        params.image = data;
        // This method never calls showLoading itself, yet every result path below ends in
        // hideLoading.
        ApiManager.aliyunOcrBusiness(params, new ApiCallback() {
            @Override
            public void onFailure(ApiRequest apiRequest, final Exception e) {
                // Checked again inside run, because the screen can be destroyed between posting
                // and running.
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
                        view.orcBusinessFailure("营业执照自动识别失败！");
                    }
                });
            }

            @Override
            public void onResponse(ApiRequest apiRequest, final ApiResponse apiResponse) {
                final Handler mainHandler = handler;
                if (view == null || mainHandler == null) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) {
                            return;
                        }
                        // A null response reaches neither the success nor the failure callback;
                        // only hideLoading runs.
                        if (apiResponse != null) {
                            // Only a 200 body is parsed: it is decoded with the SDK's
                            // CLOUDAPI_ENCODING charset and mapped by Gson. An empty body, a null
                            // parse result or malformed JSON all give the same generic failure
                            // message.
                            if (apiResponse.getCode() == 200) {
                                String data = new String(apiResponse.getBody(), SdkConstant.CLOUDAPI_ENCODING);
                                if (!TextUtils.isEmpty(data)) {
                                    try {
                                        Gson gson = new Gson();
                                        AliyunBusinessResult result = gson.fromJson(data, AliyunBusinessResult.class);
                                        if (result != null) {
                                            view.orcBusinessSucess(result);
                                        } else {
                                            view.orcBusinessFailure("营业执照自动识别失败！");
                                        }
                                    } catch (JsonSyntaxException e) {
                                        e.printStackTrace();
                                        view.orcBusinessFailure("营业执照自动识别失败！");
                                    }
                                } else {
                                    view.orcBusinessFailure("营业执照自动识别失败！");
                                }
                            } else if (apiResponse.getCode() == 463) {//调用检测失败，图像非法！
                                view.orcBusinessFailure("请上传正确的营业执照图片！");
                            } else {
                                view.orcBusinessFailure("营业执照自动识别失败！");
                            }
                        }
                        // Runs after whichever callback fired, so the view gets the result while
                        // its loading indicator is still showing.
                        view.hideLoading();
                    }
                });
            }
        });
    }

    @Override
    public void uploadImages(List<File> files) {
        // Unlike ocrBusiness, loading is shown here, and both result paths below hide it.
        view.showLoading();
        ApiManager.uploadImage(files, new RequestCallBack<BaseEntity<List<UploadImageEntity>>>() {
            @Override
            public void onSuccess(final BaseEntity<List<UploadImageEntity>> listBaseEntity) {
                final Handler mainHandler = handler;
                if (view == null || mainHandler == null) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) {
                            return;
                        }
                        // A null entity still calls uploadSuccess, passing null, so the view must
                        // accept a null list.
                        if (listBaseEntity != null) {
                            view.uploadSuccess(listBaseEntity.data);
                        } else {
                            view.uploadSuccess(null);
                        }
                        view.hideLoading();
                    }
                });
            }

            @Override
            public void onError(final Exception e) {
                final Handler mainHandler = handler;
                if (view == null || mainHandler == null) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) {
                            return;
                        }
                        // On error the view is not told through the contract; it only loses the
                        // loading indicator and a long toast asks for a new upload.
                        view.hideLoading();
                        DGToastUtils.showLong(context, "图片上传失败,请重新上传");
                    }
                });
            }
        });
    }

}
