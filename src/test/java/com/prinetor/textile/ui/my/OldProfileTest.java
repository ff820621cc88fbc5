/*
 * Robolectric tests drive the legacy profile, company, certification, recommendation and password
 * screens against the shared in-process server. Each test resets the screen state, signs a user in
 * and may seed a company or a legacy profile record in the store. It then taps rows that open
 * editors for a result. Robolectric does not send a finished activity's result back by itself, so
 * the helper hands each result back to the opener explicitly. Assertions compare the opener's
 * text, a screen opened again, and the stored legacy profile record, keyed "u" plus uid for a user
 * and "c" plus id for a company.
 */
package com.prinetor.textile.ui.my;

import static com.prinetor.textile.StartApp.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.TestSession;
import com.prinetor.textile.dgnewrelease.model.Account;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.dgnewrelease.view.ScreenTests;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import textile.server.Store;
import textile.server.TextileServer;

/** The old profile, company, certification, recommendation and password screens. */
@RunWith(RobolectricTestRunner.class)
public class OldProfileTest {

    /**
     * Starts the shared server once, before any test in the class runs.
     */
    @BeforeClass
    public static void server() throws Exception {
        TextileServer.shared();
    }

    @Before
    public void reset() throws Exception {
        // Runs before each test, so toasts and the store from a previous test do not leak into the
        // next.
        ScreenTests.reset();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) throws Exception {
        // A null intent starts a screen with no extras. setup() runs create, start and resume, and
        // settle() lets the first load finish.
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return a;
    }

    /** Signs in; the new-generation client then carries the token that the old screens' requests share. */
    private static Store.User signIn(String mobile) throws Exception {
        // A user can sign in more than once per test. The account stored by the last call is the
        // one the screens use.
        Store.User u = ScreenTests.signIn(mobile);
        com.prinetor.textile.dgnewrelease.http.DGHttpManager.getInstance();
        return u;
    }

