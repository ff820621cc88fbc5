package com.prinetor.textile;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prinetor.textile.dgnewrelease.model.Account;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import textile.server.TextileServer;

/**
 * Logs a user in through the stand-in server's HTTP API (SMS code, login by code) and stores the
 * account as the app does after login; {@link #call} sends a request as the app would.
 */
public final class TestSession {

    private TestSession() {
    }

    public static Account login(String mobile) throws IOException {
        JsonObject sent = call("/V2/user/account/sendSmsCode", null, "mobileNO", mobile, "sendSMSType", "3");
        String code = TextileServer.shared().lastSmsCode(mobile);
        JsonObject answer = call("/V2/user/account/loginByCode", null, "mobileNO", mobile, "smsCode", code,
                "time", sent.get("time").getAsString(), "checksum", sent.get("checksum").getAsString());
        Account account = new Gson().fromJson(answer, Account.class);
        AccountUtils.saveAccountToLocal(account);
        return account;
    }

    /** Posts a JSON body, or form fields given as name, value pairs, with the token when not null. */
    public static JsonObject call(String path, String token, String... body) throws IOException {
        boolean json = body.length == 1;
        StringBuilder text = new StringBuilder(json ? body[0] : "");
        for (int i = 0; !json && i < body.length; i += 2) {
            text.append(i == 0 ? "" : "&").append(body[i]).append('=').append(URLEncoder.encode(body[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(TextileServer.shared().baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", json ? "application/json" : "application/x-www-form-urlencoded");
        if (token != null) c.setRequestProperty("Authorization", "Token " + token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(text.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }
}
