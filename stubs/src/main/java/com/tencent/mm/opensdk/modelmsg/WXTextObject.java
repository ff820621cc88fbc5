/*
 * Stand-in for the WeChat Open SDK (outside share and sign-in service): shared media.
 */
package com.tencent.mm.opensdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {

    public String text;
}