    private static String text(Activity a, int id) {
        // The text shown by the TextView or EditText with the given id.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the row, opens the editor it starts for a result, types the value, saves and hands the result back. */
    private static <T extends Activity> T edit(Activity from, int row, Class<T> cls, int field, String value, int save) throws Exception {
        from.findViewById(row).performClick();
        settle();
        // Robolectric removes the started intent from its queue. req keeps the intent so the
        // result can be matched to its request code later.
        ShadowActivity.IntentForResult req = shadowOf(from).getNextStartedActivityForResult();
        T e = open(cls, req.intent);
        ((EditText) e.findViewById(field)).setText(value);
        e.findViewById(save).performClick();
        settle();
        // receiveResult looks up the request code recorded for req.intent and calls the opener's
        // onActivityResult with the editor's result code and intent.
        shadowOf(from).receiveResult(req.intent, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
        return e;
    }

    /** Waits for the category labels, then taps the i-th. */
    private static void pick(Activity a, int labels, int i) throws Exception {
        // The labels are added once the categories load, so the loop waits until child i exists
        // before tapping it.
        android.view.ViewGroup g = a.findViewById(labels);
        // A tap on a label toggles its selection; the save button then stores the selected ids.
        ScreenTests.idleUntil(() -> g.getChildCount() > i);
        g.getChildAt(i).performClick();
    }

    private static <T extends Activity> T next(Activity from, int row, Class<T> cls) throws Exception {
        // Unlike edit, this follows a plain startActivity. The started class is not checked here,
        // only cast by the caller.
        from.findViewById(row).performClick();
        return open(cls, shadowOf(from).getNextStartedActivity());
    }

    /** The stored legacy profile field ("u" + uid for a user, "c" + id for a company). */
    private static String stored(String key, String field) throws Exception {
        // Throws a NullPointerException when the record or the field is missing, so a test fails
        // if nothing was saved.
        return ScreenTests.store().legacyProfiles.get(key).get(field).getAsString();
    }

    @Test
    public void companyNameEditedFromTheProfileIsSavedAndShown() throws Exception {
        Store.User u = signIn("13800138243");
        // The profile screen opens the company name editor for a result.
        MyinfoActivity info = open(MyinfoActivity.class, null);
        info.findViewById(R.id.rl_my_mycompany).performClick();
        settle();
        ShadowActivity.IntentForResult req = shadowOf(info).getNextStartedActivityForResult();
        Myinfo3Activity edit = open(Myinfo3Activity.class, req.intent);
        ((EditText) edit.findViewById(R.id.et_mycompany_name)).setText("织梦纺织");
        edit.findViewById(R.id.tv_info2_save).performClick();
        settle();
        ShadowActivity result = shadowOf(edit);
        // The result is handed back by hand; only then does the profile's company text update.
        shadowOf(info).receiveResult(req.intent, result.getResultCode(), result.getResultIntent());
        assertEquals("织梦纺织", text(info, R.id.tv_mycompany));
        // The name is stored on the user's legacy record under "company", and a newly opened
        // profile shows it too.
        assertEquals("织梦纺织", ScreenTests.store().legacyProfiles.get("u" + u.uid).get("company").getAsString());
        assertEquals("织梦纺织", text(open(MyinfoActivity.class, null), R.id.tv_mycompany));
    }

    @Test
    public void companyWebsiteIsCheckedThenSavedAndShown() throws Exception {
        Store.User u = signIn("13800138244");
        Store.Company c = new Store.Company();
        c.companyId = 910001;
        c.companyName = "织造厂";
        // The signed-in user is added to the company with role 0, which gives the company screen a
        // company to edit.
        c.members.put(u.uid, 0);
        ScreenTests.store().companies.put(c.companyId, c);
        MyCompanyInfoActivity info = open(MyCompanyInfoActivity.class, null);
        info.findViewById(R.id.rl_company_web).performClick();
        settle();
        ShadowActivity.IntentForResult req = shadowOf(info).getNextStartedActivityForResult();
        MyCompanyInfoChangeActivity edit = open(MyCompanyInfoChangeActivity.class, req.intent);
        EditText field = edit.findViewById(R.id.et_conpany_change);
        field.setText("www.zhizao");
        edit.findViewById(R.id.tv_more2_save).performClick();
        settle();
        assertEquals("网址格式不正确", ScreenTests.lastToast());
        field.setText("http://www.zhizao.cn");
        edit.findViewById(R.id.tv_more2_save).performClick();
        settle();
        shadowOf(info).receiveResult(req.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("http://www.zhizao.cn", text(info, R.id.id_company_http));
        // The website is stored on the company record, keyed "c" plus the company id.
        assertEquals("http://www.zhizao.cn", ScreenTests.store().legacyProfiles.get("c910001").get("website").getAsString());
    }

    @Test
    public void staffMemberGetsNoLogoMenuOnALongPress() throws Exception {
        signIn("13800138255");
        Account a = AccountUtils.getAccountFromLocal();
        // identifyType 3 is saved into the account before the screen opens, so the screen reads it
        // on creation.
        a.identifyType = 3;
        AccountUtils.saveAccountToLocal(a);
        MyCompanyInfoActivity info = open(MyCompanyInfoActivity.class, null);
        // performLongClick returns false when no long-click handler takes the press, so no logo
        // menu appears.
        assertEquals(false, info.findViewById(R.id.rl_mycompany_setlogo).performLongClick());
    }

    @Test
    public void personalCertificationChecksNameThenPhotos() throws Exception {
        Store.User u = signIn("13800138245");
        MyApplyActivity apply = open(MyApplyActivity.class, null);
        // With an empty name, the screen refuses before any request, so no settle is needed.
        apply.findViewById(R.id.btn_submit).performClick();
        assertEquals("姓名不能为空", ScreenTests.lastToast());
        ((EditText) apply.findViewById(R.id.et_apply_name)).setText("王织");
        ((TextView) apply.findViewById(R.id.tv_apply_date)).setText("1949-12-31");
        ((EditText) apply.findViewById(R.id.et_apply_number)).setText("11010519491231002X");
        apply.findViewById(R.id.btn_submit).performClick();
        settle();
        // Name, date and ID number pass, and the next check asks for both ID photos.
        assertEquals("请上传身份证正反两面", ScreenTests.lastToast());
        // Nothing was sent, so no application record exists under "a" plus uid.
        assertEquals(null, ScreenTests.store().legacyProfiles.get("a" + u.uid));
    }

    @Test
    public void storedApplicationIsShownOnReopening() throws Exception {
        signIn("13800138248");
        // The application is posted straight to the legacy endpoint, as if it had been submitted
        // earlier.
        com.prinetor.textile.TestSession.post(TextileServer.shared(), TextileServer.LEGACY + "/user/authUser",
                AccountUtils.getAccountFromLocal().token, "name", "王织", "idNumber", "11010519491231002X", "birthday", "1949-12-31");
        MyApplyActivity apply = open(MyApplyActivity.class, null);
        assertEquals("王织", text(apply, R.id.et_apply_name));
        // A stored application is shown read-only.
        assertEquals(false, apply.findViewById(R.id.et_apply_name).isEnabled());
    }

    @Test
    public void companyCertificationOpensWithoutAStoredApplication() throws Exception {
        signIn("13800138254");
        MyCompanyApplyActivity apply = open(MyCompanyApplyActivity.class, null);
        // With no stored application, the form opens empty and editable.
        assertEquals("", text(apply, R.id.et_apply_name));
        assertEquals(true, apply.findViewById(R.id.et_apply_name).isEnabled());
    }

    @Test
    public void companyCertificationFollowsTheStoredApplicationsStatus() throws Exception {
        Store.User u = signIn("13800138258");
        Store.Company c = new Store.Company();
        c.companyId = 910004;
        c.members.put(u.uid, 0);
        ScreenTests.store().companies.put(c.companyId, c);
        // The company application is posted first; authStatus is then set directly on the company
        // object, and each reopen reads it.
        TestSession.post(TextileServer.shared(), TextileServer.LEGACY + "/company/authCompany", AccountUtils.getAccountFromLocal().token,
                "companyName", "华织纺织", "creditNumber", "91330106MA2AXXXX0X");
        c.authStatus = 1; // neither certified nor awaiting review: the form opens for correcting
        MyCompanyApplyActivity editable = open(MyCompanyApplyActivity.class, null);
        assertEquals("华织纺织", text(editable, R.id.et_apply_name));
        assertEquals(true, editable.findViewById(R.id.et_apply_name).isEnabled());
        assertEquals("重新提交", text(editable, R.id.btn_submit));
        // Status 3 disables the form and labels the button as awaiting review.
        c.authStatus = 3;
        MyCompanyApplyActivity waiting = open(MyCompanyApplyActivity.class, null);
        assertEquals(false, waiting.findViewById(R.id.et_apply_name).isEnabled());
        assertEquals("待审核", text(waiting, R.id.btn_submit));
        // Status 2 disables the form and labels the button as certified.
        c.authStatus = 2;
        MyCompanyApplyActivity certified = open(MyCompanyApplyActivity.class, null);
        assertEquals(false, certified.findViewById(R.id.et_apply_name).isEnabled());
        assertEquals("已认证", text(certified, R.id.btn_submit));
    }

    @Test
    public void recommendedUserOpensTheirProfile() throws Exception {
        // The recommended user signs in first so their profile can be seeded. The second signIn
        // makes "me" the current account.
        Store.User other = signIn("13800138261");
        other.userName = "李纺";
        com.google.gson.JsonObject p = new com.google.gson.JsonObject();
        p.addProperty("nativePlace", "绍兴");
        ScreenTests.store().legacyProfiles.put("u" + other.uid, p);
        Store.User me = signIn("13800138246");
        // referrers maps a referred uid to its referrer's uid, so "me" now has one recommended
        // user.
        ScreenTests.store().referrers.put(other.uid, me.uid);
        MyRecommendActivity rec = open(MyRecommendActivity.class, null);
        // The count loads asynchronously, so the test waits for it to show 1.
        ScreenTests.idleUntil(() -> "1".equals(text(rec, R.id.tv_myrec_number)));
        android.widget.ListView lv = rec.findViewById(R.id.lv_my_people);
        lv.performItemClick(null, 0, 0);
        MyPeopleInfoActivity people = open(MyPeopleInfoActivity.class, shadowOf(rec).getNextStartedActivity());
        assertEquals("李纺", text(people, R.id.tv_people_name));
        // The city shown comes from nativePlace in the recommended user's legacy record, after the
        // "籍贯:" prefix.
        assertEquals("籍贯:绍兴", text(people, R.id.tv_my_peoplecity));
    }

    @Test
    public void serviceAreaOfAUserWhoseCompanyHasNoneShowsTheGroups() throws Exception {
        Store.User other = signIn("13800138263");
        Store.Company c = new Store.Company();
        c.companyId = 910003;
        c.members.put(other.uid, 0);
        ScreenTests.store().companies.put(c.companyId, c);
        MyPeopleInfoServiceActivity service = open(MyPeopleInfoServiceActivity.class,
                new Intent().putExtra("id", other.uid + "").putExtra("type", "1"));
        android.view.ViewGroup g = service.findViewById(R.id.labels_fzpj);
        // The company has no service area, and the test checks only that the group labels appear
        // within idleUntil.
        ScreenTests.idleUntil(() -> g.getChildCount() > 0);
    }

    @Test
    public void referralFiguresComeFromTheReferredUsersTrades() throws Exception {
        Store.User other = signIn("13800138262");
        // A session for the referred user, so the orders are filed under them and not the
        // signed-in account.
        String token = ScreenTests.store().openSession(other);
        // Today's date in the yyyy-MM-dd format the order form uses.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        String orders = "/fabric-mobile/rest/mine/v1/addOrder";
        // One 300 trade of type 0 today, and one 50 trade of type 1 on 2020-01-01.
        TestSession.post(TextileServer.shared(), orders, token, "goodsName", "坯布", "tradeMoney", "300", "tradeType", "0", "tradeTime", today);
        TestSession.post(TextileServer.shared(), orders, token, "goodsName", "纱线", "tradeMoney", "50", "tradeType", "1", "tradeTime", "2020-01-01");
        Store.User me = signIn("13800138247");
        ScreenTests.store().referrers.put(other.uid, me.uid);
        MyRecommendActivity rec = open(MyRecommendActivity.class, null);
        android.widget.ListView lv = rec.findViewById(R.id.lv_my_people);
        // The list loads asynchronously, so the test waits for its single row.
        ScreenTests.idleUntil(() -> lv.getAdapter().getCount() == 1);
        // The row is built straight from the adapter, so no layout pass is needed.
        android.view.View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_num)).getText().toString());
        // The row shows one trade and 300.0, so the 50 trade is not part of these figures.
        assertEquals("300.0", ((TextView) row.findViewById(R.id.tv_money)).getText().toString());
        lv.performItemClick(null, 0, 0);
        MyPeopleInfoActivity people = open(MyPeopleInfoActivity.class, shadowOf(rec).getNextStartedActivity());
        assertEquals("300.0", text(people, R.id.tv_month_year));
        // The detail screen shows 300.0 and "2" in these two fields.
        assertEquals("2", text(people, R.id.tv_year_time));
    }

