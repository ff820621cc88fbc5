/*
 * Launches the app through StartApp against the shared TextileServer, which is reset before each
 * test. The tests check that the launcher lands on MainActivity with five tab labels and a post
 * submitted through the API, that the update dialog appears only after the server's client version
 * is raised, that tab clicks change the visible fragment, and that the unread message count shows
 * on the mine tab. shown() finds the fragment currently on screen.
 */
package com.prinetor.textile.dgnewrelease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prinetor.textile.R;
import com.prinetor.textile.StartApp;
import com.prinetor.textile.TestSession;
import com.prinetor.textile.dgnewrelease.model.Account;
import com.prinetor.textile.dgnewrelease.view.home.HomeFragment;
import com.prinetor.textile.dgnewrelease.view.mall.MallHomeFragment;
import com.prinetor.textile.dgnewrelease.view.mine.NewMineFragment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import textile.server.TextileServer;

/** The app's start: the launcher opens the main screen, its tabs and the home feed. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static TextileServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TextileServer.shared();
    }

    @Before
    public void resetServer() {
        // The reset runs before each test, so users, posts and messages from earlier tests do not
        // appear on these screens.
        server.reset();
    }

    @Test
    public void launcherOpensTheFiveTabsAndTheHomeFeedOfStoredPosts() throws Exception {
        // loginOnServer creates the seller and a token on the server without storing the account
        // in the app.
        Account seller = TestSession.loginOnServer(server, "13800000001");
        Map<String, Object> post = new HashMap<>();
        post.put("catalogId", 10101);
        post.put("title", "精梳棉针织面料");
        post.put("price", 12.5);
        JsonObject answer = TestSession.postJson(server, "/V2/info/submit", seller.token, post);
        // The test goes on only if the submit answer's status is 1.
        assertEquals(1, answer.get("status").getAsInt());

        Activity main = StartApp.launch();

        assertTrue(main instanceof MainActivity);
        List<String> texts = StartApp.visibleTexts(main.getWindow().getDecorView());
        assertTrue(texts.containsAll(Arrays.asList("首页", "找商机", "发布", "商城", "我的")));
        // The texts list is the failure message, so a failed run shows everything that was on
        // screen.
        assertTrue(texts.toString(), texts.contains("精梳棉针织面料"));
        assertTrue(texts.contains("纺织品"));
    }

    @Test
    public void onlyANewerClientVersionBringsTheUpdatePrompt() throws Exception {
        StartApp.launch();
        // A first launch with the reset server shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        // Once the stored client version is set to build 2 and "1.1.0", a second launch must show
        // a dialog titled with that version.
        server.store().clientVersion.addProperty("buildNumber", 2);
        server.store().clientVersion.addProperty("versionNumber", "1.1.0");
        StartApp.launch();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("发现新版本 1.1.0", ((TextView) prompt.findViewById(R.id.alertTitle)).getText().toString());
    }

    @Test
    public void tappingATabShowsItsFragment() throws Exception {
        MainActivity main = (MainActivity) StartApp.launch();
        assertTrue(shown(main) instanceof HomeFragment);

        main.findViewById(R.id.mall).performClick();
        // Settling after the click lets the fragment switch and any answers it requested run on
        // the main looper.
        StartApp.settle();
        assertTrue(shown(main) instanceof MallHomeFragment);

        main.findViewById(R.id.mine).performClick();
        StartApp.settle();
        assertTrue(shown(main) instanceof NewMineFragment);
        // No messages were added in this test, so the unread hint stays GONE.
        assertEquals(View.GONE, shown(main).getView().findViewById(R.id.iv_msg_hint).getVisibility());
    }

    @Test
    public void theUnreadCountAtStartShowsOnTheMineTab() throws Exception {
        // login also stores the account in the app, so the launch runs as this user, who has three
        // messages.
        TestSession.login(server, "13800000002");
        for (String title : new String[]{"认证通过", "注册成功", "订单提醒"}) {
            server.addSystemMessage("13800000002", title, "");
        }
        MainActivity main = (MainActivity) StartApp.launch();
        main.findViewById(R.id.mine).performClick();
        StartApp.settle();

        TextView hint = shown(main).getView().findViewById(R.id.iv_msg_hint);
        assertEquals(View.VISIBLE, hint.getVisibility());
        // The hint shows the count as text: three messages give "3".
        assertEquals("3", hint.getText().toString());
    }

    /**
     * This returns the first fragment that is visible, or null if none is.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }
}
