/*
 * Stand-in for the Weibo SDK (outside share service): shared text.
 */
package com.sina.weibo.sdk.api;

public class TextObject {

    public String text;
    public String title;
    public String actionUrl;
}
