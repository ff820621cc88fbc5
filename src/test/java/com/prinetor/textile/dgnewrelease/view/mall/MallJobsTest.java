/*
 * Drives the mall screens under Robolectric against an in-process TextileServer and its Store.
 * Each test logs accounts in through TestSession and seeds data, either by posting JSON to server
 * endpoints or by writing straight into the Store. It then builds activities or fragments, clicks
 * their views and runs queued work with StartApp.settle. Finally it checks visible texts, the item
 * counts of the lists and the Store's contents. The static helpers read the static server field,
 * which setUp assigns, so they only work once setUp has run.
 */
package com.prinetor.textile.dgnewrelease.view.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.idaguo.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import com.prinetor.textile.R;
import com.prinetor.textile.StartApp;
import com.prinetor.textile.TestSession;
import com.prinetor.textile.dgnewrelease.model.Account;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.dgnewrelease.view.ScreenTests;
import com.prinetor.textile.dgnewrelease.view.my_mall.MyMallActivity;
import com.prinetor.textile.dgnewrelease.view.order.MyOrderListActivity;
import com.prinetor.textile.dgnewrelease.view.order.detail.MyOrderDetailActivity;
import com.prinetor.textile.dgnewrelease.view.company.CompanyListActivity;
import com.prinetor.textile.dgnewrelease.view.mine.hisbusiness.HisBusinessActivity;
import com.prinetor.textile.dgnewrelease.view.mine.introduction.enterprise.EnterpriseIntroductionActivity;
import com.prinetor.textile.dgnewrelease.view.userslist.UsersListActivity;
import com.prinetor.textile.dgnewrelease.view.mall.detail.GoodsOrderedActivity;
import com.prinetor.textile.dgnewrelease.view.mall.detail.ProductionDetailActivity;
import com.prinetor.textile.dgnewrelease.view.mine.webview.GoodsWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import textile.server.Store;
import textile.server.TextileServer;

/** The mall jobs (19-27, my mall, native orders) against products stored through the server's API. */
@RunWith(RobolectricTestRunner.class)
public class MallJobsTest {

    /**
     * Taken from ScreenTests after the reset; tests read it to check what the screens wrote, and
     * write to it directly for data they seed without an endpoint (users' identify fields, posts,
     * user names).
     */
    private Store store;
    /**
     * Static because the static helpers product and company post through it; setUp reassigns it
     * before each test.
     */
    private static TextileServer server;

