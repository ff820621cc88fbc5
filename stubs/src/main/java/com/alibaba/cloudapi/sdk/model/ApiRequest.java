/*
 * Stand-in for the Aliyun API-gateway SDK's request (outside OCR service).
 */
package com.alibaba.cloudapi.sdk.model;

import com.alibaba.cloudapi.sdk.enums.HttpMethod;

public class ApiRequest {

    private final HttpMethod method;
    private final String path;
    private final byte[] body;

    public ApiRequest(HttpMethod method, String path, byte[] body) {
        this.method = method;
        this.path = path;
        this.body = body;
    }
}
