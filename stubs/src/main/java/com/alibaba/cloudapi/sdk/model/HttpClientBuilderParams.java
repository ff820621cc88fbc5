/*
 * Stand-in for the Aliyun API-gateway SDK's client settings (outside OCR service).
 * Kept only; the stand-in client connects nowhere.
 */
package com.alibaba.cloudapi.sdk.model;

import com.alibaba.cloudapi.sdk.enums.Scheme;

public class HttpClientBuilderParams {

    private String appKey;
    private String appSecret;
    private String host;
    private Scheme scheme;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setScheme(Scheme scheme) {
        this.scheme = scheme;
    }
}
