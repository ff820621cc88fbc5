package com.prinetor.textile.ui.my;

import static com.prinetor.textile.StartApp.settle;
import static com.prinetor.textile.StartApp.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.AbsListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.prinetor.textile.R;
import com.prinetor.textile.StartApp;
import com.prinetor.textile.dgnewrelease.view.ScreenTests;
import com.prinetor.textile.model.Login;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import textile.server.Store;

/**
 * O6-O10: the old "my" screens (goods, workshop devices, collections, trade records,
 * delegations), each started by an Intent as its host would, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class OldMineJobsTest {
    private Store store;
    private Store.User user;

    @Before
    public void signIn() throws Exception {
        ScreenTests.reset();
        store = ScreenTests.store();
        user = ScreenTests.signIn("13500000923");
        // the old login screens store the legacy Login beside the account
        new Login().save(new Gson().fromJson("{\"loginId\":" + user.uid + ",\"token\":\"" + store.sessions.keySet().iterator().next() + "\"}", Login.class));
    }

    private JsonObject goods(Store.User owner, String title, String attribute, String classify) {
        JsonObject g = new JsonObject();
        int id = store.nextId();
        for (Object[] kv : new Object[][]{{"id", id}, {"user_id", owner.uid}, {"title", title}, {"attribute", attribute},
                {"supply_demand", "0"}, {"classify_id", classify}, {"status", "1"}, {"shelf_status", "0"}, {"type", "0"},
                {"price", 30000}, {"validity", 60}, {"create_time", System.currentTimeMillis()}, {"up_time", System.currentTimeMillis()}}) {
            g.add((String) kv[0], new Gson().toJsonTree(kv[1]));
        }
        store.goods.put(id, g);
        return g;
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) throws Exception {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return a;
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }

    /** The list view of the host's page at index. */
    private static AbsListView page(FragmentActivity host, int index, int list) {
        List<Fragment> pages = host.getSupportFragmentManager().getFragments();
        return pages.get(index).getView().findViewById(list);
    }

    private static List<String> texts(android.view.View v) {
        return visibleTexts(v);
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        settle();
    }

    @Test
    public void o6_myGoodsListedByKindAndEditedThroughEverySstep() throws Exception {
        Store.Upload photo = new Store.Upload();
        photo.id = store.nextId();
        photo.name = "loom.png";
        photo.contentType = "image/png";
        photo.bytes = new byte[]{1};
        store.uploads.put(photo.id, photo);
        JsonObject loom = goods(user, "二手剑杆织机", "0", "3-301-30102");
        JsonArray images = new JsonArray();
        images.add(new Gson().toJsonTree(java.util.Collections.singletonMap("id", photo.id)));
        images.get(0).getAsJsonObject().addProperty("fileUrl", textile.server.TextileServer.shared().fileUrl(photo));
        loom.add("image_list", images);
        goods(user, "织机配件", "1", "4-402");

        StartApp.launch(); // the main screen loads the first-level categories that the filter reads
        MyWarehouseActivity warehouse = open(MyWarehouseActivity.class, null);
        AbsListView devices = page(warehouse, 0, R.id.lv_mesend);
        assertTrue(texts(devices).contains("二手剑杆织机"));
        assertFalse(texts(devices).contains("织机配件"));
        assertTrue(texts(page(warehouse, 1, R.id.lv_mesend)).contains("织机配件"));

        // the shelf, delete and edit buttons stand behind the member permission check, which refuses
        devices.performItemClick(devices.getChildAt(0), 0, 0);
        warehouse.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.tv_down).performClick();
        settle();
        assertEquals("0", loom.get("shelf_status").getAsString());

        Intent edit = new Intent(warehouse, EditGoodsActivity.class).putExtra("bean1", (java.io.Serializable) devices.getAdapter().getItem(0));
        EditGoodsActivity form = open(EditGoodsActivity.class, edit);
        assertEquals("二手剑杆织机", ((TextView) form.findViewById(R.id.et_title)).getText().toString());
        type(form, R.id.et_title, "");
        click(form, R.id.btn_next);
        assertEquals("请填写标题", ScreenTests.lastToast());
        type(form, R.id.et_title, "喷气织机九成新");
        click(form, R.id.btn_next);
        EditSbGoodsActivity details = next(form, EditSbGoodsActivity.class);
        type(details, R.id.et_sl, "2");
        click(details, R.id.btn_next);
        EditFinishActivity finish = next(details, EditFinishActivity.class);
        click(finish, R.id.btn_next);
        ScreenTests.idleUntil(() -> "喷气织机九成新".equals(loom.get("title").getAsString()));
        assertEquals(2, loom.get("goods_num").getAsInt());
        assertEquals(2, store.goods.size());
    }
}
