/*
 * Exercises MessageActivity under Robolectric after a ScreenTests reset, with users signed in
 * through ScreenTests and messages and posts written straight into the Store. Tests wait with
 * ScreenTests.idleUntil for asynchronous loads, then check the list adapter, the tab and empty
 * views, the intent started by a tap, or the read flags in the Store.
 */
package com.prinetor.textile.dgnewrelease.view.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.prinetor.textile.dgnewrelease.view.ScreenTests;
import com.prinetor.textile.dgnewrelease.view.detail.SupplyDemandDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import textile.server.Store;

/**
 * The message centre against the stand-in server: its lists, unread counts and read marks.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    private Store store;

    @Before
    public void setUp() throws Exception {
        ScreenTests.reset();
        // Fetched after the reset, so the test seeds and reads the same Store the activity's
        // requests use.
        store = ScreenTests.store();
    }

    @Test
    public void systemMessagesAreListedAndMarkedRead() throws Exception {
        Store.User user = ScreenTests.signIn("13600000001");
        store.addMessage(user.uid, 1, "认证通过", "您的企业认证已通过", 0);
        store.addMessage(user.uid, 1, "注册成功", "欢迎使用", 0);

        final MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // The first wait is for both messages to be listed; the second checks the Store, where
        // every type-1 message of the user must end up read.
        ScreenTests.idleUntil(() -> activity.lvMessage.getAdapter().getCount() == 2);
        ScreenTests.idleUntil(() -> allRead(user.uid, 1));

        assertEquals(View.GONE, activity.tvEmpty.getVisibility());
    }

    @Test
    public void aMatchingMessageCountsAsUnreadAndOpensItsPost() throws Exception {
        Store.User user = ScreenTests.signIn("13600000002");
        Store.Post post = new Store.Post();
        post.informationId = store.nextId();
        // The post takes the first category's id, so its catalogId is one the Store holds.
        post.catalogId = store.categories.get(0).getAsJsonObject().get("id").getAsInt();
        post.title = "纯棉平纹布";
        post.content = "";
        post.auditStatus = 1;
        post.informationStatus = 1;
        store.posts.put(post.informationId, post);
        // Type 3 with the post's id as the last argument links the message to the post; match.id
        // is compared later as the intent's string extra.
        Store.Message match = store.addMessage(user.uid, 3, post.title, "", post.informationId);

        final MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // The tab label carries the unread count, 1 for the single match message.
        ScreenTests.idleUntil(() -> "匹配消息(1)".equals(activity.tvMatching.getText().toString()));

        activity.tvMatching.performClick();
        ScreenTests.idleUntil(() -> activity.currentTab == MessageActivity.TAB_MATCH
                && activity.lvMessage.getAdapter().getCount() == 1);
        // performItemClick needs no view here; position 0 is the only row.
        activity.lvMessage.performItemClick(null, 0, 0);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SupplyDemandDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(post.informationId, started.getIntExtra("informationId", 0));
        assertEquals(String.valueOf(match.id), started.getStringExtra("id"));
    }

    @Test
    public void aFailedListShowsTheReasonAndTheErrorText() throws Exception {
        // Signed out, the server refuses the list (status 0).
        final MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ScreenTests.idleUntil(() -> activity.tvEmpty.getVisibility() == View.VISIBLE
                && "加载失败，请稍后再试".equals(activity.tvEmpty.getText().toString()));

        assertEquals("请先登录", ScreenTests.lastToast());
        assertEquals(0, activity.lvMessage.getAdapter().getCount());
    }

    private boolean allRead(int uid, int type) {
        boolean any = false;
        for (Store.Message m : store.messages) {
            // Only messages of this uid and type are checked; the first unread one makes the
            // result false.
            if (m.uid != uid || m.type != type) continue;
            any = true;
            if (!m.read) return false;
        }
        // At least one message must match, so an empty selection cannot pass the wait as read.
        assertTrue(any);
        return true;
    }
}