    @Test
    public void passwordChangedWithTheOldOne() throws Exception {
        Store.User u = signIn("13800138247");
        // The stored hash is set to the hash of the old password, which the screen receives as the
        // "oldpsw" extra.
        u.pwdHash = Store.hash("old12345");
        MySettingPsw2Activity psw = open(MySettingPsw2Activity.class,
                new Intent().putExtra("oldpsw", "old12345"));
        ((EditText) psw.findViewById(R.id.et_setpsw)).setText("abc12345");
        ((EditText) psw.findViewById(R.id.et_setpsw_again)).setText("abc12346");
        psw.findViewById(R.id.btn_setpsw_ok).performClick();
        // Mismatched entries are refused before any request, so no settle is needed.
        assertEquals("两次输入密码不相同", ScreenTests.lastToast());
        ((EditText) psw.findViewById(R.id.et_setpsw_again)).setText("abc12345");
        psw.findViewById(R.id.btn_setpsw_ok).performClick();
        settle();
        assertEquals("修改成功", ScreenTests.lastToast());
        // The stored hash now matches the new password.
        assertEquals(Store.hash("abc12345"), u.pwdHash);
    }

    @Test
    public void contactQqAndWeChatAreSavedToTheUserAndABadEmailIsRefused() throws Exception {
        Store.User u = signIn("13800138248");
        Account a = AccountUtils.getAccountFromLocal();
        // identifyType 1 is saved before the contact screen opens.
        a.identifyType = 1;
        AccountUtils.saveAccountToLocal(a);
        MyContactActivity contact = open(MyContactActivity.class, null);
        edit(contact, R.id.rl_mymore_qq, MyContact1Activity.class, R.id.et_contact_qq, "10001", R.id.tv_contact_save);
        edit(contact, R.id.rl_mycontact_wx, MyContact2Activity.class, R.id.et_contact_wx, "zhi_wx", R.id.tv_contact2_save);
        assertEquals("10001", text(contact, R.id.tv_mymore_qq));
        assertEquals("zhi_wx", text(contact, R.id.tv_mymore_wx));
        // WeChat is stored under "weixin" on the user's legacy record.
        assertEquals("zhi_wx", stored("u" + u.uid, "weixin"));
        MyContactActivity again = open(MyContactActivity.class, null);
        // A newly opened contact screen reads the saved QQ back.
        assertEquals("10001", text(again, R.id.tv_mymore_qq));
        edit(again, R.id.rl_mycontact_mail, MyContact3Activity.class, R.id.et_change_mail, "zhi@", R.id.btn_setmail_next);
        assertEquals("邮箱格式不正确", ScreenTests.lastToast());
        // "zhi@" is refused with a toast, and the user's email stays null.
        assertEquals(null, u.email);
    }

