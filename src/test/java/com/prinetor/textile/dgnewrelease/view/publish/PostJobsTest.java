/*
 * Drives the supply/demand screens one activity at a time under Robolectric and checks the results
 * in the in-process server's store and in the list the market API returns. Nothing opens for real.
 * next() takes the next recorded start, builds that activity with its intent, runs setup and
 * settles, so each step must be started by a click before next() is called. setUp clears the
 * store, signs a user in and saves a local Account whose current identity carries that user's uid
 * and name, for the screens to read. The post helper seeds posts straight into the store, and
 * marketTitles queries the list API and waits for its callback.
 */
package com.prinetor.textile.dgnewrelease.view.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.luck.picture.lib.entity.LocalMedia;
import com.prinetor.textile.R;
import com.prinetor.textile.StartApp;
import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.model.Account;
import com.prinetor.textile.dgnewrelease.model.CategoryEntity;
import com.prinetor.textile.dgnewrelease.model.IdentityEntity;
import com.prinetor.textile.dgnewrelease.model.ParamsEntity;
import com.prinetor.textile.dgnewrelease.model.SubmitSupplyDemandEntity;
import com.prinetor.textile.dgnewrelease.model.SupplyDemandEntity;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.dgnewrelease.utils.SharedPreferencesUtils;
import com.prinetor.textile.dgnewrelease.view.ScreenTests;
import com.prinetor.textile.dgnewrelease.view.mine.business.MineBusinessActivity;
import com.prinetor.textile.dgnewrelease.view.publish.category.SecondaryCategorySelectedActivity;
import com.prinetor.textile.dgnewrelease.view.publish.describe.DescrubeDetailActivity;
import com.prinetor.textile.dgnewrelease.view.publish.info.SupplyDemandInfoActivity;
import com.prinetor.textile.dgnewrelease.view.publish.title.TitleGenerateActivity;
import com.prinetor.textile.model.SelectClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import textile.server.Store;
import textile.server.TextileServer;

