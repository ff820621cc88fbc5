/*
 * Runs the Mine fragment under Robolectric against the shared in-process server and checks its
 * counts, unread mark and one navigation. Each test clears the store, signs a user in and seeds
 * one collected goods entry whose "attribute" is 1. It then launches the app's main activity,
 * attaches a new MineFragment to the content frame and settles before reading views. The second
 * test adds the fragment hidden and reveals it in a later transaction, so the values must also
 * appear on the show path and not only on first attach.
 */
package com.prinetor.textile.dgnewrelease.view.mine;

import static com.prinetor.textile.StartApp.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prinetor.textile.R;
import com.prinetor.textile.StartApp;
import com.prinetor.textile.dgnewrelease.view.ScreenTests;
import com.prinetor.textile.ui.home.Appoint1Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashSet;

import textile.server.Store;
import textile.server.TextileServer;

/** The older Mine tab shows the collection counts and the unread mark, and opens the old screens. */
@RunWith(RobolectricTestRunner.class)
public class OldMineTabTest {

    /**
     * The server singleton is started once for the class, before any test reaches the store; only
     * the side effect of shared() is wanted.
     */
    @BeforeClass
    public static void server() throws Exception {
        TextileServer.shared();
    }

    @Test
    public void countsShownWhenTheTabFirstOpens() throws Exception {
        // Resetting before sign-in means the counts come only from what this test seeds.
        ScreenTests.reset();
        Store.User u = ScreenTests.signIn("13800138253");
        JsonObject part = new JsonObject();
        part.addProperty("attribute", 1);
        // The goods entry and the user's collection set use the same id; the set holds one id, so
        // the count under tv_fzpj should read "1".
        ScreenTests.store().goods.put(990002, part);
        ScreenTests.store().goodsCollections.put(u.uid, new HashSet<>(Collections.singleton(990002)));
        FragmentActivity main = (FragmentActivity) StartApp.launch();
        MineFragment mine = new MineFragment();
        // commitNow attaches synchronously, so getView() is non-null afterwards, and settle lets
        // the fragment's pending loads finish.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        settle();
        assertEquals("1", ((TextView) mine.getView().findViewById(R.id.tv_fzpj)).getText().toString());
    }

    @Test
    public void countsShownWhenTheTabShowsAndSubscriptionOpens() throws Exception {
        ScreenTests.reset();
        Store.User u = ScreenTests.signIn("13800138252");
        Store s = ScreenTests.store();
        JsonObject part = new JsonObject();
        part.addProperty("attribute", 1);
        s.goods.put(990001, part);
        s.goodsCollections.put(u.uid, new HashSet<>(Collections.singleton(990001)));
        // A system message for the signed-in number is what should turn the gif_new mark visible.
        TextileServer.shared().addSystemMessage("13800138252", "通知", "新消息");
        FragmentActivity main = (FragmentActivity) StartApp.launch();
        MineFragment mine = new MineFragment();
        // The fragment is added hidden, and the next transaction shows it, exercising the reveal
        // path.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).hide(mine).commitNow();
        main.getSupportFragmentManager().beginTransaction().show(mine).commitNow();
        settle();
        View v = mine.getView();
        assertEquals("1", ((TextView) v.findViewById(R.id.tv_fzpj)).getText().toString());
        // Nothing else is seeded, so the second counter stays at "0".
        assertEquals("0", ((TextView) v.findViewById(R.id.tv_fzsb)).getText().toString());
        assertEquals(View.VISIBLE, v.findViewById(R.id.gif_new).getVisibility());
        // Robolectric records the started intent rather than opening the screen, so the target
        // class is read back from the shadow.
        v.findViewById(R.id.ll_dygl).performClick();
        assertEquals(Appoint1Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
