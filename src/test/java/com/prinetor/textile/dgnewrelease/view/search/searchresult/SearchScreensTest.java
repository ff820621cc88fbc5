/*
 * Checks the search screens end to end through their click handlers and the Intents they start.
 * The old SearchActivity leads into SearchResultActivity, which toasts on an empty keyword and
 * otherwise replaces the list with the posts matching the typed word. The home screen's search
 * icon opens GlobalSearchActivity, whose WebView loads the combined-search page with the signed-in
 * token and whose top bar is hidden. The new SearchActivity is checked only for closing on back.
 * Started Intents are read from Robolectric shadows and built into activities by hand.
 */
package com.prinetor.textile.dgnewrelease.view.search.searchresult;

import static com.prinetor.textile.StartApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.prinetor.textile.R;
import com.prinetor.textile.StartApp;
import com.prinetor.textile.dgnewrelease.http.Urls;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.dgnewrelease.view.ScreenTests;
import com.prinetor.textile.dgnewrelease.view.search.GlobalSearchActivity;
import com.prinetor.textile.ui.home.SearchActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import textile.server.Store;
import textile.server.TextileServer;

/**
 * The old search screen opens the new result screen, which searches the typed keyword; the
 * home tab's search opens the combined-search page; the new search screen closes on back.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchScreensTest {

    /**
     * TextileServer.shared() runs once before the tests, so the shared server exists before any
     * screen is built.
     */
    @BeforeClass
    public static void server() throws Exception {
        TextileServer.shared();
    }

    @Test
    public void oldSearchOpensResultsThatSearchTheTypedKeyword() throws Exception {
        ScreenTests.reset();
        Store s = ScreenTests.store();
        String[] titles = {"纯棉平纹布", "涤纶长丝"};
        for (String title : titles) {
            Store.Post p = new Store.Post();
            p.informationId = s.nextId();
            p.catalogId = s.categories.get(0).getAsJsonObject().get("id").getAsInt();
            p.title = title;
            p.content = "";
            p.auditStatus = 1;
            p.informationStatus = 1;
            // Each post is published now with expirationTime -1 and both status fields 1, the
            // values SearchResultPresenterTest also gives posts a search should find.
            p.publishTime = System.currentTimeMillis();
            p.expirationTime = -1;
            s.posts.put(p.informationId, p);
        }
        SearchActivity old = Robolectric.buildActivity(SearchActivity.class).setup().get();
        settle();
        // tv_right on the old screen starts the result screen; the Intent it started is taken from
        // the shadow and built into a real activity.
        old.findViewById(R.id.tv_right).performClick();
        Intent next = shadowOf(old).getNextStartedActivity();
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, next).setup().get();
        settle();
        // With the search field empty, the click only toasts 请输入搜索内容.
        result.findViewById(R.id.tv_search).performClick();
        settle();
        assertEquals("请输入搜索内容", ScreenTests.lastToast());
        ((EditText) result.findViewById(R.id.et_search)).setText("涤纶");
        result.findViewById(R.id.tv_search).performClick();
        // The wait ends once 纯棉平纹布 is no longer visible; the following check that 涤纶长丝 is visible
        // rules out an empty list passing.
        ScreenTests.idleUntil(() -> !StartApp.visibleTexts(result.findViewById(android.R.id.content)).contains("纯棉平纹布"));
        List<String> texts = StartApp.visibleTexts(result.findViewById(android.R.id.content));
        assertTrue(texts.toString(), texts.contains("涤纶长丝"));
        assertTrue(texts.toString(), !texts.contains("纯棉平纹布"));
    }

    @Test
    public void homeSearchOpensTheCombinedSearchPageFullScreen() throws Exception {
        ScreenTests.reset();
        // The page URL carries the account token, so a user must be signed in before the main
        // screen launches.
        ScreenTests.signIn("13800138246");
        Activity main = StartApp.launch();
        main.findViewById(R.id.iv_search).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(GlobalSearchActivity.class.getName(), next.getComponent().getClassName());
        GlobalSearchActivity search = Robolectric.buildActivity(GlobalSearchActivity.class, next).setup().get();
        WebView wv = search.findViewById(R.id.wv_content);
        // Expected URL: Urls.H5SCHEME, then the page path with a=1 and the token of the locally
        // stored account.
        assertEquals(Urls.H5SCHEME + "/common/colligateSearch.html?a=1&token=" + AccountUtils.getAccountFromLocal().token,
                shadowOf(wv).getLastLoadedUrl());
        // A GONE top_layout_root is the full-screen part of the test's name.
        assertEquals(View.GONE, search.findViewById(R.id.top_layout_root).getVisibility());
    }

    /** The new search screen wires only back: search, clear and category clicks and its hot and history grids are left empty. */
    @Test
    public void newSearchScreenClosesOnBack() throws Exception {
        ScreenTests.reset();
        com.prinetor.textile.dgnewrelease.view.search.SearchActivity search =
                Robolectric.buildActivity(com.prinetor.textile.dgnewrelease.view.search.SearchActivity.class).setup().get();
        search.findViewById(R.id.iv_back).performClick();
        // Runs the main looper 300 ms forward, so any work the back click posts with a delay runs
        // before isFinishing is read.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(search.isFinishing());
    }
}
