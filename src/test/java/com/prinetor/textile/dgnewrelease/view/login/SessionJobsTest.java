/*
 * Robolectric tests for session flows against the shared TextileServer: SMS login, WeChat bind,
 * registration, identity switching, logout, an expired session and profile completion. Every test
 * resets the server and clears the local account first. Screens are driven by clicking view ids
 * and typing text. Navigation is followed by taking the next started intent from a shadow and
 * building that activity. SMS codes are read back from the server, and assertions check both the
 * server's Store and the locally saved Account.
 */
package com.prinetor.textile.dgnewrelease.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.prinetor.textile.R;
import com.prinetor.textile.StartApp;
import com.prinetor.textile.TApplication;
import com.prinetor.textile.TestSession;
import com.prinetor.textile.dgnewrelease.FullUserNameActiyity;
import com.prinetor.textile.dgnewrelease.MainActivity;
import com.prinetor.textile.dgnewrelease.view.mine.NewMineFragment;
import com.prinetor.textile.dgnewrelease.model.Account;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.dgnewrelease.view.area.AreaSelectedActivity;
import com.prinetor.textile.dgnewrelease.view.login.bind.LoginWXBindActivity;
import com.prinetor.textile.dgnewrelease.view.matching.tree.MatchingTagTreeActivity;
import com.prinetor.textile.dgnewrelease.view.mine.identity.IdentitySelectActivity;
import com.prinetor.textile.dgnewrelease.view.mine.webview.GoodsWebViewActivity;
import com.prinetor.textile.dgnewrelease.view.properties.PropertiesActivity;
import com.prinetor.textile.dgnewrelease.view.register.RegisterActivity;
import com.prinetor.textile.ui.my.MySettingActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.im.android.api.JMessageClient;
import textile.server.Store;
import textile.server.TextileServer;

