/*
 * Robolectric tests that drive the Find tab, the search screen, the area picker, a post's detail,
 * its picture viewer, the share sheet, the collect toggle and the link router against the shared
 * TextileServer. Before each test, one publisher publishes two posts through the server's submit
 * endpoint, and then the local account is cleared, so screens open logged out unless a test logs
 * in again. Helpers launch the app, tap views and run the main looper, lay the window out at a
 * fixed size so list rows get bound, and click rows by their text. StartApp.settle follows each
 * action whose result depends on a server answer. Navigation is followed by taking the next
 * started intent from a shadow and building that activity by hand.
 */
package com.prinetor.textile.dgnewrelease.view.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prinetor.textile.R;
import com.prinetor.textile.StartApp;
import com.prinetor.textile.TestSession;
import com.prinetor.textile.dgnewrelease.H5UtilActivity;
import com.prinetor.textile.dgnewrelease.MainActivity;
import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.model.Account;
import com.prinetor.textile.dgnewrelease.model.SupplyDemandDetailEntity;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.dgnewrelease.view.ScreenTests;
import com.prinetor.textile.dgnewrelease.view.area.AreaSelectedActivity;
import com.prinetor.textile.dgnewrelease.view.detail.SupplyDemandDetailActivity;
import com.prinetor.textile.dgnewrelease.view.detail.imagereview.CommonImageReviewActivity;
import com.prinetor.textile.dgnewrelease.view.mine.introduction.enterprise.EnterpriseIntroductionActivity;
import com.prinetor.textile.dgnewrelease.view.search.searchresult.SearchResultNewActivity;
import com.prinetor.textile.ui.goods.GoodsDetailActivity;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import textile.server.Store;
import textile.server.TextileServer;

