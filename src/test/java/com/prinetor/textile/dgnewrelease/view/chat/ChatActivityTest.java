/*
 * Runs two chat scenarios end to end, with JMessageTestHook resetting the IM state and delivering
 * the peer's messages. The first opens a conversation from MessageActivity's chat tab and follows
 * the unread count while text and a picture are sent and a reply arrives. The second launches
 * ChatActivity directly and works the long-press menu. Each scenario signs in a user, stores "JIM"
 * plus the uid as its chat name, registers the peer JIM298 and calls initChat before any message
 * moves. Outcomes are checked on screen and by logging in as the peer to read its side. menu and
 * find locate views by their text.
 */
package com.prinetor.textile.dgnewrelease.view.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.JMessageTestHook;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Message;

import com.prinetor.textile.R;
import com.prinetor.textile.TApplication;
import com.prinetor.textile.dgnewrelease.model.Account;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.dgnewrelease.view.ScreenTests;
import com.prinetor.textile.dgnewrelease.view.message.MessageActivity;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * A conversation as the message centre's chat tab opens it: the other user's message counted
 * unread and marked read on opening, a reply and a picture sent, an empty reply not, a reply
 * received while open, the count still clear on leaving.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Test
    public void conversationSendsReceivesAndResetsUnreadOnLeaving() throws Exception {
        // Both the app and server state and the IM state are cleared, so neither counts nor
        // messages from another test show up.
        ScreenTests.reset();
        JMessageTestHook.reset();
        int uid = ScreenTests.signIn("13600000021").uid;
        Account account = AccountUtils.getAccountFromLocal();
        // The chat name is saved to the stored account before initChat runs.
        account.jUserName = "JIM" + uid;
        AccountUtils.saveAccountToLocal(account);
        // The peer must exist before messages are exchanged and before the later login as JIM298.
        JMessageClient.register("JIM298", "pw", null);
        TApplication.getInstant().initChat();
        // The peer's message arrives before the message centre opens, so it is counted as unread.
        JMessageTestHook.sendTextToMe("JIM298", "在吗");

        final MessageActivity centre = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // The tab label shows the unread count in brackets. The test waits until it reads one.
        ScreenTests.idleUntil(() -> "聊天消息(1)".equals(((TextView) centre.findViewById(R.id.tv_chat)).getText().toString()));
        centre.findViewById(R.id.tv_chat).performClick();
        final ListView rows = centre.findViewById(R.id.lv_message);
        ScreenTests.idleUntil(() -> rows.getAdapter().getCount() == 1);
        // Tapping the only conversation row opens it, and the next wait shows the label losing its
        // count, so the message was marked read on opening.
        rows.performItemClick(null, 0, 0);
        ScreenTests.idleUntil(() -> "聊天消息".equals(((TextView) centre.findViewById(R.id.tv_chat)).getText().toString()));
        // Robolectric only records the start, so the recorded intent is fed to ChatActivity by
        // hand.
        Intent started = shadowOf(centre).getNextStartedActivity();
        final ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, started).setup().get();
        assertEquals(1, chat.lvContent.getAdapter().getCount());

        chat.xhsEmoticonsKeyBoard.getEtChat().setText("你好");
        // The second click comes after the field was emptied, so only one reply row is added and
        // the count stops at 2.
        chat.xhsEmoticonsKeyBoard.getBtnSend().performClick();
        chat.xhsEmoticonsKeyBoard.getBtnSend().performClick();
        ScreenTests.idleUntil(() -> chat.lvContent.getAdapter().getCount() == 2);
        assertEquals("", chat.xhsEmoticonsKeyBoard.getEtChat().getText().toString());

        // A picture from the album, as the picker hands it back.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // With READ_MEDIA_IMAGES granted, tapping the 相册 cell starts an activity for result, which
        // the next line takes.
        find(chat.xhsEmoticonsKeyBoard, "相册").performClick();
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        LocalMedia media = new LocalMedia();
        // An empty temp file stands as the compressed picture. It is handed back under the
        // "picture.result" key as the picker's result.
        media.setCompressPath(File.createTempFile("pick", ".jpg").getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>(Collections.singletonList(media));
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("picture.result", picked));
        // The picture becomes the third row.
        ScreenTests.idleUntil(() -> chat.lvContent.getAdapter().getCount() == 3);

        JMessageTestHook.sendTextToMe("JIM298", "好的");
        // A message from the peer while the conversation is open is added as the fourth row.
        ScreenTests.idleUntil(() -> chat.lvContent.getAdapter().getCount() == 4);
        chat.findViewById(R.id.fl_back).performClick();
        // After leaving, the label still has no count, so the reply seen while open was not left
        // unread.
        ScreenTests.idleUntil(() -> "聊天消息".equals(((TextView) centre.findViewById(R.id.tv_chat)).getText().toString()));

        // Logged in as the peer, the conversation is looked up under the user's chat name. The
        // peer's side holds all four messages in order: its greeting, the user's reply, the
        // picture and its own reply.
        JMessageClient.login("JIM298", "pw", null);
        List<Message> inbox = JMessageClient.getSingleConversation(account.jUserName, null).getAllMessage();
        assertEquals(4, inbox.size());
        assertEquals("你好", ((TextContent) inbox.get(1).getContent()).getText());
        assertEquals(ContentType.image, inbox.get(2).getContentType());
    }

    @Test
    public void longClickMenuCopiesRetractsAndDeletesASentMessage() throws Exception {
        ScreenTests.reset();
        JMessageTestHook.reset();
        int uid = ScreenTests.signIn("13600000022").uid;
        Account account = AccountUtils.getAccountFromLocal();
        account.jUserName = "JIM" + uid;
        AccountUtils.saveAccountToLocal(account);
        JMessageClient.register("JIM298", "pw", null);
        TApplication.getInstant().initChat();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Launches straight into a conversation with JIM298, without going through the message
        // centre.
        ChatActivity.launch(caller, "JIM298", null);
        Intent started = shadowOf(caller).getNextStartedActivity();
        final ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, started).setup().get();
        // Both texts are sent in order, so row 0 is 甲 and row 1 is 乙.
        for (String text : new String[] {"甲", "乙"}) {
            chat.xhsEmoticonsKeyBoard.getEtChat().setText(text);
            chat.xhsEmoticonsKeyBoard.getBtnSend().performClick();
        }
        ScreenTests.idleUntil(() -> chat.lvContent.getAdapter().getCount() == 2);

        // Copy puts row 0's text on the clipboard.
        menu(chat, 0, "复制");
        ClipboardManager clip = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("甲", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // Retracting 甲 takes it off the list once the recall completes, leaving 乙 as row 0.
        menu(chat, 0, "撤回");
        ScreenTests.idleUntil(() -> chat.lvContent.getAdapter().getCount() == 1);
        // Delete removes 乙 at once, with no wait needed.
        menu(chat, 0, "删除");
        assertEquals(0, chat.lvContent.getAdapter().getCount());

        // Locally only the prompt left by the retraction remains, since 乙 was deleted.
        List<Message> mine = JMessageClient.getSingleConversation("JIM298", null).getAllMessage();
        assertEquals(1, mine.size());
        assertEquals(ContentType.prompt, mine.get(0).getContentType());
        JMessageClient.login("JIM298", "pw", null);
        // The peer still sees the retraction prompt first and 乙 after it, so delete affects only
        // the local copy.
        List<Message> theirs = JMessageClient.getSingleConversation(account.jUserName, null).getAllMessage();
        assertEquals(ContentType.prompt, theirs.get(0).getContentType());
        assertEquals("乙", ((TextContent) theirs.get(1).getContent()).getText());
    }

    /**
     * Builds the row's view afresh and long-presses the TextView whose text equals the message's
     * text, then clicks the menu entry found by text under rl_root. The menu is expected to show
     * there. It only works for text messages because of the TextContent cast.
     */
    private static void menu(ChatActivity chat, int row, String item) {
        View view = chat.lvContent.getAdapter().getView(row, null, chat.lvContent);
        Message msg = (Message) chat.lvContent.getAdapter().getItem(row);
        find(view, ((TextContent) msg.getContent()).getText()).performLongClick();
        find(chat.rl_root, item).performClick();
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * TextView whose text matches exactly, or null when none does.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
