/*
 * Stand-in for the JMessage SDK's MessageEvent: a message arrived for the logged-in user while
 * online. Delivered to registered receivers' onEvent methods on the main thread
 * (in-memory JMessage replacement, stubs/).
 */
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

public class MessageEvent {

    private final Message message;

    public MessageEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
