package com.prinetor.textile;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.prinetor.textile.dgnewrelease.model.Account;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import textile.server.TextileServer;

/**
 * Logs a user in through the stand-in server's HTTP API (SMS code, login by code) and stores the
 * account as the app does after its login.
 */
public final class TestSession {

    private TestSession() {
    }

    public static Account login(String mobile) throws Exception {
        JsonObject sent = post("/V2/user/account/sendSmsCode", "mobileNO=" + mobile + "&sendSMSType=3");
        String code = TextileServer.shared().lastSmsCode(mobile);
        String json = postText("/V2/user/account/loginByCode", "mobileNO=" + mobile + "&smsCode=" + code
                + "&checksum=" + sent.get("checksum").getAsString() + "&time=" + sent.get("time").getAsLong());
        Account account = new Gson().fromJson(json, Account.class);
        AccountUtils.saveAccountToLocal(account);
        return account;
    }

    /** Posts a form to the server and returns its JSON answer. */
    public static JsonObject post(String path, String form) throws Exception {
        return new Gson().fromJson(postText(path, form), JsonObject.class);
    }

    private static String postText(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TextileServer.shared().baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
            return b.toString("UTF-8");
        }
    }
}
