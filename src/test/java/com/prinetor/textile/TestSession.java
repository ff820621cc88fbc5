package com.prinetor.textile;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.prinetor.textile.dgnewrelease.model.Account;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import textile.server.TextileServer;

/**
 * Sessions for tests: a user logs in through the stand-in server's API (SMS code, login by code)
 * and the account is stored as the app stores it after its own login.
 */
public final class TestSession {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private TestSession() {
    }

    /** Logs the mobile in on the server (creating the user) and returns the app's Account. */
    public static Account loginOnServer(TextileServer server, String mobile) throws IOException {
        JsonObject sms = post(server, "/V2/user/account/sendSmsCode", null, "mobileNO", mobile, "sendSMSType", "3");
        JsonObject account = post(server, "/V2/user/account/loginByCode", null, "mobileNO", mobile,
                "smsCode", server.lastSmsCode(mobile), "time", sms.get("time").getAsString(),
                "checksum", sms.get("checksum").getAsString());
        return new Gson().fromJson(account, Account.class);
    }

    /** Logs the mobile in and stores the account in the app, as LoginActivity does. */
    public static Account login(TextileServer server, String mobile) throws IOException {
        Account account = loginOnServer(server, mobile);
        AccountUtils.saveAccountToLocal(account);
        return account;
    }

    /** A form POST to the server; keys and values alternate. */
    public static JsonObject post(TextileServer server, String path, String token, String... form) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        return call(server, path, token, body.build());
    }

    /** A JSON POST to the server. */
    public static JsonObject postJson(TextileServer server, String path, String token, Map<String, ?> json) throws IOException {
        return call(server, path, token, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(json)));
    }

    private static JsonObject call(TextileServer server, String path, String token, RequestBody body) throws IOException {
        Request.Builder request = new Request.Builder().url(server.baseUrl() + path).post(body);
        if (token != null) {
            request.header("Authorization", "TOKEN " + token);
        }
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        }
    }
}
