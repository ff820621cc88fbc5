/*
 * Sends a Base64 ID-card photo for recognition and reports the result to the view on the main
 * thread. ocrIdcard builds a configure object naming the card side, puts it with the image into a
 * params object, and passes that to ApiManager with a callback. Every view call is posted through
 * a Handler on the main looper. Only a 200 response whose body is non-empty and parses with Gson
 * to a non-null result reaches orcIdcardSucess. Transport failures, other codes, empty bodies and
 * malformed JSON all end in the same failure message.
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
import com.prinetor.textile.dgnewrelease.model.AliyunIdcarResult;
import com.prinetor.textile.dgnewrelease.model.AliyunIdcardConfigure;
import com.prinetor.textile.dgnewrelease.model.AliyunIdcardParams;

public class OcrIdcardPresenter implements OcrIdcardConstact.Presenter {
    protected Context context;
    protected OcrIdcardConstact.View view;
    protected Handler handler;

    public OcrIdcardPresenter(Context context, OcrIdcardConstact.View view) {
        this.context = context;
        this.view = view;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void ocrIdcard(String base64, boolean back) {
        AliyunIdcardConfigure configure = new AliyunIdcardConfigure();
        // The boolean picks the side string: true sends "back" and false sends "face", so
        // ocrIdcard(img, true) requests the back of the card.
        configure.side = back?"back":"face";

        AliyunIdcardParams params = new AliyunIdcardParams();
        params.configure = configure;
        params.image = base64;
        ApiManager.aliyunOcrIdcard(params, new ApiCallback() {
            @Override
            public void onFailure(ApiRequest apiRequest, Exception e) {
                // Without a view the failure is dropped before anything is posted.
                if (view==null)return;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.orcIdcardFailure("身份证扫描失败！");
                    }
                });
            }

            @Override
            public void onResponse(ApiRequest apiRequest, final ApiResponse apiResponse) {
                if (view==null)return;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (apiResponse!=null) {
                            if (apiResponse.getCode() == 200) {
                                // Decoded with the SDK's charset constant so multi-byte text in
                                // the JSON is read intact.
                                String body = new String(apiResponse.getBody(), SdkConstant.CLOUDAPI_ENCODING);
                                if (!TextUtils.isEmpty(body)) {
                                    AliyunIdcarResult result = null;
                                    try {
                                        result = new Gson().fromJson(body, AliyunIdcarResult.class);
                                        // Gson can return null instead of throwing, for example on
                                        // a whitespace-only body, so null is treated as a failed
                                        // scan.
                                        if (result == null) {
                                            view.orcIdcardFailure("身份证扫描失败！");
                                        } else {
                                            view.orcIdcardSucess(result);
                                        }
                                    } catch (JsonSyntaxException e) {
                                        // Malformed JSON is logged and shown as the same generic
                                        // failure; the parse error text never reaches the view.
                                        e.printStackTrace();
                                        view.orcIdcardFailure("身份证扫描失败！");
                                    }
                                } else {
                                    view.orcIdcardFailure("身份证扫描失败！");
                                }
                            } else {
                                view.orcIdcardFailure("身份证扫描失败！");
                            }
                        }
                    }
                });
            }
        });
    }
}
