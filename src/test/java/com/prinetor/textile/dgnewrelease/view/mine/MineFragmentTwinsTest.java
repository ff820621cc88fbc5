/*
 * Hosts the fragment forms of the other-user supply/demand list and the my-business list inside
 * real activities, on a screen configured 2000dp tall. Each test starts from ScreenTests.reset and
 * signs in, and the local account's current identity is pointed at the user's own uid. Posts are
 * seeded straight into the Store with post, and each fragment is attached with commitNow and then
 * settled. One test swaps a server route by reflection and restores the original in finally,
 * because the server is shared by every test.
 */
package com.prinetor.textile.dgnewrelease.view.mine;

import static com.prinetor.textile.StartApp.settle;
import static com.prinetor.textile.StartApp.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.StartApp;
import com.prinetor.textile.dgnewrelease.model.Account;
import com.prinetor.textile.dgnewrelease.model.IdentityEntity;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.dgnewrelease.view.ScreenTests;
import com.prinetor.textile.dgnewrelease.view.mine.business.MineBusinessFragment;
import com.prinetor.textile.dgnewrelease.view.mine.hisbusiness.HisBusinessActivity;
import com.prinetor.textile.dgnewrelease.view.mine.hisbusiness.supplydemand.HisSupplyDemandFragment;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import textile.server.Store;
import textile.server.TextileServer;