    @Test
    public void moreInfoEditorsSaveEachField() throws Exception {
        Store.User u = signIn("13800138249");
        MyMoreActivity more = open(MyMoreActivity.class, null);
        // Four editors in turn, each opened, filled, saved and handed back by the edit helper.
        edit(more, R.id.rl_mymore_city, MyMore1Activity.class, R.id.et_more1_city, "绍兴", R.id.tv_more1_save);
        edit(more, R.id.rl_mymore_work, MyMore2Activity.class, R.id.et_more2_work, "挡车工", R.id.tv_more2_save);
        edit(more, R.id.rl_mymore_like, MyMore3Activity.class, R.id.et_more3_like, "织布", R.id.tv_more3_save);
        edit(more, R.id.rl_mymore_group, MyMore4Activity.class, R.id.et_more4_group, "纺织工会", R.id.tv_more4_save);
        assertEquals("挡车工", text(more, R.id.tv_mymore_work));
        // The group is stored under the key "orginazation", as spelled.
        assertEquals("纺织工会", stored("u" + u.uid, "orginazation"));
        MyMoreActivity again = open(MyMoreActivity.class, null);
        // City and hobby are read back by a newly opened screen.
        assertEquals("绍兴", text(again, R.id.tv_mymore_city));
        assertEquals("织布", text(again, R.id.tv_mymore_like));
    }

