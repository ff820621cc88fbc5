/*
 * Stand-in for the Weibo SDK (outside share service): the result of a share.
 */
package com.sina.weibo.sdk.share;

public interface WbShareCallback {

    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
