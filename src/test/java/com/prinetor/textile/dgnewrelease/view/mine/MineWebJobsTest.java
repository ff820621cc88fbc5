/*
 * Drives the app's web-container screens under Robolectric against a shared local test server,
 * checking which URL each WebView loads and what its JavaScript bridge objects do when their
 * methods are invoked by name, as a page would. Each test logs in an account and builds a screen,
 * either straight from an intent or by clicking through the mine tab of the launched app. It then
 * reads the started intents, loaded URLs, dialogs and cookies through Robolectric shadows. The
 * server and the permission cache are reset around every test. Helpers build intents, pop started
 * activities, call bridge methods reflectively and feed back fake area and picker results.
 */
package com.prinetor.textile.dgnewrelease.view.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.StartApp;
import com.prinetor.textile.TestSession;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.utils.PermissionUtils;
import com.prinetor.textile.dgnewrelease.event.AreaSelectedEvent;
import com.prinetor.textile.dgnewrelease.model.Account;
import com.prinetor.textile.dgnewrelease.model.AreaEntity;
import com.prinetor.textile.dgnewrelease.view.area.AreaSelectedActivity;
import com.prinetor.textile.dgnewrelease.view.chat.ChatActivity;
import com.prinetor.textile.dgnewrelease.view.company.CompanyListActivity;
import com.prinetor.textile.dgnewrelease.view.detail.SupplyDemandDetailActivity;
import com.prinetor.textile.dgnewrelease.view.imagereview.ImageReviewActivity;
import com.prinetor.textile.dgnewrelease.view.mall.MallListNewActivity;
import com.prinetor.textile.dgnewrelease.view.mall.MallSearchGoodsActivity;
import com.prinetor.textile.dgnewrelease.view.mall.detail.ProductionDetailActivity;
import com.prinetor.textile.dgnewrelease.view.mine.business.MineBusinessNewActivity;
import com.prinetor.textile.dgnewrelease.view.mine.hisbusiness.HisBusinessActivity;
import com.prinetor.textile.dgnewrelease.view.mine.introduction.enterprise.EnterpriseIntroductionActivity;
import com.prinetor.textile.dgnewrelease.view.mine.webview.GoodsWebViewActivity;
import com.prinetor.textile.dgnewrelease.view.mine.webview.MyWorkshopH5Activity;
import com.prinetor.textile.dgnewrelease.view.news.NewsActivity;
import com.prinetor.textile.dgnewrelease.view.news.detail.NewsDetailActivity;
import com.prinetor.textile.dgnewrelease.view.publish.info.SupplyDemandInfoActivity;
import com.prinetor.textile.dgnewrelease.view.search.searchresult.SearchResultNewActivity;
import com.prinetor.textile.dgnewrelease.view.userslist.UsersListActivity;
import com.prinetor.textile.ui.goods.GoodsDetailActivity;
import com.prinetor.textile.ui.my.TalentWebViewAcyivity;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import textile.server.TextileServer;

/**
 * The web screens load their page with the token, and their JS
 * bridges, called as the page would, open native screens or answer the page.
 */