    @Before
    public void setUp() throws Exception {
        // Reset comes first and the Store is fetched after it, so the assertions below read the
        // Store as it is after the reset.
        ScreenTests.reset();
        store = ScreenTests.store();
        server = TextileServer.shared();
        // ButterKnife ignores clicks until its re-enable runnable runs; a test that ended early drops that runnable.
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        // The field is not public, so it needs setAccessible; set(null, ...) works only because
        // the field is static.
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** Stores a product as the web publish form would; returns its publishId. */
    static int product(Account owner, int type, String name, long price) throws Exception {
        // publishType, supplyType, stocks and units are fixed, and name fills both productionName
        // and productionTitle; with price 12 and priceUnit 元/米 the detail screen is expected to
        // show 12/元/米.
        JsonObject p = TestSession.postJson(server, "/stub/product", owner.token, map("productionType", type, "publishType", 1,
                "supplyType", 1, "stocks", 50, "unit", "米", "productionName", name, "productionTitle", name, "price", price, "priceUnit", "元/米"));
        // The answer wraps the new product in data, whose publishId is what detail screens and
        // Store.products are keyed by.
        return p.getAsJsonObject("data").get("publishId").getAsInt();
    }

    static List<String> texts(Activity a) {
        // Texts are gathered from the whole decor view, so anything StartApp.visibleTexts finds in
        // the window counts, not just the content area.
        return StartApp.visibleTexts(a.getWindow().getDecorView());
    }

    @Test
    public void mallHomeShowsStoredProductsAndOpensTheList() throws Exception {
        Account seller = TestSession.login(server, "13700000001");
        // One product of type 0 and one of type 1 (price 0), so the home screen must show both
        // kinds.
        product(seller, 0, "全棉府绸", 12);
        product(seller, 1, "圆纬机", 0);
        Activity main = StartApp.launch();
        main.findViewById(R.id.mall).performClick();
        // settle lets the home screen's server calls finish before the texts are read.
        StartApp.settle();
        List<String> shown = texts(main);
        assertTrue(shown.toString(), shown.contains("全棉府绸"));
        assertTrue(shown.toString(), shown.contains("圆纬机"));
        // The weaving-device panel is expected to open the list with productionType 1, the type
        // used for the 圆纬机 product above.
        main.findViewById(R.id.panel_weave_device).performClick();
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(MallListNewActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(1, list.getIntExtra("productionType", -1));
    }

    @Test
    public void mallHomeLoadsTheNextPageOfCompaniesOnce() throws Exception {
        // 21 companies is one more than the first page of 20 checked below, so exactly one row
        // should arrive with the next page.
        for (int i = 0; i < 21; i++) {
            // %02d pads i, so the numbers run 13700000300 to 13700000320, one distinct account
            // each.
            Account owner = TestSession.login(server, String.format("137000003%02d", i));
            int id = company(owner, "织造厂" + i);
            // These fields are set directly in the Store; they mark the user as a company whose
            // identifyId is the company just created.
            store.users.get(owner.uid).identifyType = 1;
            store.users.get(owner.uid).identifyId = id;
            product(owner, 0, "坯布" + i, 5);
        }
        android.support.v4.app.FragmentActivity main = (android.support.v4.app.FragmentActivity) StartApp.launch();
        main.findViewById(R.id.mall).performClick();
        StartApp.settle();
        MallHomeFragment home = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MallHomeFragment) home = (MallHomeFragment) f;
        }
        // columnCompany is read by reflection because it is not accessible from the test; its
        // gridView is the list being paged.
        java.lang.reflect.Field column = MallHomeFragment.class.getDeclaredField("columnCompany");
        column.setAccessible(true);
        RecyclerView grid = ((com.prinetor.textile.dgnewrelease.widget.MallColumnView) column.get(home)).gridView;
        assertEquals(20, rows(grid));
        // Without a measured size the grid has no height and scrolling does nothing; 480x100 with
        // a huge scrollBy reaches the end and triggers the next page load.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 100);
        grid.scrollBy(0, 100000);
        StartApp.settle();
        // 21 and not 41 or more: the second page adds the one remaining company exactly once.
        assertEquals(21, rows(grid));
    }

    @Test
    public void productListFiltersByTypeAndKeywordAndPages() throws Exception {
        Account seller = TestSession.login(server, "13700000002");
        // 20 fillers plus 全棉府绸 give 21 products of type 0; the type-1 machine must not be counted.
        for (int i = 0; i < 20; i++) product(seller, 0, "坯布" + i, 5);
        product(seller, 0, "全棉府绸", 12);
        product(seller, 1, "圆纬机", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MallListNewActivity.class).putExtra("productionType", 0);
        MallListNewActivity list = Robolectric.buildActivity(MallListNewActivity.class, intent).setup().get();
        StartApp.settle();
        // The first page holds 20 of the 21 type-0 products.
        assertEquals(20, rows(list.rvContent));
        // loadData(true) is called directly instead of scrolling; the count then reaches 21, all
        // type-0 products, so the machine stays out.
        list.loadData(true);
        StartApp.settle();
        assertEquals(21, rows(list.rvContent));
        // Searching for 府绸 should narrow the list to the one matching product.
        list.etSearch.setText("府绸");
        list.rlSearch.performClick();
        StartApp.settle();
        assertEquals(1, rows(list.rvContent));
        assertTrue(texts(list).contains("全棉府绸"));
    }

