/*
 * Runs a one-to-one chat screen over the JMessage IM client. It reads the peer's id from the
 * launching intent, opens or creates that single conversation through ChatManager, loads a first
 * page of messages, and shows them in a drop-down list that pages in earlier ones. Incoming
 * messages arrive through onEvent and are added on the UI thread. Outgoing text is sent from the
 * emoticon keyboard's send button, while images start from an EventBus ImageEvent that opens a
 * gallery or camera picker whose result comes back through onActivityResult. The activity
 * registers with EventBus and the JMessage event receiver in onCreate and unregisters both in
 * onDestroy; it enters the conversation on resume and leaves it on pause or back.
 */
package com.prinetor.textile.dgnewrelease.view.chat;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.base.DGBaseActivity;
import com.prinetor.textile.dgnewrelease.chat.ChatManager;
import com.prinetor.textile.dgnewrelease.constant.DGConstant;
import com.prinetor.textile.dgnewrelease.event.ImageEvent;
import com.prinetor.textile.dgnewrelease.event.UnReadCountEvent;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;
import com.prinetor.textile.dgnewrelease.utils.emoji.EmojiBean;
import com.prinetor.textile.dgnewrelease.utils.keyboard.SimpleAppsGridView;
import com.prinetor.textile.dgnewrelease.utils.keyboard.XhsEmoticonsKeyBoard;
import com.prinetor.textile.dgnewrelease.utils.keyboard.data.EmoticonEntity;
import com.prinetor.textile.dgnewrelease.utils.keyboard.interfaces.EmoticonClickListener;
import com.prinetor.textile.dgnewrelease.utils.keyboard.utils.EmoticonsKeyboardUtils;
import com.prinetor.textile.dgnewrelease.utils.keyboard.utils.SimpleCommonUtils;
import com.prinetor.textile.dgnewrelease.utils.keyboard.widget.EmoticonsEditText;
import com.prinetor.textile.dgnewrelease.utils.keyboard.widget.FuncLayout;
import com.prinetor.textile.dgnewrelease.utils.keyboard.widget.TipItem;
import com.prinetor.textile.dgnewrelease.utils.keyboard.widget.TipView;
import com.prinetor.textile.dgnewrelease.widget.DropDownListView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.xiaorenzi.rxpermissions.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides the presenter view contract, it implements the keyboard's function-panel listener so
 * that opening the panel can keep the newest messages in view.
 */
public class ChatActivity extends DGBaseActivity<ChatPresenter> implements ChatContract.View, FuncLayout.OnFuncKeyBoardListener {

    /**
     * Request code shared by both the gallery and the camera picker, so onActivityResult handles
     * either source the same way.
     */
    private static final int CHOOSE_HEADER = 1;// 选中图片


    @BindView(R.id.lv_content)
    DropDownListView lvContent;
    @BindView(R.id.xekb)
    XhsEmoticonsKeyBoard xhsEmoticonsKeyBoard;
    @BindView(R.id.rl_root)
    RelativeLayout rl_root;
    @BindView(R.id.top_layout_root)
    View topLayoutRoot;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    private RxPermissions rxPermissions;

    /**
     * Page size for loading history; it is also the test for whether more history may exist, since
     * only a full page of 20 keeps drop-down loading enabled.
     */
    private int pageSize = 20;
    private long mGroupId;

    /* **重要成员变量** */
    /**
     * 消息内容list
     */
    private List<Message> mDatas = new ArrayList<>();

    /**
     * targetUserName comes from the "targetId" extra and keys every conversation lookup; nothing
     * in this class assigns targetAppkey, so it is passed on as null.
     */
    private String targetUserName, targetAppkey;
    private Conversation conversation;
    private ChattingListAdapter chatAdapter;

