/*
 * Stand-in for the Aliyun API-gateway Android SDK's HttpApiClient, used for the OCR market
 * service (an outside recognition service). No image is sent anywhere: every request is answered,
 * off the caller's thread, with a not-recognised response (HTTP 400, empty body), which the
 * callers turn into "recognition failed" so the user types the fields.
 */
package com.alibaba.cloudapi.sdk.client;

import com.alibaba.cloudapi.sdk.model.ApiCallback;
import com.alibaba.cloudapi.sdk.model.ApiRequest;
import com.alibaba.cloudapi.sdk.model.ApiResponse;
import com.alibaba.cloudapi.sdk.model.HttpClientBuilderParams;

public class HttpApiClient {

    private static final int NOT_RECOGNISED = 400;

    private HttpClientBuilderParams params;

    public void init(HttpClientBuilderParams params) {
        this.params = params;
    }

    public void sendAsyncRequest(final ApiRequest request, final ApiCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(request, new ApiResponse(NOT_RECOGNISED, new byte[0]));
            }
        }, "HttpApiClient-stand-in").start();
    }
}