@RunWith(RobolectricTestRunner.class)
public class MineWebJobsTest {
    /**
     * One server for the whole class; tests share it, so isolation between them rests on the reset
     * in setUp.
     */
    private static TextileServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TextileServer.shared();
    }

    @Before
    public void setUp() {
        // Resets server state before each test, so data such as the userSaveProd permission stored
        // by one test cannot reach another.
        server.reset();
        // Cleared before each test so a permission flag cached earlier cannot decide
        // PermissionUtils.isLimit here.
        PermissionUtils.cleanCache();
    }

    @After
    public void tearDown() {
        // Cleared again afterwards, leaving no cached permission for whatever test class runs
        // next.
        PermissionUtils.cleanCache();
    }

    /** The page gets ?a=1, the token and the id; each bridge action answers or opens its screen. */
    @Test
    public void webContainerLoadsPageWithTokenAndServesBridge() throws Exception {
        // The returned account's token is the value every URL, bridge answer and cookie below is
        // compared against.
        Account account = TestSession.login(server, "13900000057");
        GoodsWebViewActivity a = Robolectric.buildActivity(GoodsWebViewActivity.class,
                web("t", "7", "http://h5.test/page.html")).setup().get();
        WebView wv = a.findViewById(R.id.wv_content);
        // The container adds a=1 as the first query parameter, then token and id: with id "7" the
        // page loads as page.html?a=1&token=<token>&id=7.
        assertEquals("http://h5.test/page.html?a=1&token=" + account.token + "&id=7", shadowOf(wv).getLastLoadedUrl());
        // The bridge is registered under the name DgJSBridge; the object read back is the injected
        // instance, driven through the reflective call helper.
        Object js = shadowOf(wv).getJavascriptInterface("DgJSBridge");
        assertEquals(account.token, call(js, "getToken"));

        // navigateTo loads the URL in this same WebView, whereas redirectTo below starts a new
        // GoodsWebViewActivity carrying the URL as an extra.
        call(js, "invokClientAction", "navigateTo", 0, "{\"url\":\"http://h5.test/next.html\"}");
        assertEquals("http://h5.test/next.html", shadowOf(wv).getLastLoadedUrl());
        call(js, "invokClientAction", "redirectTo", 0, "{\"url\":\"http://h5.test/other.html\",\"title\":\"T2\"}");
        Intent redirect = next(a, GoodsWebViewActivity.class);
        assertEquals("http://h5.test/other.html", redirect.getStringExtra("url"));
        // goGoodsList needs no params; it opens the business hub with type=1 appended to its URL.
        call(js, "invokClientAction", "goGoodsList", 0, "");
        assertEquals(Urls.H5_HTTP_HEAD_MINE_BUSINESS + "?type=1", next(a, MineBusinessNewActivity.class).getStringExtra("url"));
        // assistantIM prefixes the pushChatId with JIM: 42 becomes the ChatActivity targetId
        // JIM42.
        call(js, "invokClientAction", "assistantIM", 0, "{\"pushChatId\":\"42\"}");
        assertEquals("JIM42", next(a, ChatActivity.class).getStringExtra("targetId"));

        // getRegion starts the area picker; handing back areaResult makes the screen call
        // javascript:address('...') with a payload containing district code 330106.
        call(js, "invokClientAction", "getRegion", 0, "");
        shadowOf(a).receiveResult(next(a, AreaSelectedActivity.class), Activity.RESULT_OK, areaResult());
        assertTrue(shadowOf(wv).getLastLoadedUrl(), shadowOf(wv).getLastLoadedUrl().startsWith("javascript:address('")
                && shadowOf(wv).getLastLoadedUrl().contains("\"code\":330106"));

        // The current location comes from the textile.location system property, set here as a
        // comma-separated line; finally clears it so later tests see no location.
        System.setProperty("textile.location", "30.27,120.15,浙江省,杭州市,西湖区,330106");
        try {
            call(js, "invokClientAction", "getCurrentRegion", 0, "");
            // The URL is read only after settle, by which point the answer naming the district
            // must have reached the WebView.
            StartApp.settle();
            assertTrue(shadowOf(wv).getLastLoadedUrl().contains("西湖区"));
        } finally {
            System.clearProperty("textile.location");
        }

        // The upload action's second argument is an int here; the workshop bridge below takes the
        // same action with a string.
        uploadThroughPicker(a, wv, () -> call(js, "invokClientAction", "upload", 2, ""));

        call(js, "invokClientAction", "finish", 0, "");
        assertTrue(a.isFinishing());
    }

    /** A link to another host opens in a new web screen, without the token. */
    @Test
    public void linkToAnotherHostOpensWithoutToken() throws Exception {
        TestSession.login(server, "13900000059");
        GoodsWebViewActivity a = Robolectric.buildActivity(GoodsWebViewActivity.class, web("t", "", "http://h5.test/page.html")).setup().get();
        WebView wv = a.findViewById(R.id.wv_content);
        // True means the WebView does not load the foreign URL itself; the container starts a new
        // web screen for it instead.
        assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "http://pay.test/checkout.html"));
        GoodsWebViewActivity pay = Robolectric.buildActivity(GoodsWebViewActivity.class, next(a, GoodsWebViewActivity.class)).setup().get();
        // The new screen loads the foreign page with only a=1: no token, and no id parameter since
        // the intent carried an empty id.
        assertEquals("http://pay.test/checkout.html?a=1", shadowOf((WebView) pay.findViewById(R.id.wv_content)).getLastLoadedUrl());
    }

    /** A page of another host gets no token from the bridge: in the screen its link opens, nor once loaded here. */
    @Test
    public void pageOfAnotherHostGetsNoToken() throws Exception {
        Account account = TestSession.login(server, "13900000060");
        GoodsWebViewActivity a = Robolectric.buildActivity(GoodsWebViewActivity.class, web("t", "", "http://h5.test/page.html")).setup().get();
        WebView wv = a.findViewById(R.id.wv_content);
        Object js = shadowOf(wv).getJavascriptInterface("DgJSBridge");
        assertEquals(account.token, call(js, "getToken"));
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "http://pay.test/checkout.html");
        GoodsWebViewActivity pay = Robolectric.buildActivity(GoodsWebViewActivity.class, next(a, GoodsWebViewActivity.class)).setup().get();
        // The bridge of the screen opened for pay.test answers getToken with an empty string, so a
        // foreign page never reads the token.
        assertEquals("", call(shadowOf((WebView) pay.findViewById(R.id.wv_content)).getJavascriptInterface("DgJSBridge"), "getToken"));

        // navigateTo only loads the URL; the token decision follows the page that started, which
        // onPageStarted reports next.
        call(js, "invokClientAction", "navigateTo", 0, "{\"url\":\"http://pay.test/checkout.html\"}");
        // The shadow WebView does not call the client's callbacks itself, so the test calls
        // onPageStarted as a real page load would.
        shadowOf(wv).getWebViewClient().onPageStarted(wv, "http://pay.test/checkout.html", null);
        // The same bridge that returned the token above now returns an empty string, because the
        // page it serves is on another host.
        assertEquals("", call(js, "getToken"));
    }

    /** launchNative opens the screen of each flag; an unknown flag opens nothing. */
    @Test
    public void launchNativeOpensTheScreenOfEachFlag() throws Exception {
        TestSession.login(server, "13900000058");
        GoodsWebViewActivity a = Robolectric.buildActivity(GoodsWebViewActivity.class, web("t", "", "http://h5.test/p.html")).setup().get();
        Object js = shadowOf((WebView) a.findViewById(R.id.wv_content)).getJavascriptInterface("DgJSBridge");
        // Insertion order is kept so each next() call pops the intent started for the flag just
        // sent; three flags share SupplyDemandInfoActivity.
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("ProductInfo", SupplyDemandDetailActivity.class);
        screens.put("ProductDetail", ProductionDetailActivity.class);
        screens.put("NewsInfo", NewsDetailActivity.class);
        screens.put("SupplyDemandList", SearchResultNewActivity.class);
        screens.put("MallList", MallListNewActivity.class);
        screens.put("CompanyList", CompanyListActivity.class);
        screens.put("SupplyDemandPublish", SupplyDemandInfoActivity.class);
        screens.put("SupplyDemandEdit", SupplyDemandInfoActivity.class);
        screens.put("SupplyDemandCopy", SupplyDemandInfoActivity.class);
        screens.put("UserList", UsersListActivity.class);
        screens.put("NewsList", NewsActivity.class);
        screens.put("UserSupplyDemandList", HisBusinessActivity.class);
        screens.put("UserProductionList", MallSearchGoodsActivity.class);
        screens.put("microHomePage", EnterpriseIntroductionActivity.class);
        for (Map.Entry<String, Class<?>> e : screens.entrySet()) {
            // Every flag gets the same params; each screen reads only the ones it needs.
            call(js, "invokClientAction", "launchNative", 0, "{\"flag\":\"" + e.getKey()
                    + "\",\"params\":{\"informationId\":42,\"categoryType\":1,\"companyId\":5,\"idType\":1}}");
            Intent i = next(a, e.getValue());
            // microHomePage is only checked for its target screen; every other flag must pass
            // informationId 42 on as an int extra.
            if (!"microHomePage".equals(e.getKey())) assertEquals(42, i.getIntExtra("informationId", 0));
        }
        // With categoryType 2 instead of 1, ProductInfo opens GoodsDetailActivity rather than
        // SupplyDemandDetailActivity and passes the id as the string "42".
        call(js, "invokClientAction", "launchNative", 0, "{\"flag\":\"ProductInfo\",\"params\":{\"informationId\":42,\"categoryType\":2}}");
        assertEquals("42", next(a, GoodsDetailActivity.class).getStringExtra("id"));
        // ProductionPublish with type 3 opens a web screen whose URL extra ends in an empty token=
        // parameter; the token itself is not in the intent.
        call(js, "invokClientAction", "launchNative", 0, "{\"flag\":\"ProductionPublish\",\"params\":{\"type\":3}}");
        assertEquals(com.prinetor.textile.dgnewrelease.http.Urls.H5SCHEME + "/mall/devicePublish.html?token=",
                next(a, GoodsWebViewActivity.class).getStringExtra("url"));
        // ProductionEdit with type 1 goes to separateReleaseEdit and passes the product id "9" as
        // its own extra.
        call(js, "invokClientAction", "launchNative", 0, "{\"flag\":\"ProductionEdit\",\"params\":{\"type\":1,\"id\":\"9\"}}");
        Intent edit = next(a, GoodsWebViewActivity.class);
        assertEquals("9", edit.getStringExtra("id"));
        assertTrue(edit.getStringExtra("url").endsWith("/mall/separateReleaseEdit.html?token="));
        // ProductionCopy with type 2 goes to materialReleaseEdit with isCopy=true placed before
        // the token parameter.
        call(js, "invokClientAction", "launchNative", 0, "{\"flag\":\"ProductionCopy\",\"params\":{\"type\":2,\"id\":\"9\"}}");
        assertTrue(next(a, GoodsWebViewActivity.class).getStringExtra("url").endsWith("materialReleaseEdit.html?isCopy=true&token="));

        // An unrecognised flag starts nothing, so no intent is waiting afterwards.
        call(js, "invokClientAction", "launchNative", 0, "{\"flag\":\"NoSuchScreen\",\"params\":{}}");
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** Mine's business hub loads its page, opens series management, and gates product publishing. */
    @Test
    public void businessHubGatesProductPublishingOnCertification() throws Exception {
        Account account = TestSession.login(server, "13900000034");
        // The stored permission userSaveProd set to on is what makes isLimit report true once the
        // screen has fetched permissions.
        server.store().permissions.put("userSaveProd", "on");
        Activity main = mineTab();
        click(main, R.id.mine_business);
        MineBusinessNewActivity hub = Robolectric.buildActivity(MineBusinessNewActivity.class,
                next(main, MineBusinessNewActivity.class)).setup().get();
        WebView wv = hub.findViewById(R.id.wv_content);
        // The hub gets a=1 and the token but no id parameter, since its intent comes from the mine
        // tab, not from web().
        assertEquals(Urls.H5_HTTP_HEAD_MINE_BUSINESS + "?a=1&token=" + account.token, shadowOf(wv).getLastLoadedUrl());
        TextView series = hub.findViewById(R.id.tv_add);
        assertEquals("系列管理", series.getText().toString());
        series.performClick();
        assertEquals(Urls.H5_HTTP_HEAD_SERIES_MAMAGER, next(hub, GoodsWebViewActivity.class).getStringExtra("url"));

        // settle lets the permission fetch complete; the isLimit check that follows depends on it.
        StartApp.settle();
        assertTrue(PermissionUtils.isLimit("userSaveProd"));
        Object js = shadowOf(wv).getJavascriptInterface("DgJSBridge");
        call(js, "invokClientAction", "launchNative", 0, "{\"flag\":\"ProductionPublish\",\"params\":{\"type\":1}}");
        // Publishing is blocked: no screen starts, and the latest dialog instead asks for personal
        // certification first.
        assertNull(shadowOf(hub).getNextStartedActivity());
        assertEquals("使用商城需要您先完成个人认证",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
    }

    /** Both order pages load with the token; paying through the bridge answers the page unpaid. */
    @Test
    public void orderPagesLoadAndPaymentAnswersUnpaid() throws Exception {
        Account account = TestSession.login(server, "13900000036");
        Activity main = mineTab();
        click(main, R.id.mine_order);
        // The purchase order page's URL carries a time parameter first; only the intent is checked
        // here, not the loaded page.
        assertTrue(next(main, GoodsWebViewActivity.class).getStringExtra("url").startsWith(Urls.H5_HTTP_HEAD_MINE_PURCHASE + "?time="));
        click(main, R.id.mine_order1);
        GoodsWebViewActivity sell = Robolectric.buildActivity(GoodsWebViewActivity.class,
                next(main, GoodsWebViewActivity.class)).setup().get();
        WebView wv = sell.findViewById(R.id.wv_content);
        String url = shadowOf(wv).getLastLoadedUrl();
        // The sell page keeps the time parameter first and has the token appended last with &.
        assertTrue(url, url.startsWith(Urls.H5_HTTP_HEAD_MINE_SELL + "?time=") && url.endsWith("&token=" + account.token));
        assertEquals("我收到的订单", ((TextView) sell.findViewById(R.id.tv_title)).getText().toString());

        // Payment goes through a second bridge named androidBridge; alipay takes the order string
        // as its only argument.
        call(shadowOf(wv).getJavascriptInterface("androidBridge"), "alipay", "order_no=1");
        StartApp.settle();
        // With Alipay not installed, the page is answered through javascript:alipayFail with the
        // unpaid message.
        assertEquals("javascript:alipayFail('支付宝未安装，未支付');", shadowOf(wv).getLastLoadedUrl());
    }

    /** The workshop page gets the token; its bridge picks a region, previews and uploads images. */
    @Test
    public void workshopLoadsWithTokenAndServesItsBridge() throws Exception {
        Account account = TestSession.login(server, "13900000045");
        Activity main = mineTab();
        click(main, R.id.mine_workshop);
        MyWorkshopH5Activity w = Robolectric.buildActivity(MyWorkshopH5Activity.class,
                next(main, MyWorkshopH5Activity.class)).setup().get();
        WebView wv = w.findViewById(R.id.wv_content);
        // The workshop list page takes the token directly after token= with no a=1, unlike the
        // generic container.
        String list = com.prinetor.textile.dgnewrelease.http.Urls.H5SCHEME + "/workshop/deviceList.html?token=";
        assertEquals(list + account.token, shadowOf(wv).getLastLoadedUrl());
        w.findViewById(R.id.tv_add).performClick();
        // tv_add opens another workshop screen for the chart page, whose URL extra ends in an
        // empty token= parameter.
        assertTrue(next(w, MyWorkshopH5Activity.class).getStringExtra("url").endsWith("/workshop/flightChart.html?token="));

        Object js = shadowOf(wv).getJavascriptInterface("DgJSBridge");
        // This bridge's invokClientAction takes strings for its second argument; since call
        // matches by name only, passing an int here would make invoke throw.
        call(js, "invokClientAction", "getRegion", "", "");
        shadowOf(w).receiveResult(next(w, AreaSelectedActivity.class), Activity.RESULT_OK, areaResult());
        assertTrue(shadowOf(wv).getLastLoadedUrl().startsWith("javascript:address('"));
        // previewImage gets a JSON array of image URLs and the index as a string;
        // ImageReviewActivity receives index 1 as an int extra.
        call(js, "invokClientAction", "previewImage", "[\"http://h5.test/a.png\",\"http://h5.test/b.png\"]", "1");
        assertEquals(1, next(w, ImageReviewActivity.class).getIntExtra("index", -1));
        uploadThroughPicker(w, wv, () -> call(js, "invokClientAction", "upload", "2", ""));
    }

    /** Member management loads the members page with the token; its button opens the invitation page. */
    @Test
    public void memberManagementLoadsMembersAndInvites() throws Exception {
        Account account = TestSession.login(server, "13900000046");
        Activity main = mineTab();
        click(main, R.id.mine_members);
        CompanyH5Activity c = Robolectric.buildActivity(CompanyH5Activity.class, next(main, CompanyH5Activity.class)).setup().get();
        // The members URL already has type=3, so the token follows with & and no a=1 is added.
        String members = com.prinetor.textile.dgnewrelease.http.Urls.H5SCHEME + "/company/member.html?type=3";
        assertEquals(members + "&token=" + account.token, shadowOf((WebView) c.findViewById(R.id.wv_content)).getLastLoadedUrl());
        TextView add = c.findViewById(R.id.tv_add);
        assertEquals("添加企业成员", add.getText().toString());
        add.performClick();
        assertTrue(next(c, GoodsWebViewActivity.class).getStringExtra("url").endsWith("/company/invite.html?token="));
    }

    /** The recruitment site gets the token as a cookie. */
    @Test
    public void recruitmentSiteGetsTokenCookie() throws Exception {
        Account account = TestSession.login(server, "13900000047");
        Activity main = mineTab();
        click(main, R.id.mine_apply);
        TalentWebViewAcyivity t = Robolectric.buildActivity(TalentWebViewAcyivity.class,
                next(main, TalentWebViewAcyivity.class)).setup().get();
        // The recruitment page loads its URL unchanged; the token goes only into the cookie store
        // for the talent centre.
        assertEquals(Urls.applyUserManage, shadowOf((WebView) t.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(Urls.talentCenter).contains("token=" + account.token));
    }

    // ---- helpers ----

    interface Call {
        /**
         * Allows lambdas that throw checked exceptions from the reflective call helper to be
         * passed to uploadThroughPicker.
         */
        void run() throws Exception;
    }

    /**
     * Builds a GoodsWebViewActivity intent; tests pass an empty id when the page should get no id
     * parameter.
     */
    private static Intent web(String title, String id, String url) {
        return new Intent(RuntimeEnvironment.getApplication(), GoodsWebViewActivity.class)
                .putExtra("title", title).putExtra("id", id).putExtra("url", url);
    }

    /**
     * Returns the launched main activity, whose started intents later click calls are read from
     * with next.
     */
    static Activity mineTab() throws Exception {
        Activity main = StartApp.launch();
        click(main, R.id.mine);
        return main;
    }

    /** Clicks as a user would: the next click is taken only once the looper has run (ButterKnife's debounce). */
    static void click(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        StartApp.settle();
    }

    /**
     * Pops the next started intent and checks its target class; if nothing was started, the null
     * intent fails on getComponent.
     */
    static Intent next(Activity a, Class<?> screen) {
        // Each call consumes one intent, so next must be called in the same order the screens were
        // started.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Invokes the first declared method with the given name, ignoring parameter types; argument
     * types must match that method's signature.
     */
    private static Object call(Object target, String method, Object... args) throws Exception {
        // getDeclaredMethods covers only the runtime class itself, so a bridge method inherited
        // from a superclass would not be found.
        for (Method m : target.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method)) {
                // Needed when the bridge class or method is not public, as an injected inner class
                // may be.
                m.setAccessible(true);
                return m.invoke(target, args);
            }
        }
        // Reached only when no method of that name exists on the runtime class.
        throw new NoSuchMethodException(method);
    }

    /**
     * Zhejiang, Hangzhou and Xihu with codes 330000, 330100 and 330106, put under the extra name
     * "area" that the web screens read back.
     */
    private static Intent areaResult() {
        AreaSelectedEvent e = new AreaSelectedEvent();
        e.provice = area(330000, "浙江省");
        e.city = area(330100, "杭州市");
        e.area = area(330106, "西湖区");
        return new Intent().putExtra("area", e);
    }

    private static AreaEntity area(int code, String name) {
        AreaEntity a = new AreaEntity();
        a.code = code;
        a.fullName = name;
        return a;
    }

    /** Asks for images as the page does, returns one from the picker and expects its uploaded URL in jsText. */
    static void uploadThroughPicker(Activity a, WebView wv, Call ask) throws Exception {
        // Camera permission is granted before the request, and the next started activity is
        // expected to be the picture selector itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ask.run();
        StartApp.settle();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", pick.getComponent().getClassName());
        // The picker result goes under picture.result, the key this helper's picked() uses, and is
        // delivered as RESULT_OK.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, picked("picked.png"));
        StartApp.settle();
        String url = shadowOf(wv).getLastLoadedUrl();
        // The answer is javascript:jsText with a JSON array whose first URL lies under the test
        // server's /files/ path.
        assertTrue(url, url.startsWith("javascript:jsText('[\"" + server.baseUrl() + "/files/"));
    }

    /** The picker's answer: one image file (cut and compressed copies the same file). */
    static Intent picked(String name) throws Exception {
        // The file lives in the app cache directory, so each call with the same name overwrites
        // the previous image.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A real 4x4 RGB PNG is written through the JVM's ImageIO, so the upload sends actual
        // image bytes.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", f);
        LocalMedia m = new LocalMedia();
        m.setPath(f.getPath());
        m.setCutPath(f.getPath());
        m.setCompressPath(f.getPath());
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(m);
        return new Intent().putParcelableArrayListExtra("picture.result", list);
    }
}
