package com.prinetor.textile.jpush;

import android.content.Context;

import com.prinetor.textile.dgnewrelease.event.UnReadCountEvent;

import org.greenrobot.eventbus.EventBus;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;

/**
 * Receives chat messages for the whole app and tells the screens that unread counts changed.
 */
public class MessageEventReceiver {

    public MessageEventReceiver(Context context) {
        JMessageClient.registerEventReceiver(this);
    }

    public void onEvent(MessageEvent event) {
        EventBus.getDefault().post(new UnReadCountEvent());
    }

    public void onEvent(OfflineMessageEvent event) {
        EventBus.getDefault().post(new UnReadCountEvent());
    }
}
