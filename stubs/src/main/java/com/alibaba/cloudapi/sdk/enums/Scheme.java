/*
 * Stand-in for the Aliyun API-gateway SDK's URL schemes (outside OCR service).
 */
package com.alibaba.cloudapi.sdk.enums;

public enum Scheme {
    HTTPS
}
