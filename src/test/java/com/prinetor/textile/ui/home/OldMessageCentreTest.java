/*
 * Drives the message centre screen MsgActivity under Robolectric against the test TextileServer.
 * Each test seeds the server with a chat, subscription or system message for a signed-in account,
 * builds MsgActivity and calls settle(), then reads a tab's list by the fragment's index in the
 * support fragment manager: 0 chat, 1 push, 2 subscription, 3 system, going by the tests. A row
 * click is followed by reading the next started Intent from the activity's shadow and, where the
 * test goes on, by building the target activity from that Intent. subscribedGoods leaves both the
 * published goods and the signed-in subscriber on the server for the test that calls it.
 */
package com.prinetor.textile.ui.home;

import static com.prinetor.textile.StartApp.next;
import static com.prinetor.textile.StartApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.StartApp;
import com.prinetor.textile.TestSession;
import com.prinetor.textile.dgnewrelease.model.Account;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.dgnewrelease.view.ScreenTests;
import com.prinetor.textile.ui.goods.GoodsDetailActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import textile.server.Store;
import textile.server.TextileServer;

/** The old message centre's tabs (chat, push, subscription, system) and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class OldMessageCentreTest {

    /**
     * Gets the shared server once for the whole class, before any test builds an activity.
     */
    @BeforeClass
    public static void server() throws Exception {
        TextileServer.shared();
    }

    /**
     * Runs before every test, so each test starts from ScreenTests' reset state rather than from
     * what the previous test left behind.
     */
    @Before
    public void reset() throws Exception {
        ScreenTests.reset();
    }

    @Test
    public void systemMessageOpensItsDetailAndIsRead() throws Exception {
        // The system message is added for the same number that signs in, so it belongs to the
        // local user.
        ScreenTests.signIn("13800138241");
        TextileServer.shared().addSystemMessage("13800138241", "审核通过", "您的资料已通过审核");
        MsgActivity msg = Robolectric.buildActivity(MsgActivity.class).setup().get();
        settle();
        // Index 3 of the fragment list is the system tab, so this depends on the order in which
        // MsgActivity adds its fragments.
        Fragment sys = msg.getSupportFragmentManager().getFragments().get(3);
        ListView lv = sys.getView().findViewById(R.id.lv);
        // Exactly one message was seeded, so the system list must have exactly one row.
        assertEquals(1, lv.getAdapter().getCount());
        // performItemClick with a null view and id 0 still calls the list's item click listener
        // for position 0.
        lv.performItemClick(null, 0, 0);
        // getNextStartedActivity removes the Intent from the shadow's queue, so this is the Intent
        // the row click started.
        Intent next = shadowOf(msg).getNextStartedActivity();
        MsgSysDetailActivity detail = Robolectric.buildActivity(MsgSysDetailActivity.class, next).setup().get();
        settle();
        assertEquals("您的资料已通过审核", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
        // The first stored message is expected to be the seeded one, and opening its detail must
        // have set its read flag.
        Store.Message m = ScreenTests.store().messages.get(0);
        assertTrue(m.read);
    }

    /**
     * Looks up the ListView with id lv inside the tab fragment at the given index; the fragment's
     * view must already exist, so call this only after setup and settle.
     */
    private static ListView tab(MsgActivity msg, int index) {
        return msg.getSupportFragmentManager().getFragments().get(index).getView().findViewById(R.id.lv);
    }

    /**
     * Casts the view with the given id to TextView and returns its text; a view of another type
     * throws ClassCastException.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Another user's goods in 针织机 and the signed-in user's daily subscription to it; returns the goods id. */
    private static int subscribedGoods() throws Exception {
        TextileServer server = TextileServer.shared();
        Account publisher = TestSession.loginOnServer(server, "13800138244");
        // The classifyId and supplyDemand of this goods equal those of the subscription posted
        // below, so the subscription matches it; the publisher is a different account from the
        // subscriber.
        int goods = TestSession.post(server, "/fabric-mobile/rest/goods/addGoods", publisher.token, "title", "针织大圆机",
                "classifyId", "3-301-30101", "supplyDemand", "0", "type", "0", "attribute", "0").get("data").getAsInt();
        // Signing in after publishing makes the subscriber the local account, whose token the
        // subscription post reads from AccountUtils.
        ScreenTests.signIn("13800138245");
        TestSession.post(server, "/fabric-mobile/rest/chatMessage/v1/addAPPSubscribeList", AccountUtils.getAccountFromLocal().token,
                "subscribeList", "[{\"pushTime\":\"1,2,3,4,5,6,7\",\"classifyId\":\"3-301-30101\",\"type\":\"0\","
                        + "\"classifyParentId\":3,\"supplyDemand\":\"0\"}]");
        return goods;
    }

    @Test
    public void chatTabOpensTheUnreadConversation() throws Exception {
        // The sender only logs in on the server while the recipient signs in locally, so the
        // message arrives in the local user's chat tab unread.
        Account other = TestSession.loginOnServer(TextileServer.shared(), "13800138243");
        Store.User me = ScreenTests.signIn("13800138241");
        // beChater is sent as the recipient's uid turned into a String.
        TestSession.post(TextileServer.shared(), "/fabric-mobile/rest/chatMessage/v1/insertChatMessage", other.token,
                "beChater", me.uid + "", "message", "大圆机还有货吗");
        MsgActivity msg = Robolectric.buildActivity(MsgActivity.class).setup().get();
        settle();
        ListView lv = tab(msg, 0);
        // Row 0 is built with a null convertView; its iv_mes_num badge must be visible because the
        // conversation has not been read.
        assertEquals(View.VISIBLE, lv.getAdapter().getView(0, null, lv).findViewById(R.id.iv_mes_num).getVisibility());
        lv.performItemClick(null, 0, 0);
        Intent next = shadowOf(msg).getNextStartedActivity();
        // The extra defaults to 0 when absent, so an Intent without beChater fails this check.
        assertEquals(other.uid, next.getIntExtra("beChater", 0));
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, next).setup();
        settle();
        assertTrue(StartApp.visibleTexts(chat.get().getWindow().getDecorView()).contains("大圆机还有货吗"));
        chat.pause().stop().destroy(); // ends its polling for new messages
    }

    @Test
    public void unreadCountsOfTheChatSubscriptionAndSystemTabsShowOnTheirTitles() throws Exception {
        Account other = TestSession.loginOnServer(TextileServer.shared(), "13800138243");
        // subscribedGoods signs in the subscriber last, so the chat below goes to that local
        // account and the system message is added for the same number.
        subscribedGoods();
        TestSession.post(TextileServer.shared(), "/fabric-mobile/rest/chatMessage/v1/insertChatMessage", other.token,
                "beChater", AccountUtils.getAccountFromLocal().uid + "", "message", "大圆机还有货吗");
        TextileServer.shared().addSystemMessage("13800138245", "审核通过", "您的资料已通过审核");
        MsgActivity msg = Robolectric.buildActivity(MsgActivity.class).setup().get();
        settle();
        // The expected list has a "1" after the chat, subscription and system titles and none
        // after the push title.
        assertEquals(Arrays.asList("咨询消息", "1", "推送消息", "订阅消息", "1", "系统消息", "1"),
                StartApp.visibleTexts(msg.findViewById(R.id.magic_indicator)));
    }

    @Test
    public void pushTabOpensThePushedGoods() throws Exception {
        int goods = subscribedGoods();
        MsgActivity msg = Robolectric.buildActivity(MsgActivity.class).setup().get();
        settle();
        // Index 1 is the push tab.
        ListView lv = tab(msg, 1);
        assertEquals("针织大圆机", text(lv.getAdapter().getView(0, null, lv), R.id.tv_title));
        lv.performItemClick(null, 0, 0);
        Intent next = shadowOf(msg).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        // The goods id travels as a String extra "id", hence goods + "".
        assertEquals(goods + "", next.getStringExtra("id"));
    }

    @Test
    public void subscriptionMessageLeadsThroughItsGoodsSearchToTheGoods() throws Exception {
        int goods = subscribedGoods();
        MsgActivity msg = Robolectric.buildActivity(MsgActivity.class).setup().get();
        settle();
        ListView lv = tab(msg, 2);
        // Only the goods from subscribedGoods matches the subscription, so the content reports one
        // item.
        assertEquals("相关信息1条", text(lv.getAdapter().getView(0, null, lv), R.id.tv_content));
        lv.performItemClick(null, 0, 0);
        AppointDetialActivity detail = next(msg, AppointDetialActivity.class);
        // Opening the message must have set flag to true on the first item of the first stored
        // subscription.
        assertTrue(ScreenTests.store().subscriptions.values().iterator().next().get(0).getAsJsonObject().get("flag").getAsBoolean());
        ExpandableListView groups = detail.findViewById(R.id.eplist_my_allorder);
        // Group 0 is built directly from the adapter with a null convertView, so its title can be
        // read without the list laying it out.
        View group = groups.getExpandableListAdapter().getGroupView(0, false, null, groups);
        assertEquals("针织机供应  (1)", text(group, R.id.tv_title));
        // Clicking iv_more in the group view starts AppointSearchActivity, which next builds and
        // checks.
        group.findViewById(R.id.iv_more).performClick();
        AppointSearchActivity search = next(detail, AppointSearchActivity.class);
        GridView grid = search.findViewById(R.id.mgv_search);
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        // The search grid's only item must lead to the goods published by subscribedGoods.
        assertEquals(goods + "", shadowOf(search).getNextStartedActivity().getStringExtra("id"));
    }
}
