package com.prinetor.textile.common.http;

/**
 * Envelope of the old API: {code, msg, data}. "ok".equals(code) means success; otherwise msg tells
 * why.
 */
public class Respond<T> {
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