    /**
     * Starts the chat with the given peer; initParams reads the "targetId" key back, so the key
     * strings here and there must stay identical.
     */
    public static void launch(Context context, String targetId, String targetAppKey) {
        Intent intent = new Intent(context, ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("targetId", targetId);
        bundle.putString("targetAppkey", targetAppKey);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Both receivers registered here are released in onDestroy; a registration without its
        // matching unregister would keep this activity reachable after it closes.
        super.onCreate(savedInstanceState);
        //注册接收到消息Receiver
        JMessageClient.registerEventReceiver(this);
        rxPermissions = new RxPermissions(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //保证在当前的单聊聊天界面收到消息時，不会有通知栏提示
        if (!TextUtils.isEmpty(targetUserName)) {
            JMessageClient.enterSingleConversation(targetUserName);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaves the conversation on every pause, balancing the enterSingleConversation call in
        // onResume.
        ChatManager.INSTANCE.exitConversation();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters in the reverse of the onCreate order, so that events stop reaching this
        // activity once it is destroyed.
        DGToastUtils.onDestroy();
        EventBus.getDefault().unregister(this);
        JMessageClient.unRegisterEventReceiver(this);
    }

    @Override
    protected ChatPresenter setPresenter() {
        return new ChatPresenter(mContext, this);
    }

    /**
     * 消息接受
     *
     * @param event
     */
    public void onEvent(MessageEvent event) {
        final Message message = event.getMessage();
        final Conversation conversation = ChatManager.INSTANCE.getSingleCoversation(targetUserName, null);
        if (conversation != null) {
            conversation.setUnReadMessageCnt(0);//设置消息已经读过
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The target info is cast to UserInfo, so this path assumes single-chat messages;
                // a message whose sender name differs from targetUserName is dropped from the
                // list.
                UserInfo fromUser = (UserInfo) message.getTargetInfo();
                String userName = fromUser.getUserName();
                fromUser.getAppKey();
                Message lastMsg = chatAdapter.getLastMsg();
                if (userName.equals(targetUserName)) {
                    // When the event carries the same id as the adapter's last message, that
                    // message is already shown, so it is only redrawn instead of being added a
                    // second time.
                    if (lastMsg != null && message.getId() == lastMsg.getId()) {
                        chatAdapter.notifyDataSetChanged();
                    } else {
                        chatAdapter.addMsgToList(message);
                    }
                }
            }
        });

    }

    @Override
    protected void initParams() {
        // Only the "targetId" extra is read. With no intent, no extras or an empty id, the
        // conversation and the message list stay untouched.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                targetUserName = bundle.getString("targetId");
            }
        }
        if (!TextUtils.isEmpty(targetUserName)) {
            // Looks up an existing single conversation first and creates one only when none
            // exists, so reopening a chat keeps its history.
            conversation = ChatManager.INSTANCE.getSingleCoversation(targetUserName, targetAppkey);
            if (conversation == null) {
                conversation = ChatManager.INSTANCE.createSingleConversation(targetUserName, targetAppkey);
            }
            if (conversation != null) {
                // The title is first filled from the target info cached on the conversation. The
                // asynchronous getUserInfo call below overwrites it later, but only when the
                // result code is 0 and info is non-null; on failure the cached title stays.
                UserInfo userInfo = (UserInfo) conversation.getTargetInfo();
                ChatManager.INSTANCE.getUserInfo(targetUserName, new GetUserInfoCallback() {
                    @Override
                    public void gotResult(int i, String s, UserInfo info) {
                        if (i != 0 || info == null) {
                            return;
                        }
                        // The nickname is preferred, and the display name is the fallback when the
                        // nickname is empty.
                        if (!TextUtils.isEmpty(info.getNickname())) {
                            tvTitle.setText(info.getNickname());
                        } else {
                            tvTitle.setText(info.getDisplayName());
                        }
                    }
                });
                if (!TextUtils.isEmpty(userInfo.getNickname())) {
                    tvTitle.setText(userInfo.getNickname());
                } else {
                    tvTitle.setText(userInfo.getDisplayName());
                }
            } else {
                // If no conversation could be created, a toast is shown and the screen is closed
                // through onBackPressed, which also exits the conversation.
                DGToastUtils.showShort(mContext, "创建聊天失败");
                onBackPressed();
            }
            // Loads the first page; because mDatas is empty at this point, the offset passed to
            // getMessages is 0.
            mDatas.addAll(getMessages());
        }

    }

    /**
     * Uses the current size of mDatas as the offset, so each call fetches the page just beyond
     * what is loaded. For example, with 20 messages loaded, offset 20 and count 20 ask for the
     * next 20.
     */
    private List<Message> getMessages() {
        return ChatManager.INSTANCE.getMessageByPageSize(conversation, mDatas.size(), pageSize);
    }

    @Override
    protected void initData() {
        // Sets up the chat input for emoticon rendering.
        SimpleCommonUtils.initEmoticonsEditText(xhsEmoticonsKeyBoard.getEtChat());
    }

    @Override
    protected void initView() {
        // Both gradient colors are white, so the header background is plain white.
        GradientDrawable collectGradient = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{ContextCompat.getColor(mContext, R.color.white), ContextCompat.getColor(mContext, R.color.white)});
        topLayoutRoot.setBackground(collectGradient);
        // Adds the status-bar height to the header's existing top padding so the title sits below
        // the status bar instead of under it.
        topLayoutRoot.setPadding(topLayoutRoot.getPaddingLeft(), topLayoutRoot.getPaddingTop() + mImmersionBar.getBarConfig().getStatusBarHeight()
                , topLayoutRoot.getPaddingRight(), topLayoutRoot.getPaddingBottom());

        initEmoticonsKeyBoardBar();

        // The adapter receives the conversation and the long-press listener defined below, which
        // opens the copy, retract and delete menu.
        chatAdapter = new ChattingListAdapter(this, conversation, longClickListener);
        chatAdapter.updataList(mDatas);
        // 此处targetId直接用userId即可
        // appkey也没有用到
        String publishUserId = targetUserName.replace("JIM", "");
        chatAdapter.setPublishUserId(Integer.valueOf(publishUserId));
        lvContent.setAdapter(chatAdapter);
        //满一页时才允许下拉加载更早的消息
        lvContent.setDropDownStyle(mDatas.size() == pageSize);
        // Both methods that call scrollToBottom post the selection, so the jump happens after the
        // list has laid out its new rows.
        scrollToBottom();
    }

    @Override
    protected void handEvent() {
        lvContent.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // A touch-driven scroll collapses the keyboard and any open panel so the
                    // message list gets the full screen; scrolls from fling or idle states leave
                    // it as is.
                    case SCROLL_STATE_TOUCH_SCROLL:
                        xhsEmoticonsKeyBoard.reset();
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        lvContent.setOnDropDownListener(new DropDownListView.OnDropDownListener() {
            @Override
            public void onDropDown() {
                // The page load is delayed by 1000 ms, so the drop-down indicator stays visible
                // for a moment before the rows change.
                lvContent.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        List<Message> list = getMessages();
                        // The fetched page is reversed and inserted at index 0 so that it sits
                        // above the messages already shown. onDropDownComplete then closes the
                        // indicator, and a page shorter than pageSize turns further drop-down
                        // loading off.
                        Collections.reverse(list);
                        mDatas.addAll(0, list);
                        chatAdapter.notifyDataSetChanged();
                        lvContent.onDropDownComplete();
                        lvContent.setDropDownStyle(list.size() == pageSize);

                    }
                }, 1000);
            }
        });

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // In full-screen mode the emoticon keyboard gets the key event first, and the normal
        // dispatch runs only when the keyboard did not consume it.
        if (EmoticonsKeyboardUtils.isFullScreen(this)) {
            boolean isConsume = xhsEmoticonsKeyBoard.dispatchKeyEventInFullScreen(event);
            return isConsume ? isConsume : super.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    @OnClick(R.id.fl_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                // Collapses the keyboard and posts UnReadCountEvent for any subscriber that
                // refreshes unread counts, before leaving the screen.
                xhsEmoticonsKeyBoard.reset();
                UnReadCountEvent unReadCountEvent = new UnReadCountEvent();
                EventBus.getDefault().post(unReadCountEvent);
                onBackPressed();
                break;
        }
    }

    /**
     * 初始化表情控件
     */
    private void initEmoticonsKeyBoardBar() {
        // emoticonClickListener is a field initializer, so it already exists by the time this runs
        // from initView.
        xhsEmoticonsKeyBoard.setAdapter(SimpleCommonUtils.getCommonAdapter(this, emoticonClickListener));

        xhsEmoticonsKeyBoard.addOnFuncKeyBoardListener(this);
        //扩展 数据
        SimpleAppsGridView appsGridView = new SimpleAppsGridView(this);

        // Adds the app grid as the keyboard's extension panel.
        xhsEmoticonsKeyBoard.addFuncView(appsGridView);

        // When the input grows or shrinks, for example when a line wraps, the list re-scrolls so
        // the newest message stays visible above it.
        xhsEmoticonsKeyBoard.getEtChat().setOnSizeChangedListener(new EmoticonsEditText.OnSizeChangedListener() {
            @Override
            public void onSizeChanged(int w, int h, int oldw, int oldh) {
                scrollToBottom();
            }
        });
        xhsEmoticonsKeyBoard.getBtnSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input sends nothing, but the list still scrolls to the bottom first.
                String content = xhsEmoticonsKeyBoard.getEtChat().getText().toString();
                scrollToBottom();
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                TextContent txtContent = new TextContent(content);
                // The message is created in the conversation, flagged to request a read receipt,
                // and sent through ChatManager. It is then added to the adapter right away, so it
                // appears before any send result arrives, and the input is cleared afterwards.
                final Message message = conversation.createSendMessage(txtContent);
                MessageSendingOptions options = new MessageSendingOptions();
                options.setNeedReadReceipt(true);//设置消息需要已读回执
                ChatManager.INSTANCE.sendMessageWithOption(message, options);
                chatAdapter.addMsgFromReceiptToList(message);
                xhsEmoticonsKeyBoard.getEtChat().setText("");
            }
        });
        /**
         * 语音 文字之间的转化
         */
        xhsEmoticonsKeyBoard.getVoiceOrText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches the keyboard between voice and text input, and hands the conversation
                // and adapter to the voice button so recorded messages go to this chat and show in
                // this list.
                if (view.getId() == R.id.btn_voice_or_text) {
                    xhsEmoticonsKeyBoard.setVideoText();
                    xhsEmoticonsKeyBoard.getBtnVoice().initConv(conversation, chatAdapter);
                }
            }
        });
    }

    /**
     * requestLayout queues a layout pass, and the selection is posted so that it runs after that
     * pass, once the list knows its final rows.
     */
    private void scrollToBottom() {
        lvContent.requestLayout();
        lvContent.post(new Runnable() {
            @Override
            public void run() {
                lvContent.setSelection(lvContent.getBottom());
            }
        });
    }


    @Override
    public void OnFuncClose() {

    }

    @Override
    public void OnFuncPop(int height) {
        scrollToBottom();
    }

    @Override
    public void handlerKeyboard() {
        setHandlerKeyboard(false);

    }

    /**
     * 表情组件的点击事件
     */
    EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {

        @Override
        public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
            if (isDelBtn) {
                SimpleCommonUtils.delClick(xhsEmoticonsKeyBoard.getEtChat());
            } else {
                // The text comes from EmojiBean.emoji or EmoticonEntity.getContent. A null item,
                // an item of any other type, or empty text inserts nothing.
                if (o == null) {
                    return;
                }
                String content = null;
                if (o instanceof EmojiBean) {
                    content = ((EmojiBean) o).emoji;
                } else if (o instanceof EmoticonEntity) {
                    content = ((EmoticonEntity) o).getContent();
                }
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                // Inserts at the start of the current selection, so the emoticon lands at the
                // cursor rather than at the end of the input.
                int curPosition = xhsEmoticonsKeyBoard.getEtChat().getSelectionStart();
                xhsEmoticonsKeyBoard.getEtChat().getText().insert(curPosition, content);
            }

        }
    };

    /**
     * Builds a popup menu for the long-pressed message. Which entries appear depends on two tests:
     * whether the message is text without a "businessCard" extra, and whether it was received or
     * sent.
     */
    private ChattingListAdapter.ContentLongClickListener longClickListener = new ChattingListAdapter.ContentLongClickListener() {
        @Override
        public void onContentLongClick(final int position, View view) {
            // The try covers only the building of the menu. Its click handlers run later, outside
            // this block.
            try {
                final Message msg = chatAdapter.getMessage(position);
                if (msg == null) {
                    return;
                }
                if (msg.getContentType() == ContentType.text && ((TextContent) msg.getContent()).getStringExtra(
                        "businessCard") == null) {
                    // Received plain text gets copy and delete; the message's own sender cannot
                    // retract it.
                    if (msg.getDirect() == MessageDirect.receive) {
                        //显示复制删除接口
                        int[] location = new int[2];
                        // 获取控件在屏幕中的位置，返回的数组分别为控件左顶点的 x、y 的值
                        view.getLocationOnScreen(location);
                        float y = location[1];
                        float x = location[0];
                        // The menu is anchored two thirds across the message view and at its
                        // bottom edge. For example, a view at (100, 400) that is 300 wide and 90
                        // tall gives (300, 490).
                        new TipView.Builder(ChatActivity.this, rl_root, (int) x + view.getWidth() * 2 / 3, (int) y + view.getHeight()).addItem(new TipItem("复制")).addItem(new TipItem("删除")).setOnItemClickListener(new TipView.OnItemClickListener() {
                            @Override
                            public void onItemClick(String item, final int position) {
                                // Entry 0 is copy; any other index here means delete.
                                if (position == 0) {
                                    if (msg.getContentType() == ContentType.text) {
                                        String msgContent = ((TextContent) msg.getContent()).getText();
                                        // From API levels above HONEYCOMB, the text is placed on
                                        // the content clipboard as a plain-text clip labelled
                                        // "Simple text".
                                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                                            ClipboardManager clip = (ClipboardManager) mContext.getSystemService(
                                                    Context.CLIPBOARD_SERVICE); // 复制
                                            clip.setPrimaryClip(ClipData.newPlainText("Simple text", msgContent));
                                        } else {
                                            android.text.ClipboardManager clip = (android.text.ClipboardManager) mContext.getSystemService(
                                                    Context.CLIPBOARD_SERVICE);
                                            if (clip.hasText()) {
                                                clip.getText(); // 粘贴
                                            }
                                        }
                                        Toast.makeText(ChatActivity.this, "已复制", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(ChatActivity.this, "只支持复制文字", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    //删除
                                    conversation.deleteMessage(msg.getId());
                                    chatAdapter.removeMessage(msg);
                                }
                            }

                            @Override
                            public void dismiss() {

                            }
                        }).create();
                    } else {
                        //复制撤回删除接口
                        int[] location = new int[2];
                        // 获取控件在屏幕中的位置，返回的数组分别为控件左顶点的 x、y 的值
                        view.getLocationOnScreen(location);
                        float y = location[1];
                        float x = location[0];
                        // Sent plain text gets three entries: index 0 copies, 1 retracts, and
                        // anything else deletes.
                        new TipView.Builder(ChatActivity.this, rl_root, (int) x + view.getWidth() * 2 / 3, (int) y + view.getHeight()).addItem(new TipItem("复制")).addItem(new TipItem("撤回")).addItem(new TipItem("删除")).setOnItemClickListener(new TipView.OnItemClickListener() {
                            @Override
                            public void onItemClick(String item, final int position) {
                                if (position == 0) {
                                    if (msg.getContentType() == ContentType.text) {
                                        String msgContent = ((TextContent) msg.getContent()).getText();
                                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                                            ClipboardManager clip = (ClipboardManager) mContext.getSystemService(
                                                    Context.CLIPBOARD_SERVICE); // 复制
                                            clip.setPrimaryClip(ClipData.newPlainText("Simple text", msgContent));
                                        } else {
                                            android.text.ClipboardManager clip = (android.text.ClipboardManager) mContext.getSystemService(
                                                    Context.CLIPBOARD_SERVICE);
                                            if (clip.hasText()) {
                                                clip.getText(); // 粘贴
                                            }
                                        }
                                        Toast.makeText(ChatActivity.this, "已复制", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(ChatActivity.this, "只支持复制文字", Toast.LENGTH_SHORT).show();
                                    }
                                } else if (position == 1) {
                                    //撤回
                                    conversation.retractMessage(msg, new BasicCallback() {
                                        @Override
                                        public void gotResult(int status, String desc) {
                                            if (status == 855001) {
                                                //过期
                                                Toast.makeText(ChatActivity.this, "发送时间过长，不能撤回", Toast.LENGTH_SHORT).show();
                                            } else if (status == 0) {
                                                chatAdapter.delMsgRetract(msg);
                                            }
                                        }
                                    });


                                } else {
                                    //删除
                                    conversation.deleteMessage(msg.getId());
                                    chatAdapter.removeMessage(msg);
                                }
                            }

                            @Override
                            public void dismiss() {

                            }
                        }).create();
                    }

                } else {
                    // Messages that are not plain text cannot be copied. A received one gets only
                    // delete, at index 0.
                    if (msg.getDirect() == MessageDirect.receive) {
                        //仅可以删除
                        int[] location = new int[2];
                        // 获取控件在屏幕中的位置，返回的数组分别为控件左顶点的 x、y 的值
                        view.getLocationOnScreen(location);
                        float y = location[1];
                        float x = location[0];
                        new TipView.Builder(ChatActivity.this, rl_root, (int) x + view.getWidth() * 2 / 3, (int) y + view.getHeight()).addItem(new TipItem("删除")).setOnItemClickListener(new TipView.OnItemClickListener() {
                            @Override
                            public void onItemClick(String item, final int position) {
                                if (position == 0) {
                                    //删除
                                    conversation.deleteMessage(msg.getId());
                                    chatAdapter.removeMessage(msg);
                                }
                            }

                            @Override
                            public void dismiss() {

                            }
                        }).create();
                    } else {
                        //撤回删除
                        int[] location = new int[2];
                        // 获取控件在屏幕中的位置，返回的数组分别为控件左顶点的 x、y 的值
                        view.getLocationOnScreen(location);
                        float y = location[1];
                        float x = location[0];
                        // A sent message that is not plain text gets retract at index 0 and delete
                        // otherwise, with the same retract result handling as the text menu.
                        new TipView.Builder(ChatActivity.this, rl_root, (int) x + view.getWidth() * 2 / 3, (int) y + view.getHeight()).addItem(new TipItem("撤回")).addItem(new TipItem("删除")).setOnItemClickListener(new TipView.OnItemClickListener() {
                            @Override
                            public void onItemClick(String item, final int position) {
                                if (position == 0) {
                                    conversation.retractMessage(msg, new BasicCallback() {
                                        @Override
                                        public void gotResult(int status, String desc) {
                                            if (status == 855001) {
                                                //过期
                                                Toast.makeText(ChatActivity.this, "发送时间过长，不能撤回", Toast.LENGTH_SHORT).show();
                                            } else if (status == 0) {
                                                chatAdapter.delMsgRetract(msg);
                                            }
                                        }
                                    });
                                } else {
                                    //删除
                                    conversation.deleteMessage(msg.getId());
                                    chatAdapter.removeMessage(msg);
                                }
                            }

                            @Override
                            public void dismiss() {

                            }
                        }).create();
                    }

                }
            } catch (Exception e) {
                // Any exception raised while building the menu is logged, and no menu is shown.
                Log.e(TAG, "onContentLongClick: " + e.getMessage());
                e.printStackTrace();
            }
        }

    };

    @Override
    public void onBackPressed() {
        // Exits the conversation here as well as in onPause, so leaving through the back button or
        // the header's back control also stops the in-conversation state.
        ChatManager.INSTANCE.exitConversation();
        super.onBackPressed();
    }

    /**
     * Delivered on the main thread by EventBus. The event's flag picks the gallery or the camera;
     * any other flag only collapses the keyboard.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ImageEvent event) {
        xhsEmoticonsKeyBoard.reset();
        switch (event.getFlag()) {
            case DGConstant.IMAGE_MESSAGE: //相册
                // The gallery case requests storage permission and the camera case requests the
                // CAMERA permission before opening the selector. A refusal only shows a toast.
                rxPermissions.request(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            // Both pickers use the same settings: a single image, compressed,
                            // cropped to a fixed 1:1 frame, with the result returned under
                            // CHOOSE_HEADER.
                            PictureSelector.create(mActivity)
                                    .openGallery(PictureMimeType.ofImage())
                                    .imageSpanCount(3)
                                    .theme(R.style.picture_style)
                                    .compress(true)
                                    .rotateEnabled(false)
                                    .enableCrop(true)
                                    .showCropFrame(true)
                                    .showCropGrid(true)
                                    .freeStyleCropEnabled(false)
                                    .withAspectRatio(1, 1)
                                    .selectionMode(PictureConfig.SINGLE)
                                    .forResult(CHOOSE_HEADER);
                        } else {
                            DGToastUtils.showLong(mContext, "请去设置打开app的存储权限！");
                        }
                    }
                });


                break;
            case DGConstant.TAKE_PHOTO_MESSAGE: //拍照
                rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            PictureSelector.create(mActivity)
                                    .openCamera(PictureMimeType.ofImage())
                                    .imageSpanCount(3)
                                    .theme(R.style.picture_style)
                                    .compress(true)
                                    .rotateEnabled(false)
                                    .enableCrop(true)
                                    .showCropFrame(true)
                                    .showCropGrid(true)
                                    .freeStyleCropEnabled(false)
                                    .withAspectRatio(1, 1)
                                    .selectionMode(PictureConfig.SINGLE)
                                    .forResult(CHOOSE_HEADER);
                        } else {
                            DGToastUtils.showLong(mContext, "请去设置打开app的拍照权限！");
                        }
                    }
                });

                break;
        }
    }

    /**
     * Passes the id of a newly created message to the adapter's setSendMsgs.
     */
    private void handleSendMsg(int messageId) {
        chatAdapter.setSendMsgs(messageId);
    }

    /**
     * Each file is turned into image content asynchronously, so the files finish in no fixed
     * order. A non-zero result code skips that file without notice.
     */
    private void sendImageAfterSelfImagePicker(List<File> images) {
        for (File image : images) {
            ImageContent.createImageContentAsync(image, new ImageContent.CreateImageContentCallback() {
                @Override
                public void gotResult(int i, String s, ImageContent imageContent) {
                    if (i == 0) {
                        //send the message to target
                        Message message = conversation.createSendMessage(imageContent);
                        handleSendMsg(message.getId());
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for CHOOSE_HEADER is handled. A cancelled picker or any other
        // request code does nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == CHOOSE_HEADER) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null && !selectList.isEmpty()) {
                    List<File> imagePath = new ArrayList<File>();
                    // Only the first item is used, which matches the single-selection mode set in
                    // the picker. Its compressed path is read because compression was turned on
                    // when the picker was opened.
                    File file = new File(selectList.get(0).getCompressPath());
                    imagePath.add(file);

                    //发送图片消息
                    sendImageAfterSelfImagePicker(imagePath);
                }
            }
        }
    }

    @Override
    protected int contentRes() {
        // Supplies the layout resource for this screen.
        return R.layout.activity_layout_chat;
    }


}
