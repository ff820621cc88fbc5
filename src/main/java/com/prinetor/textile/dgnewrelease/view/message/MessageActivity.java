package com.prinetor.textile.dgnewrelease.view.message;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.base.BaseListAdapter;
import com.prinetor.textile.dgnewrelease.base.BaseListViewHolder;
import com.prinetor.textile.dgnewrelease.base.DGBaseActivity;
import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.chat.ChatManager;
import com.prinetor.textile.dgnewrelease.constant.Status;
import com.prinetor.textile.dgnewrelease.event.UnReadCountEvent;
import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.model.IntelligentMatchMessage;
import com.prinetor.textile.dgnewrelease.model.MessageListEntity;
import com.prinetor.textile.dgnewrelease.model.SystemMessage;
import com.prinetor.textile.dgnewrelease.model.UnreadMessageCount;
import com.prinetor.textile.dgnewrelease.utils.DGDateUtils;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;
import com.prinetor.textile.dgnewrelease.view.chat.ChatActivity;
import com.prinetor.textile.dgnewrelease.view.detail.SupplyDemandDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

/**
 * Message centre: system messages (type 1), matching messages (type 3: new posts that match the
 * user's tags) and the chat conversations, each tab with its unread count. Opening the system tab
 * marks its messages read; a matching message is marked read when its post is opened; "全部已读"
 * marks the whole current tab read, and opening a conversation marks it read. A change of unread
 * counts is posted as UnReadCountEvent.
 */
public class MessageActivity extends DGBaseActivity<DGBasePresenter> {

    static final int TAB_SYSTEM = 0;
    static final int TAB_MATCH = 1;
    static final int TAB_CHAT = 2;
    /**
     * UnreadMessageCount.type of the system and the matching tab.
     */
    static final int TYPE_SYSTEM = 1;
    static final int TYPE_MATCH = 3;
    /**
     * The chat conversations' type in MessageListEntity (UnreadMessageCount: 4 chat messages).
     */
    static final int TYPE_CHAT = 4;

