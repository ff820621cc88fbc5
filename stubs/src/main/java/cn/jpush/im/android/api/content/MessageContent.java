/*
 * Stand-in for the JMessage SDK's MessageContent: the body of a chat message.
 * Part of the in-memory JMessage replacement under stubs/ (see cn.jpush.im.android.api.JMessageClient).
 */
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

import java.util.HashMap;
import java.util.Map;

public abstract class MessageContent {

    private final ContentType contentType;
    private final Map<String, String> stringExtras = new HashMap<String, String>();

    protected MessageContent(ContentType contentType) {
        this.contentType = contentType;
    }

    public ContentType getContentType() {
        return contentType;
    }

    /** Extras travel with the content; null when the key was never set. */
    public String getStringExtra(String key) {
        return stringExtras.get(key);
    }
}
