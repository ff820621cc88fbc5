/*
 * Wraps the Alibaba Cloud API gateway client for two OCR calls, each posting raw image bytes and
 * answering asynchronously through a callback. Two lazily created singletons differ only in host:
 * the plain instance uses HOST and the business instance BUSINESS_HOST. Both share the same app
 * key, secret and HTTPS scheme, all set in the private constructor before the SDK's init runs.
 * Nothing ties an OCR method to an instance, so callers pick the instance whose host serves that
 * path.
 */
package com.prinetor.textile.dgnewrelease.http;

import com.alibaba.cloudapi.sdk.client.HttpApiClient;
import com.alibaba.cloudapi.sdk.enums.HttpMethod;
import com.alibaba.cloudapi.sdk.enums.Scheme;
import com.alibaba.cloudapi.sdk.model.ApiCallback;
import com.alibaba.cloudapi.sdk.model.ApiRequest;
import com.alibaba.cloudapi.sdk.model.HttpClientBuilderParams;

public class AliHttpClient extends HttpApiClient {

    private static final String HOST = "dm-51.data.aliyun.com"; //主机地址
    private static final String BUSINESS_HOST = "dm-58.data.aliyun.com"; //主机地址
    private static final String APP_KEY = "YOUR_APP_KEY"; //阿里云 AppKey
    private static final String SECRET_KET = "YOUR_APP_SECRET"; // 阿里云 AppSecret

    /**
     * Both instance fields are volatile so the double-checked locking below hands other threads a
     * fully constructed client.
     */
    private static volatile AliHttpClient instance;

    private static volatile AliHttpClient businessInstance;


    /**
     * The second null check inside the lock stops two threads that both saw null from building two
     * clients.
     */
    public static AliHttpClient getInstance() {
        if (instance == null) {
            synchronized (AliHttpClient.class) {
                if (instance == null) {
                    instance = new AliHttpClient(false);
                }
            }
        }
        return instance;
    }

    /**
     * Shares the class lock with getInstance, so the two first-time creations serialize against
     * each other.
     */
    public static AliHttpClient getBusinessInstance() {
        if (businessInstance == null) {
            synchronized (AliHttpClient.class) {
                if (businessInstance == null) {
                    businessInstance = new AliHttpClient(true);
                }
            }
        }
        return businessInstance;
    }

    private AliHttpClient(boolean businessLicense) {
        HttpClientBuilderParams httpClientBuilderParams = new HttpClientBuilderParams();
        httpClientBuilderParams.setAppKey(APP_KEY);
        httpClientBuilderParams.setAppSecret(SECRET_KET);

        httpClientBuilderParams.setScheme(Scheme.HTTPS);
        // true selects BUSINESS_HOST and false selects HOST; key, secret and scheme are the same
        // either way.
        if (businessLicense) {
            httpClientBuilderParams.setHost(BUSINESS_HOST); // 主机地址
        } else {
            httpClientBuilderParams.setHost(HOST); // 主机地址
        }
        // init receives the filled params, so host, key, secret and scheme must all be set before
        // this call.
        super.init(httpClientBuilderParams);
    }

    /**
     * Returns at once; the gateway's reply or failure reaches cb rather than the caller.
     */
    public void ocrIdcard(byte[] image, ApiCallback cb) {
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, "/rest/160601/ocr/ocr_idcard.json", image);
        sendAsyncRequest(request, cb);
    }

    public void ocrBusiness(byte[] image, ApiCallback cb) {
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, "/rest/160601/ocr/ocr_business_license.json", image);
        sendAsyncRequest(request, cb);
    }
}
