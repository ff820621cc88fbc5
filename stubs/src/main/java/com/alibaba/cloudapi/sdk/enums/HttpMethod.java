/*
 * Stand-in for the Aliyun API-gateway SDK's request methods (outside OCR service).
 */
package com.alibaba.cloudapi.sdk.enums;

public enum HttpMethod {
    POST_BODY
}
