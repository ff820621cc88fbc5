/*
 * Stand-in for the tech.jianyue.auth helper (outside Alipay payment and WeChat sign-in service): the result of a request. Every result method does nothing unless overridden.
 */
package tech.jianyue.auth;

public abstract class AuthCallback {

    public void onSuccessForPay(String status, String message) {
    }

    public void onSuccessForLogin(WXLoginCode code) {
    }

    public void onFailed(String status, String message) {
    }

    public void onCancel() {
    }
}
