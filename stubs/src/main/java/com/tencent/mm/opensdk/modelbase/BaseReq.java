/*
 * Stand-in for the WeChat Open SDK (outside share and sign-in service): base of a request to the WeChat app.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {

    public String transaction;
}
