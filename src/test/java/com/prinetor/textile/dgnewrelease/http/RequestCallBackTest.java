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
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.dgnewrelease.utils.SharedPreferencesUtils;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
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
import java.nio.charset.StandardCharsets;

/**
 * Drives RequestCallBack through ApiManager, DGHttpManager and the OkGo stand-in against a loopback
 * server that the textile.server setting points the app at.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestCallBackTest {
    private static HttpServer server;
    private static volatile int status = 200;
    private static volatile String body;
    private static volatile String path;
    private static volatile String authorization;

    private BaseEntity<HomeEntity> delivered;
    private Exception failed;
    private boolean done;
    private final ForceLogoutListener listener = new ForceLogoutListener();

    public static class ForceLogoutListener {
        volatile int count;

        @Subscribe
        public void onEvent(ForceLogoutEvent event) {
            count++;
        }
    }

    @BeforeClass
    public static void startServer() throws IOException {
        String origin = System.getProperty("textile.server");
        int port = origin == null ? 0 : URI.create(origin).getPort();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        if (origin == null) {
            System.setProperty("textile.server", "http://127.0.0.1:" + server.getAddress().getPort());
        }
        server.createContext("/", exchange -> {
            path = exchange.getRequestURI().getPath();
            authorization = exchange.getRequestHeaders().getFirst("Authorization");
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream ignored = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) ignored.write(buffer, 0, n);
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(status, bytes.length);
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

    @Before
    public void setUp() {
        status = 200;
        EventBus.getDefault().register(listener);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(listener);
    }

    private void getHomeData() throws InterruptedException {
        ApiManager.getHomeData(new RequestCallBack<BaseEntity<HomeEntity>>() {
            @Override
            public void onSuccess(BaseEntity<HomeEntity> response) {
                delivered = response;
                done = true;
            }

            @Override
            public void onError(Exception e) {
                failed = e;
                done = true;
            }
        });
        long deadline = System.currentTimeMillis() + 10000;
        while (!done && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no callback within 10 s", done);
    }

    @Test
    public void statusOneDeliversTheParsedEntity() throws Exception {
        body = "{\"status\":1,\"descript\":\"成功\",\"data\":{\"infoData\":"
                + "[{\"catagoryId\":3,\"catagoryName\":\"纺织设备\",\"products\":[]}]}}";

        getHomeData();

        assertEquals("/V2/info/getData", path);
        assertNull(failed);
        assertEquals(1, delivered.status);
        assertEquals("成功", delivered.descript);
        assertEquals("纺织设备", delivered.data.infoData.get(0).catagoryName);
        assertEquals(0, listener.count);
    }

    @Test
    public void statusMinus11ClearsTheAccountAndPostsForceLogout() throws Exception {
        Account account = new Account();
        account.token = "t-1";
        AccountUtils.saveAccountToLocal(account);
        body = "{\"status\":-11,\"descript\":\"登录已失效\"}";

        getHomeData();

        assertEquals("TOKEN t-1", authorization);
        assertFalse(AccountUtils.isLogin());
        assertEquals("", SharedPreferencesUtils.getString(AccountUtils.SP_LOGIN_ACCOUNT, AccountUtils.SP_LOGIN_ACCOUNT, null));
        assertEquals(1, listener.count);
        assertEquals(-11, delivered.status);
    }

    @Test
    public void serverErrorEndsInOnError() throws Exception {
        status = 500;
        body = "{\"status\":1}";

        getHomeData();

        assertNotNull(failed);
        assertNull(delivered);
        assertEquals(0, listener.count);
    }
}
