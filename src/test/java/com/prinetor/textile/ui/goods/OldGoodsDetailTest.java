/*
 * Drives GoodsDetailActivity and the screens it starts, in Robolectric, against the shared
 * in-process TextileServer. Before each test the server store is reset, a publisher posts one
 * goods item through the addGoods API, and a second account logs in. The tests then build each
 * screen from the Intent the previous one recorded, call settle() after every action, and check
 * the views, toasts, started Intents and the server store. A few tests post their own goods or
 * edit store records directly before opening the detail.
 */
package com.prinetor.textile.ui.goods;

import static com.prinetor.textile.StartApp.settle;
import static com.prinetor.textile.StartApp.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.prinetor.textile.R;
import com.prinetor.textile.TestSession;
import com.prinetor.textile.dgnewrelease.model.Account;
import com.prinetor.textile.ui.home.ChatActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import textile.server.TextileServer;

/** The old goods detail (opened for posts whose type is not 1) and leaving a message. */
@RunWith(RobolectricTestRunner.class)
public class OldGoodsDetailTest {
    /**
     * Owner of every post the tests create; addGoods sends its token, and chat messages are
     * expected to reach its uid.
     */
    private Account publisher;
    /**
     * Id of the post that openDetail shows; the video test reassigns it to its own post.
     */
    private int goodsId;
    /**
     * Account logged in after the post is made; collects are looked up under its uid and it is the
     * sender in the chat test.
     */
    private Account viewer;

    /**
     * Calls TextileServer.shared() once before any test, so the first reset in publishAndLogin
     * finds an existing server.
     */
    @BeforeClass
    public static void server() throws Exception {
        TextileServer.shared();
    }

    /** A publisher stores a goods post through the legacy API; another user then views it. */
    @Before
    public void publishAndLogin() throws Exception {
        // Clears the store so ids, collections and chats from earlier tests cannot leak in; checks
        // such as chats.get(0) and a share_count of 1 rely on this.
        TextileServer.shared().reset();
        publisher = TestSession.login(TextileServer.shared(), "13800138012");
        goodsId = addGoods("title", "二手剑杆织机", "price", "520.5", "attribute", "1", "supplyDemand", "0", "type", "1");
        // This login comes after the publisher's post, and the collect check in
        // detailCollectContactAndShare looks under this account's uid.
        viewer = TestSession.login(TextileServer.shared(), "13800138018");
    }

    /**
     * Takes the form as alternating key and value strings and posts them with the publisher's
     * token. It returns the "data" member of the reply as an int, and Gson throws if that member
     * is absent or not a number.
     */
    private int addGoods(String... form) throws Exception {
        return TestSession.post(TextileServer.shared(), "/fabric-mobile/rest/goods/addGoods", publisher.token, form).get("data").getAsInt();
    }

    /** Starts the detail as the market does for a post whose type is not 1. */
    private GoodsDetailActivity openDetail() throws Exception {
        // The detail receives the id as a string extra, so the int is turned into text with + "".
        Intent intent = new Intent().putExtra("id", goodsId + "");
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        // setup() only creates and resumes the screen; settle() then lets its pending loads finish
        // before anything is read.
        settle();
        return detail;
    }

    private static void click(Activity a, int id) throws Exception {
        // Clicks the view and settles, so the results of any request the click starts can be
        // checked right away.
        a.findViewById(id).performClick();
        settle();
    }

    @Test
    public void detailCollectContactAndShare() throws Exception {
        GoodsDetailActivity detail = openDetail();
        assertTrue(visibleTexts(detail.getWindow().getDecorView()).contains("二手剑杆织机"));
        // The stored price "520.5" is shown with a ￥ prefix as "￥520.5".
        assertEquals("￥520.5", ((TextView) detail.findViewById(R.id.tv_detail_price)).getText().toString());

        // Collect is a toggle: the first click adds the post to the viewer's collection and the
        // second removes it again.
        click(detail, R.id.ll_detail_collect);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(TextileServer.shared().store().goodsCollections.get(viewer.uid).contains(goodsId));
        click(detail, R.id.ll_detail_collect);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        // After removal the viewer's collection entry still exists and is empty, so
        // get(viewer.uid) does not return null here.
        assertTrue(TextileServer.shared().store().goodsCollections.get(viewer.uid).isEmpty());

        click(detail, R.id.ll_watch_info);
        // Robolectric records started Intents without launching them, so the profile screen is
        // built by hand from the recorded Intent.
        Intent people = shadowOf(detail).getNextStartedActivity();
        assertEquals(GoodsPeopleInfoActivity.class.getName(), people.getComponent().getClassName());
        GoodsPeopleInfoActivity profile = Robolectric.buildActivity(GoodsPeopleInfoActivity.class, people).setup().get();
        settle();
        // The profile shows the publisher's login phone number.
        assertTrue(visibleTexts(profile.getWindow().getDecorView()).contains("13800138012"));

        click(detail, R.id.tv_right);
        // The share menu is a PopupWindow, which Robolectric tracks on the application shadow
        // rather than on the activity.
        android.widget.PopupWindow share = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        share.getContentView().findViewById(R.id.tv_01).performClick();
        settle();
        // Tapping the first share target raises the post's share_count in the server store from 0
        // to 1.
        assertEquals(1, TextileServer.shared().store().goods.get(goodsId).get("share_count").getAsInt());
    }

