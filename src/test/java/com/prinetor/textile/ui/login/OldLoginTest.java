/*
 * Exercises the account login, registration and password-reset screens by building each activity
 * from an Intent and following the Intents they start, against the shared TextileServer and the
 * ScreenTests store. Codes are read back from the server with lastSmsCode and typed in, and waits
 * use ScreenTests.idleUntil on the store, a toast, a dialog or an activity finishing. Results
 * reach a screen either through ActivityController.newIntent or through the shadow's
 * receiveResult, depending on how that screen takes them. type, next and pick are shared by the
 * tests, and TextServerCode lets a wait condition store the code it polls for.
 */
package com.prinetor.textile.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prinetor.textile.R;
import com.prinetor.textile.TestSession;
import com.prinetor.textile.model.SysMes;
import com.prinetor.textile.StartApp;
import com.prinetor.textile.dgnewrelease.view.ScreenTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import textile.server.Env;
import textile.server.Store;
import textile.server.TextileServer;

/**
 * The old account-and-password login with its registration and forgotten-password
 * screens, started by an Intent as their orphan starters (ShapeFragment, MySettingPsw2) would.
 */
@RunWith(RobolectricTestRunner.class)
public class OldLoginTest {
    /**
     * Every test signs in or registers with this number, which works only because setUp resets the
     * state before each test.
     */
    private static final String PHONE = "13600000022";

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so an account registered with PHONE in one test does not exist
        // at the start of the next.
        ScreenTests.reset();
    }

    /**
     * Casting to TextView covers EditText fields too, since EditText extends TextView.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Fails unless the next started Intent targets cls, then builds and sets up that activity; a
     * missing Intent throws NullPointerException at getComponent.
     */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Waits until the list lv has more than position rows, then clicks that row, so pick(a, 0)
     * needs at least one row.
     */
    static void pick(Activity a, int position) throws Exception {
        final ListView lv = a.findViewById(R.id.lv);
        ScreenTests.idleUntil(() -> lv.getAdapter().getCount() > position);
        lv.performItemClick(null, position, 0);
    }

    @Test
    public void anAccountRegisteredOnTheOldScreenLogsInWithItsPassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        Intent registerIntent = shadowOf(login).getNextStartedActivity();
        // The controller is kept so that later Intents can be delivered to this same instance
        // through newIntent.
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class, registerIntent).setup();
        RegisterActivity register = controller.get();

        register.findViewById(R.id.tv_select_sf).performClick();
        SelectIdentityActivity identity = next(register, SelectIdentityActivity.class);
        pick(identity, 0);
        SelectIdentity2Activity identity2 = next(identity, SelectIdentity2Activity.class);
        pick(identity2, 0);
        // The Intent SelectIdentity2Activity started is handed back to the register screen as a
        // new Intent, which must fill tv_select_sf.
        controller.newIntent(shadowOf(identity2).getNextStartedActivity());
        String chosen = ((TextView) register.findViewById(R.id.tv_select_sf)).getText().toString();
        assertTrue(chosen.length() > 0);

        register.findViewById(R.id.tv_agreement).performClick();
        ServiceContractActivity contract = next(register, ServiceContractActivity.class);
        contract.findViewById(R.id.tv_read).performClick();
        // The contract was started for result, so this delivers the contract's result code to the
        // register screen with the original request Intent and null data.
        shadowOf(register).receiveResult(shadowOf(register).getNextStartedActivityForResult().intent, shadowOf(contract).getResultCode(), null);

        type(register, R.id.et_name, "织布老王");
        type(register, R.id.et_phone, PHONE);
        register.findViewById(R.id.tv_get_code).performClick();
        final TextServerCode code = new TextServerCode();
        // The lambda assigns the holder's field while polling, so one idleUntil both waits for the
        // SMS code and captures it.
        ScreenTests.idleUntil(() -> (code.value = TextileServer.shared().lastSmsCode(PHONE)) != null);
        type(register, R.id.et_code, code.value);
        // "abc12" has five characters, one short of the six the toast below requires, so the
        // registration is refused.
        type(register, R.id.et_psw, "abc12");
        register.findViewById(R.id.btn_set_psw).performClick();
        assertEquals("6-16位的数字或字母，不限制是数字或字母，只限制长度", ScreenTests.lastToast());
        type(register, R.id.et_psw, "abc123");
        register.findViewById(R.id.btn_set_psw).performClick();
        // A successful registration shows an AlertDialog; clicking its positive button is what
        // finishes the register screen.
        ScreenTests.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ScreenTests.idleUntil(register::isFinishing);
        Store.User user = ScreenTests.store().userByMobile(PHONE);
        assertEquals("织布老王", user.userName);

        // The password is checked on a fresh LoginActivity, apart from the one that opened
        // registration.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(again, R.id.et_phone, PHONE);
        type(again, R.id.et_psw, "abc123");
        again.findViewById(R.id.btn_login).performClick();
        ScreenTests.idleUntil(again::isFinishing);
        assertEquals("登录成功！", ScreenTests.lastToast());
    }

    @Test
    public void aPersonalRegistrationAfterAFailedEnterpriseOneSendsNoAccount() throws Exception {
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity register = controller.get();
        com.prinetor.textile.model.Classify identity = new com.prinetor.textile.model.Classify();
        identity.setName("面料");
        register.findViewById(R.id.tv_right).performClick();
        // The identity is delivered directly as a Classify under the extra listdate, in place of
        // the two identity pick screens.
        controller.newIntent(new Intent().putExtra("listdate", identity));
        ((android.widget.CheckBox) register.findViewById(R.id.cb_agreement)).setChecked(true);
        type(register, R.id.et_name, "织布厂");
        type(register, R.id.et_account, "weave01");
        type(register, R.id.et_phone, PHONE);
        // "000000" was never sent by the server, so this first attempt ends with the wrong-code
        // toast.
        type(register, R.id.et_code, "000000");
        type(register, R.id.et_psw, "abc123");
        register.findViewById(R.id.btn_set_psw).performClick();
        ScreenTests.idleUntil(() -> "验证码错误".equals(ScreenTests.lastToast()));

        // The second attempt repeats tv_right and the identity, then uses a code the server really
        // sent.
        register.findViewById(R.id.tv_right).performClick();
        controller.newIntent(new Intent().putExtra("listdate", identity));
        register.findViewById(R.id.tv_get_code).performClick();
        final TextServerCode code = new TextServerCode();
        ScreenTests.idleUntil(() -> (code.value = TextileServer.shared().lastSmsCode(PHONE)) != null);
        type(register, R.id.et_code, code.value);
        register.findViewById(R.id.btn_set_psw).performClick();
        ScreenTests.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Store.User user = ScreenTests.store().userByMobile(PHONE);
        // The profile is stored under "u" plus the uid and must lack an account property, although
        // et_account was filled for the first attempt.
        assertFalse(ScreenTests.store().legacyProfiles.get("u" + user.uid).has("account"));
    }

    @Test
    public void theTwoStepRegistrationSetsThePasswordOnItsSecondScreen() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity1.class);
        ActivityController<RegisterActivity1> controller = Robolectric.buildActivity(RegisterActivity1.class, start).setup();
        RegisterActivity1 register = controller.get();
        register.findViewById(R.id.tv_select_sf).performClick();
        SelectIdentityActivity identity = next(register, SelectIdentityActivity.class);
        pick(identity, 0);
        SelectIdentity2Activity identity2 = next(identity, SelectIdentity2Activity.class);
        pick(identity2, 0);
        controller.newIntent(shadowOf(identity2).getNextStartedActivity());
        ((android.widget.CheckBox) register.findViewById(R.id.cb_agreement)).setChecked(true);
        type(register, R.id.et_phone, PHONE);
        register.findViewById(R.id.tv_get_code).performClick();
        final TextServerCode code = new TextServerCode();
        ScreenTests.idleUntil(() -> (code.value = TextileServer.shared().lastSmsCode(PHONE)) != null);
        type(register, R.id.et_code, code.value);
        // With phone and code accepted, btn_set_psw starts SetPswActivity, where the password is
        // entered twice.
        register.findViewById(R.id.btn_set_psw).performClick();

        SetPswActivity setPsw = next(register, SetPswActivity.class);
        type(setPsw, R.id.et_psw, "abc123");
        type(setPsw, R.id.et_psw_again, "abc123");
        setPsw.findViewById(R.id.btn_finish).performClick();
        ScreenTests.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // The stored hash must equal Store.hash of the password typed on the second screen.
        assertEquals(Store.hash("abc123"), ScreenTests.store().userByMobile(PHONE).pwdHash);
    }

    @Test
    public void aForgottenPasswordIsResetByPhoneCode() throws Exception {
        Store.User user = ScreenTests.signIn(PHONE);
        // A known old hash is set first, so the final assertion shows it was replaced.
        user.pwdHash = Store.hash("old123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_psw).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The forget link opens a dialog; tv_left leads to the phone reset, while the email test
        // uses tv_right.
        dialog.findViewById(R.id.tv_left).performClick();
        ForgetPswActivity forget = next(login, ForgetPswActivity.class);

        forget.findViewById(R.id.rb_user_account).performClick();
        type(forget, R.id.et_phone, PHONE);
        forget.findViewById(R.id.btn_get_code).performClick();
        final TextServerCode code = new TextServerCode();
        ScreenTests.idleUntil(() -> (code.value = TextileServer.shared().lastSmsCode(PHONE)) != null);
        // settle() runs after the code has arrived and before the fields are typed.
        StartApp.settle();
        type(forget, R.id.et_code, code.value);
        type(forget, R.id.et_psw, "new123");
        type(forget, R.id.et_psw_again, "new124");
        forget.findViewById(R.id.btn_select_school).performClick();
        // Mismatched passwords only produce this toast; the screen stays open for the corrected
        // attempt.
        assertEquals("两次输入密码不相同", ScreenTests.lastToast());
        type(forget, R.id.et_psw_again, "new123");
        forget.findViewById(R.id.btn_select_school).performClick();
        ScreenTests.idleUntil(forget::isFinishing);
        // The assertion reads the same User object that signIn returned, so it sees the hash the
        // reset stored.
        assertEquals(Store.hash("new123"), user.pwdHash);
    }

    @Test
    public void aForgottenPasswordIsResetByEmailCode() throws Exception {
        Store.User user = ScreenTests.signIn(PHONE);
        user.email = "wang@example.com";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_psw).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        ForgetPswByEmailActivity forget = next(login, ForgetPswByEmailActivity.class);

        forget.findViewById(R.id.rb_user_account).performClick();
        type(forget, R.id.et_email, "wang@example");
        forget.findViewById(R.id.btn_get_code).performClick();
        // The address typed first fails the screen's format check, so no code is requested.
        assertEquals("邮箱格式错误", ScreenTests.lastToast());
        type(forget, R.id.et_email, user.email);
        forget.findViewById(R.id.btn_get_code).performClick();
        forget.findViewById(R.id.tv_get_code).performClick();
        final TextServerCode code = new TextServerCode();
        // Here the code is looked up by the email address rather than by the phone number.
        ScreenTests.idleUntil(() -> (code.value = TextileServer.shared().lastSmsCode(user.email)) != null);
        type(forget, R.id.et_code, code.value);
        type(forget, R.id.et_psw, "mail123");
        type(forget, R.id.et_psw_again, "mail124");
        forget.findViewById(R.id.btn_select_school).performClick();
        // The email screen's mismatch toast text differs from the phone screen's.
        assertEquals("两次输入的密码不一致", ScreenTests.lastToast());
        type(forget, R.id.et_psw_again, "mail123");
        forget.findViewById(R.id.btn_select_school).performClick();
        ScreenTests.idleUntil(forget::isFinishing);
        assertEquals(Store.hash("mail123"), user.pwdHash);
    }

    @Test
    public void theRegistrationMessageListsSellersOfTheSameIndustryAndTheirGoods() throws Exception {
        Store store = ScreenTests.store();
        Store.User seller = ScreenTests.signIn("13600000023");
        // The seller and the local user both get typeId 101 and the other user 102, so only the
        // seller matches, which gives the count of one user checked below.
        store.legacyProfiles.put("u" + seller.uid, Env.obj("typeId", "101"));
        TestSession.post(TextileServer.shared(), "/fabric-mobile/rest/goods/addGoods", store.openSession(seller),
                "title", "二手剑杆织机", "classifyId", "3-301-30101", "supplyDemand", "0");
        Store.User other = ScreenTests.signIn("13600000024");
        store.legacyProfiles.put("u" + other.uid, Env.obj("typeId", "102"));
        Store.User me = ScreenTests.signIn(PHONE);
        store.legacyProfiles.put("u" + me.uid, Env.obj("typeId", "101"));
        Store.Message message = store.addMessage(me.uid, 1, "注册成功", "欢迎注册", 0);

        // The SysMes carries only the message id and messageType 2.
        SysMes mes = new Gson().fromJson("{\"id\":" + message.id + ",\"messageType\":2}", SysMes.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterFinishActivity.class).putExtra("bean1", mes);
        RegisterFinishActivity finish = Robolectric.buildActivity(RegisterFinishActivity.class, intent).setup().get();
        android.widget.GridView industries = finish.findViewById(R.id.gv_pipei);
        ScreenTests.idleUntil(() -> industries.getAdapter().getCount() > 0);
        assertEquals("面料", industries.getAdapter().getItem(0));
        // tv_zysx must report exactly one matching user.
        assertTrue(((TextView) finish.findViewById(R.id.tv_zysx)).getText().toString().contains("检索出1个相匹配用户"));
        industries.performItemClick(null, 0, 0);

        UserListActivity users = next(finish, UserListActivity.class);
        pick(users, 0);
        // The user list holds only the seller, the one profile sharing typeId 101.
        assertEquals(1, ((ListView) users.findViewById(R.id.lv)).getAdapter().getCount());
        Intent goods = shadowOf(users).getNextStartedActivity();
        // The seller's uid travels as a String extra "userId".
        assertEquals(String.valueOf(seller.uid), goods.getStringExtra("userId"));
        Activity results = Robolectric.buildActivity(com.prinetor.textile.ui.home.SearchResultAllActivity.class, goods).setup().get();
        StartApp.settle();
        android.widget.GridView grid = results.findViewById(R.id.mgv_search);
        assertEquals(1, grid.getAdapter().getCount());
        // The results grid built from that Intent must show only the seller's goods.
        assertTrue(StartApp.visibleTexts(grid.getAdapter().getView(0, null, grid)).toString().contains("二手剑杆织机"));
    }

    /**
     * Lambdas can only capture effectively final locals, so the polled code is kept in this
     * holder's mutable field.
     */
    private static final class TextServerCode {
        String value;
    }
}