    @Test
    public void ownerTakesAProductOffTheShelfAndDeletesIt() throws Exception {
        Account seller = TestSession.login(server, "13700000003");
        int id = product(seller, 0, "全棉府绸", 12);
        // isMe true opens the owner's view, which is expected to show the 下架 shelf button.
        ProductionDetailActivity detail = detail(id, true);
        List<String> shown = texts(detail);
        assertTrue(shown.toString(), shown.contains("全棉府绸") && shown.contains("12/元/米") && shown.contains("下架"));
        // The shelf toggle sends the change to the server, which leaves publishStatus at 0 in the
        // Store.
        detail.findViewById(R.id.fl_up_down).performClick();
        StartApp.settle();
        assertEquals(0, store.products.get(id).publishStatus);
        detail.findViewById(R.id.fl_delete).performClick();
        // Delete asks for confirmation first; tv_right of the latest dialog confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        StartApp.settle();
        assertFalse(store.products.containsKey(id));
        assertEquals("删除商品成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailLoadedAgainAfterAShelfChangeShowsThePriceOnce() throws Exception {
        Account seller = TestSession.login(server, "13700000012");
        int id = product(seller, 0, "全棉府绸", 12);
        ProductionDetailActivity detail = detail(id, true);
        detail.findViewById(R.id.fl_up_down).performClick();
        StartApp.settle();
        // Collections.frequency counts every occurrence, so a price shown twice after the reload
        // fails the test.
        assertEquals(1, java.util.Collections.frequency(texts(detail), "12/元/米"));
    }

    @Test
    public void detailShowsASingleChoiceParameter() throws Exception {
        Account seller = TestSession.login(server, "13700000013");
        // Posted directly instead of through product() because it needs an origins list: one
        // origin with one parameter of fieldType 3 whose valueJson is 平纹.
        JsonObject p = TestSession.postJson(server, "/stub/product", seller.token, map("productionType", 0, "publishType", 1,
                "supplyType", 1, "stocks", 50, "unit", "米", "productionName", "全棉府绸", "productionTitle", "全棉府绸", "price", 12, "origins", java.util.Collections.singletonList(map("originId", 1,
                        "params", java.util.Collections.singletonList(map("originId", 1, "fieldType", 3, "displayName", "织法", "valueJson", "平纹"))))));
        // Opened as a visitor (isMe false).
        ProductionDetailActivity detail = detail(p.getAsJsonObject("data").get("publishId").getAsInt(), false);
        RecyclerView params = detail.findViewById(R.id.rv_content);
        // The parameter list is laid out so its rows are bound and their text becomes visible.
        params.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        params.layout(0, 0, 480, 1600);
        assertTrue(texts(detail).toString(), texts(detail).contains("平纹"));
    }

    @Test
    public void buyerReservesAnUnpricedProductAndPricedOnesGoToTheOrderPage() throws Exception {
        Account seller = TestSession.login(server, "13700000004");
        int machine = product(seller, 1, "圆纬机", 0);
        int cloth = product(seller, 0, "全棉府绸", 12);
        // The buyer's login comes last; saveAccountToLocal(seller) later switches the local
        // account back to the seller.
        TestSession.login(server, "13700000005");
        ProductionDetailActivity detail = detail(machine, false);
        // Collecting is checked in the Store: the first collect's resId is the machine's
        // publishId.
        detail.findViewById(R.id.iv_collect).performClick();
        StartApp.settle();
        assertEquals(machine, store.collects.get(0).resId);
        // For the unpriced machine, contact starts GoodsOrderedActivity; that intent is built into
        // a live activity here and reused later.
        detail.findViewById(R.id.tv_contact).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        GoodsOrderedActivity order = Robolectric.buildActivity(GoodsOrderedActivity.class, next).setup().get();
        assertTrue(texts(order).contains("圆纬机"));
        ((EditText) order.findViewById(R.id.contact_name)).setText("王经理");
        // With a name but no quantity the form refuses with a toast, and no order is stored yet.
        order.findViewById(R.id.goods_complete).performClick();
        assertEquals("请输入需求数量", ShadowToast.getTextOfLatestToast());
        ((EditText) order.findViewById(R.id.quantity)).setText("3");
        order.findViewById(R.id.goods_complete).performClick();
        StartApp.settle();
        assertEquals("预定成功", ShadowToast.getTextOfLatestToast());
        // Only one order exists at this point, so the first value is the buyer's reservation.
        Store.Order stored = store.mallOrders.values().iterator().next();
        assertEquals(machine, stored.publishId);
        assertEquals(3, stored.orderCount);
        assertEquals("王经理", stored.orderUserName);

        // The server's refusal (one's own product) is shown as it is answered.
        AccountUtils.saveAccountToLocal(seller);
        // Same intent rebuilt while the seller is the local account, so the reservation targets
        // the seller's own product.
        GoodsOrderedActivity own = Robolectric.buildActivity(GoodsOrderedActivity.class, next).setup().get();
        ((EditText) own.findViewById(R.id.quantity)).setText("1");
        own.findViewById(R.id.goods_complete).performClick();
        StartApp.settle();
        assertEquals("不能预定自己的产品", ShadowToast.getTextOfLatestToast());
        // The refused reservation adds nothing: the count stays at the buyer's single order.
        assertEquals(1, store.mallOrders.size());

        // A priced product's contact goes to GoodsWebViewActivity instead of the reservation form.
        ProductionDetailActivity priced = detail(cloth, false);
        priced.findViewById(R.id.tv_contact).performClick();
        next = shadowOf(priced).getNextStartedActivity();
        assertEquals(GoodsWebViewActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void companyDirectorySearchesAndOpensTheCompanyHomepage() throws Exception {
        Account owner = TestSession.login(server, "13700000006");
        // Both companies belong to one owner; only the first one's id is needed for the URL check.
        int id = company(owner, "华纺织造有限公司");
        company(owner, "东方印染厂");
        CompanyListActivity list = Robolectric.buildActivity(CompanyListActivity.class).setup().get();
        StartApp.settle();
        RecyclerView rows = list.findViewById(R.id.rv_content);
        // Before searching, the directory lists both companies.
        assertEquals(2, rows(rows));
        ((EditText) list.findViewById(R.id.et_search)).setText("华纺");
        list.findViewById(R.id.rl_search).performClick();
        StartApp.settle();
        assertEquals(1, rows(rows));
        assertTrue(texts(list).contains("华纺织造有限公司"));
        // click lays the list out and taps the first matching row.
        click(rows, 0);
        Intent home = shadowOf(list).getNextStartedActivity();
        EnterpriseIntroductionActivity page = Robolectric.buildActivity(EnterpriseIntroductionActivity.class, home).setup().get();
        WebView web = page.findViewById(R.id.wv_content);
        // startsWith lets further query text follow type=1 in the homepage URL.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl()
                .startsWith(server.baseUrl() + "/h5/user/homepage.html?id=" + id + "&type=1"));
    }

    @Test
    public void anotherUsersPostsProductsAndTheUserList() throws Exception {
        Account other = TestSession.login(server, "13700000007");
        // A type-4 product priced 0 belonging to the other user, for the goods list below.
        product(other, 4, "涤纶短纤", 0);
        // The post is written straight into the Store with auditStatus and informationStatus 1 and
        // expirationTime -1, the values this test needs for the other user's post list to show it.
        Store.Post post = new Store.Post();
        post.informationId = store.nextId();
        post.uid = other.uid;
        post.title = "求购涤纶短纤";
        post.content = "";
        post.auditStatus = 1;
        post.informationStatus = 1;
        post.expirationTime = -1;
        post.publishTime = System.currentTimeMillis();
        store.posts.put(post.informationId, post);
        // Setting the name makes the user-list search for 李 match this user.
        store.users.get(other.uid).userName = "李经理";
        // The third login becomes the viewer whose screens open below.
        TestSession.login(server, "13700000008");

        // One bundle serves both screens: companyId is the other user's uid as a string and idType
        // is 0.
        Bundle b = new Bundle();
        b.putString("companyId", String.valueOf(other.uid));
        b.putString("name", "李经理");
        b.putInt("idType", 0);
        Activity posts = Robolectric.buildActivity(HisBusinessActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HisBusinessActivity.class).putExtras(b)).setup().get();
        StartApp.settle();
        assertEquals(1, rows(posts.findViewById(R.id.list_content)));
        assertTrue(texts(posts).toString(), texts(posts).contains("求购涤纶短纤"));

        Activity goods = Robolectric.buildActivity(MallSearchGoodsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MallSearchGoodsActivity.class).putExtras(b)).setup().get();
        StartApp.settle();
        assertEquals(1, rows(goods.findViewById(R.id.list_content)));
        assertTrue(texts(goods).toString(), texts(goods).contains("涤纶短纤"));

        Activity users = Robolectric.buildActivity(UsersListActivity.class).setup().get();
        StartApp.settle();
        RecyclerView rows = users.findViewById(R.id.rv_content);
        // Unfiltered, the user list shows two rows; the search below narrows it to one.
        assertEquals(2, rows(rows));
        ((EditText) users.findViewById(R.id.et_search)).setText("李");
        users.findViewById(R.id.rl_search).performClick();
        StartApp.settle();
        assertEquals(1, rows(rows));
        click(rows, 0);
        // A plain user's homepage URL ends with type=0, where the company pages above use type=1.
        assertTrue(shadowOf(users).getNextStartedActivity().getStringExtra("url").endsWith("?id=" + other.uid + "&type=0"));
    }

