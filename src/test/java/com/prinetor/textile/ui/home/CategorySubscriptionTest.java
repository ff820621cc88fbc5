/*
 * Walks the subscription screens Appoint1, Appoint2, an optional Appoint3 and Appoint4 for a
 * signed-in user. StartApp.next is used to get from each screen to the one it started. Each test
 * picks a category, chooses push days through a context menu item, ticks a row and saves. It then
 * reads what the store holds under the user's uid in subscriptions.
 */
package com.prinetor.textile.ui.home;

import static com.prinetor.textile.StartApp.next;
import static com.prinetor.textile.StartApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.view.ScreenTests;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import textile.server.Store;
import textile.server.TextileServer;

/** Subscribing to a category through Appoint1 -> Appoint2 -> (Appoint3) -> Appoint4. */
@RunWith(RobolectricTestRunner.class)
public class CategorySubscriptionTest {

    @BeforeClass
    public static void server() throws Exception {
        TextileServer.shared();
    }

    @Before
    public void reset() throws Exception {
        // Resets before each test, so each user's subscription list starts empty and get(0) is the
        // subscription just saved.
        ScreenTests.reset();
    }

    @Test
    public void categorySubscriptionIsSavedWithItsPushDays() throws Exception {
        Store.User u = ScreenTests.signIn("13800138242");
        Appoint1Activity a1 = Robolectric.buildActivity(Appoint1Activity.class).setup().get();
        settle();
        ((ListView) a1.findViewById(R.id.lv)).performItemClick(null, 0, 0);
        Appoint2Activity a2 = next(a1, Appoint2Activity.class);
        ((ListView) a2.findViewById(R.id.lv1)).performItemClick(null, 0, 0);
        Appoint4Activity a4 = next(a2, Appoint4Activity.class);
        assertEquals("纺织品>分类订阅", ((TextView) a4.findViewById(R.id.tv_classily)).getText().toString());
        ListView lv = a4.findViewById(R.id.lv);
        // The Appoint4 list has two rows here.
        assertEquals(2, lv.getAdapter().getCount());
        a4.findViewById(R.id.tv_right).performClick();
        settle();
        // Saving before push days are chosen only shows a toast.
        assertEquals("请选择推送时间", ScreenTests.lastToast());
        // Menu item 100 picks every day, which is saved as "1,2,3,4,5,6,7".
        a4.onContextItemSelected(new RoboMenuItem(100));
        // Ticks the subscribe box on row 1, which is saved as class 1-102.
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.cb_appoint).performClick();
        a4.findViewById(R.id.tv_right).performClick();
        settle();
        JsonObject saved = ScreenTests.store().subscriptions.get(u.uid).get(0).getAsJsonObject();
        assertEquals("1-102", saved.get("classifyId").getAsString());
        assertEquals("1,2,3,4,5,6,7", saved.get("pushTime").getAsString());
        // A successful save closes Appoint4.
        assertTrue(a4.isFinishing());
    }

    @Test
    public void equipmentSupplyIsSubscribedThroughAppoint3() throws Exception {
        Store.User u = ScreenTests.signIn("13800138243");
        Appoint1Activity a1 = Robolectric.buildActivity(Appoint1Activity.class).setup().get();
        settle();
        ((ListView) a1.findViewById(R.id.lv)).performItemClick(null, 2, 0);
        Appoint2Activity a2 = next(a1, Appoint2Activity.class);
        ((ListView) a2.findViewById(R.id.lv2)).performItemClick(null, 0, 0);
        Appoint3Activity a3 = next(a2, Appoint3Activity.class);
        assertEquals("纺织设备>设备供应", ((TextView) a3.findViewById(R.id.tv_selec_info)).getText().toString());
        ((ListView) a3.findViewById(R.id.lv)).performItemClick(null, 0, 0);
        Appoint4Activity a4 = next(a3, Appoint4Activity.class);
        assertEquals("纺织设备>设备供应>织造设备>分类订阅", ((TextView) a4.findViewById(R.id.tv_classily)).getText().toString());
        // Menu item 101 picks days 1 to 5.
        a4.onContextItemSelected(new RoboMenuItem(101));
        ListView lv = a4.findViewById(R.id.lv);
        // Row 1's cb_new box leads to a saved supplyDemand of 0 and type of 0, as checked below.
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.cb_new).performClick();
        a4.findViewById(R.id.tv_right).performClick();
        settle();
        JsonObject saved = ScreenTests.store().subscriptions.get(u.uid).get(0).getAsJsonObject();
        assertEquals("3-301-30102", saved.get("classifyId").getAsString());
        assertEquals("0", saved.get("supplyDemand").getAsString());
        assertEquals("0", saved.get("type").getAsString());
        assertEquals("1,2,3,4,5", saved.get("pushTime").getAsString());
    }

    @Test
    public void aSecondBranchKeepsTheFirstAndACancelRemovesOnlyItsOwn() throws Exception {
        Store.User u = ScreenTests.signIn("13800138244");
        // Root 0 row 1 and root 1 row 0 are saved as two separate subscriptions.
        subscribeFirstLevel(0, 1);
        subscribeFirstLevel(1, 0);
        assertEquals(2, ScreenTests.store().subscriptions.get(u.uid).size());
        // the stored row comes back ticked; unticking it leaves nothing ticked, which sends "-1"
        subscribeFirstLevel(0, 1);
        JsonArray saved = ScreenTests.store().subscriptions.get(u.uid);
        assertEquals(1, saved.size());
        // Only the root-1 subscription, 2-201, is left after the root-0 row is unticked.
        assertEquals("2-201", saved.get(0).getAsJsonObject().get("classifyId").getAsString());
    }

    /** Appoint1 -> Appoint2 -> Appoint4 "分类订阅" of a root, every day, toggling one row. */
    private static void subscribeFirstLevel(int root, int row) throws Exception {
        Appoint1Activity a1 = Robolectric.buildActivity(Appoint1Activity.class).setup().get();
        settle();
        ((ListView) a1.findViewById(R.id.lv)).performItemClick(null, root, 0);
        Appoint2Activity a2 = next(a1, Appoint2Activity.class);
        ((ListView) a2.findViewById(R.id.lv1)).performItemClick(null, root, 0);
        Appoint4Activity a4 = next(a2, Appoint4Activity.class);
        a4.onContextItemSelected(new RoboMenuItem(100));
        ListView lv = a4.findViewById(R.id.lv);
        // Clicking the same row again when it is already ticked unticks it, which is how
        // aSecondBranchKeepsTheFirstAndACancelRemovesOnlyItsOwn cancels.
        lv.getAdapter().getView(row, null, lv).findViewById(R.id.cb_appoint).performClick();
        a4.findViewById(R.id.tv_right).performClick();
        settle();
    }
}
