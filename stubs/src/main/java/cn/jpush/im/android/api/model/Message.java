/*
 * Stand-in for the JMessage SDK's Message: one copy of a chat message as stored in one user's
 * conversation of the in-memory chat service (stubs/, see ImStore). A sent message has a peer
 * copy, with direction receive, in the other user's conversation.
 */
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.api.BasicCallback;

public class Message {

    private final int id;
    final Conversation conversation;
    MessageContent content;
    private final MessageDirect direct;
    private final long createTime;
    private final UserInfo fromUser;
    boolean sent;
    Message peer;
    BasicCallback onSendComplete;

    Message(int id, Conversation conversation, MessageContent content, MessageDirect direct, long createTime, UserInfo fromUser) {
        this.id = id;
        this.conversation = conversation;
        this.content = content;
        this.direct = direct;
        this.createTime = createTime;
        this.fromUser = fromUser;
    }

    public int getId() {
        return id;
    }

    public MessageContent getContent() {
        return content;
    }

    public ContentType getContentType() {
        return content.getContentType();
    }

    public MessageDirect getDirect() {
        return direct;
    }

    public long getCreateTime() {
        return createTime;
    }

    public UserInfo getFromUser() {
        return fromUser;
    }

    /** The conversation's target: the other user (UserInfo) of a single conversation. */
    public Object getTargetInfo() {
        return conversation.getTargetInfo();
    }

    /** Called on the main thread once sendMessage has finished, with 0 on success. */
    public void setOnSendCompleteCallback(BasicCallback callback) {
        synchronized (ImStore.LOCK) {
            this.onSendComplete = callback;
        }
    }
}