/** The fragment twins of the business screens, each hosted where its code expects. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MineFragmentTwinsTest {
    /**
     * The signed-in user, replaced in each setUp.
     */
    private Store.User me;

    @BeforeClass
    public static void server() throws Exception {
        // Only makes sure the shared server exists; per-test state is cleared by
        // ScreenTests.reset.
        TextileServer.shared();
    }

    @Before
    public void setUp() throws Exception {
        ScreenTests.reset();
        me = ScreenTests.signIn("13700000933");
        // Points the stored account's current identity at the user's own uid and saves it back, so
        // screens reading the local account see it.
        Account account = AccountUtils.getAccountFromLocal();
        account.currentIdentity = new IdentityEntity();
        account.currentIdentity.identifyId = me.uid;
        AccountUtils.saveAccountToLocal(account);
    }

    @Test
    public void hisSupplyDemandListsAnotherUsersPostsOfOneType() throws Exception {
        // Posts a type-0 and a type-1 post for another user and a type-0 post for me. Only the
        // other user's type-0 post may be listed.
        post(me.uid + 1, "棉纱 现货", 0);
        post(me.uid + 1, "涤纶纱 求购", 1);
        post(me.uid, "我的 现货", 0);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HisBusinessActivity.launch(host, String.valueOf(me.uid + 1), "他的供求", false, 0);
        FragmentActivity his = (FragmentActivity) Robolectric.buildActivity(HisBusinessActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // newInstance(0, uid) asks for type 0 of the other uid, matching the first post above.
        Fragment list = add(his, HisSupplyDemandFragment.newInstance(0, me.uid + 1));
        List<String> texts = visibleTexts(list.getView());
        assertTrue(texts.toString(), texts.contains("棉纱 现货"));
        assertTrue(!texts.contains("涤纶纱 求购") && !texts.contains("我的 现货"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void hisSupplyDemandAsksAgainForAPageWhoseLoadFailed() throws Exception {
        // 21 posts fill one page of 20 and leave one for the next page.
        for (int i = 0; i < 21; i++) post(me.uid + 1, "棉纱 现货" + i, 0);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HisBusinessActivity.launch(host, String.valueOf(me.uid + 1), "他的供求", false, 0);
        FragmentActivity his = (FragmentActivity) Robolectric.buildActivity(HisBusinessActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        HisSupplyDemandFragment list = (HisSupplyDemandFragment) add(his, HisSupplyDemandFragment.newInstance(0, me.uid + 1));
        RecyclerView rows = list.getView().findViewById(R.id.rv_content);
        // The list's adapter is an LRecyclerViewAdapter wrapper; its private getInnerAdapter is
        // called by reflection so the count is taken on the inner item adapter.
        java.lang.reflect.Method inner = com.idaguo.lrecyclerview.recyclerview.LRecyclerViewAdapter.class.getDeclaredMethod("getInnerAdapter");
        inner.setAccessible(true);
        RecyclerView.Adapter<?> items = (RecyclerView.Adapter<?>) inner.invoke(rows.getAdapter());
        assertEquals(20, items.getItemCount());

        // Reaches the server's private routes map so that one endpoint can be made to fail.
        java.lang.reflect.Field field = TextileServer.class.getDeclaredField("routes");
        field.setAccessible(true);
        java.util.Map<String, TextileServer.Handler> routes = (java.util.Map<String, TextileServer.Handler>) field.get(TextileServer.shared());
        String path = TextileServer.V2 + "/user/info/getUserInfoList";
        TextileServer.Handler served = routes.get(path);
        // While it is swapped, the user-info list route answers 500 with an empty body, so this
        // page load fails.
        routes.put(path, (r, s) -> new TextileServer.Raw(500, "text/plain", new byte[0]));
        try {
            list.loadData(true);
            settle();
        } finally {
            // Restored in finally so a thrown error cannot leave the route broken for later tests
            // on the same server.
            routes.put(path, served);
        }
        // The same call, made again with the route restored, brings in the post on the second
        // page, for 21 items.
        list.loadData(true);
        settle();
        assertEquals(21, items.getItemCount());
    }

    @Test
    public void mineBusinessListsMyPostsAndItsActionsChangeThem() throws Exception {
        Store.Post older = post(me.uid, "棉纱 现货", 0);
        post(me.uid, "涤纶纱 求购", 1);
        // Hosted in the activity StartApp.launch returns, cast to a FragmentActivity.
        Fragment mine = add((FragmentActivity) StartApp.launch(), MineBusinessFragment.newInstance(0));
        View root = mine.getView();
        assertTrue(visibleTexts(root).toString(), visibleTexts(root).contains("涤纶纱 求购"));

        // Taps the row's cover before the root's action button, which then acts on that post.
        row(root, "棉纱 现货").findViewById(R.id.iv_cover).performClick();
        root.findViewById(R.id.tv_down_shelves).performClick();
        settle();
        assertEquals("下架成功", ScreenTests.lastToast());
        // The take-down leaves the stored post's informationStatus at 0, down from the 1 set by
        // post.
        assertEquals(0, older.informationStatus);

        row(root, "涤纶纱 求购").findViewById(R.id.iv_cover).performClick();
        root.findViewById(R.id.tv_delete).performClick();
        settle();
        assertEquals("删除成功", ScreenTests.lastToast());
        // Delete removes the post from the Store, so one of the two remains.
        assertEquals(1, ScreenTests.store().posts.size());
    }

    private static Fragment add(FragmentActivity host, Fragment fragment) throws Exception {
        // commitNow attaches the fragment to the content view at once; settle then lets its first
        // load finish before the caller reads the view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        return fragment;
    }

    private static Store.Post post(int uid, String title, int type) throws Exception {
        Store s = ScreenTests.store();
        Store.Post p = new Store.Post();
        p.informationId = s.nextId();
        p.uid = uid;
        p.informationType = type;
        p.catalogId = 10101;
        p.title = title;
        p.unit = "米";
        p.price = 12.5;
        // auditStatus and informationStatus 1 are the values each seeded post starts with here;
        // the take-down test expects the status to drop to 0.
        p.expirationTime = -1;
        p.auditStatus = 1;
        p.informationStatus = 1;
        // Subtracting the id makes each later post older: ids 5 and 6 give publish times 5 ms and
        // 6 ms before now.
        p.publishTime = System.currentTimeMillis() - p.informationId;
        s.posts.put(p.informationId, p);
        return p;
    }

    private static View row(View root, String text) {
        // Climbs from the matching text view through its parents until one contains iv_cover,
        // which is taken as the row. If find returns null, this throws.
        View view = find(root, text);
        while (view.findViewById(R.id.iv_cover) == null) view = (View) view.getParent();
        return view;
    }

    private static View find(View view, String text) {
        // Depth-first search; the first TextView whose whole text equals the given text wins, and
        // null means none was found.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                View hit = find(g.getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }
}