    @Test
    public void workInfoNeedAndServiceSaveTheChosenCategories() throws Exception {
        Store.User u = signIn("13800138250");
        MyWorkInfoActivity work = open(MyWorkInfoActivity.class, null);
        MyInfoNeedActivity need = next(work, R.id.rl_myinfo1, MyInfoNeedActivity.class);
        // The second label of the first group is selected.
        pick(need, R.id.labels_fzpj, 1);
        need.findViewById(R.id.tv_info_save).performClick();
        settle();
        // The stored demand area is the chosen label's id.
        assertEquals("402", stored("u" + u.uid, "demandArea"));
        MyInfoServiceActivity service = next(work, R.id.rl_myinfo2, MyInfoServiceActivity.class);
        pick(service, R.id.labels_fzsb, 0);
        pick(service, R.id.labels_gxjs, 1);
        service.findViewById(R.id.tv_info_save).performClick();
        settle();
        // One label from each of two groups is stored as "301,602": the ids are joined by commas
        // in the order of the groups.
        assertEquals("301,602", stored("u" + u.uid, "serviceArea"));
    }

    @Test
    public void workInfoNeedClearedOfEveryLabelIsSavedEmpty() throws Exception {
        Store.User u = signIn("13800138256");
        com.google.gson.JsonObject p = new com.google.gson.JsonObject();
        // A seeded demand area, so its label opens already selected.
        p.addProperty("demandArea", "402");
        ScreenTests.store().legacyProfiles.put("u" + u.uid, p);
        MyInfoNeedActivity need = open(MyInfoNeedActivity.class, null);
        android.view.ViewGroup g = need.findViewById(R.id.labels_fzpj);
        // The test waits until the second label exists and shows as selected, so the tap that
        // follows clears it.
        ScreenTests.idleUntil(() -> g.getChildCount() > 1 && g.getChildAt(1).isSelected());
        g.getChildAt(1).performClick();
        need.findViewById(R.id.tv_info_save).performClick();
        settle();
        // With every label cleared, an empty string is stored, not the old value.
        assertEquals("", stored("u" + u.uid, "demandArea"));
    }