/**
 * Supply/demand posts through the screens: publishing step by step, editing and copying one,
 * managing my posts, the older category step, the form's checks and drafts. A tall screen keeps
 * every row of a short list laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PostJobsTest {

    static {
        // A static initializer cannot throw checked exceptions, so a failure to start the server
        // is rethrown unchecked and the class fails to load.
        try {
            TextileServer.shared();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Set by setUp for each test; the post helper stamps its uid on every seeded post.
     */
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        ScreenTests.reset();
        user = ScreenTests.signIn("13700000031");
        // The stored local account is edited in place so its name and current identity match the
        // server-side user just signed in.
        Account account = AccountUtils.getAccountFromLocal();
        account.userName = user.userName;
        account.currentIdentity = new IdentityEntity();
        account.currentIdentity.identifyId = user.uid;
        account.currentIdentity.identifyName = user.userName;
        AccountUtils.saveAccountToLocal(account);
    }

    @Test
    public void publishedStepByStepThePostIsInMyPostsAndTheMarket() throws Exception {
        Activity main = StartApp.launch();
        // The publish button opens a popup window; the demand choice is inside its content view,
        // not in the activity.
        click(main, R.id.publish);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.iv_demand).performClick();
        Activity categories = next(main);
        clickText(categories, "纺织品");
        Activity tree = next(categories);
        clickText(tree, "针织面料");
        // The form's start is the next one recorded after the category tree, and next() builds it.
        Activity form = next(main);
        // Choosing the demand entry in the popup should carry through, so the form opens with
        // tv_demand selected.
        assertTrue(form.findViewById(R.id.tv_demand).isSelected());

        type(form, R.id.et_price, "12.5");
        click(form, R.id.tv_units);
        Activity units = next(form);
        clickText(units, "米");
        // Robolectric does not route results between activities, so the unit screen's result
        // intent is handed to the form together with the request intent the form started it with.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                shadowOf(units).getResultIntent());
        click(form, R.id.ll_address_root);
        Activity area = next(form);
        clickText(area, "东城区");
        pickPhoto(form);
        click(form, R.id.tv_next);

        Activity params = next(form);
        RecyclerView rows = params.findViewById(R.id.rv_content);
        ((TextView) rows.getChildAt(0).findViewById(R.id.et_value)).setText("棉95%");
        click(params, R.id.tv_next);
        Activity title = next(params);
        // The title step offers clickable words; the two picks joined with a space become the
        // expected title.
        clickText(title, "求购");
        clickText(title, "针织面料");
        click(title, R.id.tv_next);
        Activity describe = next(title);
        type(describe, R.id.et_multi_text, "每月可供10吨");
        click(describe, R.id.tv_preview);
        Activity preview = next(describe);
        click(preview, R.id.tv_publish);

        // After reset this is the only post, so the first value is the one just published.
        Store.Post post = ScreenTests.store().posts.values().iterator().next();
        // Each stored field is checked against a choice made on a screen: type, category, area,
        // unit, one picked image and the typed parameter.
        assertEquals("求购 针织面料", post.title);
        assertEquals(1, post.informationType);
        assertEquals(10101, post.catalogId);
        assertEquals(110101, post.county);
        assertEquals("米", post.unit);
        assertEquals(1, post.imgs.size());
        assertTrue(post.paramJson.toString().contains("棉95%"));
        // Clearing the recorded starts makes the dialog's button the only source for next(), and
        // the null check after it proves the click started exactly one screen.
        shadowOf(preview).clearNextStartedActivities();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_goto_business).performClick();
        Activity mine = next(preview);
        assertTrue(shadowOf(preview).getNextStartedActivity() == null);
        assertTrue(StartApp.visibleTexts(mine.getWindow().getDecorView()).contains("求购 针织面料"));
        // The market list comes from the API, so a published post is expected first there as well
        // as in my posts.
        assertEquals("求购 针织面料", marketTitles().get(0));
    }

    @Test
    public void anEditChangesMyPostAndACopyAddsOne() throws Exception {
        // Seeded as listed and on the shelf (audit and information status both 1).
        Store.Post post = post("针织面料 现货", 1, 1, 1000);
        Activity mine = Robolectric.buildActivity(MineBusinessActivity.class).setup().get();
        StartApp.settle();

        clickText(mine, "编辑");
        Activity form = next(mine);
        // The edit form must be prefilled from the stored post before any change is typed.
        assertEquals("12.5", ((TextView) form.findViewById(R.id.et_price)).getText().toString());
        type(form, R.id.et_price, "11");
        publishFromForm(form, "针织面料 特价");
        // An edit changes the existing post instead of adding one; the seeded object itself
        // carries the new title and price, so the server updates it in place.
        assertEquals(1, ScreenTests.store().posts.size());
        assertEquals("针织面料 特价", post.title);
        assertEquals(11, post.price, 0);
        // After the edit, auditStatus is expected to be 1 again.
        assertEquals(1, post.auditStatus);

        clickText(mine, "复制再编辑");
        // The copy goes through the same form steps and adds a second post; the market order
        // expected puts the copy ahead of the edited post.
        publishFromForm(next(mine), "针织面料 新货");
        assertEquals(2, ScreenTests.store().posts.size());
        assertEquals(Arrays.asList("针织面料 新货", "针织面料 特价"), marketTitles());
    }

    @Test
    public void myPostsFilterGoOffTheShelfAndAreDeleted() throws Exception {
        // Two posts, the older one on the shelf and the newer one with informationStatus 0, so the
        // shelf filter can separate them.
        Store.Post older = post("棉纱 现货", 1, 1, 1000);
        post("涤纶纱 求购", 1, 0, 2000);
        MineBusinessActivity mine = Robolectric.buildActivity(MineBusinessActivity.class).setup().get();
        StartApp.settle();
        assertTrue(StartApp.visibleTexts(mine.getWindow().getDecorView()).containsAll(Arrays.asList("棉纱 现货", "涤纶纱 求购")));

        // Checking the shelf chip and confirming should leave only the off-shelf post shown.
        click(mine, R.id.fl_screen);
        find(mine.findViewById(R.id.tfl_shelves), "下架").performClick();
        click(mine, R.id.tv_ensure);
        List<String> texts = StartApp.visibleTexts(mine.getWindow().getDecorView());
        assertTrue(texts.contains("涤纶纱 求购") && !texts.contains("棉纱 现货"));
        // Clicking the same chip again and confirming undoes the filter, so both rows are back for
        // the actions below.
        find(mine.findViewById(R.id.tfl_shelves), "下架").performClick();
        click(mine, R.id.tv_ensure);

        // row() climbs to the ancestor holding iv_cover, so the click lands on that row's own
        // image before the bottom action.
        row(mine, "棉纱 现货").findViewById(R.id.iv_cover).performClick();
        click(mine, R.id.tv_down_shelves);
        assertEquals("下架成功", ScreenTests.lastToast());
        // Taking the post off the shelf sets informationStatus 0 on the stored object; with both
        // posts now off, the market returns nothing.
        assertEquals(0, older.informationStatus);
        assertTrue(marketTitles().isEmpty());

        row(mine, "涤纶纱 求购").findViewById(R.id.iv_cover).performClick();
        click(mine, R.id.tv_delete);
        assertEquals("删除成功", ScreenTests.lastToast());
        // Deleting removes only the second post, so one of the two remains.
        assertEquals(1, ScreenTests.store().posts.size());
        assertTrue(!StartApp.visibleTexts(mine.getWindow().getDecorView()).contains("涤纶纱 求购"));
    }

    @Test
    public void myPostsFilterTakesOnlyTheCheckedSubcategory() throws Exception {
        // The category tree is saved locally in the shape {"data": categories}, where the filter's
        // category lists read it.
        CategoryEntity.saveCategory(new Gson().toJson(Collections.singletonMap("data", ScreenTests.store().categories)));
        post("针织面料 现货", 1, 1, 1000);
        // The second post is moved to another catalog id so the subcategory filter can tell the
        // two apart.
        post("床品 现货", 1, 1, 2000).catalogId = 10201;
        MineBusinessActivity mine = Robolectric.buildActivity(MineBusinessActivity.class).setup().get();
        StartApp.settle();

        click(mine, R.id.fl_screen);
        clickText(mine, "纺织品");
        View fabric = find(mine.findViewById(R.id.rv_second_category), "面料");
        while (fabric.findViewById(R.id.cb_select_tree) == null) fabric = (View) fabric.getParent();
        fabric.findViewById(R.id.cb_select_tree).performClick();
        click(mine, R.id.tv_ensure);
        click(mine, R.id.tv_ensure);
        List<String> texts = StartApp.visibleTexts(mine.getWindow().getDecorView());
        // The visible texts are passed as the message, so a failure shows what the list held.
        assertTrue(texts.toString(), texts.contains("针织面料 现货") && !texts.contains("床品 现货"));
    }

    @Test
    public void theOlderCategoryStepHandsItsChoiceToTheForm() throws Exception {
        // The first store category becomes the root of the older step, and its children fill the
        // first page.
        CategoryEntity root = new Gson().fromJson(ScreenTests.store().categories.get(0), CategoryEntity.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SecondaryCategorySelectedActivity.launch(host, new ArrayList<>(root.children), root.name, root, root.name,
                String.valueOf(root.id), 1, new SelectClass(), 2);
        Activity second = next(host);
        clickText(second, "面料");
        Activity third = next(second);
        clickText(third, "针织面料");
        Activity form = next(third);
        // The form receives the path as the three level names joined with "-".
        assertEquals("纺织品-面料-针织面料", ((TextView) form.findViewById(R.id.tv_path)).getText().toString());
        assertTrue(form.findViewById(R.id.tv_demand).isSelected());
    }

    @Test
    public void theOlderCategoryStepRecordsASecondChoiceOnTheSamePageAtItsLevel() throws Exception {
        CategoryEntity root = new Gson().fromJson(ScreenTests.store().categories.get(0), CategoryEntity.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SecondaryCategorySelectedActivity.launch(host, new ArrayList<>(root.children), root.name, root, root.name,
                String.valueOf(root.id), 1, new SelectClass(), 2);
        Activity second = next(host);
        clickText(second, "面料");
        // The first pick starts a page; the second pick on the same page is read from the start
        // recorded after it.
        assertTrue(shadowOf(second).getNextStartedActivity() != null);
        clickText(second, "家纺");
        Intent third = shadowOf(second).getNextStartedActivity();
        // The second pick replaces the first at the same level: the next page is still numbered 3
        // and the passed selection names the later choice as its second level.
        assertEquals(3, third.getIntExtra("pageCount", 0));
        assertEquals("家纺", ((SelectClass) third.getSerializableExtra("oldVersionSelectClass")).getTowClass().getName());
    }

    @Test
    public void theFormAsksForACategoryAndTheTitleStepForATitle() throws Exception {
        CategoryEntity.saveCategory(new Gson().toJson(Collections.singletonMap("data", ScreenTests.store().categories)));
        Activity mine = Robolectric.buildActivity(MineBusinessActivity.class).setup().get();
        click(mine, R.id.iv_publish);
        Activity form = next(mine);
        // Pressing next with no category must only toast; the form keeps checking in order,
        // category first and then area.
        click(form, R.id.tv_next);
        assertEquals("请选择类目", ScreenTests.lastToast());
        click(form, R.id.ll_path_root);
        Activity categories = next(form);
        clickText(categories, "纺织原料");
        clickText(next(categories), "棉纱");
        // Picking on the category screens writes the joined path back into the form that launched
        // them.
        assertEquals("纺织原料-纱线-棉纱", ((TextView) form.findViewById(R.id.tv_path)).getText().toString());
        click(form, R.id.tv_next);
        assertEquals("请选择所在区域", ScreenTests.lastToast());

        SubmitSupplyDemandEntity entity = new SubmitSupplyDemandEntity();
        entity.catalogId = 20101;
        // The title step is built straight from an entity that has a category but no title, so
        // only the title check remains.
        Activity title = Robolectric.buildActivity(TitleGenerateActivity.class,
                new Intent().putExtra("submitSupplyDemandEntity", entity)).setup().get();
        click(title, R.id.tv_next);
        assertEquals("请输入标题", ScreenTests.lastToast());
        // The missing title must also stop the step from starting the next screen.
        assertTrue(shadowOf(title).getNextStartedActivity() == null);
    }

    @Test
    public void aPriceBegunWithAPointIsTyped() throws Exception {
        Activity form = Robolectric.buildActivity(SupplyDemandInfoActivity.class).setup().get();
        // A lone point is typed first, then replaced by ".5"; the field must keep the text, so a
        // price may begin with a point.
        type(form, R.id.et_price, ".");
        type(form, R.id.et_price, ".5");
        assertEquals(".5", ((TextView) form.findViewById(R.id.et_price)).getText().toString());
    }

    @Test
    public void aDraftKeptOnLeavingTheFormComesBackWithItsExpiry() throws Exception {
        Activity form = Robolectric.buildActivity(SupplyDemandInfoActivity.class).setup().get();
        type(form, R.id.et_count, "100");
        click(form, R.id.ll_expiry_date_root);
        // The expiry choices live in a popup window, so the label is searched in its content view.
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "7天");
        click(form, R.id.fl_back);
        // Going back asks whether to keep the draft; saving it means a fresh form restores both
        // the count and the chosen expiry label.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存");
        Activity again = Robolectric.buildActivity(SupplyDemandInfoActivity.class).setup().get();
        assertEquals("100", ((TextView) again.findViewById(R.id.et_count)).getText().toString());
        assertEquals("7天", ((TextView) again.findViewById(R.id.tv_expiry_date)).getText().toString());
    }

    @Test
    public void modifyingFromThePreviewShowsThePostNotAnOlderDraft() throws Exception {
        SubmitSupplyDemandEntity draft = new SubmitSupplyDemandEntity();
        draft.price = 9;
        // An older draft with a different price sits in shared preferences under the same key the
        // form uses for drafts.
        SharedPreferencesUtils.putString("supplyDemandEntity", "supplyDemandEntity", new Gson().toJson(draft));
        SubmitSupplyDemandEntity entity = new SubmitSupplyDemandEntity();
        entity.catalogId = 20101;
        entity.price = 12.5;
        entity.title = "棉纱 现货";
        Activity describe = Robolectric.buildActivity(DescrubeDetailActivity.class,
                new Intent().putExtra("submitSupplyDemandEntity", entity)).setup().get();
        click(describe, R.id.tv_preview);
        Activity preview = next(describe);
        click(preview, R.id.fl_edit);
        Activity form = next(preview);
        // Going from the preview back to the form must show the entity being published (12.5), not
        // the stored draft's 9.
        assertEquals("12.5", ((TextView) form.findViewById(R.id.et_price)).getText().toString());
    }

    @Test
    public void aSavedDraftIsMineButNotInTheMarket() throws Exception {
        SubmitSupplyDemandEntity entity = new SubmitSupplyDemandEntity();
        entity.catalogId = 20101;
        entity.title = "棉纱 待发";
        Activity describe = Robolectric.buildActivity(DescrubeDetailActivity.class,
                new Intent().putExtra("submitSupplyDemandEntity", entity)).setup().get();
        type(describe, R.id.et_multi_text, "下周再发");
        click(describe, R.id.tv_save);
        assertEquals("保存成功", ScreenTests.lastToast());
        Store.Post draft = ScreenTests.store().posts.values().iterator().next();
        // A saved draft is stored with auditStatus -1 and the typed description as its content.
        assertEquals(-1, draft.auditStatus);
        assertEquals("下周再发", draft.content);
        // Drafts never reach the market list, yet my posts show the title with the draft label.
        assertTrue(marketTitles().isEmpty());
        Activity mine = Robolectric.buildActivity(MineBusinessActivity.class).setup().get();
        StartApp.settle();
        assertTrue(StartApp.visibleTexts(mine.getWindow().getDecorView()).containsAll(Arrays.asList("棉纱 待发", "草稿")));
    }

    @Test
    public void aDraftKeepsItsDateParameter() throws Exception {
        SubmitSupplyDemandEntity entity = new SubmitSupplyDemandEntity();
        entity.catalogId = 20101;
        entity.title = "棉纱 待发";
        ParamsEntity date = new ParamsEntity();
        // A date-type parameter (fieldType 5) with a chosen value; saving must keep that value in
        // the stored paramJson.
        date.fieldTemplateId = 14;
        date.fieldDisplayName = "交货日期";
        date.fieldType = 5;
        date.strSelectValue = "2026-12-31";
        entity.paramJson = new ArrayList<>(Collections.singletonList(date));
        Activity describe = Robolectric.buildActivity(DescrubeDetailActivity.class,
                new Intent().putExtra("submitSupplyDemandEntity", entity)).setup().get();
        click(describe, R.id.tv_save);
        assertEquals("保存成功", ScreenTests.lastToast());
        assertTrue(ScreenTests.store().posts.values().iterator().next().paramJson.toString().contains("2026-12-31"));
    }

    @Test
    public void publishAgainAfterADemandOpensADemandForm() throws Exception {
        SubmitSupplyDemandEntity entity = new SubmitSupplyDemandEntity();
        entity.catalogId = 20101;
        entity.title = "棉纱 求购";
        // informationType 1 marks the post a demand, the same type the demand choice stored in the
        // step-by-step test.
        entity.informationType = 1;
        Activity describe = Robolectric.buildActivity(DescrubeDetailActivity.class,
                new Intent().putExtra("submitSupplyDemandEntity", entity)).setup().get();
        click(describe, R.id.tv_preview);
        Activity preview = next(describe);
        click(preview, R.id.tv_publish);
        // The success dialog's publish-again button should open a new form with the demand choice
        // already selected.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_publish_again).performClick();
        assertTrue(next(preview).findViewById(R.id.tv_demand).isSelected());
    }

    /** A post of the user's as publishing left it: category 10101, 12.5 per metre, one image. */
    private Store.Post post(String title, int auditStatus, int informationStatus, long publishTime) throws Exception {
        Store s = ScreenTests.store();
        Store.Post p = new Store.Post();
        // nextId gives each seeded post its own id, and the same object is stored and returned, so
        // tests can check later server changes on it.
        p.informationId = s.nextId();
        p.uid = user.uid;
        p.catalogId = 10101;
        p.title = title;
        p.price = 12.5;
        p.unit = "米";
        p.province = 370000;
        p.city = 370100;
        p.county = 370102;
        // Seeded with an expiry of -1; the parameter list has one plain field so later steps find
        // it filled.
        p.expirationTime = -1;
        p.imgs.add(JsonParser.parseString("{\"id\":1,\"url\":\"http://127.0.0.1/files/1.png\"}"));
        p.paramJson = JsonParser.parseString("[{\"fieldTemplateId\":11,\"fieldType\":0,\"selectValue\":\"棉\"}]");
        p.auditStatus = auditStatus;
        p.informationStatus = informationStatus;
        p.publishTime = publishTime;
        s.posts.put(p.informationId, p);
        return p;
    }

    /** From the filled form on: params as they are, the title given, then publish. */
    private static void publishFromForm(Activity form, String title) throws Exception {
        click(form, R.id.tv_next);
        Activity params = next(form);
        click(params, R.id.tv_next);
        Activity titleStep = next(params);
        type(titleStep, R.id.et_title, title);
        click(titleStep, R.id.tv_next);
        // Clicking next on the title step opens the preview, and its publish button sends the
        // post; no dialog is handled here.
        click(next(titleStep), R.id.tv_publish);
    }

    /** The list row showing the text. */
    private static View row(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (view.findViewById(R.id.iv_cover) == null) view = (View) view.getParent();
        return view;
    }

    /** Picks one image as the picker hands it back: a small file, cropped in place. */
    private void pickPhoto(Activity form) throws Exception {
        // The camera permission is granted before the first photo cell is clicked; the picker's
        // start is then read back as a start-for-result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ((RecyclerView) form.findViewById(R.id.rv_photos)).getChildAt(0).performClick();
        StartApp.settle();
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cloth.png");
        FileOutputStream out = new FileOutputStream(png);
        // A few bytes are written so a real file exists at the path handed back.
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        out.close();
        LocalMedia media = new LocalMedia();
        media.setPath(png.getPath());
        // The crop path is the same file, as if cropped in place.
        media.setCutPath(png.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // The picker's result is delivered by hand under "picture.result" with the request intent
        // the form used, since Robolectric does not return it.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("picture.result", picked));
        StartApp.settle();
    }

    /** The titles the market's list (Find, search) gets from the server. */
    private static List<String> marketTitles() throws Exception {
        final List<String> titles = new ArrayList<>();
        // A one-element array lets the callback set a flag the enclosing method can read;
        // idleUntil polls it.
        final boolean[] done = {false};
        ApiManager.getSupplyDemandList(1, 10, null, null, -1, 1, -1, null, 1, -1,
                new RequestCallBack<BaseEntity<List<SupplyDemandEntity>>>() {
                    @Override
                    public void onSuccess(BaseEntity<List<SupplyDemandEntity>> answer) {
                        for (SupplyDemandEntity e : answer.data) titles.add(e.informationTitle);
                        done[0] = true;
                    }

                    @Override
                    public void onError(Exception e) {
                        // An error also ends the wait, and the list is then returned empty.
                        done[0] = true;
                    }
                });
        ScreenTests.idleUntil(() -> done[0]);
        return titles;
    }

    // ---- driving the screens ----

    private static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails with the source activity's name when no start was recorded.
        assertTrue("nothing started from " + from.getClass().getSimpleName(), intent != null);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        StartApp.settle();
        return activity;
    }

    /**
     * Sets the text directly, with no key events; settle is not called.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        // Settling after each click lets the screen's loads and dialogs finish before the next
        // step.
        StartApp.settle();
    }

    private static void clickText(Activity activity, String text) throws Exception {
        View view = find(activity.getWindow().getDecorView(), text);
        assertTrue("no \"" + text + "\" on " + activity.getClass().getSimpleName(), view != null);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        StartApp.settle();
    }

    /**
     * The same lookup for a root that is not an activity window, such as a popup's or dialog's
     * view.
     */
    private static void clickText(View root, String text) throws Exception {
        View view = find(root, text);
        assertTrue("no \"" + text + "\"", view != null);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        StartApp.settle();
    }

    private static View find(View view, String text) {
        // Views that are not VISIBLE are skipped along with their whole subtree, so hidden copies
        // of the same text never match.
        if (view.getVisibility() != View.VISIBLE) return null;
        // Pre-order and depth-first: the first TextView whose whole text equals the target is
        // returned, or null when none does.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }
}
