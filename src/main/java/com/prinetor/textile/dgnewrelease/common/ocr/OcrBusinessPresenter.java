/*
 * Sends a Base64 image for business-licence recognition and reports the outcome to the view on the
 * main thread. ocrBusiness wraps the image in a params object and hands it to ApiManager with a
 * callback, and that callback posts every view update through a Handler bound to the main looper.
 * A response reaches orcBusinessSucess only when its code is 200, its body decodes to non-empty
 * text and Gson parses that text into a non-null result. Transport failures, other codes, empty
 * bodies and malformed JSON all produce the same failure message.
 */
package com.prinetor.textile.dgnewrelease.common.ocr;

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
import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.model.AliyunBusinessParams;
import com.prinetor.textile.dgnewrelease.model.AliyunBusinessResult;

public class OcrBusinessPresenter implements OcrBusinessConstact.Presenter {
    protected Context context;
    protected OcrBusinessConstact.View view;
    protected Handler handler;

    public OcrBusinessPresenter(Context context, OcrBusinessConstact.View view) {
        this.context = context;
        this.view = view;
        // Bound to the main looper so every view call posted from the network callbacks runs on
        // the UI thread.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void ocrBusiness(String base64) {
        AliyunBusinessParams params = new AliyunBusinessParams();
        params.image = base64;
        ApiManager.aliyunOcrBusiness(params, new ApiCallback() {
            @Override
            public void onFailure(ApiRequest apiRequest, Exception e) {
                // Checked before posting: with no view there is nothing to report, so the failure
                // is dropped.
                if (view == null) return;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.orcBusinessFailure("营业执照自动识别失败！");
                    }
                });
            }

            @Override
            public void onResponse(ApiRequest apiRequest, final ApiResponse apiResponse) {
                if (view == null) return;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (apiResponse != null) {
                            if (apiResponse.getCode() == 200) {
                                // The bytes are decoded with the SDK's own charset constant so
                                // non-ASCII text in the JSON comes through intact.
                                String body = new String(apiResponse.getBody(), SdkConstant.CLOUDAPI_ENCODING);
                                if (!TextUtils.isEmpty(body)) {
                                    AliyunBusinessResult result = null;
                                    try {
                                        result = new Gson().fromJson(body, AliyunBusinessResult.class);
                                        // Gson returns null rather than throwing when the body
                                        // holds no JSON value, such as whitespace only, so this
                                        // branch still reports failure.
                                        if (result == null) {
                                            view.orcBusinessFailure("营业执照自动识别失败！");
                                        } else {
                                            view.orcBusinessSucess(result);
                                        }
                                    } catch (JsonSyntaxException e) {
                                        e.printStackTrace();
                                        view.orcBusinessFailure("营业执照自动识别失败！");
                                    }
                                } else {
                                    view.orcBusinessFailure("营业执照自动识别失败！");
                                }
                            } else {
                                view.orcBusinessFailure("营业执照自动识别失败！");
                            }
                        }
                    }
                });
            }
        });
    }
}
