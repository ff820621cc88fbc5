/*
 * Part of the in-memory JMessage (JPush IM) replacement under stubs/: the chat service's state,
 * kept in this process. Accounts are made on first register or login and keep their password;
 * each account holds its single conversations keyed by the other user's name. Sending stores the
 * message in both users' conversations. Callbacks and events are handed to the main thread, as
 * the SDK does; events go to the public onEvent/onEventMainThread methods of registered
 * receivers whose parameter accepts the event.
 */
package cn.jpush.im.android.api.model;

import android.os.Handler;
import android.os.Looper;

import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.StoredContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.event.ConversationRefreshEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.api.BasicCallback;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the whole chat service in static fields guarded by LOCK: a user table that register, login
 * and conversation creation fill on demand, the logged-in user in me, a running message id counter
 * and the registered receivers. Account and profile calls change that state under the lock, then
 * post the result code to the callback, if one is given, on the main looper. Sending marks the
 * message sent and adds a receive copy, linked both ways through peer, to the receiver's
 * conversation with the sender. A copy for a receiver who is not logged in also waits in
 * offlineMessages until that user's login turns it into an event. Events reach receivers by
 * reflection, on the main thread.
 */
public final class ImStore {

    public static final int ERROR_NOT_LOGGED_IN = 871300;
    public static final int ERROR_USER_EXISTS = 898001;
    public static final int ERROR_USER_NOT_FOUND = 898002;
    public static final int ERROR_WRONG_PASSWORD = 801004;
    public static final int ERROR_NO_GROUP = 898003;
    public static final int ERROR_ALREADY_SENT = 871302;
    public static final int ERROR_RETRACT_EXPIRED = 855001;
    public static final int ERROR_CANNOT_RETRACT = 855002;
    /** A sent message can be retracted for this long. */
    public static final long RETRACT_LIMIT_MS = 3 * 60 * 1000L;

    static final Object LOCK = new Object();
    static String appKey;
    static UserInfo me;
    private static boolean roaming;
    private static int lastMessageId;
    private static final Map<String, UserInfo> users = new HashMap<String, UserInfo>();
    private static final List<Object> receivers = new ArrayList<Object>();

    private ImStore() {
    }

    public static void init(String key, boolean msgRoaming) {
        synchronized (LOCK) {
            appKey = key;
            roaming = msgRoaming;
        }
    }

    /** Forgets every account, conversation, session and receiver. */
    public static void clear() {
        synchronized (LOCK) {
            users.clear();
            receivers.clear();
            me = null;
        }
    }

    private static UserInfo user(String userName) {
        UserInfo user = users.get(userName);
        if (user == null) {
            user = new UserInfo(userName);
            users.put(userName, user);
        }
        return user;
    }

    public static void register(String userName, String password, BasicCallback callback) {
        int code = 0;
        synchronized (LOCK) {
            UserInfo user = user(userName);
            if (user.password != null) {
                code = ERROR_USER_EXISTS;
            } else {
                user.password = password;
            }
        }
        answer(callback, code, code == 0 ? "Success" : "user exists");
    }

    /**
     * Logs in, making the account on its first login. Then hands over, per conversation, what
     * arrived while logged out, and, with roaming on, a refresh for each conversation with history.
     */
    public static void login(String userName, String password, BasicCallback callback) {
        List<Object> events = new ArrayList<Object>();
        int code = 0;
        synchronized (LOCK) {
            UserInfo user = user(userName);
            // Unlike the JMessage service, which rejects a login for a name that was never
            // registered, the first login here sets the password and so makes the account.
            if (user.password == null) {
                user.password = password;
            }
            if (!user.password.equals(password)) {
                code = ERROR_WRONG_PASSWORD;
            } else {
                me = user;
                for (Conversation conversation : conversationsOf(user)) {
                    if (!conversation.offlineMessages.isEmpty()) {
                        events.add(new OfflineMessageEvent(conversation, new ArrayList<Message>(conversation.offlineMessages)));
                        conversation.offlineMessages.clear();
                    }
                    if (roaming && !conversation.messages.isEmpty()) {
                        events.add(new ConversationRefreshEvent(conversation, ConversationRefreshEvent.Reason.MSG_ROAMING_COMPLETE));
                    }
                }
            }
        }
        answer(callback, code, code == 0 ? "Success" : "invalid password");
        for (Object event : events) {
            dispatch(event);
        }
    }