    @Test
    public void leaveAMessageToThePublisher() throws Exception {
        GoodsDetailActivity detail = openDetail();
        click(detail, R.id.tv_chat);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // The controller is kept so the chat screen can be paused, stopped and destroyed at the
        // end.
        ActivityController<ChatActivity> screen = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        ChatActivity chat = screen.get();
        settle();
        click(chat, R.id.iv_send);
        // An empty box is rejected with a toast before any message is sent.
        assertEquals("发送内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) chat.findViewById(R.id.et_send_content)).setText("织机还在吗？");
        click(chat, R.id.iv_send);
        assertEquals("织机还在吗？", TextileServer.shared().store().chats.get(0).get("message").getAsString());
        // The message is stored with the publisher's uid as receiver, taken from the post the chat
        // was opened from.
        assertEquals(publisher.uid, TextileServer.shared().store().chats.get(0).get("receiver").getAsInt());
        assertTrue(visibleTexts(chat.getWindow().getDecorView()).contains("织机还在吗？"));

        // The publisher replies through the API, with beChater set to the viewer's uid.
        TestSession.post(TextileServer.shared(), "/fabric-mobile/rest/chatMessage/v1/insertChatMessage", publisher.token,
                "beChater", viewer.uid + "", "message", "在的");
        // The reply reaches the screen asynchronously, so this settles up to 8 more times and
        // stops early once "在的" is visible.
        for (int i = 0; i < 8 && !visibleTexts(chat.getWindow().getDecorView()).contains("在的"); i++) settle();
        assertTrue(visibleTexts(chat.getWindow().getDecorView()).contains("在的"));
        // Runs the chat screen through the rest of its life cycle so it does not stay live after
        // the test.
        screen.pause().stop().destroy();
    }

    @Test
    public void repairQuoteWithAChosenSupplier() throws Exception {
        // Device post (attribute 0, estimate 0, model GA798) whose store record carries the
        // delegate_id used below.
        int device = addGoods("title", "剑杆织机", "price", "30000", "attribute", "0", "supplyDemand", "0", "type", "1",
                "estimate", "0", "model", "GA798");
        // Part post priced 80 with the title of the part the evaluation lists; it is the only
        // supplier row shown later.
        addGoods("title", "综框", "price", "80", "attribute", "1", "supplyDemand", "0", "type", "0");
        // The platform's evaluation: the delegate is evaluated and lists a part to replace.
        JsonObject delegate = TextileServer.shared().store().delegates.get(
                TextileServer.shared().store().goods.get(device).get("delegate_id").getAsInt());
        // Marks the delegate as evaluated and adds one part row with number 2 and price 100, so
        // the report has a row to quote.
        delegate.addProperty("status", "1");
        delegate.getAsJsonArray("parts").add(new Gson().fromJson("{name:'综框',parts:'开口机构',unit:'个',number:2,"
                + "lessNum:1,price:'100',allPrice:'200',gys:'原厂'}", JsonObject.class));

        // The attribute and supplyDemand extras put the detail in device mode, where tv_report_go
        // opens the report.
        Intent intent = new Intent().putExtra("id", device + "").putExtra("attribute", "0").putExtra("supplyDemand", "0");
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        settle();
        click(detail, R.id.tv_report_go);
        ActivityController<GoodsReportActivity> reportScreen =
                Robolectric.buildActivity(GoodsReportActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
        settle();
        GoodsReportActivity report = reportScreen.get();
        assertEquals("GA798", ((TextView) report.findViewById(R.id.tv_value01)).getText().toString());
        ListView parts = report.findViewById(R.id.lv);
        // Tapping the first part opens a dialog; confirming it starts SupplierActivity with the
        // part's name.
        parts.performItemClick(parts.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Intent pick = shadowOf(report).getNextStartedActivity();
        assertEquals("综框", pick.getStringExtra("goodsName"));

        SupplierActivity suppliers = Robolectric.buildActivity(SupplierActivity.class, pick).setup().get();
        settle();
        ListView rows = suppliers.findViewById(R.id.lv);
        // Only the part post from above is offered as a supplier.
        assertEquals(1, rows.getAdapter().getCount());
        rows.getChildAt(0).findViewById(R.id.iv_select).performClick();
        // Pausing and resuming the report lets it pick up the chosen supplier and recompute its
        // total.
        reportScreen.pause().resume();
        // 160.0 is 80 × 2, the chosen supplier's price times the part's number, in place of the
        // row's own allPrice of 200.
        assertEquals("预估维修成本:160.0", ((TextView) report.findViewById(R.id.tv_all)).getText().toString());
    }

    @Test
    public void pullUpOpensTheTabbedDetail() throws Exception {
        // attribute 1 with supplyDemand 0 is the case where pulling up opens GoodsDetail2Activity.
        Intent intent = new Intent().putExtra("id", goodsId + "").putExtra("attribute", "1").putExtra("supplyDemand", "0");
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        settle();
        Intent more = pullUp(detail);
        assertEquals(GoodsDetail2Activity.class.getName(), more.getComponent().getClassName());
        // The tabbed screen gets the same post id, still as a string extra.
        assertEquals(goodsId + "", more.getStringExtra("id"));
        GoodsDetail2Activity tabs = Robolectric.buildActivity(GoodsDetail2Activity.class, more).setup().get();
        settle();
        java.util.List<String> shown = visibleTexts(tabs.getWindow().getDecorView());
        // The visible texts are the assertion message, so a failure shows what the tabs displayed.
        assertTrue(shown.toString(), shown.contains("商品名称") && shown.contains("二手剑杆织机"));
    }

    @Test
    public void processingTabShowsItsAddressAsProvinceCityArea() throws Exception {
        // Processing post (attribute 5) with province, city and area codes.
        int processing = addGoods("title", "针织加工", "attribute", "5", "classifyId", "501",
                "proProvince", "370000", "proCity", "370200", "proArea", "370211");
        Intent intent = new Intent().putExtra("id", processing + "").putExtra("attribute", "5");
        GoodsDetail2Activity tabs = Robolectric.buildActivity(GoodsDetail2Activity.class, intent).setup().get();
        settle();
        // The three codes are shown as names joined with no separator.
        assertEquals("山东省青岛市黄岛区", ((TextView) tabs.findViewById(R.id.tv_gycs_czxh)).getText().toString());
    }

    /** The user drags the detail up from its foot to its head, past its end; returns the screen started. */
    private static Intent pullUp(GoodsDetailActivity detail) throws Exception {
        // Presses one pixel above the bottom edge, drags to y = 1 and lifts, at 0, 100 and 200 ms
        // from the same down time. The result is the next recorded Intent, null if the drag
        // started nothing, and callers then fail on getComponent().
        android.view.View scroll = detail.findViewById(R.id.bottomScrollView);
        float x = scroll.getWidth() / 2f, y = scroll.getHeight() - 1;
        long t = android.os.SystemClock.uptimeMillis();
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, 1, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, 1, 0));
        return shadowOf(detail).getNextStartedActivity();
    }

    @Test
    public void serviceShowsItsRangeAndPullUpOpensTheServicePage() throws Exception {
        // Service post (attribute 2) with two service codes and an HTML detail body.
        int service = addGoods("title", "针织机维修", "attribute", "2", "classifyId", "602", "serviceLists", "30101,30102",
                "detail", "<p>上门维修</p>");
        Intent intent = new Intent().putExtra("id", service + "").putExtra("attribute", "2");
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        settle();
        // The two service codes are shown as names joined by a comma.
        assertEquals("针织机,喷气织机", ((TextView) detail.findViewById(R.id.tv_detail_dpg)).getText().toString());
        Intent more = pullUp(detail);
        assertEquals(GoodsServiceSkillActivity.class.getName(), more.getComponent().getClassName());
        GoodsServiceSkillActivity page = Robolectric.buildActivity(GoodsServiceSkillActivity.class, more).setup().get();
        android.webkit.WebView web = page.findViewById(R.id.webView);
        // The service page loads the post's detail HTML into its WebView as data, not as a URL.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("上门维修"));
    }

    @Test
    public void tapOnTheVideoPagePlaysTheVideo() throws Exception {
        textile.server.Store store = TextileServer.shared().store();
        // Puts two upload records straight into the store: the video and a thumbnail linked to it
        // through videoId.
        textile.server.Store.Upload video = new textile.server.Store.Upload(), thumb = new textile.server.Store.Upload();
        video.id = store.nextId();
        video.name = "loom.mp4";
        thumb.id = store.nextId();
        thumb.name = "loom.jpg";
        thumb.videoId = video.id;
        for (textile.server.Store.Upload u : new textile.server.Store.Upload[]{video, thumb}) {
            u.contentType = "application/octet-stream";
            // Each record gets a one-byte body and a generic content type, so the store has
            // something to serve for both ids.
            u.bytes = new byte[1];
            store.uploads.put(u.id, u);
        }
        // Reassigning goodsId makes openDetail open this video post instead of the one from
        // publishAndLogin.
        goodsId = addGoods("title", "喷气织机", "attribute", "0", "supplyDemand", "0", "type", "1", "video", video.id + "");
        GoodsDetailActivity detail = openDetail();
        // The banner's first child is its pager, and the pager's first child is the page that is
        // tapped.
        android.view.ViewGroup pager = (android.view.ViewGroup) ((android.view.ViewGroup) detail.findViewById(R.id.banner)).getChildAt(0);
        pager.getChildAt(0).performClick();
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
        cn.jzvd.JZVideoPlayerStandard videoPlayer = player.findViewById(R.id.videoplayer);
        // Reads the URL the player was given; it must end with the uploaded video's name.
        String url = String.valueOf(cn.jzvd.JZUtils.getCurrentFromDataSource(videoPlayer.dataSourceObjects, videoPlayer.currentUrlMapIndex));
        assertTrue(url, url.endsWith("loom.mp4"));
    }
}
