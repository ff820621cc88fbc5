/*
 * Stand-in for the JMessage SDK's Conversation: one user's side of a chat in the in-memory chat
 * service (stubs/, see ImStore). Single conversations are keyed by the other user's name.
 */
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.StoredContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.List;

public class Conversation {

    final UserInfo owner;
    private final ConversationType type;
    private final UserInfo target;
    private final long groupId;
    final List<Message> messages = new ArrayList<Message>();
    final List<Message> offlineMessages = new ArrayList<Message>();
    int unreadCount;

    Conversation(UserInfo owner, UserInfo target, long groupId) {
        this.owner = owner;
        this.type = target != null ? ConversationType.single : ConversationType.group;
        this.target = target;
        this.groupId = groupId;
    }

    /** The logged-in user's single conversation with userName, made on demand; null when logged out. */
    public static Conversation createSingleConversation(String userName, String appKey) {
        return ImStore.singleConversation(userName, true);
    }

    /** The logged-in user's conversation of a group, made on demand; null when logged out. */
    public static Conversation createGroupConversation(long groupId) {
        return ImStore.groupConversation(groupId, true);
    }

    public ConversationType getType() {
        return type;
    }

    public String getTargetId() {
        return target != null ? target.getUserName() : String.valueOf(groupId);
    }

    public String getTitle() {
        return target != null ? target.getDisplayName() : String.valueOf(groupId);
    }

    /** The other user for a single conversation; null for a group, which has no group info here. */
    public Object getTargetInfo() {
        return target;
    }

    public int getUnReadMsgCnt() {
        synchronized (ImStore.LOCK) {
            return unreadCount;
        }
    }

    public boolean resetUnreadCount() {
        synchronized (ImStore.LOCK) {
            unreadCount = 0;
            return true;
        }
    }

    public boolean setUnReadMessageCnt(int count) {
        if (count < 0) {
            return false;
        }
        synchronized (ImStore.LOCK) {
            unreadCount = count;
            return true;
        }
    }

    /** Stores a new outgoing message in this conversation; sendMessage delivers it. */
    public Message createSendMessage(MessageContent content) {
        return ImStore.createMessage(this, content);
    }

    /** Every message, oldest first. */
    public List<Message> getAllMessage() {
        synchronized (ImStore.LOCK) {
            return new ArrayList<Message>(messages);
        }
    }

    /** Up to limit messages, newest first, skipping the offset newest ones. */
    public List<Message> getMessagesFromNewest(int offset, int limit) {
        List<Message> page = new ArrayList<Message>();
        synchronized (ImStore.LOCK) {
            for (int i = messages.size() - 1 - Math.max(offset, 0); i >= 0 && page.size() < limit; i--) {
                page.add(messages.get(i));
            }
        }
        return page;
    }

    /** Removes the message from this conversation only; the other user's copy stays. */
    public boolean deleteMessage(int messageId) {
        synchronized (ImStore.LOCK) {
            for (int i = 0; i < messages.size(); i++) {
                Message message = messages.get(i);
                if (message.getId() == messageId) {
                    messages.remove(i);
                    offlineMessages.remove(message);
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Replaces a message the logged-in user sent, in both users' conversations, by a retract
     * prompt. Answers 855001 once the message is older than ImStore.RETRACT_LIMIT_MS.
     */
    public void retractMessage(Message message, BasicCallback callback) {
        int code;
        String text;
        synchronized (ImStore.LOCK) {
            if (ImStore.me == null || owner != ImStore.me || message.conversation != this
                    || message.getDirect() != MessageDirect.send || !message.sent) {
                code = ImStore.ERROR_CANNOT_RETRACT;
                text = "message cannot be retracted";
            } else if (System.currentTimeMillis() - message.getCreateTime() > ImStore.RETRACT_LIMIT_MS) {
                code = ImStore.ERROR_RETRACT_EXPIRED;
                text = "message is too old to retract";
            } else {
                StoredContent prompt = new StoredContent(ContentType.prompt, null, null);
                message.content = prompt;
                if (message.peer != null) {
                    message.peer.content = prompt;
                }
                code = 0;
                text = "Success";
            }
        }
        ImStore.answer(callback, code, text);
    }
}
