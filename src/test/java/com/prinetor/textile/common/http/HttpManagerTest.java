package com.prinetor.textile.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lzy.okgo.model.HttpParams;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.base.BaseApplication;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.dgnewrelease.model.Account;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The old API's path: J.http() posts a form with the account's token and interFaceType=0, and
 * HttpCallback parses the {code, msg, data} envelope into its type.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {
    private static HttpServer server;
    private static final List<String> forms = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws IOException {
        String origin = System.getProperty("textile.server");
        int port = origin == null ? 0 : URI.create(origin).getPort();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        if (origin == null) {
            System.setProperty("textile.server", "http://127.0.0.1:" + server.getAddress().getPort());
        }
        server.createContext("/", exchange -> {
            ByteArrayOutputStream form = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) form.write(buffer, 0, n);
            }
            synchronized (forms) {
                forms.add(exchange.getRequestURI().getPath() + "?"
                        + URLDecoder.decode(form.toString("UTF-8"), "UTF-8"));
            }
            byte[] bytes = "{\"code\":\"ok\",\"msg\":\"\",\"data\":\"已收到\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    private Respond<String> post(boolean old) throws InterruptedException {
        final List<Respond<String>> delivered = new ArrayList<>();
        final boolean[] finished = new boolean[1];
        HttpParams params = new HttpParams();
        params.put("id", 7, new boolean[0]);
        HttpCallback<Respond<String>> callback = new HttpCallback<Respond<String>>(BaseApplication.getInstance()) {
            @Override
            public void success(Respond<String> data, Call call, Response response, boolean isReturnOtherToken) {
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
            J.http().postOld(Urls.LOGIN, this, params, callback);
        } else {
            J.http().post(Urls.LOGIN, this, params, callback);
        }
        long deadline = System.currentTimeMillis() + 10000;
        while (!finished[0] && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no finish within 10 s", finished[0]);
        return delivered.get(0);
    }

    @Test
    public void postSendsTheTokenAndPostOldTheOldToken() throws Exception {
        Account account = new Account();
        account.token = "new-t";
        account.oldToken = "old-t";
        AccountUtils.saveAccountToLocal(account);

        Respond<String> respond = post(false);
        post(true);

        assertEquals("ok", respond.getCode());
        assertEquals("已收到", respond.getData());
        assertEquals("/fabric-mobile/rest/login/login?id=7&token=new-t&interFaceType=0", forms.get(0));
        assertEquals("/fabric-mobile/rest/login/login?id=7&token=old-t&interFaceType=0", forms.get(1));
        AccountUtils.clearAccountFromLocal();
    }
}