    @BindView(R.id.tv_system)
    TextView tvSystem;
    @BindView(R.id.tv_matching)
    TextView tvMatching;
    @BindView(R.id.tv_chat)
    TextView tvChat;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.lv_message)
    ListView lvMessage;
    @BindView(R.id.loading)
    View loadingView;

    int currentTab = TAB_SYSTEM;
    /**
     * Unread counts per tab, as last read from the server (chat: from JMessage).
     */
    final int[] unreadCounts = new int[3];
    private final List<Object> items = new ArrayList<>();
    private MessageAdapter adapter;
    private boolean loading;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MessageActivity.class));
    }

    @Override
    protected int contentRes() {
        return R.layout.activity_message;
    }

    @Override
    protected DGBasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        adapter = new MessageAdapter(mContext, items);
        lvMessage.setAdapter(adapter);
        tvSystem.setSelected(true);
    }

    @Override
    protected void handEvent() {
        EventBus.getDefault().register(this);
        lvMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemOpened(items.get(position));
            }
        });
        lvMessage.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The next page is loaded when the last row shows and more pages are left.
                if (currentTab != TAB_CHAT && !loading && totalItemCount > 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount && page < totalPages) {
                    page++;
                    loadData(false);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from a chat or a post the counts may have changed.
        loadUnreadCounts();
        if (currentTab == TAB_CHAT) {
            loadData(true);
        }
    }

    @OnClick({R.id.top_layout_root, R.id.tv_system, R.id.tv_matching, R.id.tv_chat, R.id.tv_read_all})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_layout_root:
                onBackPressed();
                break;
            case R.id.tv_system:
                selectTab(TAB_SYSTEM);
                break;
            case R.id.tv_matching:
                selectTab(TAB_MATCH);
                break;
            case R.id.tv_chat:
                selectTab(TAB_CHAT);
                break;
            case R.id.tv_read_all:
                markTabRead(currentTab);
                break;
        }
    }

    void selectTab(int tab) {
        currentTab = tab;
        tvSystem.setSelected(tab == TAB_SYSTEM);
        tvMatching.setSelected(tab == TAB_MATCH);
        tvChat.setSelected(tab == TAB_CHAT);
        loadData(true);
    }

    @Override
    protected void loadData(boolean clearPage) {
        if (clearPage) {
            page = 1;
            totalPages = 0;
        }
        switch (currentTab) {
            case TAB_SYSTEM:
                loadSystemMessages();
                break;
            case TAB_MATCH:
                loadMatchMessages();
                break;
            default:
                showList(loadConversations(), true);
                break;
        }
    }

    private void loadSystemMessages() {
        final int tab = TAB_SYSTEM;
        final int requested = page;
        startLoading();
        ApiManager.getSystemMessageList(page, pageSize, new RequestCallBack<BaseEntity<List<SystemMessage>>>() {
            @Override
            public void onSuccess(BaseEntity<List<SystemMessage>> entity) {
                if (onListAnswer(tab, requested, entity) && hasUnread(entity.data)) {
                    // Seen messages are read: the system messages have no page of their own.
                    markTabRead(TAB_SYSTEM);
                }
            }

            @Override
            public void onError(Exception e) {
                onListError(tab);
            }
        });
    }

    static boolean hasUnread(List<SystemMessage> messages) {
        if (messages == null) return false;
        for (SystemMessage message : messages) {
            if (message.readStatus == 0) return true;
        }
        return false;
    }

    private void loadMatchMessages() {
        final int tab = TAB_MATCH;
        final int requested = page;
        startLoading();
        ApiManager.getIntelligentMatchMessageList(page, pageSize, new RequestCallBack<BaseEntity<List<IntelligentMatchMessage>>>() {
            @Override
            public void onSuccess(BaseEntity<List<IntelligentMatchMessage>> entity) {
                onListAnswer(tab, requested, entity);
            }

            @Override
            public void onError(Exception e) {
                onListError(tab);
            }
        });
    }

    private void startLoading() {
        loading = true;
        showLoading();
    }

    /**
     * Shows a page of a server list. An answer for a tab that is no longer shown is dropped.
     *
     * @return whether the page was shown
     */
    private boolean onListAnswer(int tab, int requestedPage, BaseEntity<? extends List<?>> entity) {
        loading = false;
        hideLoading();
        if (tab != currentTab) return false;
        if (entity == null || entity.status != Status.SUCCESS) {
            DGToastUtils.showShort(mContext, entity == null || entity.descript == null ? "获取消息失败" : entity.descript);
            if (requestedPage == 1) showException();
            return false;
        }
        calculationTotalPages(entity.total_count);
        List<Object> rows = new ArrayList<>();
        if (entity.data != null) rows.addAll(entity.data);
        showList(rows, requestedPage == 1);
        return true;
    }

    private void onListError(int tab) {
        loading = false;
        hideLoading();
        if (tab != currentTab) return;
        DGToastUtils.showShort(mContext, "网络异常，请稍后再试");
        if (page == 1) {
            showException();
        } else {
            page--;
        }
    }

    private void showList(List<?> rows, boolean replace) {
        if (replace) items.clear();
        items.addAll(rows);
        adapter.notifyDataSetChanged();
        tvEmpty.setText("暂无消息");
        tvEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The chat conversations, newest first as JMessage keeps them, as message-list rows.
     */
    static List<MessageListEntity> loadConversations() {
        List<MessageListEntity> list = new ArrayList<>();
        List<Conversation> conversations = JMessageClient.getConversationList();
        if (conversations == null) return list;
        for (Conversation conversation : conversations) {
            MessageListEntity entity = new MessageListEntity();
            entity.type = TYPE_CHAT;
            entity.jPushName = conversation.getTargetId();
            entity.userName = conversation.getTitle();
            entity.unreadCount = conversation.getUnReadMsgCnt();
            if (conversation.getTargetInfo() instanceof UserInfo) {
                entity.targetUser = (UserInfo) conversation.getTargetInfo();
                entity.avatar = entity.targetUser.getAvatar();
            }
            List<Message> latest = conversation.getMessagesFromNewest(0, 1);
            if (latest != null && !latest.isEmpty()) {
                Message message = latest.get(0);
                if (message.getContent() instanceof TextContent) {
                    entity.content = (TextContent) message.getContent();
                }
                entity.createTime = DGDateUtils.formatDate("yyyy-MM-dd HH:mm", message.getCreateTime());
            }
            list.add(entity);
        }
        return list;
    }

    void onItemOpened(Object item) {
        if (item instanceof IntelligentMatchMessage) {
            IntelligentMatchMessage message = (IntelligentMatchMessage) item;
            // The detail screen marks the message read (setMessageAsRead with its id).
            message.readStatus = 1;
            adapter.notifyDataSetChanged();
            SupplyDemandDetailActivity.launch(mContext, message.resId, String.valueOf(message.id));
        } else if (item instanceof MessageListEntity) {
            String name = ((MessageListEntity) item).jPushName;
            ChatManager.INSTANCE.resetUnReadCount(ChatManager.INSTANCE.getSingleCoversation(name, null));
            EventBus.getDefault().post(new UnReadCountEvent());
            ChatActivity.launch(mContext, name, null);
        }
    }

    /**
     * Marks every message of a tab read: on the server for system and matching messages, in
     * JMessage for the chats.
     */
    void markTabRead(final int tab) {
        if (tab == TAB_CHAT) {
            List<Conversation> conversations = JMessageClient.getConversationList();
            if (conversations != null) {
                for (Conversation conversation : conversations) {
                    conversation.resetUnreadCount();
                }
            }
            EventBus.getDefault().post(new UnReadCountEvent());
            return;
        }
        ApiManager.setMessageAsReadBatch(tab == TAB_SYSTEM ? TYPE_SYSTEM : TYPE_MATCH, new RequestCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                if (entity == null || entity.status != Status.SUCCESS) {
                    DGToastUtils.showShort(mContext, entity == null ? "设置已读失败" : entity.descript);
                    return;
                }
                for (Object item : items) {
                    if (item instanceof SystemMessage) ((SystemMessage) item).readStatus = 1;
                    if (item instanceof IntelligentMatchMessage) ((IntelligentMatchMessage) item).readStatus = 1;
                }
                if (adapter != null) adapter.notifyDataSetChanged();
                EventBus.getDefault().post(new UnReadCountEvent());
            }

            @Override
            public void onError(Exception e) {
                DGToastUtils.showShort(mContext, "网络异常，请稍后再试");
            }
        });
    }

    private void loadUnreadCounts() {
        ApiManager.getUnreadMessageCount(new RequestCallBack<BaseEntity<List<UnreadMessageCount>>>() {
            @Override
            public void onSuccess(BaseEntity<List<UnreadMessageCount>> entity) {
                if (entity != null && entity.status == Status.SUCCESS) showUnreadCounts(entity.data);
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    /**
     * Sets each tab's count: system from type 1, matching from type 3, chat from JMessage.
     */
    void showUnreadCounts(List<UnreadMessageCount> counts) {
        unreadCounts[TAB_SYSTEM] = 0;
        unreadCounts[TAB_MATCH] = 0;
        if (counts != null) {
            for (UnreadMessageCount count : counts) {
                if (count.type == TYPE_SYSTEM) unreadCounts[TAB_SYSTEM] = count.unreadCount;
                else if (count.type == TYPE_MATCH) unreadCounts[TAB_MATCH] = count.unreadCount;
            }
        }
        unreadCounts[TAB_CHAT] = JMessageClient.getAllUnReadMsgCount();
        tvSystem.setText(tabTitle("系统消息", unreadCounts[TAB_SYSTEM]));
        tvMatching.setText(tabTitle("匹配消息", unreadCounts[TAB_MATCH]));
        tvChat.setText(tabTitle("聊天消息", unreadCounts[TAB_CHAT]));
    }

    static String tabTitle(String name, int unread) {
        if (unread <= 0) return name;
        return name + "(" + (unread > 99 ? "99+" : String.valueOf(unread)) + ")";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnReadCountChanged(UnReadCountEvent event) {
        loadUnreadCounts();
        if (currentTab == TAB_CHAT) {
            loadData(true);
        }
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showException() {
        items.clear();
        adapter.notifyDataSetChanged();
        tvEmpty.setText("加载失败，请稍后再试");
        tvEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * One row per system message, matching message or chat conversation.
     */
    static class MessageAdapter extends BaseListAdapter<Object> {

        MessageAdapter(Context context, List<Object> datas) {
            super(context, datas, R.layout.item_message);
        }

        @Override
        public void convert(BaseListViewHolder helper, Object item, int position) {
            String title;
            String content;
            String time;
            String unread;
            if (item instanceof SystemMessage) {
                SystemMessage message = (SystemMessage) item;
                title = message.title;
                content = message.content;
                time = DGDateUtils.formatDate("yyyy-MM-dd HH:mm", message.createTime);
                unread = message.readStatus == 0 ? "未读" : "";
            } else if (item instanceof IntelligentMatchMessage) {
                IntelligentMatchMessage message = (IntelligentMatchMessage) item;
                title = message.title;
                content = (message.catalog == null ? "" : message.catalog + " ")
                        + (message.address == null ? "" : message.address);
                time = DGDateUtils.formatDate("yyyy-MM-dd HH:mm", message.createTime);
                unread = message.readStatus == 0 ? "未读" : "";
            } else {
                MessageListEntity entity = (MessageListEntity) item;
                title = entity.userName;
                content = entity.content == null ? "" : entity.content.getText();
                time = entity.createTime;
                unread = entity.unreadCount > 0 ? String.valueOf(entity.unreadCount) : "";
            }
            helper.setText(R.id.tv_title, title);
            helper.setText(R.id.tv_content, content);
            helper.setText(R.id.tv_time, time);
            helper.setText(R.id.tv_unread, unread);
        }
    }
}
