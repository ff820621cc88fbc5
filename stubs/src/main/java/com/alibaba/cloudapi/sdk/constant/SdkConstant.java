/*
 * Stand-in for the Aliyun API-gateway SDK's constants (outside OCR service).
 * Callers use the encoding with String.getBytes and new String without catching
 * UnsupportedEncodingException, so it is a Charset.
 */
package com.alibaba.cloudapi.sdk.constant;

import java.nio.charset.Charset;

public class SdkConstant {

    public static final Charset CLOUDAPI_ENCODING = Charset.forName("UTF-8");
}
