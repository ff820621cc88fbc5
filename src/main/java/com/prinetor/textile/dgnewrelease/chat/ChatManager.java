/*
 * Singleton facade over the JMessage client SDK that passes account, conversation, message
 * creation, sending and paging calls straight to JMessageClient or to the given Conversation.
 * Almost every method is a one-line delegation, so results, callbacks and exceptions come from the
 * SDK unchanged. initChat is the entry that ties it together: it initialises the client and then
 * signs in with the locally stored account when one exists. The two event methods only print
 * details of what they receive, and login state is read back from the SDK rather than kept here.
 */
package com.prinetor.textile.dgnewrelease.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.event.ConversationRefreshEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.exceptions.JMFileSizeExceedException;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.dgnewrelease.utils.DGLogUtils;
import com.prinetor.textile.dgnewrelease.utils.MD5Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public enum ChatManager {

    /**
     * The single enum constant makes this a process-wide singleton that is created lazily and
     * safely by the JVM.
     */
    INSTANCE;


    UserInfo myUserInfo;

    /**
     * isOpenMessage is passed straight to the SDK. Debug mode is switched on on every call,
     * whatever the caller wants.
     */
    public void init(Context context, boolean isOpenMessage) {
        JMessageClient.init(context, isOpenMessage);
        JMessageClient.setDebugMode(true);
    }

    /**
     * @param username
     * @param password
     * @param callback
     */
    public void register(String username, String password, BasicCallback callback) {
        JMessageClient.register(username, password, callback);
    }

    /**
     * There is no network check here: the user counts as logged in whenever the SDK returns a
     * non-null local user info.
     */
    public boolean isLogin() {
        return getMineInfo() != null;
    }

    /**
     * @param username
     * @param password
     * @param callback
     */
    public void login(String username, String password, BasicCallback callback) {
        JMessageClient.login(username, password, callback);
    }

    public void logout() {
        JMessageClient.logout();
    }

    /**
     * @param username
     * @param callback
     */
    public void getUserInfo(String username, GetUserInfoCallback callback) {
        JMessageClient.getUserInfo(username, callback);
    }

    /**
     * 获取自己的信息
     *
     * @return
     */
    public UserInfo getMineInfo() {
        return JMessageClient.getMyInfo();
    }

    /**
     * 更新信息
     *
     * @param field
     * @param updateInfo
     * @param callback
     */
    public void updateMineInfo(UserInfo.Field field, UserInfo updateInfo, BasicCallback callback) {
        JMessageClient.updateMyInfo(field, updateInfo, callback);
    }

    /**
     * @param oldPwd
     * @param newPwd
     * @param callback
     */
    public void updatePassword(String oldPwd, String newPwd, BasicCallback callback) {
        JMessageClient.updateUserPassword(oldPwd, newPwd, callback);
    }

    /**
     * 更新头像
     *
     * @param file
     * @param callback
     */
    public void upadateAvatar(File file, BasicCallback callback) {
        JMessageClient.updateUserAvatar(file, callback);
    }

    /**
     * 创建单聊类型会话
     *
     * @param username
     * @param appKey
     * @return
     */
    public Conversation createSingleConversation(String username, String appKey) {
        return Conversation.createSingleConversation(username, appKey);
    }

    /**
     * 创建组聊类型会话
     *
     * @param groupId
     * @return
     */
    public Conversation createGroupConversation(long groupId) {
        return Conversation.createGroupConversation(groupId);
    }

    /**
     * 所有会话列表
     *
     * @return
     */
    public List<Conversation> getConversationList() {
        return JMessageClient.getConversationList();
    }

    /**
     * 获取单聊会话
     *
     * @param username
     * @param appKey
     * @return
     */
    public Conversation getSingleCoversation(String username, String appKey) {
        return JMessageClient.getSingleConversation(username, appKey);
    }

    /**
     * 删除会话
     *
     * @param username
     * @param appKey
     * @return
     */
    public boolean deleteSingleCoversaion(String username, String appKey) {
        return JMessageClient.deleteSingleConversation(username, appKey);
    }

    /**
     * 获取组聊会话
     *
     * @param groupId
     * @return
     */
    public Conversation getGroupCoversation(long groupId) {
        return JMessageClient.getGroupConversation(groupId);
    }

    /**
     * 删除组聊会话
     *
     * @param groupId
     * @return
     */
    public boolean deleteGroupCoversation(long groupId) {
        return JMessageClient.deleteGroupConversation(groupId);
    }

    /**
     * 未读消息数
     *
     * @param conversation
     * @return
     */
    public int getUnReadMsgCnt(Conversation conversation) {
        // The conversation must not be null, because the call is made directly on it. The same
        // holds for resetUnReadCount, setUnReadMessageCnt, getAllMessage and getMessageByPageSize.
        return conversation.getUnReadMsgCnt();
    }

    /**
     * 重置消息数
     *
     * @param conversation
     * @return
     */
    public boolean resetUnReadCount(Conversation conversation) {
        return conversation.resetUnreadCount();
    }

    /**
     * 设置多少条消息未读
     *
     * @param conversation
     * @param cnt
     * @return
     */
    public boolean setUnReadMessageCnt(Conversation conversation, int cnt) {
        return conversation.setUnReadMessageCnt(cnt);
    }

    /**
     * 全部未读消息数
     *
     * @return
     */
    public int getAllUnReadMsgCount() {
        return JMessageClient.getAllUnReadMsgCount();
    }

    /**
     * 单聊文本信息
     *
     * @param username
     * @param appKey
     * @param text
     * @return
     */
    public Message createSingleTextMessage(String username, String appKey, String text) {
        // The create methods from here down only build a Message for the target and send nothing;
        // sending goes through sendMessage or sendMessageWithOption.
        return JMessageClient.createSingleTextMessage(username, appKey, text);
    }

    public Message createGroupTextMessage(long groupID, String text) {
        return JMessageClient.createGroupTextMessage(groupID, text);
    }

    /**
     * FileNotFoundException from the SDK is passed on to the caller rather than handled here.
     */
    public Message createSingleImageMessage(String username, String appKey, File file) throws FileNotFoundException {
        return JMessageClient.createSingleImageMessage(username, appKey, file);
    }

    public Message createGroupImageMessage(long groupID, File file) throws FileNotFoundException {
        return JMessageClient.createGroupImageMessage(groupID, file);
    }

    public Message createSingleVoiceMessage(String username, String appKey, File file, int duration) throws FileNotFoundException {
        return JMessageClient.createSingleVoiceMessage(username, appKey, file, duration);
    }

    /**
     * This overload takes a group id as a long and builds a group voice message; it differs from
     * the single-chat version above only by its parameter list.
     */
    public Message createSingleVoiceMessage(long groupID, File file, int duration) throws FileNotFoundException {
        return JMessageClient.createGroupVoiceMessage(groupID, file, duration);
    }

    /**
     * 位置信息
     *
     * @param username
     * @param appKey
     * @param latitude
     * @param longitude
     * @param scale
     * @param address
     * @return
     */
    public Message createSingleLocationMessage(String username, String appKey, double latitude, double longitude, int scale, String address) {
        return JMessageClient.createSingleLocationMessage(username, appKey, latitude, longitude, scale, address);
    }

    public Message createGroupLocationMessage(long groupId, double latitude, double longitude, int scale, String address) {
        return JMessageClient.createGroupLocationMessage(groupId, latitude, longitude, scale, address);
    }

    /**
     * 创建文件消息
     *
     * @param username
     * @param appKey
     * @param file
     * @param fileName
     * @return
     * @throws FileNotFoundException
     * @throws JMFileSizeExceedException
     */
    public Message createSingleFileMessage(String username, String appKey, File file, String fileName) throws FileNotFoundException, JMFileSizeExceedException {
        // Both the missing-file and the size-limit exceptions propagate, so callers must handle an
        // attachment that is too large.
        return JMessageClient.createSingleFileMessage(username, appKey, file, fileName);
    }

    public Message createGroupFileMessage(long groupId, File file, String fileName) throws FileNotFoundException, JMFileSizeExceedException {
        return JMessageClient.createGroupFileMessage(groupId, file, fileName);
    }

    /**
     * 创建自定义消息
     *
     * @param username
     * @param appKey
     * @param value
     * @return
     */
    public Message createSingleCustomMessage(String username, String appKey, Map<? extends String, ? extends String> value) {
        return JMessageClient.createSingleCustomMessage(username, appKey, value);
    }

    public Message createGroupCustomMessage(long groupId, Map<? extends String, ? extends String> value) {
        return JMessageClient.createGroupCustomMessage(groupId, value);
    }

    /**
     * @param username
     * @param appKey
     * @param thumbData 缩略图数据
     * @param thumbFormat 缩略图格式
     * @param videoFile 视频文件
     * @param videoName 视频文件名称
     * @param duration 视频长度
     * @return
     * @throws IOException
     */
    public Message createSingleVideoMessagecreateSingleVideoMessage(String username, String appKey, Bitmap thumbData, String thumbFormat, File videoFile, String videoName, int duration) throws IOException {
        // The thumbnail bitmap and its format travel with the video file. Any IOException from
        // reading the file reaches the caller.
        return JMessageClient.createSingleVideoMessage(username, appKey, thumbData, thumbFormat, videoFile, videoName, duration);
    }

    public Message createGroupVideoMessage(long groupId, Bitmap thumbData, String thumbFormat, File videoFile, String videoName, int duration) throws IOException {
        return JMessageClient.createGroupVideoMessage(groupId, thumbData, thumbFormat, videoFile, videoName, duration);
    }

    /**
     * @param conversation
     * @param content
     * @return
     */
    public Message createSendMessage(Conversation conversation, MessageContent content) {
        // The message is built from a conversation object the caller already holds, instead of
        // from a username or group id.
        return conversation.createSendMessage(content);
    }

    public void sendMessage(Message msg) {
        // Nothing is returned and no callback is taken here, so any outcome has to be observed
        // through the SDK.
        JMessageClient.sendMessage(msg);
    }

    public void sendMessageWithOption(Message msg, MessageSendingOptions options) {
        JMessageClient.sendMessage(msg, options);
    }

    /**
     * @param conversation
     * @return
     */
    public List<Message> getAllMessage(Conversation conversation) {
        return conversation.getAllMessage();
    }

    /**
     * 从最新的消息开始分页获取消息
     *
     * @param conversation
     * @param offset
     * @param limit
     * @return
     */
    public List<Message> getMessageByPageSize(Conversation conversation, int offset, int limit) {
        // The offset counts back from the newest message. With a limit of 20, offset 0 returns the
        // 20 newest messages and offset 20 returns the 20 before them.
        return conversation.getMessagesFromNewest(offset, limit);
    }

    /**
     * 用户离线后的消息接收通知
     *
     * @param event
     */
    public void onOfflineMessageEvent(OfflineMessageEvent event) {
        // The method only logs: with 3 messages from target u1 it prints "收到3条来自u1的离线消息。" and does
        // nothing else with the list. SIMPLIFIED_CHINESE only fixes how the number is formatted.
        Conversation conversation = event.getConversation();
        List<Message> newOfflineMessageList = event.getOfflineMessageList();//获取此次离线期间会话收到的新消息列表
        System.out.println(String.format(Locale.SIMPLIFIED_CHINESE, "收到%d条来自%s的离线消息。\n",
                newOfflineMessageList.size(), conversation.getTargetId()));
    }

    /**
     * 会话刷新的通知事件
     *
     * @param event
     */
    public void onConversationRefreshEvent(ConversationRefreshEvent event) {
        Conversation conversation = event.getConversation();
        // The reason is read only so that it can be printed; the conversation itself is not
        // refreshed here.
        ConversationRefreshEvent.Reason reason = event.getReason();
        System.out.println(String.format(Locale.SIMPLIFIED_CHINESE, "收到ConversationRefreshEvent事件,待刷新的会话是%s.\n", conversation.getTargetId()));
        System.out.println("事件发生的原因 : " + reason);
    }

    public void retractMessage(Conversation conversation, Message msg, BasicCallback
            callback) {
        // The outcome of the retraction arrives only through the given callback.
        conversation.retractMessage(msg, callback);
    }

    public void forwardMessage(Message
                                       msg, Conversation conv, MessageSendingOptions options, RequestCallback<Message>
                                       res) {
        // The forwarded message is delivered to the result callback, and options may adjust how it
        // is sent.
        JMessageClient.forwardMessage(msg, conv, options, res);
    }

    public void exitConversation() {
        JMessageClient.exitConversation();
    }

    public void initChat(Context context) {
        // The client is always initialised with the message flag set to true before any login
        // attempt.
        init(context, true);
        // Login is attempted only when AccountUtils reports a logged-in user whose jUserName is
        // non-empty. Otherwise the client stays initialised but signed out, and isLogin returns
        // false.
        if (AccountUtils.isLogin() && !TextUtils.isEmpty(AccountUtils.getAccountFromLocal().jUserName)) {
            // Every account signs in with the same fixed string passed through MD5Utils.MD5, not
            // with a password taken from the account.
            login(AccountUtils.getAccountFromLocal().jUserName, MD5Utils.MD5("123456"), new BasicCallback() {
                @Override
                public void gotResult(int i, String s) {
                    // Every result is logged at error level, success included, and no code is
                    // checked, so a failed login is only visible in the log.
                    DGLogUtils.e("initChat", s);
                }
            });
        }
    }


    public void updateUserHead(File file) {
        // The avatar format is always given as "jpg", whatever the file holds. Unlike
        // upadateAvatar, the caller gets no callback: the result is only logged.
        JMessageClient.updateUserAvatar(file, "jpg", new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                DGLogUtils.e("updateUserHead", s);
            }
        });
    }
}
