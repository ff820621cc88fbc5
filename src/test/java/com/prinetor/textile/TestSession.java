package com.prinetor.textile;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.prinetor.textile.dgnewrelease.model.Account;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import textile.server.TextileServer;

/** Logs a user in through the server's API (code login) and stores the account as the app does. */
public final class TestSession {
    private static final OkHttpClient HTTP = new OkHttpClient();

    private TestSession() {
    }

    /** Logs in (a new mobile gets an account); returns the stored Account. */
    public static Account login(String mobile) throws IOException {
        TextileServer server = TextileServer.shared();
        JsonObject sms = post("/V2/user/account/sendSmsCode", null,
                new FormBody.Builder().add("mobileNO", mobile).add("sendSMSType", "3").build());
        Account account = new Gson().fromJson(post("/V2/user/account/loginByCode", null, new FormBody.Builder()
                .add("mobileNO", mobile).add("smsCode", server.lastSmsCode(mobile))
                .add("time", sms.get("time").getAsString()).add("checksum", sms.get("checksum").getAsString()).build()), Account.class);
        AccountUtils.saveAccountToLocal(account);
        return account;
    }

    /** POSTs to the server with the token (null for none) and returns the JSON answer. */
    public static JsonObject post(String path, String token, RequestBody body) throws IOException {
        Request.Builder b = new Request.Builder().url(TextileServer.shared().baseUrl() + path).post(body);
        if (token != null) b.header("Authorization", "TOKEN " + token);
        try (okhttp3.Response r = HTTP.newCall(b.build()).execute()) {
            return new Gson().fromJson(r.body().string(), JsonObject.class);
        }
    }

    public static JsonObject postJson(String path, String token, String json) throws IOException {
        return post(path, token, RequestBody.create(MediaType.parse("application/json"), json));
    }
}