    public static void logout() {
        synchronized (LOCK) {
            me = null;
        }
    }

    public static UserInfo myInfo() {
        synchronized (LOCK) {
            return me;
        }
    }

    public static void userInfo(String userName, final GetUserInfoCallback callback) {
        final UserInfo user;
        synchronized (LOCK) {
            user = users.get(userName);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (user == null) {
                    callback.gotResult(ERROR_USER_NOT_FOUND, "user not exist", null);
                } else {
                    callback.gotResult(0, "Success", user);
                }
            }
        });
    }

    public static void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        int code = 0;
        synchronized (LOCK) {
            if (me == null) {
                code = ERROR_NOT_LOGGED_IN;
            } else {
                me.nickname = info.getNickname();
            }
        }
        answer(callback, code, code == 0 ? "Success" : "not logged in");
    }

    public static void updatePassword(String oldPassword, String newPassword, BasicCallback callback) {
        int code = 0;
        synchronized (LOCK) {
            if (me == null) {
                code = ERROR_NOT_LOGGED_IN;
            } else if (!me.password.equals(oldPassword)) {
                code = ERROR_WRONG_PASSWORD;
            } else {
                me.password = newPassword;
            }
        }
        answer(callback, code, code == 0 ? "Success" : code == ERROR_NOT_LOGGED_IN ? "not logged in" : "invalid password");
    }

    public static void updateAvatar(File file, BasicCallback callback) {
        int code = 0;
        synchronized (LOCK) {
            if (me == null) {
                code = ERROR_NOT_LOGGED_IN;
            } else if (file == null || !file.isFile()) {
                code = StoredContent.ERROR_FILE_NOT_FOUND;
            } else {
                me.avatarFile = file;
            }
        }
        answer(callback, code, code == 0 ? "Success" : code == ERROR_NOT_LOGGED_IN ? "not logged in" : "file not found");
    }

    /** The logged-in user's conversations, latest message first. */
    public static List<Conversation> conversations() {
        synchronized (LOCK) {
            return me == null ? new ArrayList<Conversation>() : conversationsOf(me);
        }
    }

    private static List<Conversation> conversationsOf(UserInfo user) {
        List<Conversation> list = new ArrayList<Conversation>(user.singleConversations.values());
        list.addAll(user.groupConversations.values());
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(lastTime(b), lastTime(a));
            }
        });
        return list;
    }

    private static long lastTime(Conversation conversation) {
        return conversation.messages.isEmpty() ? 0 : conversation.messages.get(conversation.messages.size() - 1).getCreateTime();
    }

    public static Conversation singleConversation(String userName, boolean create) {
        synchronized (LOCK) {
            return me == null || userName == null ? null : singleConversation(me, userName, create);
        }
    }

    private static Conversation singleConversation(UserInfo owner, String userName, boolean create) {
        Conversation conversation = owner.singleConversations.get(userName);
        if (conversation == null && create) {
            conversation = new Conversation(owner, user(userName), 0);
            owner.singleConversations.put(userName, conversation);
        }
        return conversation;
    }

    public static Conversation groupConversation(long groupId, boolean create) {
        synchronized (LOCK) {
            if (me == null) {
                return null;
            }
            Conversation conversation = me.groupConversations.get(groupId);
            if (conversation == null && create) {
                conversation = new Conversation(me, null, groupId);
                me.groupConversations.put(groupId, conversation);
            }
            return conversation;
        }
    }

    public static boolean deleteSingleConversation(String userName) {
        synchronized (LOCK) {
            return me != null && me.singleConversations.remove(userName) != null;
        }
    }

    public static boolean deleteGroupConversation(long groupId) {
        synchronized (LOCK) {
            return me != null && me.groupConversations.remove(groupId) != null;
        }
    }

    public static int allUnreadCount() {
        int count = 0;
        synchronized (LOCK) {
            if (me != null) {
                for (Conversation conversation : conversationsOf(me)) {
                    count += conversation.unreadCount;
                }
            }
        }
        return count;
    }

    /** A new outgoing message stored in the conversation; null when its owner is not logged in. */
    public static Message createMessage(Conversation conversation, MessageContent content) {
        synchronized (LOCK) {
            if (conversation == null || conversation.owner != me) {
                return null;
            }
            Message message = new Message(++lastMessageId, conversation, content, MessageDirect.send,
                    System.currentTimeMillis(), conversation.owner);
            conversation.messages.add(message);
            return message;
        }
    }

    /**
     * Delivers a message the logged-in user created: a receive copy goes into the other user's
     * conversation with the sender, raising its unread count. Group messages fail, because no
     * group exists in this service.
     */
    public static void send(Message message, BasicCallback extraCallback) {
        int code;
        String text;
        BasicCallback callback;
        Message copy = null;
        synchronized (LOCK) {
            callback = message.onSendComplete;
            if (me == null || message.conversation.owner != me) {
                code = ERROR_NOT_LOGGED_IN;
                text = "not logged in";
            } else if (message.sent) {
                code = ERROR_ALREADY_SENT;
                text = "message already sent";
            } else if (message.conversation.getType() == ConversationType.group) {
                code = ERROR_NO_GROUP;
                text = "group does not exist";
            } else {
                copy = transmit(message);
                code = 0;
                text = "Success";
            }
        }
        answer(callback, code, text);
        answer(extraCallback, code, text);
        if (copy != null && copy.conversation.owner == myInfo()) {
            dispatch(new MessageEvent(copy));
        }
    }

    private static Message transmit(Message message) {
        message.sent = true;
        UserInfo sender = message.conversation.owner;
        UserInfo receiver = (UserInfo) message.conversation.getTargetInfo();
        Conversation inbox = singleConversation(receiver, sender.getUserName(), true);
        Message copy = new Message(++lastMessageId, inbox, message.content, MessageDirect.receive,
                message.getCreateTime(), sender);
        copy.sent = true;
        copy.peer = message;
        message.peer = copy;
        inbox.messages.add(copy);
        inbox.unreadCount++;
        if (receiver != me) {
            inbox.offlineMessages.add(copy);
        }
        return copy;
    }

    /**
     * Test hook (loopback only, in this process): fromUserName sends a message with the given
     * content to the logged-in user, who receives it as a MessageEvent.
     */
    public static Message deliverToMe(String fromUserName, MessageContent content) {
        Message copy;
        synchronized (LOCK) {
            if (me == null) {
                throw new IllegalStateException("nobody is logged in to JMessage");
            }
            UserInfo sender = user(fromUserName);
            Conversation outbox = singleConversation(sender, me.getUserName(), true);
            Message message = new Message(++lastMessageId, outbox, content, MessageDirect.send,
                    System.currentTimeMillis(), sender);
            outbox.messages.add(message);
            copy = transmit(message);
        }
        dispatch(new MessageEvent(copy));
        return copy;
    }

    /** Test hook text form of deliverToMe. */
    public static Message deliverTextToMe(String fromUserName, String text) {
        return deliverToMe(fromUserName, new TextContent(text));
    }

    public static void registerReceiver(Object receiver) {
        synchronized (LOCK) {
            for (Object known : receivers) {
                if (known == receiver) {
                    return;
                }
            }
            receivers.add(receiver);
        }
    }

    public static void unregisterReceiver(Object receiver) {
        synchronized (LOCK) {
            for (int i = 0; i < receivers.size(); i++) {
                if (receivers.get(i) == receiver) {
                    receivers.remove(i);
                    return;
                }
            }
        }
    }

    /** Hands the event, on the main thread, to the receivers registered by then. */
    static void dispatch(final Object event) {
        post(new Runnable() {
            @Override
            public void run() {
                List<Object> targets;
                synchronized (LOCK) {
                    targets = new ArrayList<Object>(receivers);
                }
                for (Object receiver : targets) {
                    // Unlike the JMessage SDK, where onEvent runs on a background thread and only
                    // onEventMainThread runs on the main thread, both run here on the main thread.
                    for (Method method : receiver.getClass().getMethods()) {
                        String name = method.getName();
                        if ((name.equals("onEvent") || name.equals("onEventMainThread"))
                                && method.getParameterTypes().length == 1
                                && method.getParameterTypes()[0].isInstance(event)) {
                            invoke(receiver, method, event);
                        }
                    }
                }
            }
        });
    }

    private static void invoke(Object receiver, Method method, Object event) {
        try {
            method.setAccessible(true);
            method.invoke(receiver, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        }
    }

    static void answer(final BasicCallback callback, final int code, final String text) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, text);
            }
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
