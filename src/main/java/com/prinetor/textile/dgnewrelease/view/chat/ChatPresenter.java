/*
 * Keeps the chat screen's context, its view and a Handler bound to the main looper. onDestroy
 * clears all three so the presenter no longer refers to the screen afterwards.
 */
package com.prinetor.textile.dgnewrelease.view.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 聊天内页
 */
public class ChatPresenter implements ChatContract.Presenter {

    private Context context;
    private Handler handler;
    private ChatContract.View view;

    public ChatPresenter(Context context, ChatContract.View view) {
        this.context = context;
        this.view = view;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDestroy() {
        this.context = null;
        this.view = null;
        this.handler = null;
    }
}