    @Test
    public void companyContactRemarkAndServiceAreaAreSavedToTheCompany() throws Exception {
        Store.User u = signIn("13800138251");
        Store.Company c = new Store.Company();
        c.companyId = 910002;
        c.members.put(u.uid, 0);
        ScreenTests.store().companies.put(c.companyId, c);
        MyCompanyInfoActivity info = open(MyCompanyInfoActivity.class, null);
        // The contact screen opens from the company screen, and its QQ editor works through the
        // edit helper.
        MyCompanyInfoContactActivity contact = next(info, R.id.rl_mycompany_contact, MyCompanyInfoContactActivity.class);
        edit(contact, R.id.rl_myconpany_qq, MyContact1Activity.class, R.id.et_contact_qq, "20002", R.id.tv_contact_save);
        assertEquals("20002", text(contact, R.id.tv_myconpany_qq));
        // The QQ is stored on the company record, not on the user's.
        assertEquals("20002", stored("c910002", "qq"));
        MyCompanyInfoMoreActivity more = next(info, R.id.rl_my_companymore, MyCompanyInfoMoreActivity.class);
        ((EditText) more.findViewById(R.id.et_company_info)).setText("专业织造");
        // The remark is saved by pressing back; there is no save button.
        more.onBackPressed();
        settle();
        assertEquals("专业织造", stored("c910002", "remark"));
        MyCompanyWorkInfoActivity work = next(info, R.id.rl_companyworkinfo, MyCompanyWorkInfoActivity.class);
        // The service screen is reached through the work info screen.
        MyCompanyInfoServiceActivity service = next(work, R.id.rl_myinfo2, MyCompanyInfoServiceActivity.class);
        pick(service, R.id.labels_fzpj, 0);
        service.findViewById(R.id.tv_info_save).performClick();
        settle();
        // The first label's id is stored as the company's service area.
        assertEquals("401", stored("c910002", "serviceArea"));
    }

    @Test
    public void companyWithAnEmptyServiceAreaOpensItsServiceScreen() throws Exception {
        Store.User u = signIn("13800138257");
        Store.Company c = new Store.Company();
        c.companyId = 910003;
        c.members.put(u.uid, 0);
        ScreenTests.store().companies.put(c.companyId, c);
        com.google.gson.JsonObject p = new com.google.gson.JsonObject();
        // An empty stored service area must still let the screen open and save.
        p.addProperty("serviceArea", "");
        ScreenTests.store().legacyProfiles.put("c910003", p);
        MyCompanyInfoServiceActivity service = open(MyCompanyInfoServiceActivity.class, new Intent().putExtra("title", "服务范围"));
        pick(service, R.id.labels_fzpj, 0);
        service.findViewById(R.id.tv_info_save).performClick();
        settle();
        assertEquals("401", stored("c910003", "serviceArea"));
    }

