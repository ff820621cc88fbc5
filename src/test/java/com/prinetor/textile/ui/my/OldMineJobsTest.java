/*
 * Robolectric tests drive the legacy "my" screens against the in-process server and check both
 * what the screens show and what ends up in its store. Before each test, one user is signed in and
 * the token is copied into the legacy account field and the legacy Login record, so the old
 * screens send it. Helpers build activities from intents, follow the intent a screen started, pull
 * list views out of a host's fragment pages, and click then settle. Tests either seed the store's
 * maps directly or post through the legacy endpoints, then walk the screens and assert on rows,
 * toasts and stored JSON fields.
 */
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
import android.os.SystemClock;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.prinetor.textile.R;
import com.prinetor.textile.StartApp;
import com.prinetor.textile.TestSession;
import com.prinetor.textile.dgnewrelease.model.Account;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.dgnewrelease.view.ScreenTests;
import com.prinetor.textile.model.Login;
import com.prinetor.textile.model.SelectClass;
import com.prinetor.textile.ui.goods.GoodsDetailActivity;
import com.lzy.okgo.model.HttpParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import textile.server.Store;
import textile.server.TextileServer;

/**
 * The old "my" screens (goods, workshop devices, collections, trade records,
 * delegations), each started by an Intent as its host would, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class OldMineJobsTest {
    /**
     * The store of the shared server. Tests put goods, collections and delegations into it and
     * read orders, goods and devices back from it.
     */
    private Store store;
    /**
     * The signed-in user. Its uid owns the seeded goods and keys the collection sets.
     */
    private Store.User user;

    @Before
    public void signIn() throws Exception {
        // Reset runs before the store is fetched and the user signs in, so both fields refer to
        // the state this test starts from.
        ScreenTests.reset();
        store = ScreenTests.store();
        user = ScreenTests.signIn("13500000923");
        // login stores the legacy token in the account, and the old login screens the legacy Login
        Account account = AccountUtils.getAccountFromLocal();
        // The legacy field gets the same token the login produced. Old screens then send a token
        // the server has a session for.
        account.oldToken = account.token;
        // Saving writes the change back, so later getAccountFromLocal calls, including the ones in
        // trade() and the screens, see oldToken.
        AccountUtils.saveAccountToLocal(account);
        // The JSON is built by concatenation: the uid goes in as a number and the token as a
        // quoted string. For example, uid 5 and token abc give {"loginId":5,"token":"abc"}.
        new Login().save(new Gson().fromJson("{\"loginId\":" + user.uid + ",\"token\":\"" + account.token + "\"}", Login.class));
    }

    /**
     * Builds a goods record under the store's next id and puts it into store.goods. The same
     * object is returned, and tests read fields from it after the screens act, as the edit test
     * does with title and goods_num.
     */
    private JsonObject goods(Store.User owner, String title, String attribute, String classify) {
        JsonObject g = new JsonObject();
        int id = store.nextId();
        // Fixed defaults: price 30000, validity 60, status "1", shelf_status "0". The attribute
        // decides the warehouse page: "0" rows show on page 0 and "1" rows on page 1.
        for (Object[] kv : new Object[][]{{"id", id}, {"user_id", owner.uid}, {"title", title}, {"attribute", attribute},
                {"supply_demand", "0"}, {"classify_id", classify}, {"status", "1"}, {"shelf_status", "0"}, {"type", "0"},
                {"price", 30000}, {"validity", 60}, {"create_time", System.currentTimeMillis()}, {"up_time", System.currentTimeMillis()}}) {
            // toJsonTree keeps each value's kind: ints and the millisecond longs become JSON
            // numbers, and the codes stay JSON strings. That is why tests compare shelf_status and
            // status with getAsString.
            g.add((String) kv[0], new Gson().toJsonTree(kv[1]));
        }
        store.goods.put(id, g);
        return g;
    }

    /**
     * setup() runs create, start and resume. A null intent is passed by several tests to start a
     * screen with no extras. settle() lets pending work finish before the activity is returned.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) throws Exception {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return a;
    }

    /**
     * Follows the intent that the previous screen started and fails unless it targets cls.
     * Robolectric removes the intent from the queue, so each call consumes one started activity.
     */
    private static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        // Null when nothing was started. The next line then fails with a NullPointerException
        // instead of an assertion message.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }

    /** The list view of the host's page at index. */
    private static AbsListView page(FragmentActivity host, int index, int list) {
        // The index counts the fragment manager's fragments in the order it lists them, and the
        // tests assume that matches the tab order. A page whose view was not created would fail at
        // getView().
        List<Fragment> pages = host.getSupportFragmentManager().getFragments();
        return pages.get(index).getView().findViewById(list);
    }

    /**
     * getChildAt only covers rows that are laid out, so position must be a visible row; otherwise
     * a null view is passed to the click.
     */
    private static void pickAt(Activity a, int list, int position) {
        ListView lv = a.findViewById(list);
        lv.performItemClick(lv.getChildAt(position), position, 0);
    }

    /**
     * Sets the text directly, with no key events. This also fills TextViews that normally open
     * pickers, such as the trade date.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        settle();
    }

    @Test
    public void myGoodsListedByKindAndEditedThroughEveryStep() throws Exception {
        // An upload with a one-byte body, so the goods image points at a file the server can
        // serve.
        Store.Upload photo = new Store.Upload();
        photo.id = store.nextId();
        photo.name = "loom.png";
        photo.contentType = "image/png";
        photo.bytes = new byte[]{1};
        store.uploads.put(photo.id, photo);
        // Attribute "0" with a three-level class, to be listed on the warehouse's first page.
        JsonObject loom = goods(user, "二手剑杆织机", "0", "3-301-30102");
        JsonArray images = new JsonArray();
        images.add(new Gson().toJsonTree(Collections.singletonMap("id", photo.id)));
        // The image entry carries both the upload id and the server's file URL for it.
        images.get(0).getAsJsonObject().addProperty("fileUrl", TextileServer.shared().fileUrl(photo));
        loom.add("image_list", images);
        // Attribute "1", so it must appear only on the second page.
        goods(user, "织机配件", "1", "4-402");

        StartApp.launch(); // the main screen loads the first-level categories that the filter reads
        MyWarehouseActivity warehouse = open(MyWarehouseActivity.class, null);
        // Page 0 of the warehouse: the check that follows shows it holds the attribute "0" goods
        // and not the attribute "1" one.
        AbsListView devices = page(warehouse, 0, R.id.lv_mesend);
        assertTrue(visibleTexts(devices).contains("二手剑杆织机"));
        assertFalse(visibleTexts(devices).contains("织机配件"));
        assertTrue(visibleTexts(page(warehouse, 1, R.id.lv_mesend)).contains("织机配件"));

        // the shelf, delete and edit buttons stand behind the member permission check, which refuses
        devices.performItemClick(devices.getChildAt(0), 0, 0);
        warehouse.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.tv_down).performClick();
        settle();
        // shelf_status is still "0", so no shelf change reached the store.
        assertEquals("0", loom.get("shelf_status").getAsString());

        // The edit form is started the way the warehouse would start it: with the adapter's first
        // row passed as the serializable extra "bean1".
        Intent edit = new Intent(warehouse, EditGoodsActivity.class).putExtra("bean1", (Serializable) devices.getAdapter().getItem(0));
        EditGoodsActivity form = open(EditGoodsActivity.class, edit);
        assertEquals("二手剑杆织机", ((TextView) form.findViewById(R.id.et_title)).getText().toString());
        // An empty title is refused with a toast before the second step opens; the valid title
        // then moves the form on.
        type(form, R.id.et_title, "");
        click(form, R.id.btn_next);
        assertEquals("请填写标题", ScreenTests.lastToast());
        type(form, R.id.et_title, "喷气织机九成新");
        click(form, R.id.btn_next);
        // The edit runs through three screens in order: title form, details, then finish. The
        // final save happens on the last one.
        EditSbGoodsActivity details = next(form, EditSbGoodsActivity.class);
        type(details, R.id.et_sl, "2");
        click(details, R.id.btn_next);
        EditFinishActivity finish = next(details, EditFinishActivity.class);
        click(finish, R.id.btn_next);
        // The save completes asynchronously, so the test waits until the live record's title
        // changes.
        ScreenTests.idleUntil(() -> "喷气织机九成新".equals(loom.get("title").getAsString()));
        // goods_num was not in the seeded record; it comes from the quantity "2" typed on the
        // details screen.
        assertEquals(2, loom.get("goods_num").getAsInt());
        // Still two goods, so the edit updated the existing record instead of adding one.
        assertEquals(2, store.goods.size());
    }

    @Test
    public void theWarehouseFilterOpensAfterARecreate() throws Exception {
        StartApp.launch(); // the main screen loads the first-level categories that the filter reads
        // The controller is kept so the activity can be recreated, as on a configuration change.
        ActivityController<MyWarehouseActivity> screen = Robolectric.buildActivity(MyWarehouseActivity.class).setup();
        settle();
        // recreate() destroys and rebuilds the activity. The filter button must still open its
        // popup on the rebuilt instance.
        screen.recreate();
        settle();
        click(screen.get(), R.id.tv_myeva_select);
        // The popup is checked through the application shadow's latest popup window.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    /** A device that another user publishes through the legacy API. */
    private JsonObject othersGoods(String title) throws Exception {
        // A second user is put into users under a fresh id, so the store can open a session for
        // it.
        Store.User other = new Store.User();
        other.uid = store.nextId();
        other.mobile = "13500000924";
        store.users.put(other.uid, other);
        // Posts the goods through the legacy endpoint with the other user's session. The
        // response's "data" is the new goods id, which is used to return the stored record.
        JsonObject added = TestSession.post(TextileServer.shared(), "/fabric-mobile/rest/goods/addGoods", store.openSession(other),
                "title", title, "attribute", "0", "supplyDemand", "0", "classifyId", "3-301-30101", "price", "30000", "validity", "60");
        return store.goods.get(added.get("data").getAsInt());
    }

    @Test
    public void collectionsListedAndRemoved() throws Exception {
        JsonObject loom = othersGoods("针织大圆机");
        // computeIfAbsent creates the user's insertion-ordered set on first use; the goods id is
        // then added as a favourite.
        store.goodsCollections.computeIfAbsent(user.uid, k -> new LinkedHashSet<>()).add(loom.get("id").getAsInt());
        MyCollectActivity collect = open(MyCollectActivity.class, null);
        // The first fragment's grid of collected devices.
        GridView grid = (GridView) page(collect, 0, R.id.mgv_device);
        assertTrue(visibleTexts(grid).contains("针织大圆机"));
        View devicePage = collect.getSupportFragmentManager().getFragments().get(0).getView();

        // Deleting with nothing selected only shows a toast.
        devicePage.findViewById(R.id.tv_delete).performClick();
        settle();
        assertEquals("请先选择要删除的收藏商品", ScreenTests.lastToast());

        // A long press enters selection mode. The tap that follows selects the cell and, as the
        // null check after it shows, opens no detail screen.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertNull(shadowOf(collect).getNextStartedActivity());
        devicePage.findViewById(R.id.tv_delete).performClick();
        settle();
        assertEquals("删除成功", ScreenTests.lastToast());
        // The favourite is removed from the user's set, while the goods itself stays in the store.
        assertTrue(store.goodsCollections.get(user.uid).isEmpty());
        assertTrue(store.goods.containsKey(loom.get("id").getAsInt()));
    }

    @Test
    public void selectionCancelledAfterTheScreenIsRecreated() throws Exception {
        store.goodsCollections.computeIfAbsent(user.uid, k -> new LinkedHashSet<>()).add(othersGoods("针织大圆机").get("id").getAsInt());
        ActivityController<MyCollectActivity> screen = Robolectric.buildActivity(MyCollectActivity.class).setup();
        settle();
        // Selection mode is entered only after the screen is recreated, so cancelling must act on
        // the rebuilt fragment.
        screen.recreate();
        settle();
        GridView grid = (GridView) page(screen.get(), 0, R.id.mgv_device);
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        click(screen.get(), R.id.tv_cancel);
        // The grid is looked up again after cancelling, and a tap on it now opens the goods
        // detail, showing that selection mode has ended.
        grid = (GridView) page(screen.get(), 0, R.id.mgv_device);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(GoodsDetailActivity.class.getName(), shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSecondPageIsNotListedTwiceOnReturn() throws Exception {
        // Eleven favourites, one more than the ten rows the first page shows, according to the
        // count asserted after resume.
        for (int i = 0; i < 11; i++) {
            store.goodsCollections.computeIfAbsent(user.uid, k -> new LinkedHashSet<>()).add(othersGoods("针织大圆机" + i).get("id").getAsInt());
        }
        ActivityController<MyCollectActivity> screen = Robolectric.buildActivity(MyCollectActivity.class).setup();
        settle();
        GridView grid = (GridView) page(screen.get(), 0, R.id.mgv_device);
        // The pull-to-refresh container wrapping the grid receives the drag.
        PullToRefreshLayout pull = (PullToRefreshLayout) grid.getParent();
        long t = SystemClock.uptimeMillis();
        // Down at y=1000, move to y=0, then up: an upward drag of 1000 pixels that loads the next
        // page. The arguments are downTime, eventTime, action, x, y and metaState.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 1000}, {MotionEvent.ACTION_MOVE, 0}, {MotionEvent.ACTION_UP, 0}}) {
            pull.onTouchEvent(MotionEvent.obtain(t, t, e[0], 0, e[1], 0));
        }
        settle();
        // The first 10 rows plus the 1 from the second page give 11.
        assertEquals(11, grid.getAdapter().getCount());
        // Pausing and resuming reloads the list. The count of 10 shows that it starts again from
        // the first page instead of adding rows to the 11 already shown.
        screen.pause().resume();
        settle();
        assertEquals(10, grid.getAdapter().getCount());
    }

    @Test
    public void tradeRecordedWithAPickedClassAndTotalled() throws Exception {
        // Not settled, so the first submit is checked straight away against the empty form.
        ActivityController<MyAddOrderAcitivity> screen = Robolectric.buildActivity(MyAddOrderAcitivity.class).setup();
        MyAddOrderAcitivity form = screen.get();
        type(form, R.id.et_addorder_name, "涤纶面料");
        // A name alone is refused because no class has been picked yet.
        click(form, R.id.btn_submit);
        assertEquals("请选择商品分类", ScreenTests.lastToast());

        // The class picker is a chain of four screens. Each pick starts the next screen, and the
        // last one starts the order form again with the chosen class.
        click(form, R.id.tv_info_class);
        Msg1Activity first = next(form, Msg1Activity.class);
        pickAt(first, R.id.lv, 2);
        Msg2Activity second = next(first, Msg2Activity.class);
        assertEquals("设备供应", visibleTexts(second.findViewById(R.id.lv2)).get(0));
        pickAt(second, R.id.lv2, 0);
        Msg3Activity third = next(second, Msg3Activity.class);
        pickAt(third, R.id.lv, 0);
        Msg4Activity fourth = next(third, Msg4Activity.class);
        pickAt(fourth, R.id.lv2, 0);
        // The last picker does not return a result; it starts MyAddOrderAcitivity again.
        Intent back = shadowOf(fourth).getNextStartedActivity();
        assertEquals(MyAddOrderAcitivity.class.getName(), back.getComponent().getClassName());
        // newIntent delivers that intent to the existing form, which keeps the typed name and now
        // shows the picked path.
        screen.newIntent(back);
        // The four picked names are joined with ">" from top level down.
        assertEquals("纺织设备>设备供应>织造设备>针织机", ((TextView) form.findViewById(R.id.tv_info_class)).getText().toString());

        type(form, R.id.et_addorder_num, "500");
        type(form, R.id.et_addorder_money, "12000");
        type(form, R.id.tv_addorder_date, "2026-12-01");
        click(form, R.id.btn_submit);
        assertEquals("操作成功", ScreenTests.lastToast());
        // A successful save shows the toast and closes the form.
        assertTrue(form.isFinishing());
        // Only the last-level name of the path is stored as the order's class.
        assertEquals("针织机", store.orders.get(0).get("class").getAsString());

        MyOrderActivity orders = open(MyOrderActivity.class, null);
        // The order list sums the stored money. The total text is parsed as a double and must
        // equal 12000 exactly.
        assertEquals(12000, Double.parseDouble(((TextView) orders.findViewById(R.id.tv_total_money)).getText().toString()), 0);
    }

    @Test
    public void aFractionalQuantityIsRefusedWithTheToast() throws Exception {
        ActivityController<MyAddOrderAcitivity> screen = Robolectric.buildActivity(MyAddOrderAcitivity.class).setup();
        // An empty SelectClass in "bean1" gets past the class check, so the quantity check is the
        // one that answers.
        screen.newIntent(new Intent().putExtra("bean1", new SelectClass()));
        type(screen.get(), R.id.et_addorder_name, "涤纶面料");
        // A fractional quantity gets the same toast as an empty one.
        type(screen.get(), R.id.et_addorder_num, "1.5");
        click(screen.get(), R.id.btn_submit);
        assertEquals("交易数量不能为空，且数量必须大于0", ScreenTests.lastToast());
    }

    /**
     * Posts one order for the signed-in account with money 100 and quantity 1. The type and the
     * date decide the tab and the month group it is listed under.
     */
    private void trade(int type, String name, String day) throws Exception {
        TestSession.post(TextileServer.shared(), "/fabric-mobile/rest/mine/v1/addOrder", AccountUtils.getAccountFromLocal().token,
                "goodsName", name, "tradeMoney", "100", "tradeNum", "1", "tradeType", String.valueOf(type), "tradeTime", day);
    }

    /** The texts of the host's order page at index with the group at position opened. */
    private static List<String> month(FragmentActivity host, int index, int position) throws Exception {
        // Expanding a group loads its rows; settle lets that finish before the visible texts are
        // read.
        ExpandableListView list = (ExpandableListView) page(host, index, R.id.eplist_my_allorder);
        list.expandGroup(position);
        settle();
        // Row text has the form "name  ×quantity", with two spaces, and the month group shows its
        // month number, for example "11".
        return visibleTexts(list);
    }

    @Test
    public void salesAndPurchasesListedUnderTheirMonths() throws Exception {
        trade(0, "涤纶面料", "2026-12-01");
        trade(0, "棉纱", "2026-11-20");
        trade(1, "剑杆织机", "2026-10-05");
        MyOrderActivity orders = open(MyOrderActivity.class, null);
        // With trades in December, November and October, position 1 is the group that holds the
        // November trade on page 1.
        assertTrue(month(orders, 1, 1).contains("棉纱  ×1"));
        assertTrue(month(orders, 1, 1).contains("11"));
        // The single type 1 trade, dated October, is found under group 2 of page 2.
        assertTrue(month(orders, 2, 2).contains("剑杆织机  ×1"));
    }

    @Test
    public void aMonthBeyondTheFirstHundredTradesOpensEmpty() throws Exception {
        // One hundred December trades come first, and the November trade is the 101st.
        for (int i = 0; i < 100; i++) {
            trade(0, "涤纶面料", "2026-12-01");
        }
        trade(0, "棉纱", "2026-11-20");
        MyOrderActivity orders = open(MyOrderActivity.class, null);
        // The November group on page 0 opens without the 101st trade.
        assertFalse(month(orders, 0, 1).contains("棉纱  ×1"));
    }

    @Test
    public void delegationsBothWaysAndCancelRefused() throws Exception {
        JsonObject mine = goods(user, "二手喷气织机", "0", "3-301-30102");
        JsonObject theirs = othersGoods("二手染色机");
        // A pending delegation (status "0") made by the signed-in user for their own goods, with
        // no parts.
        JsonObject d1 = new JsonObject();
        d1.addProperty("id", store.nextId());
        d1.addProperty("goodsId", mine.get("id").getAsInt());
        d1.addProperty("uid", user.uid);
        d1.addProperty("status", "0");
        d1.add("parts", new JsonArray());
        store.delegates.put(d1.get("id").getAsInt(), d1);
        // deepCopy gives an independent object, so the fields changed next do not touch d1.
        JsonObject d2 = d1.deepCopy();
        d2.addProperty("id", store.nextId());
        d2.addProperty("goodsId", theirs.get("id").getAsInt());
        d2.addProperty("uid", theirs.get("user_id").getAsInt());
        // d2 belongs to the other user and names the signed-in user as beDelegater, so it must
        // show on the second page and not the first.
        d2.addProperty("beDelegater", user.uid);
        store.delegates.put(d2.get("id").getAsInt(), d2);

        MyEvaluateActivity evaluate = open(MyEvaluateActivity.class, null);
        AbsListView sent = page(evaluate, 0, R.id.lv_mesend);
        // The sent row shows the goods title and the pending status text.
        assertTrue(visibleTexts(sent).containsAll(Arrays.asList("二手喷气织机", "待评估")));
        assertFalse(visibleTexts(sent).contains("二手染色机"));
        assertTrue(visibleTexts(page(evaluate, 1, R.id.lv_mesend)).contains("二手染色机"));

        // cancelling stands behind the member permission check, which refuses
        sent.getChildAt(0).findViewById(R.id.tv_goods_edit).performClick();
        settle();
        // The refused cancel left the stored status at "0".
        assertEquals("0", d1.get("status").getAsString());
        // Tapping the row opens the goods detail with the goods id as a string extra.
        sent.performItemClick(sent.getChildAt(0), 0, 0);
        Intent detail = shadowOf(evaluate).getNextStartedActivity();
        assertEquals(mine.get("id").getAsString(), detail.getStringExtra("id"));

        // a row that showed an assessed record keeps the cancel button for a pending one
        for (String status : new String[]{"1", "0"}) {
            d1.addProperty("status", status);
            click(evaluate, R.id.tv_myeva_select);
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_myeva_sure).performClick();
            settle();
        }
        // The button hidden for the assessed record is visible again for the pending one on the
        // same row.
        assertEquals(View.VISIBLE, sent.getChildAt(0).findViewById(R.id.tv_goods_edit).getVisibility());
    }

    @Test
    public void workshopDeviceRegisteredAndListed() throws Exception {
        StartApp.launch(); // the main screen loads the first-level categories that the class picker reads
        // The extra "from" = "ADD" starts the device form for a new entry.
        ActivityController<DeviceEnterActivity> screen =
                Robolectric.buildActivity(DeviceEnterActivity.class, new Intent().putExtra("from", "ADD")).setup();
        DeviceEnterActivity enter = screen.get();
        type(enter, R.id.et_title, "圆纬机");
        click(enter, R.id.tv_classily);
        // The class picker for devices has two screens. The second one has two lists, and picking
        // in lv1 fills lv2.
        DeviceClass2Activity second = next(enter, DeviceClass2Activity.class);
        assertTrue(visibleTexts(second.findViewById(R.id.lv)).contains("织造设备"));
        pickAt(second, R.id.lv, 0);
        DeviceClass3Activity third = next(second, DeviceClass3Activity.class);
        pickAt(third, R.id.lv1, 0);
        // Settling lets lv2 load the children of the lv1 pick before its first row is tapped.
        settle();
        pickAt(third, R.id.lv2, 0);
        // The third picker starts the form again, and newIntent hands the picked class to the
        // existing form.
        screen.newIntent(shadowOf(third).getNextStartedActivity());
        assertEquals("纺织设备>织造设备>针织机", ((TextView) enter.findViewById(R.id.tv_classily)).getText().toString());
        click(enter, R.id.btn_next);
        // A title and a class are not enough; a device status must be chosen.
        assertEquals("请选择设备状态", ScreenTests.lastToast());
        ((LabelsView) enter.findViewById(R.id.labels)).getChildAt(1).performClick();
        click(enter, R.id.btn_next);
        DeviceParaActivity para = next(enter, DeviceParaActivity.class);
        // The parameter screen refuses to move on while the model field is empty, and starts
        // nothing.
        click(para, R.id.tv_next);
        assertEquals("设备类型-设备型号不能为空", ScreenTests.lastToast());
        assertNull(shadowOf(para).getNextStartedActivity());
        // the required fields of the four tabs start empty; the pickers' rows are typed directly
        type(para, R.id.et_spxh, "Z-30");
        type(para, R.id.et_spfk, "30寸");
        type(para, R.id.et_sbzj, "28针");
        type(para, R.id.et_sbnf, "2015");
        type(para, R.id.et_czxh, "VO-71");
        type(para, R.id.tv_zjlx, "舌针");
        type(para, R.id.tv_ycllx, "棉纱");
        type(para, R.id.et_yclgg, "40支");
        type(para, R.id.et_shscpz, "汗布");
        click(para, R.id.tv_next);
        // With every required field filled, the next step opens the finish screen.
        DeviceEnterFinishActivity1 finish = next(para, DeviceEnterFinishActivity1.class);
        type(finish, R.id.et_main_title, "三号车间");
        click(finish, R.id.btn_next);
        // The store had no devices before, so the first value is the one just registered.
        JsonObject device = store.devices.values().iterator().next();
        assertEquals("圆纬机", device.get("name").getAsString());
        assertEquals(user.uid, device.get("user_id").getAsInt());
        assertEquals(30101, device.get("type4").getAsInt());
        assertEquals(1, device.get("status").getAsInt());
        assertEquals("汗布", device.get("shscpz").getAsString());
        // The detail is stored as HTML. Html.fromHtml strips the markup so the typed workshop name
        // can be searched as plain text.
        assertTrue(Html.fromHtml(device.get("detail").getAsString()).toString().contains("三号车间"));
        // After saving, the finish screen opens the workshop list, which shows the new device.
        MyWorkshopActivity workshop = next(finish, MyWorkshopActivity.class);
        assertTrue(visibleTexts(workshop.getWindow().getDecorView()).contains("圆纬机"));
    }

    @Test
    public void theSecondLevelClassTappedForADeviceIsTheOneChosen() throws Exception {
        StartApp.launch(); // the main screen loads the first-level categories that the class picker reads
        ActivityController<DeviceEnterActivity> screen =
                Robolectric.buildActivity(DeviceEnterActivity.class, new Intent().putExtra("from", "ADD")).setup();
        DeviceEnterActivity enter = screen.get();
        click(enter, R.id.tv_classily);
        DeviceClass2Activity second = next(enter, DeviceClass2Activity.class);
        // The second row is picked at the second level, not the first.
        pickAt(second, R.id.lv, 1);
        DeviceClass3Activity third = next(second, DeviceClass3Activity.class);
        pickAt(third, R.id.lv2, 0);
        screen.newIntent(shadowOf(third).getNextStartedActivity());
        // The path names the class at the tapped row, 印染设备, and not the first row's class.
        assertEquals("纺织设备>印染设备>染色机", ((TextView) enter.findViewById(R.id.tv_classily)).getText().toString());
    }

    @Test
    public void deviceParametersReadFromTheShownTabsAfterARecreate() throws Exception {
        ActivityController<DeviceParaActivity> screen =
                Robolectric.buildActivity(DeviceParaActivity.class, new Intent().putExtra("bean1", new HttpParams())).setup();
        settle(); // the tabs' lists have loaded, as when a user turns the screen
        // After recreate, the parameter check must read the tabs of the rebuilt screen.
        screen.recreate();
        settle();
        type(screen.get(), R.id.et_spxh, "Z-30");
        click(screen.get(), R.id.tv_next);
        // With only the model typed, the check moves on to the next empty field, the width.
        assertEquals("设备类型-设备幅宽不能为空", ScreenTests.lastToast());
    }

    @Test
    public void aPickedParameterStaysWhenItsPickerIsConfirmedAgain() throws Exception {
        DeviceParaActivity para = open(DeviceParaActivity.class, new Intent().putExtra("bean1", new HttpParams()));
        // The row opens a dialog of radio choices. rb_1 is checked and tv_right1 confirms it.
        click(para, R.id.ll_ldqbg);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.rb_1).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_right1).performClick();
        // Confirming a second time without touching a radio button must keep the value chosen
        // before.
        click(para, R.id.ll_ldqbg);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_right1).performClick();
        assertEquals("机械", ((TextView) para.findViewById(R.id.tv_ldqbg)).getText().toString());
    }

    @Test
    public void aDeviceWithABuyDateIsListedAndEditedWithIt() throws Exception {
        // Registers a device with a buy date through the legacy endpoint for the signed-in
        // account.
        TestSession.post(TextileServer.shared(), "/fabric-mobile/rest/mine/v1/deviceRegister", AccountUtils.getAccountFromLocal().token,
                "name", "剑杆织机", "status", "1", "buyTime", "2019-05-20");
        MyWorkshopActivity workshop = open(MyWorkshopActivity.class, new Intent());
        assertTrue(visibleTexts(workshop.getWindow().getDecorView()).contains("剑杆织机"));
        ((ListView) workshop.findViewById(R.id.lv_my_workshop)).performItemClick(null, 0, 0);
        DeviceEnterActivity edit = next(workshop, DeviceEnterActivity.class);
        // The edit form is filled from the listed device, including its buy date.
        assertEquals("2019-05-20", ((TextView) edit.findViewById(R.id.tv_buy_time)).getText().toString());
    }

    @Test
    public void theWorkshopLaunchedToPickADeviceHidesItsAddButton() throws Exception {
        // A plain Activity is enough as the host that calls the static launcher.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The mode is passed as a string, made by appending "" to the FROM_PUBLIC constant.
        MyWorkshopActivity.launch(host, MyWorkshopActivity.FROM_PUBLIC + "");
        MyWorkshopActivity workshop = next(host, MyWorkshopActivity.class);
        assertEquals(View.GONE, workshop.findViewById(R.id.iv_my_addgood).getVisibility());
    }
}
