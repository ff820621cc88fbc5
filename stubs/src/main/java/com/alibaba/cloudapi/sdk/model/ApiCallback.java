/*
 * Stand-in for the Aliyun API-gateway SDK's request callback (outside OCR service).
 */
package com.alibaba.cloudapi.sdk.model;

public interface ApiCallback {

    void onFailure(ApiRequest request, Exception e);

    void onResponse(ApiRequest request, ApiResponse response);
}
