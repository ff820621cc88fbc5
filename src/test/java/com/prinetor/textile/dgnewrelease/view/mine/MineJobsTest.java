/*
 * Walks through the Mine tab and the screens it leads to under Robolectric against the shared
 * TextileServer: header and QR card, collections, profile editing, enterprises, tags, related
 * users, referrals, introductions and homepages. Tests seed users, companies, posts and tags
 * straight into the server's Store and log in with TestSession. They open a screen through mineTab
 * or by building it from an intent, and follow each started activity with next, which builds
 * whatever the last start asked for. StartApp.settle runs after steps that reach the server, and
 * results are checked both on screen through texts and in the Store.
 */
package com.prinetor.textile.dgnewrelease.view.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.prinetor.textile.R;
import com.prinetor.textile.StartApp;
import com.prinetor.textile.TestSession;
import com.prinetor.textile.dgnewrelease.MainActivity;
import android.support.v4.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.prinetor.textile.dgnewrelease.view.detail.imagereview.CommonImageReviewActivity;
import com.prinetor.textile.dgnewrelease.view.imagereview.ImageReviewActivity;
import com.prinetor.textile.dgnewrelease.view.matching.IdentitySelectionActivity;
import com.prinetor.textile.dgnewrelease.view.matching.my.MatchingMyTagActivity;
import com.prinetor.textile.dgnewrelease.view.properties.PropertiesActivity;
import com.prinetor.textile.dgnewrelease.view.properties.PropertiesMyTagsActivity;
import com.prinetor.textile.dgnewrelease.view.matching.tree.MatchingTagTreeActivity;
import com.prinetor.textile.dgnewrelease.view.mall.MallListActivity;
import com.prinetor.textile.dgnewrelease.view.mine.collect.MineCollectActivity;
import com.prinetor.textile.dgnewrelease.view.mine.enterprise.home.EnterpriseHomeActivity;
import com.prinetor.textile.dgnewrelease.view.mine.introduction.MineIntroductionActivity;
import com.prinetor.textile.dgnewrelease.view.mine.introduction.edit.EditMineIntroductionActivity;
import com.prinetor.textile.dgnewrelease.view.mine.introduction.enterprise.edit.EditEnterpriseIntroductionActivity;
import com.prinetor.textile.dgnewrelease.view.mine.personalinfo.PersonalAddressActivity;
import com.prinetor.textile.dgnewrelease.view.mine.userhome.UserHomeActivity;
import com.prinetor.textile.dgnewrelease.view.mine.recommend.RecommendAvtivity;
import com.prinetor.textile.dgnewrelease.view.mine.recommend.hisrecommends.HisRecommendAvtivity;
import com.prinetor.textile.dgnewrelease.view.mine.relation.RelationFirmActivity;
import com.prinetor.textile.dgnewrelease.view.mine.enterprise.EnterPriseActivity;
import com.prinetor.textile.dgnewrelease.view.mine.enterprise.list.EnterPriseListActivity;
import com.prinetor.textile.dgnewrelease.view.mine.introduction.enterprise.EnterpriseIntroductionActivity;
import com.prinetor.textile.dgnewrelease.view.mine.personalinfo.PersonalInfoActivity;
import com.prinetor.textile.dgnewrelease.model.EnterpriseHomeEntity;
import com.prinetor.textile.common.utils.PermissionUtils;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import textile.server.Store;
import textile.server.TextileServer;

