/*
 * Drives the market tabs and the search screens against TextileServer, using ScreenTests for
 * reset, sign-in, store access, toasts and waiting. setUp publishes four posts for one seller
 * across classes 3, 4 and 5, with one demand post among them. Each test then checks which of these
 * four titles a grid or list shows. GoodsFragment and ShapeFragment are attached to a bare
 * FragmentActivity, and the search screens are built straight from Intents. Helpers read grid rows
 * through the adapter and pick items from the latest popup list.
 */
package com.prinetor.textile.ui.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.StartApp;
import com.prinetor.textile.TestSession;
import com.prinetor.textile.dgnewrelease.view.ScreenTests;
import com.prinetor.textile.ui.home.NewsDetailActivity;
import com.prinetor.textile.ui.home.SearchActivity;
import com.prinetor.textile.ui.home.SearchResultNewsActivity;
import com.prinetor.textile.ui.home.SearchResultAllActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import textile.server.Store;
import textile.server.TextileServer;

/**
 * The old market tabs and the old search. GoodsFragment is a tab of a main screen that is
 * not in the code, so it is hosted in a bare FragmentActivity; SearchActivity is started by an
 * Intent as its missing caller would.
 */
@RunWith(RobolectricTestRunner.class)
public class OldMarketTest {

    @Before
    public void setUp() throws Exception {
        // Clears the store first so only the four posts below exist.
        ScreenTests.reset();
        Store.User seller = ScreenTests.signIn("13500000333");
        String token = ScreenTests.store().openSession(seller);
        // Every post in class 3 has a title containing "剑杆" except the demand post, which is the
        // one whose supplyDemand is "1".
        publish(token, "剑杆织机出售", "3-301-30101", "0");
        publish(token, "求购经编机", "3-301-30101", "1");
        publish(token, "针织配件供应", "4-401", "0");
        publish(token, "承接织造加工", "5-501", "0");
    }

    private static void publish(String token, String title, String classifyId, String supplyDemand) throws Exception {
        // Price, type and validity are the same for every post; only the title, class and supply
        // or demand differ.
        TestSession.post(TextileServer.shared(), "/fabric-mobile/rest/goods/addGoods", token, "title", title,
                "classifyId", classifyId, "supplyDemand", supplyDemand, "price", "1000", "type", "1", "validity", "30");
    }

    private static List<String> texts(Activity a) {
        return StartApp.visibleTexts(a.getWindow().getDecorView());
    }

