/*
 * Checks how RequestCallBack handles a response's status through real ApiManager calls. Status 1
 * reaches onSuccess as the parsed entity and posts no forced logout. Status -11 clears the stored
 * account, posts one ForceLogoutEvent and still reaches onSuccess. setUp resets the server and
 * then registers a listener that counts ForceLogoutEvents, and tearDown unregisters it. Result
 * records whichever callback fires, and await waits for it.
 */
package com.prinetor.textile.dgnewrelease.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.event.ForceLogoutEvent;
import com.prinetor.textile.dgnewrelease.model.Account;
import com.prinetor.textile.dgnewrelease.model.HomeEntity;
import com.prinetor.textile.dgnewrelease.model.IdentityEntity;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.dgnewrelease.utils.SharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import textile.server.TextileServer;

/**
 * Drives RequestCallBack through ApiManager, DGHttpManager and the OkGo stand-in against the
 * stand-in server on loopback, which the textile.server setting points the app at.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestCallBackTest {
    /**
     * JUnit makes a new test instance for each test, so every test starts with its own listener at
     * a count of 0.
     */
    private final ForceLogoutListener listener = new ForceLogoutListener();

    public static class ForceLogoutListener {
        /**
         * volatile so an increment made on the thread that posts the event is visible to the test
         * thread when it asserts.
         */
        volatile int count;

        @Subscribe
        public void onEvent(ForceLogoutEvent event) {
            count++;
        }
    }

    /** Keeps what RequestCallBack delivers; subclass it anonymously so M is known at run time. */
    static class Result<M> extends RequestCallBack<M> {
        M delivered;
        Exception failed;
        boolean done;

        @Override
        public void onSuccess(M response) {
            delivered = response;
            done = true;
        }

        @Override
        public void onError(Exception e) {
            failed = e;
            done = true;
        }

        /**
         * Polls every 10 ms for up to 10 s and idles the main looper on each pass, so callbacks
         * posted to the main thread get to run. onError also sets done, so a failure ends the wait
         * as well.
         */
        Result<M> await() throws InterruptedException {
            long deadline = System.currentTimeMillis() + 10000;
            while (!done && System.currentTimeMillis() < deadline) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue("no callback within 10 s", done);
            return this;
        }
    }

    @Before
    public void setUp() throws IOException {
        // The server is reset before the listener is registered, so no event from an earlier
        // request can reach this test's count.
        TextileServer.shared().reset();
        EventBus.getDefault().register(listener);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(listener);
    }

    @Test
    public void statusOneDeliversTheParsedEntity() throws Exception {
        Result<BaseEntity<HomeEntity>> result = new Result<BaseEntity<HomeEntity>>() {
        };
        ApiManager.getHomeData(result);
        result.await();

        assertNull(result.failed);
        assertEquals(1, result.delivered.status);
        // A non-null field two levels down shows that the nested data was parsed into HomeEntity
        // through the anonymous subclass's type, not left as a raw map.
        assertNotNull(result.delivered.data.infoData.get(0).catagoryName);
        assertEquals(0, listener.count);
    }

    @Test
    public void statusMinus11ClearsTheAccountAndPostsForceLogout() throws Exception {
        // The account's token has no session on the server, so the identity call is answered with
        // status -11.
        Account account = new Account();
        account.token = "token-the-server-does-not-know";
        AccountUtils.saveAccountToLocal(account);

        Result<BaseEntity<IdentityEntity>> result = new Result<BaseEntity<IdentityEntity>>() {
        };
        ApiManager.getCurrentIdentityInfo(result);
        result.await();

        assertFalse(AccountUtils.isLogin());
        // The stored account reads back as "" rather than the null default, which shows it is
        // cleared by storing an empty string under the key.
        assertEquals("", SharedPreferencesUtils.getString(AccountUtils.SP_LOGIN_ACCOUNT, AccountUtils.SP_LOGIN_ACCOUNT, null));
        assertEquals(1, listener.count);
        // A -11 answer still goes to onSuccess with the entity, not to onError.
        assertEquals(-11, result.delivered.status);
    }
}
