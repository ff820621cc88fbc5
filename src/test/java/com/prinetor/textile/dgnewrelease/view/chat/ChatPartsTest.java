/*
 * Tests two pieces under the chat screen on their own. The first is the emoticon panel adapter
 * from SimpleCommonUtils, whose clicks go through ChatActivity.emoticonClickListener into
 * XhsEmoticonsKeyBoard's EmoticonsEditText. The second is ChattingListAdapter, which turns a
 * conversation's messages into typed rows, reports long presses, sends by message id and removes
 * rows. The activity is built but not set up, so the tests supply the keyboard and parent views
 * themselves.
 */
package com.prinetor.textile.dgnewrelease.view.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.JMessageTestHook;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.utils.keyboard.XhsEmoticonsKeyBoard;
import com.prinetor.textile.dgnewrelease.utils.keyboard.utils.SimpleCommonUtils;
import com.prinetor.textile.dgnewrelease.utils.keyboard.widget.EmoticonsEditText;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules under the chat screen: emoticons from the panel go in at the cursor and the delete
 * cell removes a whole emoticon; a message's row follows its direction and content.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatPartsTest {

    @Test
    public void panelInsertsAtCursorAndDeleteRemovesWholeEmoticon() {
        // The activity is only constructed, not created. The keyboard is assigned by hand so the
        // emoticon listener has a field to edit.
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class).get();
        activity.xhsEmoticonsKeyBoard = new XhsEmoticonsKeyBoard(activity);
        BaseAdapter panel = SimpleCommonUtils.getCommonAdapter(activity, activity.emoticonClickListener);
        FrameLayout parent = new FrameLayout(activity);
        EmoticonsEditText et = activity.xhsEmoticonsKeyBoard.getEtChat();
        et.setText("ab");
        // The cursor sits between a and b.
        et.setSelection(1);

        String heart = "\u2764\uFE0F";
        int heartCell = -1;
        // The last cell is left out because it is the delete cell. If no cell shows the heart,
        // heartCell stays -1.
        for (int i = 0; i < panel.getCount() - 1; i++) {
            if (heart.contentEquals(((TextView) panel.getView(i, null, parent)).getText())) {
                heartCell = i;
            }
        }
        panel.getView(heartCell, null, parent).performClick();
        assertEquals("a" + heart + "b", et.getText().toString());
        // The cursor moves past the inserted emoticon: 1 plus its 2 chars gives 3.
        assertEquals(1 + heart.length(), et.getSelectionStart());

        View delete = panel.getView(panel.getCount() - 1, null, parent);
        // The first delete removes the two-char heart before the cursor as one unit. The second
        // removes a. The third, with the cursor at 0, changes nothing.
        delete.performClick();
        assertEquals("ab", et.getText().toString());
        delete.performClick();
        assertEquals("b", et.getText().toString());
        delete.performClick();
        assertEquals("b", et.getText().toString());

        et.setText("x\uD83D\uDC4Dyz");
        // The selection from 1 to 4 covers the surrogate pair and y. Delete removes the whole
        // selection, leaving xz.
        et.setSelection(1, 4);
        delete.performClick();
        assertEquals("xz", et.getText().toString());
    }

    @Test
    public void rowTypeFollowsDirectionAndContentNewestLast() throws Exception {
        // JIM1 is logged in and talks to JIM2. The four messages alternate: sent text, received
        // text, sent image, received image.
        JMessageTestHook.reset();
        JMessageClient.login("JIM1", "pw", null);
        JMessageClient.register("JIM2", "pw", null);
        Conversation conv = Conversation.createSingleConversation("JIM2", null);
        File image = File.createTempFile("chat", ".png");
        // An empty file is enough for ImageContent here.
        new FileOutputStream(image).close();
        conv.createSendMessage(new TextContent("hi"));
        JMessageTestHook.sendTextToMe("JIM2", "yo");
        conv.createSendMessage(new ImageContent(image));
        JMessageTestHook.sendImageToMe("JIM2", image);
        // Idles the main looper so the incoming deliveries land before the page is read.
        shadowOf(Looper.getMainLooper()).idle();

        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class).get();
        final int[] pressed = {-1};
        ChattingListAdapter adapter = new ChattingListAdapter(activity, conv, new ChattingListAdapter.ContentLongClickListener() {
            @Override
            public void onContentLongClick(int position, View view) {
                pressed[0] = position;
            }
        });
        List<Message> page = conv.getMessagesFromNewest(0, 20);
        adapter.updataList(page);

        // The types follow the page order: 0 sent text, 1 received text, 2 sent image, 3 received
        // image.
        assertEquals(4, adapter.getCount());
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals(1, adapter.getItemViewType(1));
        assertEquals(2, adapter.getItemViewType(2));
        assertEquals(3, adapter.getItemViewType(3));
        assertSame(page.get(3), adapter.getLastMsg());
        // An index past the end gives null rather than throwing.
        assertNull(adapter.getMessage(4));

        View row = adapter.getView(1, null, new FrameLayout(activity));
        TextView text = row.findViewById(R.id.tv_text);
        assertEquals("yo", text.getText().toString());
        // A long press on the received text reports its row position, 1.
        text.performLongClick();
        assertEquals(1, pressed[0]);

        Message sent = conv.createSendMessage(new TextContent("new"));
        // Sending by id appends the message. After the looper idles it is the last row, and the
        // peer's inbox ends with it.
        adapter.setSendMsgs(sent.getId());
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(sent, adapter.getLastMsg());
        JMessageClient.login("JIM2", "pw", null);
        List<Message> inbox = JMessageClient.getSingleConversation("JIM1", null).getAllMessage();
        assertEquals("new", ((TextContent) inbox.get(inbox.size() - 1).getContent()).getText());

        // The count stays 4 because "new" was added (4 + 1 - 1). The received text moves up to row
        // 0.
        adapter.removeMessage(page.get(0));
        assertEquals(4, adapter.getCount());
        assertEquals(1, adapter.getItemViewType(0));
    }
}
