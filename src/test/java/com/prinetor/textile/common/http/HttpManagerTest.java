/*
 * Registers an echo route on the shared test server that answers with the id, token and
 * interFaceType form fields joined by "|", then posts through J.http().post and postOld and
 * compares the echoes. The post helper runs the main looper until the callback's finish arrives or
 * ten seconds pass, and keeps the Respond that success received. The test stores an Account with
 * different new and old tokens, so each echo shows which token that method sent, and the account
 * is cleared afterwards.
 */
package com.prinetor.textile.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.lzy.okgo.model.HttpParams;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.base.BaseApplication;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.dgnewrelease.model.Account;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import textile.server.TextileServer;

/**
 * The old API's path: J.http() posts a form with the account's token (or old token) and
 * interFaceType=0, and HttpCallback parses the {code, msg, data} envelope into its type.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {
    /**
     * The same relative path is appended to TextileServer.LEGACY for the route and to
     * Urls.HTTP_HEAD for the requests, so both prefixes must reach this route.
     */
    private static final String ECHO = "test/echo";

    /**
     * The route is registered once for the class on the shared server instance.
     */
    @BeforeClass
    public static void startServer() throws IOException {
        // Answers with the form fields that HttpManager adds, so the test sees what was sent.
        TextileServer.shared().route(TextileServer.LEGACY + "/" + ECHO, (r, s) -> {
            JsonObject o = new JsonObject();
            o.addProperty("code", "ok");
            o.addProperty("msg", "");
            o.addProperty("data", r.str("id") + "|" + r.str("token") + "|" + r.str("interFaceType"));
            return o;
        });
    }

    private Respond<String> post(boolean old) throws InterruptedException {
        final List<Respond<String>> delivered = new ArrayList<>();
        final boolean[] finished = new boolean[1];
        HttpParams params = new HttpParams();
        params.put("id", 7);
        HttpCallback<Respond<String>> callback = new HttpCallback<Respond<String>>(BaseApplication.getInstance()) {
            @Override
            public void success(Respond<String> data, Call call, Response response, boolean isFromCache) {
                delivered.add(data);
            }

            @Override
            public void finish(Respond<String> data, Exception e) {
                super.finish(data, e);
                assertNull(e);
                finished[0] = true;
            }
        };
        if (old) {
            J.http().postOld(Urls.HTTP_HEAD + ECHO, this, params, callback);
        } else {
            J.http().post(Urls.HTTP_HEAD + ECHO, this, params, callback);
        }
        // The callbacks arrive through the main looper, which under Robolectric runs only when
        // idled, so the loop sleeps and idles until finish has run or the deadline passes.
        long deadline = System.currentTimeMillis() + 10000;
        while (!finished[0] && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no finish within 10 s", finished[0]);
        // This expects success to have run before finish; if no data was delivered, get(0) throws.
        return delivered.get(0);
    }

    @Test
    public void postSendsTheTokenAndPostOldTheOldToken() throws Exception {
        Account account = new Account();
        account.token = "new-t";
        account.oldToken = "old-t";
        // The account is saved locally so that HttpManager sends its tokens, and the finally block
        // clears it so later tests in the sandbox do not see it.
        AccountUtils.saveAccountToLocal(account);
        try {
            Respond<String> sent = post(false);
            Respond<String> sentOld = post(true);

            assertEquals("ok", sent.getCode());
            // The echo reads id 7 from the params, then the account's token, then interFaceType 0.
            assertEquals("7|new-t|0", sent.getData());
            assertEquals("7|old-t|0", sentOld.getData());
        } finally {
            AccountUtils.clearAccountFromLocal();
        }
    }
}
