package com.prinetor.textile.dgnewrelease.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.prinetor.textile.dgnewrelease.http.DGHttpManager;
import com.prinetor.textile.dgnewrelease.model.Account;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;

import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import textile.server.Store;
import textile.server.TextileServer;

/**
 * Shared by the screen tests: a fresh stand-in server state, a signed-in user, waiting for
 * answers on the main looper and the text of the last toast.
 */
public final class ScreenTests {
    private static int nextUid = 700000;

    private ScreenTests() {
    }

    public static Store store() throws IOException {
        return TextileServer.shared().store();
    }

    /** Drops server state, the stored account and DGToastUtils' toast of an earlier test. */
    public static void reset() throws Exception {
        com.prinetor.textile.StartApp.resetStatics();
        TextileServer.shared().reset();
        AccountUtils.clearAccountFromLocal();
        Field toast = DGToastUtils.class.getDeclaredField("mToast");
        toast.setAccessible(true);
        toast.set(null, null);
    }

    /** A server user with an open session, stored as the app's account. */
    public static Store.User signIn(String mobile) throws IOException {
        Store s = store();
        Store.User u = new Store.User();
        u.uid = ++nextUid;
        u.mobile = mobile;
        u.userName = "测试用户";
        s.users.put(u.uid, u);
        Account account = new Account();
        account.uid = u.uid;
        account.token = s.openSession(u);
        AccountUtils.saveAccountToLocal(account);
        // As any V2 call after a login does: OkGo's common Authorization header carries the new token.
        DGHttpManager.getInstance();
        return u;
    }

    public static void idleUntil(Callable<Boolean> done) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(10);
        }
        assertTrue("no answer within 10 s", done.call());
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
