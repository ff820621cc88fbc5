/*
 * TEST HOOK of the in-memory JMessage stand-in (stubs/). Not part of the SDK it stands in for.
 * Loopback only: it works inside this process on the in-memory service and opens no connection.
 * It lets a test play another chat user who sends to the logged-in user, and clear the service
 * between tests.
 */
package cn.jpush.im.android.api;

import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.model.ImStore;
import cn.jpush.im.android.api.model.Message;

import java.io.File;
import java.io.FileNotFoundException;

public final class JMessageTestHook {

    private JMessageTestHook() {
    }

    /**
     * fromUserName sends text to the logged-in user. The message lands in both users'
     * conversations and reaches registered receivers as a MessageEvent on the main thread.
     * Returns the logged-in user's copy.
     */
    public static Message sendTextToMe(String fromUserName, String text) {
        return ImStore.deliverTextToMe(fromUserName, text);
    }

    /** As sendTextToMe, with an image file as the content. */
    public static Message sendImageToMe(String fromUserName, File image) throws FileNotFoundException {
        return ImStore.deliverToMe(fromUserName, new ImageContent(image));
    }

    /** Forgets every account, conversation, session and event receiver. */
    public static void reset() {
        ImStore.clear();
    }
}