/** Log in, WeChat bind, register, switch identity, log out, complete the profile. */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {

    private static TextileServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TextileServer.shared();
    }

    @Before
    public void reset() {
        // The server is reset and the local account cleared before each test, so no login saved by
        // an earlier test carries over.
        server.reset();
        AccountUtils.clearAccountFromLocal();
    }

    @Test
    public void loginByPhoneFromTheMineTab() throws Exception {
        Activity main = StartApp.launch();
        // With no login, Mine then mine_setting leads to the login screen.
        click(main, R.id.mine);
        click(main, R.id.mine_setting);
        Activity login = start(main, LoginActivity.class);

        // A 7-digit number is rejected with a toast before any code is sent.
        type(login, R.id.et_phone, "1380013");
        click(login, R.id.btn_timer);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_phone, "13800138000");
        click(login, R.id.btn_timer);
        // The server records the code it sent, so the test uses the real code.
        String code = server.lastSmsCode("13800138000");
        // A wrong code that can never equal the real one: 111111 if the code is 000000, otherwise
        // 000000.
        type(login, R.id.et_captcha, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.btn_ensure);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(AccountUtils.isLogin());

        // The same login screen retries with the correct code.
        type(login, R.id.et_captcha, code);
        click(login, R.id.btn_ensure);

        Store.User user = server.store().userByMobile("13800138000");
        Account account = AccountUtils.getAccountFromLocal();
        assertEquals(user.uid, account.uid);
        // A fresh account starts as its personal identity, whose id equals the uid.
        assertEquals(user.uid, account.currentIdentity.identifyId);
        // Login also signs in to the chat client under the account's chat user name.
        assertEquals(account.jUserName, JMessageClient.getMyInfo().getUserName());
        // The server must have received a push client id for the user.
        assertNotNull(user.jpushClientId);
        assertTrue(login.isFinishing());
        assertTrue(StartApp.visibleTexts(main.getWindow().getDecorView()).contains("13800138000"));
        // The new account has no name yet: its profile is completed next (the properties step not
        // stacked on it).
        assertEquals(FullUserNameActiyity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNamedAccountWithoutPropertiesPicksThemAfterLogin() throws Exception {
        // Creates the user on the server only, so it can be given a name before the app logs in.
        TestSession.loginOnServer(server, "13100131000");
        server.store().userByMobile("13100131000").userName = "韩梅梅";
        Activity login = loginScreen();
        type(login, R.id.et_phone, "13100131000");
        click(login, R.id.btn_timer);
        type(login, R.id.et_captcha, server.lastSmsCode("13100131000"));
        click(login, R.id.btn_ensure);

        // A named account with no properties goes to PropertiesActivity, started from the login
        // screen.
        assertEquals(PropertiesActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void weChatUserBindsAPhoneOnTheBindScreen() throws Exception {
        Activity login = loginScreen();
        // The third-party login is called straight over HTTP with no token; its reply supplies
        // thirdType and openId.
        JsonObject wx = TestSession.post(server, "/V2/user/account/loginByThirdParty", null,
                "thirdparty", "WECHAT", "oauthparams", "{\"appid\":\"wxapp\",\"code\":\"c1\"}");
        LoginWXBindActivity.launch(login, wx.get("thirdType").getAsInt(), wx.get("openId").getAsString());
        // peek leaves the intent queued for start() below; the same intent is needed later to
        // deliver the bind screen's result.
        Intent bindStart = shadowOf(login).peekNextStartedActivity();
        Activity bind = start(login, LoginWXBindActivity.class);

        type(bind, R.id.et_phone, "13700137000");
        click(bind, R.id.btn_timer);
        type(bind, R.id.et_captcha, server.lastSmsCode("13700137000"));
        click(bind, R.id.btn_ensure);

        Store.User user = server.store().userByMobile("13700137000");
        assertEquals(wx.get("openId").getAsString(), user.openId);
        assertEquals(user.uid, AccountUtils.getAccountFromLocal().uid);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        // Feeds RESULT_OK back to the login screen, which must then finish itself.
        shadowOf(login).receiveResult(bindStart, Activity.RESULT_OK, new Intent());
        StartApp.settle();
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerByPhoneFromTheLoginScreen() throws Exception {
        Activity login = loginScreen();
        click(login, R.id.tv_register);
        Activity register = start(login, RegisterActivity.class);
        // The protocol link opens the web view on the agreement page.
        click(register, R.id.tv_protocol);
        Intent page = shadowOf(register).getNextStartedActivity();
        assertEquals(GoodsWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("/h5/user/agreement.html"));

        type(register, R.id.et_phone, "13600136000");
        // The register screen's timer button is tv_timer, not btn_timer.
        click(register, R.id.tv_timer);
        type(register, R.id.et_captcha, server.lastSmsCode("13600136000"));
        type(register, R.id.et_name, "王芳");
        type(register, R.id.et_password, "secret1");
        click(register, R.id.btn_submit_resister);

        Store.User user = server.store().userByMobile("13600136000");
        assertEquals("王芳", user.userName);
        assertEquals(user.uid, AccountUtils.getAccountFromLocal().uid);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertTrue(register.isFinishing());
    }

    @Test
    public void switchIdentityFromTheMineHeader() throws Exception {
        Account account = TestSession.login(server, "13500135000");
        Store.Company company = new Store.Company();
        company.companyId = server.store().nextId();
        company.companyName = "华纺织造有限公司";
        // The account joins the company (member value 0), so the company is listed as an identity.
        company.members.put(account.uid, 0);
        server.store().companies.put(company.companyId, company);

        Activity main = StartApp.launch();
        click(main, R.id.mine);
        View mine = null;
        for (Fragment fragment : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
            // Keeps the view of the Mine fragment; the later asserts read labels from it after the
            // switch.
            if (fragment instanceof NewMineFragment) mine = fragment.getView();
        }
        // A personal identity shows 应聘管理; after the switch to the company it must read 招聘管理.
        assertEquals("应聘管理", ((TextView) mine.findViewById(R.id.tv_apply)).getText().toString());
        mine.findViewById(R.id.top_layout_root).performClick();
        Activity select = start(main, IdentitySelectActivity.class);
        tapText(select, "华纺织造有限公司");

        // identifyType becomes 1 once the company identity is current.
        assertEquals(1, server.store().userByMobile("13500135000").identifyType);
        assertEquals(company.companyId, AccountUtils.getAccountFromLocal().currentIdentity.identifyId);
        assertTrue(select.isFinishing());
        assertEquals("招聘管理", ((TextView) mine.findViewById(R.id.tv_apply)).getText().toString());
        assertEquals("华纺织造有限公司", ((TextView) mine.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aRefusedIdentitySwitchKeepsTheScreenOpen() throws Exception {
        Account account = TestSession.login(server, "13500135001");
        Store.Company company = new Store.Company();
        company.companyId = server.store().nextId();
        company.companyName = "华纺织造有限公司";
        company.members.put(account.uid, 0);
        server.store().companies.put(company.companyId, company);

        // The screen loads the list while the account is still a member; removing it afterward
        // makes the server refuse the switch.
        Activity select = Robolectric.buildActivity(IdentitySelectActivity.class).setup().get();
        StartApp.settle();
        company.members.remove(account.uid);
        tapText(select, "华纺织造有限公司");

        assertEquals(0, server.store().userByMobile("13500135001").identifyType);
        assertFalse(select.isFinishing());
        // The success toast must not appear, and identifyType stays 0.
        assertFalse("身份切换成功！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void logoutInSettingsClearsTheSessionAndShowsLogin() throws Exception {
        TestSession.login(server, "13400134000");
        // The chat client is started first, so the logout has a chat user to sign out.
        TApplication.getInstant().initChat();
        Activity main = StartApp.launch();
        click(main, R.id.mine);
        click(main, R.id.mine_setting);
        Activity settings = start(main, MySettingActivity.class);
        click(settings, R.id.btn_loginout);

        assertFalse(AccountUtils.isLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // The chat is logged out too, and the Mine header no longer shows the account.
        assertNull(JMessageClient.getMyInfo());
        assertFalse(StartApp.visibleTexts(main.getWindow().getDecorView()).contains("13400134000"));
    }

    @Test
    public void anExpiredSessionForcesLogout() throws Exception {
        TestSession.login(server, "13300133000");
        // Dropping all server sessions makes the saved token stale before the app asks the server.
        server.store().sessions.clear();
        Activity main = StartApp.launch();
        click(main, R.id.mine);

        assertFalse(AccountUtils.isLogin());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMineTabBeforeAnyLoginIsNoExpiredSession() throws Exception {
        Activity main = StartApp.launch();
        click(main, R.id.mine);

        // With no saved login there is no session to expire: no toast and no login screen.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theProfileFormShowsTheStoredName() throws Exception {
        Account account = TestSession.login(server, "13200132001");
        // No current identity and a stored name; the form must fill its name field from the saved
        // account.
        account.currentIdentity = null;
        account.userName = "韩梅梅";
        AccountUtils.saveAccountToLocal(account);
        Activity full = Robolectric.buildActivity(FullUserNameActiyity.class).setup().get();
        assertEquals("韩梅梅", ((EditText) full.findViewById(R.id.et_name)).getText().toString());
    }

    @Test
    public void profileIsCompletedAfterTheFirstLogin() throws Exception {
        TestSession.login(server, "13200132000");
        Activity full = Robolectric.buildActivity(FullUserNameActiyity.class).setup().get();
        // The contact field starts with the logged-in phone number.
        assertEquals("13200132000", ((EditText) full.findViewById(R.id.tv_contact)).getText().toString());
        type(full, R.id.et_name, "李雷");
        click(full, R.id.rl_area);
        // ForResult returns the picker intent, which receiveResult needs below.
        Intent pick = shadowOf(full).getNextStartedActivityForResult().intent;
        Activity area = Robolectric.buildActivity(AreaSelectedActivity.class, pick).setup().get();
        ((RecyclerView) area.findViewById(R.id.rv_area)).getChildAt(0).performClick();
        // The first county row was clicked; its result intent goes back as RESULT_OK.
        shadowOf(full).receiveResult(pick, Activity.RESULT_OK, shadowOf(area).getResultIntent());
        click(full, R.id.btn_submit_resister);

        Store.User user = server.store().userByMobile("13200132000");
        assertEquals("李雷", user.userName);
        // Any county chosen gives a positive code.
        assertTrue(user.countyCode > 0);
        Intent tags = shadowOf(full).getNextStartedActivity();
        assertEquals(MatchingTagTreeActivity.class.getName(), tags.getComponent().getClassName());
        // After submitting, the tag tree opens for the personal identity.
        assertEquals("个人身份", tags.getStringExtra("name"));
    }

    /** The area shown from the saved account goes to the server with its codes when it is not picked again. */
    @Test
    public void profileFormKeepsTheSavedArea() throws Exception {
        // The user is created on the server first so its area codes can be set before the login
        // that saves the account locally.
        TestSession.loginOnServer(server, "13200132002");
        Store.User user = server.store().userByMobile("13200132002");
        user.provinceCode = 370000;
        user.cityCode = 370100;
        user.countyCode = 370102;
        TestSession.login(server, "13200132002");
        Activity full = Robolectric.buildActivity(FullUserNameActiyity.class).setup().get();
        assertTrue(((TextView) full.findViewById(R.id.tv_area)).getText().length() > 0);
        type(full, R.id.et_name, "李雷");
        click(full, R.id.btn_submit_resister);

        assertEquals("李雷", user.userName);
        // The county code is unchanged because the area was never picked again.
        assertEquals(370102, user.countyCode);
    }

    /** The login screen as a login-required tap on the Mine tab opens it. */
    private static Activity loginScreen() throws Exception {
        Activity main = StartApp.launch();
        click(main, R.id.mine);
        click(main, R.id.mine_setting);
        return start(main, LoginActivity.class);
    }

    /** Taps the nearest clickable view around the given text. */
    private static void tapText(Activity activity, String text) throws InterruptedException {
        View view = find(activity.getWindow().getDecorView(), text);
        // Climbs to the nearest ancestor with a click listener. If the text is absent, find
        // returns null and this line fails.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        StartApp.settle();
    }

    private static View find(View view, String text) {
        // Only an exact, full-text match counts; the search is depth first, so the first match in
        // child order wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Activity start(Activity from, Class<? extends Activity> expected) {
        // Takes the latest started intent, asserts its target class, then builds that activity
        // through setup.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** A tap, then the answers it brings (ButterKnife also takes one tap per looper turn). */
    private static void click(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        StartApp.settle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