/** Jobs of the Mine tab: overview, collections, profile, enterprises, tags, referrals. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    /**
     * Fetched once for the class; each test resets its state rather than replacing it.
     */
    private static TextileServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TextileServer.shared();
    }

    @Before
    public void reset() {
        server.reset();
    }

    private MainActivity mineTab() throws Exception {
        // The index extra picks the starting tab; 3 is the one these tests use as the Mine tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        StartApp.settle();
        return main;
    }

    /** Builds and shows the activity the last start asked for. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from) throws Exception {
        // Loads the target class named by the next started intent and builds it with that intent,
        // so the caller gets that exact screen type. If nothing was started, intent is null and
        // this throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The cast is unchecked; if the caller's declared type differs from the started screen, a
        // ClassCastException is thrown at the caller.
        T started = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        StartApp.settle();
        return started;
    }

    private static List<String> texts(Activity a) {
        return StartApp.visibleTexts(a.getWindow().getDecorView());
    }

    /** The header shows the identity and its badge; the QR card encodes my homepage and shares. */
    @Test
    public void mineOverviewAndQrCard() throws Exception {
        TestSession.login(server, "13800000029");
        // Edited after login but before the tab opens, so the header loads the new name and status
        // from the server.
        Store.User u = server.store().userByMobile("13800000029");
        u.userName = "王织";
        u.authStatus = 1;
        MainActivity main = mineTab();
        assertTrue(StartApp.visibleTexts(main.getWindow().getDecorView()).contains("王织"));
        // The stored authStatus 1 shows as the certification badge's selected state.
        assertTrue(main.findViewById(R.id.iv_certification).isSelected());

        main.findViewById(R.id.iv_qrcode).performClick();
        StartApp.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView qr = dialog.findViewById(R.id.iv_qrcode);
        assertNotNull(((BitmapDrawable) qr.getDrawable()).getBitmap());
        // Tapping the QR image in the dialog opens the share popup.
        qr.performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
    }

    /** Enterprise identity: the company's name and certified badge; personal entries hidden. */
    @Test
    public void mineOverviewAsEnterprise() throws Exception {
        Store s = server.store();
        // Made with user, so the account is not logged in until the identity below is set.
        Store.User me = user(s, "13800000129");
        Store.Company c = new Store.Company();
        c.companyId = s.nextId();
        c.companyName = "齐鲁织造有限公司";
        // A company authStatus of 2 also shows the badge as selected.
        c.authStatus = 2;
        c.members.put(me.uid, 0);
        s.companies.put(c.companyId, c);
        // Set before logging in, so the session starts in this enterprise identity.
        me.identifyType = 1;
        me.identifyId = c.companyId;
        TestSession.login(server, me.mobile);
        MainActivity main = mineTab();
        assertTrue(texts(main).contains("齐鲁织造有限公司"));
        assertTrue(main.findViewById(R.id.iv_certification).isSelected());
        // In enterprise identity the collect and enterprise entries are gone and the members entry
        // shows.
        assertEquals(View.GONE, main.findViewById(R.id.mine_collect).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.mine_enterprise).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.mine_members).getVisibility());
    }

    /** My collected posts and products are listed and can be removed. */
    @Test
    public void myCollections() throws Exception {
        TestSession.login(server, "13800000035");
        Store s = server.store();
        int uid = s.userByMobile("13800000035").uid;
        Store.Post post = new Store.Post();
        post.informationId = s.nextId();
        post.title = "精梳棉纱供应";
        post.auditStatus = 1;
        post.informationStatus = 1;
        s.posts.put(post.informationId, post);
        Store.Product product = new Store.Product();
        product.publishId = s.nextId();
        product.productionName = "剑杆织机";
        product.productionType = 1;
        s.products.put(product.publishId, product);
        // kind 1 with the post id and kind 2 with the product id; the post appears on the
        // collections screen's first page and the product on its second.
        collect(s, uid, 1, post.informationId);
        collect(s, uid, 2, product.publishId);

        MainActivity main = mineTab();
        main.findViewById(R.id.mine_collect).performClick();
        MineCollectActivity collections = next(main);
        assertTrue(texts(collections).contains("精梳棉纱供应"));
        // findViewById returns the first btn_delete in the tree, which here removes the post.
        collections.findViewById(R.id.btn_delete).performClick();
        StartApp.settle();
        assertFalse(texts(collections).contains("精梳棉纱供应"));

        ((ViewPager) collections.findViewById(R.id.vp_content)).setCurrentItem(1);
        StartApp.settle();
        assertTrue(texts(collections).contains("剑杆织机"));
        View delete = null;
        // Scans the touchable views and keeps the last btn_delete found, rather than the first
        // that findViewById would give.
        for (View v : collections.getWindow().getDecorView().getTouchables()) if (v.getId() == R.id.btn_delete) delete = v;
        delete.performClick();
        StartApp.settle();
        assertFalse(texts(collections).contains("剑杆织机"));
        // Both collections are gone from the Store, not only from the screen.
        assertTrue(s.collects.isEmpty());
    }

    /** A collected product priced by quantity tiers, with no unit: the range shows without a unit. */
    @Test
    public void aCollectedTieredPriceWithoutAUnit() throws Exception {
        TestSession.login(server, "13800000036");
        Store s = server.store();
        Store.Product product = new Store.Product();
        product.publishId = s.nextId();
        product.productionName = "剑杆织机";
        // priceType 3 with one tier of price 25 for 1 to 100 and no unit; the row must read "1~100
        // 25", with nothing after the price.
        product.form.addProperty("priceType", 3);
        JsonObject tier = new JsonObject();
        tier.addProperty("price", 25);
        tier.addProperty("minCondition", 1);
        tier.addProperty("maxCondition", 100);
        JsonArray tiers = new JsonArray();
        tiers.add(tier);
        product.form.add("priceResponse", tiers);
        s.products.put(product.publishId, product);
        collect(s, s.userByMobile("13800000036").uid, 2, product.publishId);

        MainActivity main = mineTab();
        main.findViewById(R.id.mine_collect).performClick();
        MineCollectActivity collections = next(main);
        ((ViewPager) collections.findViewById(R.id.vp_content)).setCurrentItem(1);
        StartApp.settle();
        // Passes the visible texts as the message, so a failure shows what was on screen.
        assertTrue(texts(collections).toString(), texts(collections).contains("1~100  25"));
    }

    /** A picture deleted in its preview; a new avatar is picked and uploaded, the nickname typed; saved, then the homepage. */
    @Test
    public void editMyProfile() throws Exception {
        TestSession.login(server, "13800000037");
        Store s = server.store();
        Store.User u = s.userByMobile("13800000037");
        u.userName = "王织";
        u.userNick = "小王";
        u.authStatus = 1;
        u.provinceCode = 370000;
        u.cityCode = 370100;
        u.countyCode = 370102;
        u.tags.add(tag(10101, "面料"));
        u.propertyTags.add(tag(30101, "老板"));
        JsonArray images = new JsonArray();
        // Two stored pictures, so the photo list starts with two entries.
        images.add(server.baseUrl() + "/files/1/old.png");
        images.add(server.baseUrl() + "/files/1/work2.png");
        s.profileOf(s.userProfiles, u.uid).add("images", images);

        MainActivity main = mineTab();
        main.findViewById(R.id.company_intoduction).performClick();
        PersonalInfoActivity profile = next(main);
        EditText nick = profile.findViewById(R.id.ev_nick_name);
        assertEquals("小王", nick.getText().toString());
        RecyclerView photos = profile.findViewById(R.id.rv_photos);
        // Tapping the first photo starts the image preview.
        photos.getChildAt(0).performClick();
        // The preview gets its own copy of the pictures, as across processes.
        android.os.Parcel parcel = android.os.Parcel.obtain();
        shadowOf(profile).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ImageReviewActivity preview = Robolectric.buildActivity(ImageReviewActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
        // Deleting in the preview must still reach the profile's list. The result is one photo
        // plus the add tile, two children, and the add tile at index 1 carries no delete icon.
        preview.findViewById(R.id.fl_delete).performClick();
        StartApp.settle();
        assertEquals(2, photos.getChildCount());
        assertNull(photos.getChildAt(1).findViewById(R.id.iv_delete));

        // The header opens CommonImageReviewActivity; its intent is kept so that its result can be
        // fed back to the profile.
        profile.findViewById(R.id.personal_header).performClick();
        Intent reviewIntent = shadowOf(profile).getNextStartedActivity();
        CommonImageReviewActivity review = Robolectric.buildActivity(CommonImageReviewActivity.class, reviewIntent).setup().get();
        StartApp.settle();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        // Writes me.png into the public pictures folder so the picker's grid has one item to
        // select.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Files.write(new File(pictures, "me.png").toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        Intent pickIntent = shadowOf(review).getNextStartedActivity();
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, pickIntent).setup().get();
        GridView grid = findGrid(picker.getWindow().getDecorView());
        grid.performItemClick(null, 0, 0);
        // The picker's result is handed to the review screen, and after saving there, the review's
        // result is handed to the profile.
        shadowOf(review).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        StartApp.settle();
        review.findViewById(R.id.tv_save).performClick();
        shadowOf(profile).receiveResult(reviewIntent, Activity.RESULT_OK, shadowOf(review).getResultIntent());
        StartApp.settle();

        // An empty nickname is refused, and the stored nickname stays as it was.
        nick.setText("");
        profile.findViewById(R.id.tv_save).performClick();
        StartApp.settle();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertEquals("小王", u.userNick);

        nick.setText("织布小王");
        profile.findViewById(R.id.tv_save).performClick();
        StartApp.settle();
        assertEquals("织布小王", u.userNick);
        // userPhoto now holds a /files/ URL, so the picked avatar was uploaded during the save.
        assertTrue(u.userPhoto.contains("/files/"));
        // A successful save goes on to EnterpriseIntroductionActivity.
        assertEquals(EnterpriseIntroductionActivity.class.getName(),
                shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    /** The add tile stays when the picker is left without a pick. */
    @Test
    public void addTileStaysWhenPickerIsLeft() throws Exception {
        Store s = server.store();
        Store.User u = user(s, "13800000137");
        JsonArray images = new JsonArray();
        images.add(server.baseUrl() + "/files/1/old.png");
        // One stored picture: the list shows it plus the add tile, two items.
        s.profileOf(s.userProfiles, u.uid).add("images", images);
        TestSession.login(server, u.mobile);
        PersonalInfoActivity profile = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        StartApp.settle();
        RecyclerView photos = profile.findViewById(R.id.rv_photos);
        // The camera permission is granted so that tapping the add tile starts the picker
        // directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        photos.getChildAt(1).performClick();
        StartApp.settle();
        // The picker is cancelled with no data.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        StartApp.settle();
        // Still two items; the add tile was not lost.
        assertEquals(2, photos.getAdapter().getItemCount());
    }

    /** An uncertified person whose home saving is limited is sent to certification, and nothing is saved. */
    @Test
    public void anUncertifiedPersonStopsAtTheCertificationPrompt() throws Exception {
        Store s = server.store();
        Store.User u = user(s, "13800000139");
        u.userNick = "小王";
        u.tags.add(tag(10101, "面料"));
        u.propertyTags.add(tag(30101, "老板"));
        JsonArray images = new JsonArray();
        images.add(server.baseUrl() + "/files/1/old.png");
        s.profileOf(s.userProfiles, u.uid).add("images", images);
        // Switches on the userSaveHome permission and clears PermissionUtils' cache so the app
        // reads the new value.
        s.permissions.put("userSaveHome", "on");
        PermissionUtils.cleanCache();
        TestSession.login(server, u.mobile);
        PersonalInfoActivity profile = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        StartApp.settle();
        ((EditText) profile.findViewById(R.id.ev_nick_name)).setText("织布小王");
        profile.findViewById(R.id.tv_save).performClick();
        StartApp.settle();
        // Cleared again so the switched-on value does not stay cached for later tests after the
        // server reset.
        PermissionUtils.cleanCache();
        assertEquals("需要您先完成个人认证",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        assertEquals("小王", u.userNick);
        // The save stopped at the prompt: the nickname is unchanged and no screen was started.
        assertNull(shadowOf(profile).getNextStartedActivity());
    }

    /** An enterprise is created with a business tag, listed, then edited. */
    @Test
    public void myEnterprises() throws Exception {
        Store s = server.store();
        Store.User u = user(s, "13800000040");
        TestSession.login(server, u.mobile);
        MainActivity main = mineTab();
        // With no enterprise yet, this entry opens the create form; once one exists, the same tap
        // opens the list.
        main.findViewById(R.id.mine_enterprise).performClick();
        StartApp.settle();
        EnterPriseActivity create = next(main);
        // An empty name is refused with a toast before anything is sent.
        create.findViewById(R.id.enterprise_complete).performClick();
        assertEquals("请输入企业名称", ShadowToast.getTextOfLatestToast());
        StartApp.settle();

        ((EditText) create.findViewById(R.id.enterprise_name)).setText("齐鲁织造有限公司");
        ((EditText) create.findViewById(R.id.enterprise_abbreviation)).setText("齐鲁织造");
        create.findViewById(R.id.enterprise_complete).performClick();
        StartApp.settle();
        MatchingTagTreeActivity tree = next(create);
        // Picks the tree option by its visible text; it is stored as tag 20101 below.
        click(tree.getWindow().getDecorView(), "织造厂");
        StartApp.settle();
        tree.findViewById(R.id.btn_next).performClick();
        MatchingMyTagActivity mine = next(tree);
        mine.findViewById(R.id.btn_next).performClick();
        StartApp.settle();
        Store.Company c = s.companiesOf(u.uid).get(0);
        assertEquals("齐鲁织造有限公司", c.companyName);
        assertEquals(20101, c.tags.get(0).id);
        // The creator is recorded in members with the value 0.
        assertEquals(Integer.valueOf(0), c.members.get(u.uid));

        main.findViewById(R.id.mine_enterprise).performClick();
        StartApp.settle();
        EnterPriseListActivity list = next(main);
        assertTrue(texts(list).contains("齐鲁织造有限公司"));
        list.findViewById(R.id.tv_edit).performClick();
        EnterPriseActivity edit = next(list);
        EditText shortName = edit.findViewById(R.id.enterprise_abbreviation);
        assertEquals("齐鲁织造", shortName.getText().toString());
        shortName.setText("齐鲁纺织");
        edit.findViewById(R.id.enterprise_complete).performClick();
        StartApp.settle();
        assertEquals("齐鲁纺织", c.shortName);
        // Advances the main looper one second; the edit screen only reports finishing after that
        // delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(edit.isFinishing());
    }

    /** With no area stored and none picked, the enterprise form is refused. */
    @Test
    public void enterpriseNeedsAnArea() throws Exception {
        Store s = server.store();
        Store.User u = user(s, "13800000042");
        // All three area codes are 0, so no area is stored.
        u.provinceCode = u.cityCode = u.countyCode = 0;
        TestSession.login(server, u.mobile);
        MainActivity main = mineTab();
        main.findViewById(R.id.mine_enterprise).performClick();
        StartApp.settle();
        EnterPriseActivity create = next(main);
        ((EditText) create.findViewById(R.id.enterprise_name)).setText("齐鲁织造有限公司");
        create.findViewById(R.id.enterprise_complete).performClick();
        assertEquals("请选择所在区域", ShadowToast.getTextOfLatestToast());
        StartApp.settle();
        // The refusal left no company in the Store for the user.
        assertTrue(s.companiesOf(u.uid).isEmpty());
    }

    /** A new user picks a user-nature tag, then an identity and a business tag. */
    @Test
    public void natureThenIdentityTags() throws Exception {
        Store s = server.store();
        Store.User u = user(s, "13800000041");
        TestSession.login(server, u.mobile);
        Context app = RuntimeEnvironment.getApplication();
        PropertiesActivity properties = Robolectric.buildActivity(PropertiesActivity.class,
                new Intent(app, PropertiesActivity.class)).setup().get();
        StartApp.settle();
        // Next with no tag selected is refused.
        properties.findViewById(R.id.tv_next).performClick();
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());
        StartApp.settle();
        click(properties.getWindow().getDecorView(), "采购");
        properties.findViewById(R.id.tv_next).performClick();
        PropertiesMyTagsActivity chosen = next(properties);
        chosen.findViewById(R.id.btn_next).performClick();
        StartApp.settle();
        // The picked option is stored as nature tag 30102, and doesFullUserProperties is set to 1.
        assertEquals(30102, u.propertyTags.get(0).id);
        assertEquals(1, u.doesFullUserProperties);

        IdentitySelectionActivity identity = next(chosen);
        // Tapping the percent view picks an identity and leads to the business tag tree.
        identity.findViewById(R.id.percent).performClick();
        StartApp.settle();
        MatchingTagTreeActivity tree = next(identity);
        click(tree.getWindow().getDecorView(), "面料");
        StartApp.settle();
        tree.findViewById(R.id.btn_next).performClick();
        MatchingMyTagActivity mine = next(tree);
        mine.findViewById(R.id.btn_next).performClick();
        StartApp.settle();
        assertEquals(10101, u.tags.get(0).id);
        assertEquals(1, u.doesFull);
        // After the business tag is saved, the identity screen finishes as well.
        assertTrue(identity.isFinishing());
    }

    /** From my profile, the people sharing my business tag, and one of their homepages. */
    @Test
    public void relatedByTag() throws Exception {
        Store s = server.store();
        Store.User me = user(s, "13800000043");
        // Both users hold tag 10101, which makes the peer a related user.
        me.tags.add(tag(10101, "面料"));
        Store.User peer = user(s, "13800000143");
        peer.userName = "李纺";
        peer.tags.add(tag(10101, "面料"));
        TestSession.login(server, me.mobile);
        PersonalInfoActivity profile = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        StartApp.settle();
        profile.findViewById(R.id.tv_go).performClick();
        RelationFirmActivity relation = next(profile);
        // The header counts one related user.
        assertTrue(texts(relation).contains("我的关联用户（1家)"));
        clickRow(relation.getWindow().getDecorView(), "面料");
        MallListActivity list = next(relation);
        assertTrue(texts(list).contains("李纺"));
        clickRow(list.getWindow().getDecorView(), "李纺");
        Intent home = shadowOf(list).getNextStartedActivity();
        assertEquals(EnterpriseIntroductionActivity.class.getName(), home.getComponent().getClassName());
    }

    /** My referrals by level, then the people one of them referred. */
    @Test
    public void myReferralNetwork() throws Exception {
        Store s = server.store();
        Store.User me = user(s, "13800000044");
        Store.User one = user(s, "13800000144");
        one.userName = "一级推荐";
        Store.User two = user(s, "13800000244");
        two.userName = "二级推荐";
        // referrers maps a referred uid to its referrer: one was referred by me, and two by one.
        s.referrers.put(one.uid, me.uid);
        s.referrers.put(two.uid, one.uid);
        TestSession.login(server, me.mobile);
        MainActivity main = mineTab();
        main.findViewById(R.id.mine_suggested_users).performClick();
        RecommendAvtivity referrals = next(main);
        List<String> shown = texts(referrals);
        assertTrue(shown.contains("一级推荐"));
        // Only the direct referral is listed; tv_two_number reads 1.
        assertFalse(shown.contains("二级推荐"));
        assertEquals("1", ((TextView) referrals.findViewById(R.id.tv_two_number)).getText().toString());
        clickRow(referrals.getWindow().getDecorView(), "一级推荐");
        HisRecommendAvtivity theirs = next(referrals);
        assertTrue(texts(theirs).contains("二级推荐"));
    }

    /** The Mine presenter opens my introduction; edited there, it is stored on the server. */
    @Test
    public void myIntroduction() throws Exception {
        Store s = server.store();
        Store.User me = user(s, "13800000105");
        TestSession.login(server, me.mobile);
        MainActivity main = mineTab();
        NewMineFragment fragment = null;
        // Picks the NewMineFragment among the tab's fragments; it stays null if none is attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof NewMineFragment) fragment = (NewMineFragment) f;
        // Calls the presenter directly instead of going through a button.
        new NewMinePresenter(main, fragment).getMineIntroducation();
        StartApp.settle();
        MineIntroductionActivity intro = next(main);
        intro.findViewById(R.id.tv_edit).performClick();
        EditMineIntroductionActivity edit = next(intro);
        ((EditText) edit.findViewById(R.id.et_business)).setText("棉纱批发");
        ((EditText) edit.findViewById(R.id.et_detail)).setText("专营精梳棉纱");
        edit.findViewById(R.id.tv_complete).performClick();
        StartApp.settle();
        JsonObject saved = s.profileOf(s.userProfiles, me.uid);
        assertEquals("棉纱批发", saved.get("business").getAsString());
        // The personal detail is stored under content.
        assertEquals("专营精梳棉纱", saved.get("content").getAsString());
        assertTrue(edit.isFinishing());

        Store.Company c = new Store.Company();
        c.companyId = s.nextId();
        c.companyName = "齐鲁织造有限公司";
        c.members.put(me.uid, 0);
        s.companies.put(c.companyId, c);
        // Switches the user to the company's identity before opening the enterprise editor
        // directly with startActivity.
        me.identifyType = 1;
        me.identifyId = c.companyId;
        main.startActivity(new Intent(main, EditEnterpriseIntroductionActivity.class));
        EditEnterpriseIntroductionActivity company = next(main);
        ((EditText) company.findViewById(R.id.et_business)).setText("色织布生产");
        ((EditText) company.findViewById(R.id.et_detail)).setText("年产色织布千万米");
        company.findViewById(R.id.tv_complete).performClick();
        StartApp.settle();
        saved = s.profileOf(s.companyProfiles, c.companyId);
        assertEquals("色织布生产", saved.get("business").getAsString());
        // The enterprise detail is stored under briefing, not content.
        assertEquals("年产色织布千万米", saved.get("briefing").getAsString());
    }

    /**
     * Enterprise banners: a cancelled picker gives back the add tile, earlier picks count within
     * the limit, and a submit again after a refused one does not upload the picks twice.
     */
    @Test
    public void enterpriseBannersUploadOnceWhenSubmittedAgain() throws Exception {
        Store s = server.store();
        Store.User me = user(s, "13800000138");
        Store.Company c = new Store.Company();
        c.companyId = s.nextId();
        c.members.put(me.uid, 0);
        s.companies.put(c.companyId, c);
        // identifyId points at the company, but identifyType keeps its default until the second
        // submit.
        me.identifyId = c.companyId;
        TestSession.login(server, me.mobile);
        EnterpriseHomeEntity home = new EnterpriseHomeEntity();
        // One existing banner: the list shows it plus the add tile.
        home.imgUrls = new ArrayList<>(Arrays.asList(server.baseUrl() + "/files/1/old.png"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditEnterpriseIntroductionActivity.class).putExtra("enterpriseHomeEntity", home);
        EditEnterpriseIntroductionActivity edit = Robolectric.buildActivity(EditEnterpriseIntroductionActivity.class, intent).setup().get();
        StartApp.settle();
        RecyclerView photos = edit.findViewById(R.id.rv_photos);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        // Child 1 is the add tile; the picker is answered as cancelled, and the add tile must come
        // back.
        photos.getChildAt(1).performClick();
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        StartApp.settle();
        assertEquals(2, photos.getAdapter().getItemCount());

        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Files.write(new File(pictures, "loom.png").toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 4, 5, 6});
        photos.getChildAt(1).performClick();
        Intent pickIntent = shadowOf(edit).getNextStartedActivity();
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, pickIntent).setup().get();
        findGrid(picker.getWindow().getDecorView()).performItemClick(null, 0, 0);
        // The done button reads 1 of a limit of 4 after one pick.
        click(picker.getWindow().getDecorView(), "完成(1/4)");
        shadowOf(edit).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        StartApp.settle();
        // After the pick, the list holds the old banner, the new one and the add tile at index 2.
        photos.getChildAt(2).performClick();
        pickIntent = shadowOf(edit).getNextStartedActivity();
        picker = Robolectric.buildActivity(PictureSelectorActivity.class, pickIntent).setup().get();
        // The second picker opens with the earlier pick already counted: 1/4.
        assertTrue(StartApp.visibleTexts(picker.getWindow().getDecorView()).contains("完成(1/4)"));
        shadowOf(edit).receiveResult(pickIntent, Activity.RESULT_CANCELED, null);
        StartApp.settle();

        // The first submit is refused while identifyType is not 1, and the loading view is hidden
        // again.
        edit.findViewById(R.id.tv_complete).performClick();
        StartApp.settle();
        assertEquals(View.GONE, edit.findViewById(R.id.loading).getVisibility());
        me.identifyType = 1;
        edit.findViewById(R.id.tv_complete).performClick();
        StartApp.settle();
        // Two stored images, the old banner plus one upload of the pick, so the retry after the
        // refused submit did not add it a second time.
        assertEquals(2, s.profileOf(s.companyProfiles, c.companyId).get("images").getAsJsonArray().size());
    }

    /** A user's native home and the enterprise-style home show what the server holds; the phone row dials for a logged-in user. */
    @Test
    public void userAndEnterpriseHome() throws Exception {
        Store s = server.store();
        Store.User other = user(s, "13800000106");
        s.profileOf(s.userProfiles, other.uid).addProperty("business", "印染加工");
        s.profileOf(s.userProfiles, other.uid).addProperty("content", "二十年印染经验");
        // Logged in as a different user, so the other user's phone row dials.
        TestSession.login(server, user(s, "13800000206").mobile);
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, UserHomeActivity.class).putExtra("userId", other.uid);
        UserHomeActivity home = Robolectric.buildActivity(UserHomeActivity.class, intent).setup().get();
        StartApp.settle();
        assertTrue(texts(home).containsAll(Arrays.asList("印染加工", "二十年印染经验")));
        home.findViewById(R.id.ll_tel).performClick();
        // The dial intent carries the other user's mobile number.
        assertEquals("tel:13800000106", shadowOf(home).getNextStartedActivity().getDataString());
        intent = new Intent(app, EnterpriseHomeActivity.class).putExtra("userId", other.uid);
        EnterpriseHomeActivity enterprise = Robolectric.buildActivity(EnterpriseHomeActivity.class, intent).setup().get();
        StartApp.settle();
        // The name shown is the one user gives every seeded user.
        assertTrue(texts(enterprise).containsAll(Arrays.asList("王织", "印染加工")));
    }

    /** The enterprise-style home shows the stored contact address in its address row. */
    @Test
    public void enterpriseHomeShowsTheAddress() throws Exception {
        Store s = server.store();
        Store.User other = user(s, "13800000107");
        // Stored as contactAddr in the user's profile; the enterprise-style home shows it in
        // tv_address.
        s.profileOf(s.userProfiles, other.uid).addProperty("contactAddr", "经十路88号");
        TestSession.login(server, user(s, "13800000207").mobile);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnterpriseHomeActivity.class).putExtra("userId", other.uid);
        EnterpriseHomeActivity enterprise = Robolectric.buildActivity(EnterpriseHomeActivity.class, intent).setup().get();
        StartApp.settle();
        assertEquals("经十路88号", ((TextView) enterprise.findViewById(R.id.tv_address)).getText().toString());
    }

    /** The address picker hands the typed address back to the screen that started it. */
    @Test
    public void personalAddress() throws Exception {
        Store s = server.store();
        TestSession.login(server, user(s, "13800000112").mobile);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts the picker with a prefilled address and the county code "370102".
        PersonalAddressActivity.launch(host, 7, "经十路1号", "370102");
        PersonalAddressActivity picker = next(host);
        EditText address = picker.findViewById(R.id.et_detailed_address);
        assertEquals("经十路1号", address.getText().toString());
        address.setText("经十路88号");
        picker.findViewById(R.id.tv_info2_save).performClick();
        // Saving sets RESULT_OK, with the typed address in the "address" extra.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("经十路88号", shadowOf(picker).getResultIntent().getStringExtra("address"));
    }

    /** Clicks the list row (or container row) that holds the view showing this text. */
    private static void clickRow(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches text that contains the given string, ignoring case, so the
        // first hit can be a longer text. If nothing is found, get(0) throws.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View v = found.get(0);
        // Climbs until the view's parent is a RecyclerView or the LinearLayout with id
        // ll_container, so the click lands on the row itself.
        while (!(v.getParent() instanceof RecyclerView) && !(v.getParent() instanceof LinearLayout && ((View) v.getParent()).getId() == R.id.ll_container)) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** A user in Jinan with a name and an address, not yet logged in. */
    private static Store.User user(Store s, String mobile) {
        Store.User u = new Store.User();
        u.uid = s.nextId();
        // identifyId equal to the uid gives the user a personal identity.
        u.identifyId = u.uid;
        u.mobile = mobile;
        u.userName = "王织";
        // Area codes are filled so forms that need an area accept this user; enterpriseNeedsAnArea
        // zeroes them.
        u.provinceCode = 370000;
        u.cityCode = 370100;
        u.countyCode = 370102;
        u.address = "经十路1号";
        s.users.put(u.uid, u);
        return u;
    }

    private static Store.Tag tag(int id, String name) {
        Store.Tag t = new Store.Tag();
        t.id = id;
        t.name = name;
        // Every tag built here has doesMain set to 1.
        t.doesMain = 1;
        return t;
    }

    private static GridView findGrid(View v) {
        // Depth-first; returns the first GridView found, or null if there is none.
        if (v instanceof GridView) return (GridView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                GridView g = findGrid(((ViewGroup) v).getChildAt(i));
                if (g != null) return g;
            }
        }
        return null;
    }

    /** Clicks the view that shows this text. */
    private static void click(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // The match is by contained text, ignoring case; the first hit is clicked, and an empty
        // result throws.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private static void collect(Store s, int uid, int kind, int resId) {
        Store.Collect c = new Store.Collect();
        c.collectId = s.nextId();
        c.uid = uid;
        // kind 1 is used with post ids and kind 2 with product ids; resId holds that id.
        c.kind = kind;
        c.resId = resId;
        s.collects.add(c);
    }
}
