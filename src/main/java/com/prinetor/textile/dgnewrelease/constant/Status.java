/*
 * Holds integer status codes: 0 and 1 for failure and success, -9 for an unauthenticated request,
 * HTTP-style 403, 404 and 500, four-digit 403x refusals, and 501, 503 and 504 for login and SMS
 * limits. PASSWORD_COUNT_EXCEPTION and PASSWORD_COUNT_EXCEPTION_TODAY share 501, so a received 501
 * cannot tell them apart, and one switch cannot use both as case labels.
 */
package com.prinetor.textile.dgnewrelease.constant;

public class Status {
    public static final int FAILURE = 0;
    public static final int SUCCESS = 1;

    // 请求未经认证
    public static final int NO_LOGIN = -9;

    //没有权限
    public static final int FORBIDDEN = 403;

    //找不到资源
    public static final int RESOURSE_NOT_FOUND = 404;

    //请求超时
    public static final int DATABASE_CONNECT_TIMEOUT = 405;

    //服务器内部错误
    public static final int SERVER_EXCEPTION = 500;

    //禁止IP
    public static final int FORBIDDEN_IP = 4031;

    //禁止网站访问
    public static final int FORBIDDEN_WEBSITE = 4038;

    /**
     * 不能访问服务器,当前ip地址被拒绝,请联系客服
     */
    public static final int IP_ADDRESS_REJECT = 4036;

    /**
     * 密码错误
     */
    public static final int PASSWORD_COUNT_EXCEPTION = 501;

    /**
     * 密码连续输入错误5次
     * 27分钟后才能登陆
     */
    public static final int PASSWORD_COUNT_EXCEPTION_ENSURE = 503;
    /**
     * 今天累计错误3次
     */
    public static final int PASSWORD_COUNT_EXCEPTION_TODAY = 501;

    /**
     * 一小时内发送短信次数超过3次，请一小时后再试
     */
    public static final int SEND_MESSAGE_COUNT_EXCEPTION = 504;
}
