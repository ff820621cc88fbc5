/*
 * Walks the publish wizard by building each step from the Intent the previous step started,
 * picking list rows by name and typing into fields, then checks what the server store received and
 * that the goods comes back from SearchResultActivity. next, pick, position and nameOf are the
 * shared helpers: next checks and builds the started activity, pick waits for a matching row and
 * clicks it, and position with nameOf matches rows by their toString or a reflective getName. Each
 * test calls ScreenTests.reset itself, since the class has no @Before.
 */
package com.prinetor.textile.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prinetor.textile.R;
import com.prinetor.textile.StartApp;
import com.prinetor.textile.dgnewrelease.MainActivity;
import com.prinetor.textile.dgnewrelease.view.ScreenTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import textile.server.Store;

/**
 * The old publish wizard, started by an Intent as its missing caller would, from the category
 * through the description and the device details to the submit; the item is then found by the
 * old goods search as GoodsFragment starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class OldPublishTest {

    /**
     * Takes the next started Intent from the shadow, fails unless it targets cls, and runs the
     * full setup on a new activity built from it; if nothing was started, getComponent throws
     * NullPointerException.
     */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Waits until a row matching name is present, then clicks the row position finds at that
     * moment; rows may arrive after setup, so the position is looked up again after the wait.
     */
    static void pick(Activity a, int list, String name) throws Exception {
        final ListView lv = a.findViewById(list);
        ScreenTests.idleUntil(() -> position(lv, name) >= 0);
        lv.performItemClick(null, position(lv, name), 0);
    }

    /**
     * Returns the first index whose item's toString contains name or whose getName equals it, else
     * -1. An empty name is contained in any string, so pick(a, list, "") clicks row 0 once the
     * list has any row.
     */
    private static int position(ListView lv, String name) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (lv.getAdapter().getItem(i).toString().contains(name) || name.equals(nameOf(lv.getAdapter().getItem(i)))) return i;
        }
        return -1;
    }

    /**
     * Calls a public no-argument getName on the item by reflection; if there is none or the call
     * throws, String.valueOf(item) is returned instead. A null item throws NullPointerException at
     * getClass.
     */
    private static String nameOf(Object item) {
        try {
            return String.valueOf(item.getClass().getMethod("getName").invoke(item));
        } catch (ReflectiveOperationException e) {
            return String.valueOf(item);
        }
    }

    @Test
    public void theServiceTabsCategoryPickListsTheCategoriesAndTheirChildren() throws Exception {
        ScreenTests.reset();
        ScreenTests.signIn("13500000523");
        // As ServiceFragment starts it.
        Publish2Activity1 p2 = Robolectric.buildActivity(Publish2Activity1.class, new Intent().putExtra("key", 3)).setup().get();
        pick(p2, R.id.lv1, "纺织原料");
        pick(p2, R.id.lv2, "纱线");
        Publish5Activity p5 = next(p2, Publish5Activity.class);
        // After a row in lv1 and a child in lv2 are picked, Publish5 shows the two names joined by
        // ">".
        assertEquals("纺织原料>纱线", ((TextView) p5.findViewById(R.id.tv_classily)).getText().toString());
    }

    @Test
    public void aDeviceWantedIsPublishedThroughEveryStep() throws Exception {
        ScreenTests.reset();
        Store.User user = ScreenTests.signIn("13500000522");
        Publish1Activity p1 = Robolectric.buildActivity(Publish1Activity.class).setup().get();
        pick(p1, R.id.lv, "纺织设备");
        Publish2Activity p2 = next(p1, Publish2Activity.class);
        pick(p2, R.id.lv2, "设备求购");
        Publish3Activity p3 = next(p2, Publish3Activity.class);
        pick(p3, R.id.lv, "织造设备");
        Publish4Activity p4 = next(p3, Publish4Activity.class);
        ListView children = p4.findViewById(R.id.lv2);
        // The child list loads after setup, so the test waits for a first row and keeps its name
        // to check the saved category at the end.
        ScreenTests.idleUntil(() -> children.getAdapter().getCount() > 0);
        String leaf = nameOf(children.getAdapter().getItem(0));
        children.performItemClick(null, 0, 0);

        Publish5Activity p5 = next(p4, Publish5Activity.class);
        // Pressing next with an empty title must only show the toast, which is why no activity is
        // read from the shadow here.
        p5.findViewById(R.id.btn_next).performClick();
        assertEquals("请填写标题", ScreenTests.lastToast());
        ((TextView) p5.findViewById(R.id.et_title)).setText("求购二手剑杆织机");
        ((TextView) p5.findViewById(R.id.et_price)).setText("30000");
        p5.findViewById(R.id.tv_select_area).performClick();
        // An empty name picks row 0 of province, city and area in turn, each list filling after
        // the previous pick.
        pick(p5, R.id.lv_province, "");
        pick(p5, R.id.lv_city, "");
        pick(p5, R.id.lv_area, "");
        p5.findViewById(R.id.btn_next).performClick();

        // Publish6SbActivity is built straight from the Intent, without the class check that next
        // makes.
        Intent toDetails = shadowOf(p5).getNextStartedActivity();
        Publish6SbActivity p6 = Robolectric.buildActivity(Publish6SbActivity.class, toDetails).setup().get();
        ((TextView) p6.findViewById(R.id.et_spxh)).setText("GA747");
        ((TextView) p6.findViewById(R.id.et_sl)).setText("2");
        p6.findViewById(R.id.btn_next).performClick();
        Publish7Activity p7 = next(p6, Publish7Activity.class);
        ((TextView) p7.findViewById(R.id.et_main_title)).setText("要求九成新");
        p7.findViewById(R.id.btn_next).performClick();

        Store store = ScreenTests.store();
        ScreenTests.idleUntil(() -> !store.goods.isEmpty());
        JsonObject goods = store.goods.values().iterator().next();
        assertEquals("求购二手剑杆织机", goods.get("title").getAsString());
        // The row picked in Publish2 must give supply_demand "1".
        assertEquals("1", goods.get("supply_demand").getAsString());
        assertEquals("GA747", goods.get("model").getAsString());
        assertEquals(2, goods.get("goods_num").getAsInt());
        assertEquals(user.uid, goods.get("user_id").getAsInt());
        // classify_id is a dash-separated path whose last segment is the leaf category id;
        // "3-301-30101" would give 30101, and that category's name must equal the leaf picked in
        // Publish4.
        String path = goods.get("classify_id").getAsString();
        assertEquals(leaf, store.category(Integer.parseInt(path.substring(path.lastIndexOf('-') + 1))).get("name").getAsString());
        // The submit completes asynchronously; peekNextStartedActivity leaves the Intent queued so
        // the next line can still take it.
        ScreenTests.idleUntil(() -> shadowOf(p7).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(p7).getNextStartedActivity().getComponent().getClassName());

        // "剑杆" is only part of the title, so the search must match the goods by a substring of its
        // title.
        Intent search = new Intent(p7, SearchResultActivity.class).putExtra("title", "剑杆").putExtra("attribute", "0");
        SearchResultActivity found = Robolectric.buildActivity(SearchResultActivity.class, search).setup().get();
        GridView grid = found.findViewById(R.id.mgv_search);
        ScreenTests.idleUntil(() -> grid.getAdapter().getCount() == 1);
        assertTrue(StartApp.visibleTexts(grid.getAdapter().getView(0, null, grid)).toString().contains("求购二手剑杆织机"));
    }
}