    @Test
    public void nicknameGenderAndCompanyAreaEditedFromTheProfileAreSaved() throws Exception {
        Store.User u = signIn("13800138252");
        MyinfoActivity info = open(MyinfoActivity.class, null);
        edit(info, R.id.rl_info_name, Myinfo2Activity.class, R.id.et_info2_name, "阿织", R.id.tv_info2_save);
        assertEquals("阿织", text(info, R.id.tv_info_name));
        // The nickname is saved on the user itself, not on the legacy record.
        assertEquals("阿织", u.userNick);
        info.findViewById(R.id.rl_my_mysex).performClick();
        android.app.Dialog sex = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.RadioButton) sex.findViewById(R.id.rb_wuman)).setChecked(true);
        sex.findViewById(R.id.tv_right1).performClick();
        settle();
        assertEquals("1", stored("u" + u.uid, "gender"));
        info.findViewById(R.id.rl_my_mycompanyarea).performClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        String area = text(info, R.id.tv_mycompanyarea);
        MyinfoActivity again = open(MyinfoActivity.class, null);
        assertEquals("女", text(again, R.id.tv_mysex));
        // The reopened profile shows the same area as before, and the area is not empty.
        assertEquals(area, text(again, R.id.tv_mycompanyarea));
        assertEquals(false, area.isEmpty());
        Myinfo2Activity name = next(again, R.id.rl_info_name, Myinfo2Activity.class);
        // The name editor opens with the saved nickname filled in.
        assertEquals("阿织", text(name, R.id.et_info2_name));
    }

    @Test
    public void genderChangeKeepsTheStoredCompanyArea() throws Exception {
        Store.User u = signIn("13800138254");
        com.google.gson.JsonObject p = new com.google.gson.JsonObject();
        // A stored company area that the gender save must not overwrite.
        p.addProperty("companyArea", "330106");
        ScreenTests.store().legacyProfiles.put("u" + u.uid, p);
        MyinfoActivity info = open(MyinfoActivity.class, null);
        info.findViewById(R.id.rl_my_mysex).performClick();
        android.app.Dialog sex = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.RadioButton) sex.findViewById(R.id.rb_man)).setChecked(true);
        sex.findViewById(R.id.tv_right1).performClick();
        settle();
        // Confirming the male option stores gender "0", and the company area is unchanged.
        assertEquals("0", stored("u" + u.uid, "gender"));
        assertEquals("330106", stored("u" + u.uid, "companyArea"));
    }

    @Test
    public void pickedHeadPictureIsUploadedAndBecomesTheUsersPhoto() throws Exception {
        Store.User u = signIn("13800138253");
        // A small file named head.png in the public pictures directory gives the gallery picker
        // one picture to list.
        java.io.File pictures = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        java.nio.file.Files.write(new java.io.File(pictures, "head.png").toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        MyinfoActivity info = open(MyinfoActivity.class, null);
        // The permissions the profile asks for are granted first, so choosing the menu item goes
        // straight to the picker.
        shadowOf(app).grantPermissions(info.needPermissions);
        // Choosing the text1 context menu item starts the gallery picker.
        info.onContextItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.text1));
        // The picker was started through the application, so its intent is taken from the
        // application shadow.
        Activity picker = open(cn.finalteam.galleryfinal.PhotoSelectActivity.class, shadowOf(app).getNextStartedActivity());
        android.view.ViewGroup screen = picker.findViewById(android.R.id.content);
        ((android.widget.GridView) ((android.view.ViewGroup) screen.getChildAt(0)).getChildAt(1)).performItemClick(null, 0, 0);
        // The upload finishes asynchronously, so the test waits until the user's photo is set. The
        // stored value then holds the server's "/files/" path.
        ScreenTests.idleUntil(() -> u.userPhoto != null);
        assertEquals(true, u.userPhoto.contains("/files/"));
    }
}
