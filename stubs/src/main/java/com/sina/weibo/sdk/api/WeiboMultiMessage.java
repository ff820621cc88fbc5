/*
 * Stand-in for the Weibo SDK (outside share service): the shared message.
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public TextObject textObject;
    public ImageObject imageObject;
}
