package com.prinetor.textile;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.prinetor.textile.dgnewrelease.model.Account;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import textile.server.TextileServer;

/** Logs a user in through the stand-in server's API and stores the account as the app does after login. */
public final class TestSession {
    private TestSession() {
    }

    public static Account login(String mobile) throws IOException {
        TextileServer server = TextileServer.shared();
        JsonObject sms = post(server, "/V2/user/account/sendSmsCode", new FormBody.Builder()
                .add("mobileNO", mobile).add("sendSMSType", "3").build());
        JsonObject account = post(server, "/V2/user/account/loginByCode", new FormBody.Builder()
                .add("mobileNO", mobile).add("smsCode", server.lastSmsCode(mobile))
                .add("time", sms.get("time").getAsString()).add("checksum", sms.get("checksum").getAsString()).build());
        Account a = new Gson().fromJson(account, Account.class);
        AccountUtils.saveAccountToLocal(a);
        return a;
    }

    private static JsonObject post(TextileServer server, String path, FormBody body) throws IOException {
        Request request = new Request.Builder().url(server.baseUrl() + path).post(body).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        }
    }
}