    /** The texts of every row the grid's adapter holds. */
    private static String rows(Activity a, int id) {
        android.widget.GridView grid = a.findViewById(id);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            out.append(StartApp.visibleTexts(grid.getAdapter().getView(i, null, grid))).append('\n');
        }
        return out.toString();
    }

    private static void choose(String text) throws Exception {
        // Works on the most recent popup, so the spinner must have been clicked just before this
        // call.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView lv = popup.getContentView().findViewById(R.id.lv);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Every adapter item is cast to SelectItem and matched by its exact text.
            if (text.equals(((com.prinetor.textile.model.SelectItem) lv.getAdapter().getItem(i)).getText())) {
                // The click is sent with a null view, so only the list's item-click listener sees
                // it.
                lv.performItemClick(null, i, 0);
                return;
            }
        }
        // Fails the test if no item has the text.
        throw new AssertionError("no item " + text);
    }

    @Test
    public void theDeviceTabListsDevicesFilteredByDemandAndOpensOne() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist when settle() returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new GoodsFragment()).commitNow();
        StartApp.settle();
        // The device tab shows both class-3 posts, supply and demand, but not the class-4 post.
        assertTrue(rows(host, R.id.mgv_device), rows(host, R.id.mgv_device).contains("剑杆织机出售"));
        assertTrue(rows(host, R.id.mgv_device).contains("求购经编机"));
        assertFalse(rows(host, R.id.mgv_device).contains("针织配件供应"));

        host.findViewById(R.id.spinner_1).performClick();
        // Choosing the demand filter leaves only the demand post in the grid.
        choose("求购");
        StartApp.settle();
        assertFalse(rows(host, R.id.mgv_device).contains("剑杆织机出售"));
        assertTrue(rows(host, R.id.mgv_device).contains("求购经编机"));

        AdapterView<?> grid = host.findViewById(R.id.mgv_device);
        // After filtering, position 0 is the demand post, so the detail opened must show its
        // title.
        grid.performItemClick(null, 0, 0);
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(GoodsDetailActivity.class, detail).setup().get();
        StartApp.settle();
        assertTrue(texts(shown).toString(), texts(shown).toString().contains("求购经编机"));
    }

    @Test
    public void theSharedProcessingTabListsProcessingAndSendsAGuestToLogInBeforePublishing() throws Exception {
        // Clears the stored account so the fragment runs as a guest.
        com.prinetor.textile.dgnewrelease.utils.AccountUtils.clearAccountFromLocal();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new com.prinetor.textile.ui.shape.ShapeFragment()).commitNow();
        StartApp.settle();
        // This tab lists only the class-5 processing post.
        assertTrue(rows(host, R.id.mgv_search), rows(host, R.id.mgv_search).contains("承接织造加工"));
        assertFalse(rows(host, R.id.mgv_search).contains("剑杆织机出售"));

        host.findViewById(R.id.tv_right).performClick();
        // For a guest, tv_right shows a login toast and starts LoginActivity instead of a publish
        // screen.
        assertEquals("请先登陆", ScreenTests.lastToast());
        assertEquals(com.prinetor.textile.ui.login.LoginActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aHotWordSearchedInAClassShowsItsGoods() throws Exception {
        // Gives the word "剑杆" a count in the store's search words, so it comes back as a hot word.
        ScreenTests.store().searchWords.put("剑杆", 5);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        AdapterView<?> hot = search.findViewById(R.id.mgv_hot);
        // The hot words load asynchronously; this waits until the grid has at least one item.
        ScreenTests.idleUntil(() -> hot.getAdapter().getCount() > 0);
        hot.performItemClick(null, 0, 0);
        assertEquals("剑杆", ((TextView) search.findViewById(R.id.et_search)).getText().toString());
        ListView classes = search.findViewById(R.id.lv_search);
        ScreenTests.idleUntil(() -> classes.getAdapter().getCount() > 0);
        // Position 2 of the class list must be 纺织设备, since that is the row clicked next.
        assertEquals("纺织设备", ((com.prinetor.textile.model.Classify) classes.getAdapter().getItem(2)).getName());
        classes.performItemClick(null, 2, 0);

        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultAllActivity.class.getName(), intent.getComponent().getClassName());
        Activity results = Robolectric.buildActivity(SearchResultAllActivity.class, intent).setup().get();
        StartApp.settle();
        // Only titles containing "剑杆" match: the class-3 supply post is shown and the class-3
        // demand post is not.
        assertTrue(texts(results).toString(), texts(results).contains("剑杆织机出售"));
        assertFalse(texts(results).contains("求购经编机"));
    }

    @Test
    public void choosingAllWhileSuggestionsShowListsTheTopClasses() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((TextView) search.findViewById(R.id.et_search)).setText("剑杆");
        ListView classes = search.findViewById(R.id.lv_search);
        StartApp.settle();
        search.findViewById(R.id.spinner_1).performClick();
        choose("全部");
        StartApp.settle();
        assertEquals(6, classes.getCount());
    }

    @Test
    public void aSearchShowsInTheRecentSearchesOnReturn() throws Exception {
        org.robolectric.android.controller.ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class).setup();
        ((TextView) screen.get().findViewById(R.id.et_search)).setText("剑杆");
        // tv_right runs the search, which should record the word in the recent searches.
        screen.get().findViewById(R.id.tv_right).performClick();
        // Cycling the screen through stop and restart makes it reload its history on return, where
        // the word must now appear.
        screen.pause().stop().restart().start().resume();
        assertTrue(rows(screen.get(), R.id.mgv_history), rows(screen.get(), R.id.mgv_history).contains("剑杆"));
    }

    @Test
    public void aNewSearchAfterLoadingMoreShowsOnlyItsGoods() throws Exception {
        // All six attribute values 0 to 5, so the first page can hold posts of every kind.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultAllActivity.class).putExtra("attribute", "0,1,2,3,4,5");
        Activity results = Robolectric.buildActivity(SearchResultAllActivity.class, intent).setup().get();
        StartApp.settle();
        // The first drag scrolls the grid to its end, the second pulls up for the next page.
        dragUp(results.findViewById(R.id.pulltorefresh_device));
        dragUp(results.findViewById(R.id.pulltorefresh_device));
        StartApp.settle();
        TextView box = results.findViewById(R.id.et_search);
        box.setText("剑杆");
        // Sends the keyboard's search action, as pressing search on the keyboard would.
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        StartApp.settle();
        assertTrue(rows(results, R.id.mgv_search), rows(results, R.id.mgv_search).contains("剑杆织机出售"));
        // Rows kept from the earlier page must be gone: the class-4 post has no "剑杆" in its title
        // and must not show.
        assertFalse(rows(results, R.id.mgv_search).contains("针织配件供应"));
    }

    private static void dragUp(android.view.View view) {
        // Same gesture as pullUp in OldGoodsDetailTest: down one pixel above the bottom, move to y
        // = 1, up, 100 ms apart.
        float x = view.getWidth() / 2f, y = view.getHeight() - 1;
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_MOVE, x, 1, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, x, 1, 0));
    }

    @Test
    public void theNewsSearchListsMatchingArticlesAndOpensOne() throws Exception {
        // The title extra is the search word for articles.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultNewsActivity.class).putExtra("title", "发布");
        SearchResultNewsActivity news = Robolectric.buildActivity(SearchResultNewsActivity.class, intent).setup().get();
        ListView list = news.findViewById(R.id.lv_news);
        ScreenTests.idleUntil(() -> list.getAdapter().getCount() > 0);
        StartApp.settle();
        // Exactly one article matches the word, and opening it passes its title to
        // NewsDetailActivity.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(news).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("如何发布供求信息", detail.getStringExtra("title"));
    }
}
