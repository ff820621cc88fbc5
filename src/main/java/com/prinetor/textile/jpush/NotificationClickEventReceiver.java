/*
 * Registers itself with JMessageClient on construction. For each notification tap it starts
 * ChatActivity, passing the sender's user name and app key as the chat target. The cast to
 * UserInfo requires the message's target info to be a user, as in a one-to-one chat.
 */
package com.prinetor.textile.jpush;

import android.content.Context;
import android.content.Intent;

import com.prinetor.textile.TApplication;
import com.prinetor.textile.dgnewrelease.view.chat.ChatActivity;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

/**
 * A tapped chat notification opens the conversation with its sender.
 */
public class NotificationClickEventReceiver {

    private final Context context;

    public NotificationClickEventReceiver(Context context) {
        this.context = context;
        JMessageClient.registerEventReceiver(this);
    }

    public void onEvent(NotificationClickEvent event) {
        Message message = event.getMessage();
        UserInfo sender = (UserInfo) message.getTargetInfo();
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(TApplication.TARGET_ID, sender.getUserName());
        intent.putExtra(TApplication.TARGET_APP_KEY, sender.getAppKey());
        // NEW_TASK is required when starting an activity from a context that is not an activity,
        // which the stored context may be.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
