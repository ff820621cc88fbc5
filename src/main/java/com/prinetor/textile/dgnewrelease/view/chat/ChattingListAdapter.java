/*
 * Wraps ChatAdapter and keeps the conversation plus mMsgList, the same list object given to super
 * at construction and in updataList. Lookups, removals and the last message all act on that list.
 * getView adds a long-press hook to whichever content view a row has. setSendMsgs takes a message
 * the screen created out of the conversation, lists it and sends it through ChatManager.
 */
package com.prinetor.textile.dgnewrelease.view.chat;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.prinetor.textile.dgnewrelease.chat.ChatManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one JMessage conversation, oldest first, in ChatAdapter's rows. A long press on
 * a message's content goes to the ContentLongClickListener; messages the screen creates are sent
 * through setSendMsgs.
 */
public class ChattingListAdapter extends ChatAdapter {

    private final Conversation mConv;
    private final ContentLongClickListener mLongClickListener;
    private List<Message> mMsgList;
    private Integer mPublishUserId;

    public ChattingListAdapter(Activity context, Conversation conv, ContentLongClickListener longClickListener) {
        this(context, conv, new ArrayList<Message>(), longClickListener);
    }

    private ChattingListAdapter(Activity context, Conversation conv, List<Message> msgList,
                                ContentLongClickListener longClickListener) {
        super(context, msgList);
        this.mConv = conv;
        this.mMsgList = msgList;
        this.mLongClickListener = longClickListener;
    }

    @Override
    public void updataList(List<Message> messList) {
        // Kept in step with the list given to super, so getMessage and removeMessage see the new
        // data.
        mMsgList = messList;
        super.updataList(messList);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ViewHolder holder = (ViewHolder) view.getTag();
        // Picks the text view first, then the picture, then the voice view; a row with none of
        // them gets no long-press handler.
        View content = holder.tvText != null ? holder.tvText : holder.ivPictrue != null ? holder.ivPictrue : holder.ivVoice;
        if (content != null) {
            // Set on every call because reused rows move to new positions. Returning true consumes
            // the press even when there is no listener.
            content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mLongClickListener != null) {
                        mLongClickListener.onContentLongClick(position, v);
                    }
                    return true;
                }
            });
        }
        return view;
    }

    public Message getMessage(int position) {
        // An out-of-range position gives null instead of throwing.
        return position >= 0 && position < mMsgList.size() ? mMsgList.get(position) : null;
    }

    public Message getLastMsg() {
        // Null on an empty list.
        return mMsgList.isEmpty() ? null : mMsgList.get(mMsgList.size() - 1);
    }

    public void removeMessage(Message msg) {
        for (int i = 0; i < mMsgList.size(); i++) {
            // Matched by id, not by object. Only the first match is removed, and nothing changes
            // when there is no match.
            if (mMsgList.get(i).getId() == msg.getId()) {
                mMsgList.remove(i);
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * A retracted message leaves the list.
     */
    public void delMsgRetract(Message msg) {
        removeMessage(msg);
    }

    /**
     * Lists and sends the conversation's message with this id (one the screen has just created).
     */
    public void setSendMsgs(int msgId) {
        List<Message> all = mConv.getAllMessage();
        // Scanning from the end meets the newest messages first; an unknown id does nothing.
        for (int i = all.size() - 1; i >= 0; i--) {
            Message msg = all.get(i);
            if (msg.getId() == msgId) {
                addMsgFromReceiptToList(msg);
                // The message is listed before it is sent, and the list is refreshed afterwards.
                ChatManager.INSTANCE.sendMessage(msg);
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * The user id of the conversation's other party.
     */
    public void setPublishUserId(Integer publishUserId) {
        this.mPublishUserId = publishUserId;
    }

    public interface ContentLongClickListener {
        void onContentLongClick(int position, View view);
    }
}
