/*
 * Robolectric tests that open the settings screen and the screens its rows start, tap through
 * them, and check the results in three places: the toasts shown, the server's store, and the
 * account saved on the device. Before each test the shared server is emptied and a fresh account
 * is logged in, so tests share no data. Screens are built with open, which runs the activity to
 * resumed and then settles. Screens reached from a settings row are built with openFromSettings,
 * which replays the intent the tap started so its extras reach the new screen.
 */
package com.prinetor.textile.ui.my;

import static com.prinetor.textile.StartApp.settle;
import static com.prinetor.textile.StartApp.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.prinetor.textile.dgnewrelease.MainActivity;
import com.prinetor.textile.R;
import com.prinetor.textile.TestSession;
import com.prinetor.textile.dgnewrelease.model.Account;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.ui.home.NewsDetailActivity;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import textile.server.Store;
import textile.server.TextileServer;

/** The settings screen and the pages it opens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * The mobile number every test logs in with. Some screens are expected to prefill it, and the
     * password and feedback tests type it back.
     */
    private static final String MOBILE = "13800138021";
    /**
     * Replaced before each test. Tests that change identifyType must save it with
     * AccountUtils.saveAccountToLocal before opening a screen, or the screen does not see the
     * change.
     */
    private Account account;

    @BeforeClass
    public static void server() throws Exception {
        // Calls shared() once, before any test runs, and ignores the result.
        TextileServer.shared();
    }

    @Before
    public void login() throws Exception {
        // The reset comes first so that the login below is made against the emptied store and is
        // not wiped by it.
        TextileServer.shared().reset();
        account = TestSession.login(TextileServer.shared(), MOBILE);
    }

    /**
     * Gives direct access to the server's data, both to check what a screen sent and to seed
     * values before a screen opens, as platformTotals does.
     */
    private static Store store() throws Exception {
        return TextileServer.shared().store();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) throws Exception {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        // Settling after setup lets the caller's assertions see the screen after the work it
        // queued while starting.
        settle();
        return a;
    }

    /** Taps a row of the settings screen and opens the screen it starts. */
    private static Activity openFromSettings(int row) throws Exception {
        MySettingActivity settings = open(MySettingActivity.class, null);
        settings.findViewById(row).performClick();
        // This is the intent the tap started. If the tap started nothing it is null, and the next
        // lines throw.
        Intent next = shadowOf(settings).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        // The class is loaded from the intent's component name, so only explicit intents can be
        // followed. Passing the same intent keeps its extras for the new screen.
        return open(cls, next);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        // Settling after the click makes the toast and any server reply caused by it visible to
        // the next assertion.
        settle();
    }

    private static String text(Activity a, int id) {
        // This works for EditText too, because EditText extends TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void switchIsSavedAndShownAgain() throws Exception {
        MySettingActivity settings = open(MySettingActivity.class, null);
        // The tap turns the recommend switch off, which the server records as 0 at index 1 of the
        // user's settings array.
        click(settings, R.id.switch_recommend);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, store().systemSettings.get(account.uid)[1]);
        // A second, freshly built screen must read the saved value back: the switch is unchecked
        // and its label starts with 关.
        Switch again = open(MySettingActivity.class, null).findViewById(R.id.switch_recommend);
        assertTrue(!again.isChecked() && again.getText().toString().startsWith("关"));
        // The consult switch was not touched, so it is still on.
        assertTrue(open(MySettingActivity.class, null).<Switch>findViewById(R.id.switch_consult).isChecked());
        // The first screen instance is still usable here. The number dialled must be the one it
        // displays.
        click(settings, R.id.rl_setting_tel);
        Intent dial = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + text(settings, R.id.tv_tel), dial.getDataString());
    }

    @Test
    public void identityType3MayNotChangePhoneOrBankCard() throws Exception {
        account.identifyType = 3;
        // The screen reads the account from local storage, so the changed type has to be saved
        // there.
        AccountUtils.saveAccountToLocal(account);
        MySettingActivity settings = open(MySettingActivity.class, null);
        for (int row : new int[]{R.id.rl_setting_xgsj, R.id.rl_setting_card}) {
            // The toast is cleared between rows, so the second row cannot pass on the first row's
            // toast.
            ShadowToast.reset();
            click(settings, row);
            assertEquals("没有权限", ShadowToast.getTextOfLatestToast());
            // A null next intent means the tap opened no screen.
            assertNull(shadowOf(settings).getNextStartedActivity());
        }
    }

    @Test
    public void passwordChangedBySmsCode() throws Exception {
        Activity psw = openFromSettings(R.id.rl_setting_xgdlmm);
        assertEquals(MOBILE, text(psw, R.id.et_oldphone));
        click(psw, R.id.tv_get_code5);
        // The code is read from what the server recorded for this number after the request on the
        // line above.
        type(psw, R.id.et_oldcode, TextileServer.shared().lastSmsCode(MOBILE));
        // An all-digit password is rejected. The one typed next mixes letters and digits and is
        // accepted.
        type(psw, R.id.et_change_psw, "12345678");
        click(psw, R.id.btn_setpsw_next);
        assertEquals("密码必须为字母加数字", ShadowToast.getTextOfLatestToast());
        type(psw, R.id.et_change_psw, "abc12345");
        click(psw, R.id.btn_setpsw_next);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertTrue(psw.isFinishing());
        // Logging in through the API with the new password proves the server stored it. A status
        // of 1 is taken as success.
        assertEquals(1, TestSession.post(TextileServer.shared(), "/V2/user/account/login", null, "mobileNO", MOBILE, "pwd", "abc12345").get("status").getAsInt());
    }

    @Test
    public void boundPhoneChangedWithBothCodes() throws Exception {
        Activity step1 = openFromSettings(R.id.rl_setting_xgsj);
        click(step1, R.id.tv_get_code5);
        type(step1, R.id.et_oldcode, TextileServer.shared().lastSmsCode(MOBILE));
        click(step1, R.id.btn_setphone_next);
        // The second step is built from the intent the first step started after its code was
        // accepted.
        Activity step2 = open(MySettingPhone2Activity.class, shadowOf(step1).getNextStartedActivity());
        String newMobile = "13900139021";
        type(step2, R.id.et_newphone, newMobile);
        click(step2, R.id.tv_get_newcode);
        type(step2, R.id.et_newcode, TextileServer.shared().lastSmsCode(newMobile));
        click(step2, R.id.btn_setphone_ok);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(step2).getNextStartedActivity().getComponent().getClassName());
        // The new number must reach both the server's user record and the account saved on the
        // device.
        assertEquals(newMobile, store().users.get(account.uid).mobile);
        assertEquals(newMobile, AccountUtils.getAccountFromLocal().mobileNO);
    }

    @Test
    public void bankCardValidatedSavedShownAndLoadedForEditing() throws Exception {
        // With identifyType 1 the bank card row opens the card list. The next test, which leaves
        // the type unset, sees only the add prompt.
        account.identifyType = 1;
        AccountUtils.saveAccountToLocal(account);
        Activity cards = openFromSettings(R.id.rl_setting_card);
        click(cards, R.id.tv_bankcard_add);
        Activity form = open(MySetbankActivity.class, shadowOf(cards).getNextStartedActivity());
        assertEquals("添加银行卡", text(form, R.id.tv_bank_title));
        type(form, R.id.et_bank_peoplename, "张三");
        // An eight-digit number is refused. The sixteen-digit number typed later is accepted.
        type(form, R.id.et_banknumber, "62220212");
        click(form, R.id.btn_setmail_next);
        assertEquals("银行卡格式不正确", ShadowToast.getTextOfLatestToast());
        click(form, R.id.rl_select_bank);
        // The bank picker is started for a result, so the intent is taken from the
        // started-for-result record.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        MyBankSelectActivity select = open(MyBankSelectActivity.class, pick);
        ListView list = select.findViewById(R.id.lv_bankselect);
        assertEquals(store().banks.size(), list.getAdapter().getCount());
        String first = store().banks.get(0).getAsJsonObject().get("name").getAsString();
        assertTrue(visibleTexts(select.getWindow().getDecorView()).contains(first));
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Each screen is built separately, so the picker's result code and intent are handed back
        // to the form by hand.
        shadowOf(form).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals(first, text(form, R.id.tv_getbankname));
        type(form, R.id.et_banknumber, "6222021234567890");
        click(form, R.id.btn_setmail_next);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The card number is stored under the key "u" followed by the user id.
        assertEquals("6222021234567890", store().legacyProfiles.get("u" + account.uid).get("bankAccount").getAsString());
        Activity saved = open(MyBankcardActivity.class, shadowOf(form).getNextStartedActivity());
        // Only a space and the last four digits are shown: 6222021234567890 gives " 7890".
        assertEquals(" 7890", text(saved, R.id.tv_mybank_number));
        click(saved, R.id.rl_my_bank);
        // Tapping the saved card reopens the form, filled with the stored name and bank.
        Activity again = open(MySetbankActivity.class, shadowOf(saved).getNextStartedActivity());
        assertEquals("张三", text(again, R.id.et_bank_peoplename));
        assertEquals(first, text(again, R.id.tv_getbankname));
    }

    @Test
    public void bankCardOfAPersonWithoutCompanyShowsTheAddPrompt() throws Exception {
        Activity cards = openFromSettings(R.id.rl_setting_card);
        // The account is left as logged in. The prompt is trimmed because the label may carry
        // padding.
        assertEquals("请点击添加银行卡", text(cards, R.id.tv_mybank_number01).trim());
    }

    @Test
    public void feedbackSent() throws Exception {
        Activity form = openFromSettings(R.id.rl_setting_yjfk);
        type(form, R.id.et_suggest_name, "张三");
        // A seven-digit number is refused. The full mobile number typed next is accepted.
        type(form, R.id.et_suggest_phone, "1380013");
        type(form, R.id.et_suggest_content, "搜索太慢");
        click(form, R.id.btn_push);
        assertEquals("请填入正确的号码", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_suggest_phone, MOBILE);
        click(form, R.id.btn_push);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("搜索太慢", store().feedbacks.get(0).get("content").getAsString());
        // The feedback is stored with the logged-in user's id as well as its text.
        assertEquals(account.uid, store().feedbacks.get(0).get("uid").getAsInt());
    }

    @Test
    public void helpCentreOpensAnArticle() throws Exception {
        Activity help = openFromSettings(R.id.rl_setting_bzzx);
        ListView groups = help.findViewById(R.id.lv);
        // The server's help data gives two groups. Tapping the first opens its list of two
        // articles.
        assertEquals(2, groups.getAdapter().getCount());
        groups.performItemClick(groups.getChildAt(0), 0, 0);
        Activity list = open(Help2Activity.class, shadowOf(help).getNextStartedActivity());
        assertEquals("账号与安全", text(list, R.id.tv_detail_title));
        ListView articles = list.findViewById(R.id.lv_news);
        assertEquals(2, articles.getAdapter().getCount());
        // Position 1 is the second article, whose title is checked below.
        articles.performItemClick(articles.getChildAt(1), 1, 1);
        Intent detail = shadowOf(list).getNextStartedActivity();
        NewsDetailActivity page = open(NewsDetailActivity.class, detail);
        assertEquals("如何修改登录密码", text(page, R.id.tv_news_title));
        assertEquals("客服 2023-11-14", text(page, R.id.tv_news_auther) + " " + text(page, R.id.tv_news_time));
        click(page, R.id.tv_right);
        // The share menu is a popup window, so it is found through the application rather than the
        // activity. tv_04 is the row tapped.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_04).performClick();
        // The shared link must end with the article id and type.
        assertTrue(Tencent.lastShareParams.getString("targetUrl").endsWith("?id=20701&type=207"));
    }

    @Test
    public void platformTotals() throws Exception {
        // The user is marked as verified in the store before the screen loads, so the second
        // figure is 1.
        store().users.get(account.uid).authStatus = 1;
        Activity data = openFromSettings(R.id.rl_setting_sjtj);
        // The first figure is the count of all users in the store.
        assertEquals(String.valueOf(store().users.size()), text(data, R.id.tv_yhzs));
        assertEquals("1", text(data, R.id.tv_rzyh));
        assertEquals("0", text(data, R.id.tv_cjbs));
    }

    @Test
    public void aboutShowsVersion() throws Exception {
        Activity about = openFromSettings(R.id.rl_setting_about);
        // The version appears on its own line, starting with v.
        assertTrue(text(about, R.id.tv_verson).contains("\nv"));
        // Opening the About screen must show no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
