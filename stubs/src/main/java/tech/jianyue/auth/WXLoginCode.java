/*
 * Stand-in for the tech.jianyue.auth helper (outside Alipay payment and WeChat sign-in service): a WeChat sign-in code. The stand-in never signs anyone in, so none is ever issued.
 */
package tech.jianyue.auth;

public class WXLoginCode {

    private String appId;
    private String code;

    public String getAppId() {
        return appId;
    }

    public String getCode() {
        return code;
    }
}
