/*
 * Drives RegisterPresenter with FakeView: its string fields act as the form inputs, and its other
 * fields record the callbacks. Registration needs two calls in order. getCaptcha reports an
 * SmsEntity, and register then takes that entity's time and checksum plus the code read back from
 * TextileServer. After success the test checks the stored user and the local account. Failures are
 * checked by the text the server returned. verificationData is also tested on its own: with true
 * it checks only the phone number, with false it checks the whole form.
 */
package com.prinetor.textile.dgnewrelease.view.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.prinetor.textile.dgnewrelease.model.IdentityEntity;
import com.prinetor.textile.dgnewrelease.model.SmsEntity;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.dgnewrelease.view.ScreenTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import textile.server.Store;
import textile.server.TextileServer;

/**
 * Registration by phone through RegisterPresenter against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterPresenterTest {

    private final FakeView view = new FakeView();
    private RegisterPresenter presenter;

    @Before
    public void setUp() throws Exception {
        // Every test starts from a reset store; the presenter is built afterwards with the shared
        // FakeView.
        ScreenTests.reset();
        presenter = new RegisterPresenter(RuntimeEnvironment.getApplication(), view);
    }

    @Test
    public void registerWithTheSentCodeSignsTheUserIn() throws Exception {
        view.phone = "13912345678";
        view.name = "王芳";
        view.password = "secret1";
        // Asking for a code needs only the phone number, as the last test shows.
        presenter.getCaptcha();
        ScreenTests.idleUntil(() -> view.sms != null);

        // No message is delivered in a test, so the code the server sent is read back from the
        // server.
        view.captcha = TextileServer.shared().lastSmsCode(view.phone);
        // The time and checksum from the code response must be handed back together with the code.
        presenter.register(view.sms.time, view.sms.checksum);
        ScreenTests.idleUntil(() -> view.registered);

        // Success signs in locally: isLogin turns true and the stored account's uid matches the
        // new user's uid on the server.
        assertTrue(AccountUtils.isLogin());
        Store.User user = ScreenTests.store().userByMobile("13912345678");
        assertNotNull(user);
        assertEquals("王芳", user.userName);
        assertEquals(user.uid, AccountUtils.getAccountFromLocal().uid);
    }

    @Test
    public void aFailedStatusShowsTheServersReason() throws Exception {
        // signIn followed by clearAccountFromLocal leaves this number registered on the server
        // with nobody signed in locally, which is the state the refusal needs.
        ScreenTests.signIn("13900000001");
        AccountUtils.clearAccountFromLocal();

        // A code for a number that is registered already is refused.
        view.phone = "13900000001";
        presenter.getCaptcha();
        ScreenTests.idleUntil(() -> view.captchaError != null);
        assertEquals("该手机号已注册", view.captchaError);

        // A wrong code fails the registration with the server's text, and nobody is signed in.
        view.phone = "13900000002";
        presenter.getCaptcha();
        ScreenTests.idleUntil(() -> view.sms != null);
        // Picks a code that surely differs from the one sent: 111111 when the server sent 000000,
        // otherwise 000000.
        view.captcha = "000000".equals(TextileServer.shared().lastSmsCode(view.phone)) ? "111111" : "000000";
        view.name = "李雷";
        view.password = "secret1";
        presenter.register(view.sms.time, view.sms.checksum);
        // Waits on registerError alone; registered staying false and isLogin false afterwards show
        // the success path never ran.
        ScreenTests.idleUntil(() -> view.registerError != null);
        assertEquals("验证码错误", view.registerError);
        assertFalse(view.registered);
        assertFalse(AccountUtils.isLogin());
    }

    @Test
    public void verificationStopsAtTheFirstMissingField() {
        view.phone = "";
        // Each step fills one more field, so the toast shows which check runs first: empty phone,
        // phone format, then code, name and password.
        assertFalse(presenter.verificationData(true));
        assertEquals("请输入手机号", ScreenTests.lastToast());

        // A seven-digit number passes the empty check but fails the format check.
        view.phone = "1391234";
        assertFalse(presenter.verificationData(true));
        assertEquals("请输入正确的手机号", ScreenTests.lastToast());

        // Asking for a code needs the phone number alone.
        view.phone = "13912345678";
        assertTrue(presenter.verificationData(true));

        // With false the whole form is checked, so with only the phone filled the code is the
        // first field reported missing.
        assertFalse(presenter.verificationData(false));
        assertEquals("请输入验证码", ScreenTests.lastToast());
        view.captcha = "123456";
        assertFalse(presenter.verificationData(false));
        assertEquals("请输入姓名", ScreenTests.lastToast());
        view.name = "王芳";
        assertFalse(presenter.verificationData(false));
        assertEquals("请输入密码", ScreenTests.lastToast());
        view.password = "secret1";
        assertTrue(presenter.verificationData(false));
    }

    /**
     * The four input fields start empty, so each one fails its check until the test fills it.
     */
    static class FakeView implements RegisterContract.View {
        String phone = "";
        String captcha = "";
        String name = "";
        String password = "";
        SmsEntity sms;
        String captchaError;
        boolean registered;
        String registerError;
        IdentityEntity identity;

        @Override
        public String getPhoneNumber() {
            return phone;
        }

        @Override
        public String getCaptcha() {
            return captcha;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getPassword() {
            return password;
        }

        @Override
        public void getCaptchaSuccess(SmsEntity smsEntity) {
            sms = smsEntity;
        }

        @Override
        public void getCaptchaFailure(String errMsg) {
            captchaError = errMsg;
        }

        @Override
        public void registerSuccess() {
            registered = true;
        }

        @Override
        public void registerFailure(String errorMsg) {
            registerError = errorMsg;
        }

        @Override
        public void onGetCurrentIdentityInfoCallBack(IdentityEntity identityEntity) {
            identity = identityEntity;
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void hideLoading() {
        }

        @Override
        public void showNoData() {
        }

        @Override
        public void showException() {
        }

        @Override
        public void hideNoData() {
        }

        @Override
        public void hideException() {
        }

        @Override
        public void hideAll() {
        }
    }
}
