/*
 * Screen tests for discover. The first seeds two posts for a signed-in user, one with auditStatus
 * 1 and one with 0, adds DiscoverFragment to the app's launched activity and checks that only the
 * first is listed and that tv_matching opens MatchingActivity. The second opens MatchingActivity
 * against a freshly reset server and reads the list of root tags. Both call settle before reading
 * texts.
 */
package com.prinetor.textile.dgnewrelease.view.discover;

import static com.prinetor.textile.StartApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prinetor.textile.R;
import com.prinetor.textile.StartApp;
import com.prinetor.textile.dgnewrelease.view.ScreenTests;
import com.prinetor.textile.dgnewrelease.view.matching.MatchingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import textile.server.Store;
import textile.server.TextileServer;

/** The discover feed lists public posts and opens the matching screen. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest {

    @BeforeClass
    public static void server() throws Exception {
        // Obtains the shared server once before any test of the class runs.
        TextileServer.shared();
    }

    @Test
    public void feedShowsPublicPostsAndOpensMatching() throws Exception {
        ScreenTests.reset();
        Store.User u = ScreenTests.signIn("13800138251");
        Store s = ScreenTests.store();
        for (int i = 0; i < 2; i++) {
            Store.Post p = new Store.Post();
            // nextId gives each post its own informationId, which is also its key in the posts
            // map.
            p.informationId = s.nextId();
            p.uid = u.uid;
            p.title = i == 0 ? "求购纯棉纱" : "待审核面料";
            p.content = "";
            // The first post gets auditStatus 1 and the second 0. Only the first is expected in
            // the feed.
            p.auditStatus = 1 - i;
            p.informationStatus = 1;
            p.publishTime = System.currentTimeMillis();
            p.expirationTime = -1;
            s.posts.put(p.informationId, p);
        }
        FragmentActivity main = (FragmentActivity) StartApp.launch();
        DiscoverFragment discover = new DiscoverFragment();
        // commitNow adds the fragment synchronously, so its view exists before settle and the text
        // checks.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, discover).commitNow();
        settle();
        java.util.List<String> texts = StartApp.visibleTexts(discover.getView());
        assertTrue(texts.toString(), texts.contains("求购纯棉纱"));
        // The post with auditStatus 0 must not appear.
        assertTrue(!texts.contains("待审核面料"));
        discover.getView().findViewById(R.id.tv_matching).performClick();
        assertEquals(MatchingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void matchingListsTheSeededRootTags() throws Exception {
        ScreenTests.reset();
        MatchingActivity matching = Robolectric.buildActivity(MatchingActivity.class).setup().get();
        settle();
        View root = matching.getWindow().getDecorView();
        // Measures and lays out the window at a fixed 1080 by 4000, so the RecyclerView binds its
        // rows before their texts are read.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        // The six root tags come from the server's state after reset and must appear in exactly
        // this order.
        assertEquals(java.util.Arrays.asList("纺织品", "纺织原料", "纺织设备", "生产企业", "贸易企业", "服务企业"),
                StartApp.visibleTexts(matching.findViewById(R.id.rv_content)));
    }
}