    @Test
    public void myMallTakesChosenProductsOffTheShelfAndDeletesThem() throws Exception {
        Account seller = TestSession.login(server, "13700000009");
        int a = product(seller, 0, "全棉府绸", 12);
        int b = product(seller, 2, "钢筘", 0);
        // A bare Activity hosts MyMallActivity.launch so the intent it starts can be captured and
        // built.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MyMallActivity.launch(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        Activity mall = Robolectric.buildActivity(MyMallActivity.class, intent).setup().get();
        StartApp.settle();
        RecyclerView rows = mall.findViewById(R.id.rv_content);
        assertEquals(2, rows(rows));
        // Select-all picks both products before the off-shelf action and its confirmation dialog.
        mall.findViewById(R.id.rl_all_choose).performClick();
        StartApp.settle();
        mall.findViewById(R.id.rl_down).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        StartApp.settle();
        assertEquals("下架商品成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, store.products.get(a).publishStatus);
        assertEquals(0, store.products.get(b).publishStatus);
        // Taking products off the shelf keeps them in the list; only deletion removes rows.
        assertEquals(2, rows(rows));
        // The selection is made again before deleting, and the delete action is confirmed in its
        // own dialog.
        mall.findViewById(R.id.rl_all_choose).performClick();
        StartApp.settle();
        mall.findViewById(R.id.rl_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        StartApp.settle();
        assertTrue(store.products.isEmpty());
        assertEquals(0, rows(rows));
    }

    @Test
    public void sellerRepliesToAReservationAndTheBuyerSeesIt() throws Exception {
        Account seller = TestSession.login(server, "13700000010");
        int id = product(seller, 1, "圆纬机", 0);
        Account buyer = TestSession.login(server, "13700000011");
        // The reservation is posted directly as the buyer; orderCount goes as the string 2, and
        // the detail screen shows 需求数量：2.
        TestSession.postJson(server, "/V2/mall/order/orderProduction", buyer.token, map("orderUserName", "王经理", "orderMobileNo", "13700000011",
                "orderProductionRequest", java.util.Collections.singletonList(map("publishId", id, "productionType", 1, "orderCount", "2"))));
        AccountUtils.saveAccountToLocal(seller);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The seller opens the order list with 1; the buyer's detail below is launched with 0.
        MyOrderListActivity.launch(host, 1);
        Activity list = Robolectric.buildActivity(MyOrderListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        StartApp.settle();
        RecyclerView rows = list.findViewById(R.id.rv_content);
        assertEquals(1, rows(rows));
        click(rows, 0);
        Activity detail = Robolectric.buildActivity(MyOrderDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        StartApp.settle();
        assertTrue(texts(detail).toString(), texts(detail).containsAll(java.util.Arrays.asList("意向人：王经理", "圆纬机", "待跟进", "需求数量：2")));
        // rl_bottom opens the reply dialog; pressing ok with empty text only shows a toast.
        detail.findViewById(R.id.rl_bottom).performClick();
        StartApp.settle();
        android.app.Dialog reply = ShadowDialog.getLatestDialog();
        reply.findViewById(R.id.ok).performClick();
        assertEquals("请输入发布内容", ShadowToast.getTextOfLatestToast());
        ((EditText) reply.findViewById(R.id.rl_content)).setText("已安排发货");
        reply.findViewById(R.id.ok).performClick();
        StartApp.settle();
        Store.Order order = store.mallOrders.values().iterator().next();
        // The reply is checked in the Store: the first reply's followContent holds the seller's
        // text.
        assertEquals("已安排发货", order.replies.get(0).get("followContent").getAsString());
        assertTrue(texts(detail).toString(), texts(detail).containsAll(java.util.Arrays.asList("已安排发货", "已跟进")));

        AccountUtils.saveAccountToLocal(buyer);
        // After switching to the buyer, the detail is opened with the stored order's id and code,
        // and should show the seller's reply.
        MyOrderDetailActivity.launch(host, 0, order.orderId, order.orderCode);
        Activity mine = Robolectric.buildActivity(MyOrderDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        StartApp.settle();
        assertTrue(texts(mine).toString(), texts(mine).contains("已安排发货"));
    }

    @Test
    public void mallListFragmentSearchesTheStoredProductsAndOpensACompany() throws Exception {
        int[] ids = new int[2];
        String[] names = {"华纺织造有限公司", "东方印染厂"};
        for (int i = 0; i < 2; i++) {
            // Appending i gives 13700000020 and 13700000021, one account per company.
            Account owner = TestSession.login(server, "1370000002" + i);
            ids[i] = company(owner, names[i]);
            store.users.get(owner.uid).identifyType = 1;
            store.users.get(owner.uid).identifyId = ids[i];
            product(owner, 0, i == 0 ? "全棉府绸" : "活性染料", 12);
        }
        android.support.v4.app.FragmentActivity main = (android.support.v4.app.FragmentActivity) StartApp.launch();
        MallListFragment list = new MallListFragment();
        // commitNow attaches the fragment at once, so getView is not null on the next lines.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        StartApp.settle();
        RecyclerView rows = list.getView().findViewById(R.id.rv_content);
        assertEquals(2, rows(rows));
        list.getView().findViewById(R.id.rl_search).performClick();
        // The search field lives in a popup window, so it is taken from the latest popup's content
        // view, not from the fragment.
        View search = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) search.findViewById(R.id.et_search)).setText("府绸");
        search.findViewById(R.id.tv_search).performClick();
        StartApp.settle();
        assertEquals(1, rows(rows));
        assertTrue(StartApp.visibleTexts(list.getView()).contains(names[0]));
        click(rows, 0);
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(EnterpriseIntroductionActivity.class.getName(), home.getComponent().getClassName());
        // The company opened from the row matches the product's owner, with type=1.
        assertTrue(home.getStringExtra("url"), home.getStringExtra("url").endsWith("?id=" + ids[0] + "&type=1"));
        // Going back clears the search and restores both rows.
        list.getView().findViewById(R.id.fl_back).performClick();
        StartApp.settle();
        assertEquals(2, rows(rows));
    }

    /**
     * Creates a company for the owner through the server and returns data.companyId from the
     * answer.
     */
    static int company(Account owner, String name) throws Exception {
        return TestSession.postJson(server, "/V2/user/company/newVersionAddCompany", owner.token, map("companyName", name))
                .getAsJsonObject("data").get("companyId").getAsInt();
    }

    static java.util.Map<String, Object> map(Object... kv) {
        // LinkedHashMap keeps the pairs in argument order; kv alternates String keys and values,
        // so an odd length throws on kv[i + 1] and a non-String key throws on the cast.
        java.util.Map<String, Object> m = new java.util.LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Lays the list out and taps a row. */
    static void click(RecyclerView list, int position) throws Exception {
        // Measuring and laying out 480x1600 creates the view holders; before layout
        // findViewHolderForAdapterPosition finds none.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        RecyclerView.ViewHolder row = null;
        // Scans forward from position past missing holders and negative view types; for position 0
        // it taps the first row with a non-negative type.
        for (int i = 0; row == null || row.getItemViewType() < 0; i++) row = list.findViewHolderForAdapterPosition(i + position);
        row.itemView.performClick();
    }

    static ProductionDetailActivity detail(int publishId, boolean isMe) throws Exception {
        // isMe is passed through unchanged; true gives the owner's controls, false the visitor's.
        Bundle b = new Bundle();
        b.putInt("publishId", publishId);
        b.putBoolean("isMe", isMe);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductionDetailActivity.class).putExtras(b);
        ProductionDetailActivity a = Robolectric.buildActivity(ProductionDetailActivity.class, intent).setup().get();
        // settle lets the detail load from the server before the activity is returned.
        StartApp.settle();
        return a;
    }

    /** Rows of the list's own adapter, inside LRecyclerView's header/footer wrapper. */
    static int rows(RecyclerView list) throws Exception {
        // getInnerAdapter is not public, so it is called by reflection; list.getAdapter() must be
        // an LRecyclerViewAdapter or invoke fails.
        java.lang.reflect.Method inner = LRecyclerViewAdapter.class.getDeclaredMethod("getInnerAdapter");
        inner.setAccessible(true);
        // The inner count leaves out the wrapper's header and footer, so it equals the number of
        // data rows.
        return ((RecyclerView.Adapter) inner.invoke(list.getAdapter())).getItemCount();
    }
}