/**
 * The Find tab, search, the area picker, a post's detail, its pictures, sharing,
 * collecting, and a shared link, over posts published through the server's API.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowsePostsTest {
    /**
     * Phone used to log in and publish both posts; the tests also expect it as the detail's
     * contact, the dialled number and the prefix of the share summary.
     */
    private static final String PUBLISHER = "13800000001";
    private static final String FABRIC = "纯棉针织面料";
    private static final String YARN = "求购涤纶纱线";
    /**
     * Id the server gave the fabric post in the latest setup; the detail, share, audit and collect
     * tests open or count this post.
     */
    private int fabricId;

    @BeforeClass
    public static void startServer() throws Exception {
        // Called once so the shared server exists before any test; the result is not kept because
        // every use calls shared() again.
        TextileServer.shared();
    }

    @Before
    public void publishTwoPosts() throws Exception {
        ScreenTests.reset();
        String token = TestSession.login(TextileServer.shared(), PUBLISHER).token;
        // Fabric post: informationType 0, catalog 10101, city 370100, county 370102, which the
        // detail test expects to read 山东省 济南市 历下区.
        fabricId = publish(token, FABRIC, 0, 10101, 370100, 370102);
        // Yarn post: informationType 1, catalog 20101, county 370211; the area tests expect only
        // this post under 青岛市 黄岛区.
        publish(token, YARN, 1, 20101, 370200, 370211);
        // Login saved the publisher locally; clearing it leaves each test to choose its own
        // viewer.
        AccountUtils.clearAccountFromLocal();
    }

    /**
     * Builds the submit body with fixed content, price 12.5, unit, province 370000 and a 30-day
     * expiry, which the detail shows as 30天. It asserts a status of 1 and returns
     * data.informationId.
     */
    private static int publish(String token, String title, int informationType, int catalogId, int city, int county) throws Exception {
        Map<String, Object> post = new HashMap<>();
        post.put("type", 0);
        post.put("informationType", informationType);
        post.put("catalogId", catalogId);
        post.put("title", title);
        post.put("content", "克重180g，现货");
        post.put("price", 12.5);
        post.put("unit", "米");
        post.put("province", 370000);
        post.put("city", city);
        post.put("county", county);
        post.put("expirationTime", 30);
        // One picture per post, named by catalog id: the viewer test therefore expects 1/1, and
        // the share test expects /files/10101.png for the fabric post.
        post.put("imgsUrl", Collections.singletonList(Collections.singletonMap("url",
                TextileServer.shared().baseUrl() + "/files/" + catalogId + ".png")));
        Map<String, Object> param = new HashMap<>();
        // The single parameter 成分 = 棉 is what the detail and serialization tests look for.
        param.put("fieldDisplayName", "成分");
        param.put("fieldType", 0);
        param.put("selectValue", "棉");
        post.put("paramJson", Collections.singletonList(param));
        JsonObject answer = TestSession.postJson(TextileServer.shared(), "/V2/info/submit", token, post);
        // Checked here so a failed submit stops the setup, not a later screen assertion.
        assertEquals(1, answer.get("status").getAsInt());
        return answer.getAsJsonObject("data").get("informationId").getAsInt();
    }

    /**
     * Launches the app, switches to the Find tab and returns its fragment from the support
     * fragment manager. If none is found, the error lists the fragments and the visible texts.
     */
    private static FindFragment openFind() throws Exception {
        MainActivity main = (MainActivity) StartApp.launch();
        tap(main.findViewById(R.id.find));
        StartApp.settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FindFragment) return (FindFragment) f;
        }
        // This call to texts also lays the window out, so the message shows what was on screen.
        throw new AssertionError("no find tab " + main.getSupportFragmentManager().getFragments() + texts(main.getWindow().getDecorView()));
    }

    /**
     * Clicks, then runs the main looper: ButterKnife takes no click until a posted runnable
     * enables clicks again.
     */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view in the list whose texts include the text. */
    private static void clickText(View list, String text) {
        // Called only to measure and lay the window out so the rows are attached with their texts;
        // the returned list is ignored.
        texts(list);
        ViewGroup group = (ViewGroup) list;
        // Only direct children are checked, so the row must be attached at the moment; callers
        // scroll first when it may be off-screen. The first matching row is tapped.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (StartApp.visibleTexts(group.getChildAt(i)).contains(text)) {
                tap(group.getChildAt(i));
                return;
            }
        }
        throw new AssertionError(text + " not in " + StartApp.visibleTexts(list));
    }

    /** Lays the window out, then lists the texts on screen below the view. */
    private static List<String> texts(View view) {
        View root = view.getRootView();
        // An exact 1080 by 8000 window is tall enough to bind most rows of a list at once; the
        // paging test lays out at 1920 instead so it can scroll.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 8000);
        return StartApp.visibleTexts(view);
    }

    /**
     * Opens the detail of the fabric post through the informationId extra and waits for the server
     * answer before returning.
     */
    private SupplyDemandDetailActivity openDetail() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SupplyDemandDetailActivity.class);
        intent.putExtra("informationId", fabricId);
        SupplyDemandDetailActivity detail = Robolectric.buildActivity(SupplyDemandDetailActivity.class, intent).setup().get();
        StartApp.settle();
        return detail;
    }

    @Test
    public void findListsStoredPostsAndFiltersByType() throws Exception {
        FindFragment find = openFind();
        // Both setup posts appear before any filter is set.
        List<String> shown = texts(find.getView());
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList(FABRIC, YARN)));
        // "全部" and the stored root categories
        assertEquals(1 + ScreenTests.store().categories.size(), find.mRvClassification.getAdapter().getItemCount());

        // the filter panel starts closed, so the first tap on a filter tab opens it
        assertEquals(View.GONE, find.rlFilterContainer.getVisibility());
        // The first tap on the supply-demand tab opens the panel; the next assert checks that it
        // is open.
        tap(find.mFlSupplyDemand);
        assertEquals(View.VISIBLE, find.rlFilterContainer.getVisibility());
        // 求购 keeps the informationType 1 post (YARN) and drops the type 0 post, as the final
        // assert checks.
        clickText(find.rvFilterSupplyDemand, "求购");
        StartApp.settle();
        clickText(find.mListContent, YARN);
        // Tapping the remaining row starts the detail screen; the test only checks that intent and
        // does not build the activity.
        Intent opened = shadowOf(find.getActivity()).getNextStartedActivity();
        assertEquals(SupplyDemandDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertFalse(texts(find.mListContent).contains(FABRIC));
    }

    @Test
    public void confirmingTheUntouchedChildFilterKeepsTheRootCategory() throws Exception {
        FindFragment find = openFind();
        // The root category list is a row inside the content list; scrolling to position 1
        // attaches it before clicking.
        RecyclerView roots = find.mListContent.findViewById(R.id.list_classification);
        roots.scrollToPosition(1);
        // Picking 纺织品 leaves the fabric post (catalog 10101) and hides the yarn post (catalog
        // 20101), as asserted below.
        clickText(roots, "纺织品");
        StartApp.settle();
        // Opens the child category panel and confirms without touching it; the root category must
        // still apply afterward.
        tap(find.mTvChildCatrgory);
        tap(find.tvEnsure);
        StartApp.settle();
        List<String> shown = texts(find.mListContent);
        assertTrue(shown.toString(), shown.contains(FABRIC));
        assertFalse(shown.contains(YARN));
    }

    @Test
    public void aLegacyGoodsRowOpensTheOldGoodsDetail() throws Exception {
        String token = TestSession.login(TextileServer.shared(), PUBLISHER).token;
        // Adds a goods row through the older endpoint with classifyId 3-301; the reply's data
        // field is the new goods id.
        int loom = TestSession.post(TextileServer.shared(), "/fabric-mobile/rest/goods/addGoods", token, "title", "二手剑杆织机",
                "classifyId", "3-301", "supplyDemand", "0", "price", "30000").get("data").getAsInt();
        // The login above saved the account locally, so it is cleared again and Find opens logged
        // out, as in the other tests.
        AccountUtils.clearAccountFromLocal();
        FindFragment find = openFind();
        clickText(find.mListContent, "二手剑杆织机");
        Intent opened = shadowOf(find.getActivity()).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The old goods screen receives the id as a String extra, not as an int.
        assertEquals(String.valueOf(loom), opened.getStringExtra("id"));
    }

    @Test
    public void findPagesTwentyPostsAtATime() throws Exception {
        String token = TestSession.login(TextileServer.shared(), PUBLISHER).token;
        // 19 more posts plus the two from setup make 21. The fabric post is the oldest, so it is
        // not on the first page of 20.
        for (int i = 0; i < 19; i++) publish(token, "坯布" + i, 0, 10102, 370100, 370103);
        AccountUtils.clearAccountFromLocal();
        FindFragment find = openFind();
        RecyclerView.Adapter<?> rows = find.mListContent.getAdapter();
        int firstPage = rows.getItemCount();
        assertFalse(texts(find.mListContent).contains(FABRIC));

        // The window is laid out shorter than the one texts() uses, so the list has room to scroll
        // to its end and ask for the next page.
        View root = find.mListContent.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // Scrolls far past the end; settling then lets the next page load.
        find.mListContent.scrollBy(0, 100000);
        StartApp.settle();
        // The second page brings exactly one more row: the 21st post.
        assertEquals(firstPage + 1, rows.getItemCount());
        // The oldest post comes last.
        assertTrue(texts(find.mListContent).contains(FABRIC));
    }

    @Test
    public void searchNeedsAKeywordAndFindsByIt() throws Exception {
        FindFragment find = openFind();
        // The search screen's intent comes from the Find tab and is built by hand.
        tap(find.tvSearch);
        Intent intent = shadowOf(find.getActivity()).getNextStartedActivity();
        SearchResultNewActivity search = Robolectric.buildActivity(SearchResultNewActivity.class, intent).setup().get();
        StartApp.settle();

        // With an empty keyword, a toast is shown instead of running the search.
        tap(search.findViewById(R.id.rl_search));
        assertEquals("请输入搜索内容", ScreenTests.lastToast());

        ((EditText) search.findViewById(R.id.et_search)).setText("纱线");
        // The keyword 纱线 appears only in the yarn post's title.
        tap(search.findViewById(R.id.rl_search));
        StartApp.settle();
        List<String> shown = texts(search.findViewById(R.id.rv_content));
        assertTrue(shown.toString(), shown.contains(YARN));
        assertFalse(shown.contains(FABRIC));
    }

    @Test
    public void pickedAreaFiltersTheSearch() throws Exception {
        SearchResultNewActivity search = allCategorySearch();

        // Leaving the picker without a choice keeps "all areas".
        pickArea(search, AreaSelectedActivity::onBackPressed);
        // Selected 全部 areas after a back press means no area was set.
        assertTrue(search.findViewById(R.id.tv_area_all).isSelected());

        // One click per level (province, city, county); the county click must close the picker,
        // which pickArea asserts.
        pickArea(search, area -> {
            clickText(area.findViewById(R.id.rv_provice), "山东省");
            clickText(area.findViewById(R.id.rv_city), "青岛市");
            clickText(area.findViewById(R.id.rv_area), "黄岛区");
        });
        // The chosen names are joined by single spaces in tv_area.
        assertEquals("山东省 青岛市 黄岛区", ((TextView) search.findViewById(R.id.tv_area)).getText().toString());

        // Confirming applies the area; only the yarn post is in 黄岛区.
        tap(search.findViewById(R.id.tv_ensure));
        StartApp.settle();
        List<String> shown = texts(search.findViewById(R.id.rv_content));
        assertTrue(shown.toString(), shown.contains(YARN));
        assertFalse(shown.contains(FABRIC));
    }

    @Test
    public void findAreaFilterKeepsAProvincesCitiesAndFiltersByTheWholeProvince() throws Exception {
        FindFragment find = openFind();
        // Both lists are looked up inside the area filter view before the panel is opened; each
        // tap on mFlArea below reopens it.
        RecyclerView provinces = find.asFilterArea.findViewById(R.id.rv_provice);
        View cities = find.asFilterArea.findViewById(R.id.rv_city);
        tap(find.mFlArea);
        // Position 15 brings the 山东省 row into the attached range; position 0 brings back 不限 at the
        // top.
        provinces.scrollToPosition(15);
        clickText(provinces, "山东省");
        provinces.scrollToPosition(0);
        // 不限 clears the area filter and closes the panel.
        clickText(provinces, "不限");
        StartApp.settle();

        // After "不限", the province still lists its cities, and its header row means the whole province.
        tap(find.mFlArea);
        provinces.scrollToPosition(15);
        clickText(provinces, "山东省");
        // The header row 全山东省 filters by the whole province, so both posts (370000) stay.
        clickText(cities, "全山东省");
        StartApp.settle();
        assertTrue(texts(find.mListContent).containsAll(java.util.Arrays.asList(FABRIC, YARN)));

        // On reopening, the province is still selected, so its cities are listed without picking
        // it again.
        tap(find.mFlArea);
        clickText(cities, "青岛市");
        // The county click applies the filter; only the yarn post is in 黄岛区.
        clickText(find.asFilterArea.findViewById(R.id.rv_area), "黄岛区");
        StartApp.settle();
        List<String> shown = texts(find.mListContent);
        assertTrue(shown.toString(), shown.contains(YARN));
        assertFalse(shown.contains(FABRIC));
    }

    @Test
    public void currentLocationPicksItsArea() throws Exception {
        SearchResultNewActivity search = allCategorySearch();
        // The property supplies the location whose names the picker must show. It is set only
        // around the pick and cleared in finally, even if the pick fails, so other tests do not
        // see it.
        System.setProperty("textile.location", "39.91,116.40,北京市,北京市,东城区,110101");
        try {
            pickArea(search, area -> {
                tap(area.findViewById(R.id.tv_local_current));
                StartApp.settle();
            });
        } finally {
            System.clearProperty("textile.location");
        }
        assertEquals("北京市 北京市 东城区", ((TextView) search.findViewById(R.id.tv_area)).getText().toString());
    }

    /** What a test does on the area picker; a pick closes it. */
    private interface AreaChoice {
        /**
         * Declared to throw, so lambdas can call the helpers that throw.
         */
        void on(AreaSelectedActivity area) throws Exception;
    }

    /** Opens the area picker from the search screen, makes the choice and hands the picker's result back. */
    private static void pickArea(SearchResultNewActivity search, AreaChoice choice) throws Exception {
        // tv_area on the search screen opens the picker; its intent is built by hand.
        tap(search.findViewById(R.id.tv_area));
        Intent pick = shadowOf(search).getNextStartedActivity();
        AreaSelectedActivity area = Robolectric.buildActivity(AreaSelectedActivity.class, pick).setup().get();
        choice.on(area);
        // Every choice, including a back press, must finish the picker before its result is read.
        assertTrue(area.isFinishing());
        // Passes the picker's result code and intent back to the search screen, as the system
        // would on finish.
        shadowOf(search).receiveResult(pick, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
    }

    /** The search result screen over all categories (categoryId -1). */
    private static SearchResultNewActivity allCategorySearch() throws InterruptedException {
        // categoryId -1 means all categories, as the helper's doc says; catalogType is sent empty.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultNewActivity.class)
                .putExtra("categoryId", -1).putExtra("catalogType", "");
        SearchResultNewActivity search = Robolectric.buildActivity(SearchResultNewActivity.class, intent).setup().get();
        StartApp.settle();
        return search;
    }

    @Test
    public void detailShowsThePostAndDialsThePublisher() throws Exception {
        // Logs in a second user, so the detail is opened by someone other than the publisher.
        TestSession.login(TextileServer.shared(), "13900000002");
        SupplyDemandDetailActivity detail = openDetail();
        List<String> shown = texts(detail.getWindow().getDecorView());
        // Title, area names from the post's codes, the parameter, the content, the expiry in days
        // and the publisher's phone must all be on screen.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList(FABRIC, "山东省 济南市 历下区", "成分", "棉",
                "克重180g，现货", "30天", PUBLISHER)));

        tap(detail.findViewById(R.id.tv_contact));
        // The contact tap fires a dial intent with tel: and the publisher's number.
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + PUBLISHER, dial.getDataString());

        // Tapping the publisher block opens the enterprise introduction.
        tap(detail.findViewById(R.id.rl_user_info));
        assertEquals(EnterpriseIntroductionActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /** The detail the server sends, with its publisher and parameters, serializes as its Serializable type says. */
    @Test
    public void loadedDetailSerializes() throws Exception {
        // The final list receives the entity from the anonymous callback.
        final List<SupplyDemandDetailEntity> loaded = new ArrayList<>();
        // The request answers only after settle; if it fails, onError leaves the list empty and
        // get(0) fails the test.
        ApiManager.getSupplyDemandDetal(fabricId, new RequestCallBack<BaseEntity<SupplyDemandDetailEntity>>() {
            @Override
            public void onSuccess(BaseEntity<SupplyDemandDetailEntity> entity) {
                loaded.add(entity.data);
            }

            @Override
            public void onError(Exception e) {
            }
        });
        StartApp.settle();
        SupplyDemandDetailEntity detail = loaded.get(0);
        assertEquals(PUBLISHER, detail.publishUserJson.contactTel);
        assertEquals("棉", detail.paramatersJson.get(0).selectValue);
        // writeObject throws NotSerializableException if the entity or any nested field reached
        // holds a non-serializable type; the bytes are discarded.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(detail);
    }

    @Test
    public void aDetailThatFailsToLoadIgnoresChatAndPublisherTaps() throws Exception {
        TestSession.login(TextileServer.shared(), "13900000002");
        // The post's audit state on the server is changed before the detail is opened.
        TextileServer.shared().setPostAudit(fabricId, 2);
        SupplyDemandDetailActivity detail = openDetail();
        tap(detail.findViewById(R.id.iv_chat));
        tap(detail.findViewById(R.id.rl_user_info));
        // Null means neither the chat tap nor the publisher tap started an activity.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void tappedPictureOpensTheViewer() throws Exception {
        SupplyDemandDetailActivity detail = openDetail();
        // The banner's first child is its pager, and the pager's first child is the first picture.
        ViewGroup pager = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.banner)).getChildAt(0);
        tap(pager.getChildAt(0));
        Intent intent = shadowOf(detail).getNextStartedActivity();
        CommonImageReviewActivity viewer = Robolectric.buildActivity(CommonImageReviewActivity.class, intent).setup().get();
        // Publish sends a single image, so the viewer reads page 1 of 1.
        assertEquals("1/1", ((TextView) viewer.findViewById(R.id.tv_page)).getText().toString());
    }

    @Test
    public void shareHandsTheServersPayloadToQQ() throws Exception {
        SupplyDemandDetailActivity detail = openDetail();
        tap(detail.findViewById(R.id.tv_share));
        // The share sheet is a popup window, taken as the latest one the application shadow saw.
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The tv_04 option passes its parameters to Tencent; Tencent.lastShareParams holds them
        // for the asserts.
        tap(sheet.findViewById(R.id.tv_04));

        // A failure toast is expected here, but the share parameters are still recorded and
        // checked below.
        assertEquals("分享失败", ScreenTests.lastToast());
        Bundle shared = Tencent.lastShareParams;
        assertEquals(FABRIC, shared.getString("title"));
        assertEquals(PUBLISHER + "向您推荐了一条供求信息", shared.getString("summary"));
        assertEquals(TextileServer.shared().baseUrl() + "/files/10101.png", shared.getString("imageUrl"));
        // The post id must be the first query parameter, with more parameters after it.
        assertTrue(shared.getString("targetUrl"), shared.getString("targetUrl").contains("?id=" + fabricId + "&"));
    }

    @Test
    public void collectAndUncollectReachTheServer() throws Exception {
        // Logs in a viewer with no collects; its uid is used to count collect rows on the server.
        Account viewer = TestSession.login(TextileServer.shared(), "13900000003");
        SupplyDemandDetailActivity detail = openDetail();
        View collect = detail.findViewById(R.id.iv_collect);
        assertFalse(collect.isSelected());

        tap(collect);
        StartApp.settle();
        assertTrue(collect.isSelected());
        assertEquals(1, collections(viewer.uid));
        // A newly opened detail must read the collected state back from the server.
        assertTrue(openDetail().findViewById(R.id.iv_collect).isSelected());

        // A second tap on the same view uncollects; the server row must disappear.
        tap(collect);
        StartApp.settle();
        assertFalse(collect.isSelected());
        assertEquals(0, collections(viewer.uid));
    }

    private int collections(int uid) throws Exception {
        int n = 0;
        // Counts collect rows for this viewer and the fabric post; 1 is expected after collecting
        // and 0 after uncollecting, so a duplicate row would show as 2.
        for (Store.Collect c : ScreenTests.store().collects) if (c.uid == uid && c.resId == fabricId) n++;
        return n;
    }

    @Test
    public void aSharedLinkWithoutAPostOpensMain() throws Exception {
        // A link with no productId query parameter.
        H5UtilActivity h5 = Robolectric.buildActivity(H5UtilActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("textile://information"))).setup().get();
        // Only MainActivity is started; the null check below shows nothing else was queued, and
        // the router finishes itself.
        assertEquals(MainActivity.class.getName(), shadowOf(h5).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadowOf(h5).getNextStartedActivity() == null);
        assertTrue(h5.isFinishing());
    }

    @Test
    public void sharedLinkOpensTheDetailAboveMain() throws Exception {
        // The post id goes in the productId query parameter.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("textile://information?productId=" + fabricId));
        // The manifest routes the link as the system would.
        assertEquals(H5UtilActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        H5UtilActivity h5 = Robolectric.buildActivity(H5UtilActivity.class, link).setup().get();
        // Robolectric hands back the latest start first.
        Intent detailIntent = shadowOf(h5).getNextStartedActivity();
        // The second start is MainActivity, so the detail sits above it.
        assertEquals(MainActivity.class.getName(), shadowOf(h5).getNextStartedActivity().getComponent().getClassName());
        assertTrue(h5.isFinishing());

        // The detail is built from the intent the router started, which proves it carries the post
        // id.
        SupplyDemandDetailActivity detail = Robolectric.buildActivity(SupplyDemandDetailActivity.class, detailIntent).setup().get();
        StartApp.settle();
        assertEquals(FABRIC, ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
    }
}
