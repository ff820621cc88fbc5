/*
 * Stand-in for the JMessage (JPush IM) SDK's JMessageClient: a small working chat service kept in
 * memory in this process (state in model.ImStore), with no cloud behind it. Accounts are made on
 * first register/login and keep their password; single conversations are keyed by user name and
 * made on demand; sent messages are stored in both users' conversations; callbacks and events
 * (MessageEvent, OfflineMessageEvent, ConversationRefreshEvent) reach the main thread.
 * Notifications are not shown. Tests reach the logged-in user through JMessageTestHook.
 */
package cn.jpush.im.android.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.StoredContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.exceptions.JMFileSizeExceedException;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.ImStore;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JMessageClient {

    public static final int FLAG_NOTIFY_WITH_SOUND = 1;
    public static final int FLAG_NOTIFY_WITH_VIBRATE = 2;
    public static final int FLAG_NOTIFY_WITH_LED = 4;
    /** Largest file a file message may carry. */
    private static final long MAX_FILE_BYTES = 100L * 1024 * 1024;

    private static int notificationFlag;
    private static String enteredConversation;

    public static void init(Context context, boolean msgRoaming) {
        ImStore.init(context.getPackageName(), msgRoaming);
    }

    /**
     * Empty body here, unlike the JMessage SDK, where this call turns the SDK's debug logging on
     * or off.
     */
    public static void setDebugMode(boolean debug) {
    }

    /** Kept; this service shows no notifications. */
    public static void setNotificationFlag(int flag) {
        notificationFlag = flag;
    }

    public static void registerEventReceiver(Object receiver) {
        ImStore.registerReceiver(receiver);
    }

    public static void unRegisterEventReceiver(Object receiver) {
        ImStore.unregisterReceiver(receiver);
    }

    public static void register(String userName, String password, BasicCallback callback) {
        ImStore.register(userName, password, callback);
    }

    public static void login(String userName, String password, BasicCallback callback) {
        ImStore.login(userName, password, callback);
    }

    public static void logout() {
        enteredConversation = null;
        ImStore.logout();
    }

    public static UserInfo getMyInfo() {
        return ImStore.myInfo();
    }

    public static void getUserInfo(String userName, GetUserInfoCallback callback) {
        ImStore.userInfo(userName, callback);
    }

    public static void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        ImStore.updateMyInfo(field, info, callback);
    }

    public static void updateUserPassword(String oldPassword, String newPassword, BasicCallback callback) {
        ImStore.updatePassword(oldPassword, newPassword, callback);
    }

    public static void updateUserAvatar(File avatar, BasicCallback callback) {
        ImStore.updateAvatar(avatar, callback);
    }

    /**
     * The format argument is ignored, so this does the same as the two-argument overload; the
     * JMessage SDK uses format as the avatar image's file format.
     */
    public static void updateUserAvatar(File avatar, String format, BasicCallback callback) {
        ImStore.updateAvatar(avatar, callback);
    }

    public static List<Conversation> getConversationList() {
        return ImStore.conversations();
    }

    /**
     * The appKey argument is ignored, so single conversations are keyed by user name alone; in the
     * JMessage SDK, appKey names the application the other user belongs to, and null means this
     * application.
     */
    public static Conversation getSingleConversation(String userName, String appKey) {
        return ImStore.singleConversation(userName, false);
    }

    public static boolean deleteSingleConversation(String userName, String appKey) {
        return ImStore.deleteSingleConversation(userName);
    }

    public static Conversation getGroupConversation(long groupId) {
        return ImStore.groupConversation(groupId, false);
    }

    public static boolean deleteGroupConversation(long groupId) {
        return ImStore.deleteGroupConversation(groupId);
    }

    public static int getAllUnReadMsgCount() {
        return ImStore.allUnreadCount();
    }

    /** Marks the conversation on screen; kept only, as no notifications are shown. */
    public static void enterSingleConversation(String userName) {
        enteredConversation = userName;
    }

    public static void exitConversation() {
        enteredConversation = null;
    }

    private static Message single(String userName, MessageContent content) {
        return ImStore.createMessage(ImStore.singleConversation(userName, true), content);
    }

    private static Message group(long groupId, MessageContent content) {
        return ImStore.createMessage(ImStore.groupConversation(groupId, true), content);
    }

    private static void requireFile(File file) throws FileNotFoundException {
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException(String.valueOf(file));
        }
    }

    private static MessageContent voice(File file, int duration) throws FileNotFoundException {
        requireFile(file);
        Map<String, String> values = new HashMap<String, String>();
        values.put("duration", String.valueOf(duration));
        return new StoredContent(ContentType.voice, file, values);
    }

    private static MessageContent location(double latitude, double longitude, int scale, String address) {
        Map<String, String> values = new HashMap<String, String>();
        values.put("latitude", String.valueOf(latitude));
        values.put("longitude", String.valueOf(longitude));
        values.put("scale", String.valueOf(scale));
        values.put("address", address);
        return new StoredContent(ContentType.location, null, values);
    }

    private static MessageContent file(File file, String fileName) throws FileNotFoundException, JMFileSizeExceedException {
        requireFile(file);
        if (file.length() > MAX_FILE_BYTES) {
            throw new JMFileSizeExceedException("file is larger than " + MAX_FILE_BYTES + " bytes");
        }
        Map<String, String> values = new HashMap<String, String>();
        values.put("fileName", fileName);
        return new StoredContent(ContentType.file, file, values);
    }

    private static MessageContent video(File videoFile, String videoName, int duration) throws IOException {
        requireFile(videoFile);
        Map<String, String> values = new HashMap<String, String>();
        values.put("videoName", videoName);
        values.put("duration", String.valueOf(duration));
        return new StoredContent(ContentType.video, videoFile, values);
    }

    public static Message createSingleTextMessage(String userName, String appKey, String text) {
        return single(userName, new TextContent(text));
    }

    public static Message createGroupTextMessage(long groupId, String text) {
        return group(groupId, new TextContent(text));
    }

    public static Message createSingleImageMessage(String userName, String appKey, File image) throws FileNotFoundException {
        return single(userName, new ImageContent(image));
    }

    public static Message createGroupImageMessage(long groupId, File image) throws FileNotFoundException {
        return group(groupId, new ImageContent(image));
    }

    public static Message createSingleVoiceMessage(String userName, String appKey, File voice, int duration) throws FileNotFoundException {
        return single(userName, voice(voice, duration));
    }

    public static Message createGroupVoiceMessage(long groupId, File voice, int duration) throws FileNotFoundException {
        return group(groupId, voice(voice, duration));
    }

    public static Message createSingleLocationMessage(String userName, String appKey, double latitude, double longitude, int scale, String address) {
        return single(userName, location(latitude, longitude, scale, address));
    }

    public static Message createGroupLocationMessage(long groupId, double latitude, double longitude, int scale, String address) {
        return group(groupId, location(latitude, longitude, scale, address));
    }

    public static Message createSingleFileMessage(String userName, String appKey, File file, String fileName) throws FileNotFoundException, JMFileSizeExceedException {
        return single(userName, file(file, fileName));
    }

    public static Message createGroupFileMessage(long groupId, File file, String fileName) throws FileNotFoundException, JMFileSizeExceedException {
        return group(groupId, file(file, fileName));
    }

    public static Message createSingleCustomMessage(String userName, String appKey, Map<? extends String, ? extends String> values) {
        return single(userName, new StoredContent(ContentType.custom, null, values));
    }

    public static Message createGroupCustomMessage(long groupId, Map<? extends String, ? extends String> values) {
        return group(groupId, new StoredContent(ContentType.custom, null, values));
    }

    /**
     * The thumb and thumbFormat arguments are ignored, so the stored video content has no
     * thumbnail; in the JMessage SDK they supply the video message's thumbnail image.
     */
    public static Message createSingleVideoMessage(String userName, String appKey, Bitmap thumb, String thumbFormat, File videoFile, String videoName, int duration) throws IOException {
        return single(userName, video(videoFile, videoName, duration));
    }

    public static Message createGroupVideoMessage(long groupId, Bitmap thumb, String thumbFormat, File videoFile, String videoName, int duration) throws IOException {
        return group(groupId, video(videoFile, videoName, duration));
    }

    public static void sendMessage(Message message) {
        ImStore.send(message, null);
    }

    /** The options are accepted; this service sends no read receipts. */
    public static void sendMessage(Message message, MessageSendingOptions options) {
        ImStore.send(message, null);
    }

    /** Sends a new message with the same content into conversation. */
    public static void forwardMessage(Message message, Conversation conversation, MessageSendingOptions options,
                                      final RequestCallback<Message> callback) {
        // The options argument is ignored here, while the JMessage SDK applies it to the forwarded
        // send.
        final Message forwarded = ImStore.createMessage(conversation, message.getContent());
        if (forwarded == null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(ImStore.ERROR_NOT_LOGGED_IN, "not logged in", null);
                }
            });
            return;
        }
        ImStore.send(forwarded, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                callback.gotResult(responseCode, responseMessage, forwarded);
            }
        });
    }
}
