/*
 * Stand-in for Alibaba's RPSDK (real-person verification: an outside ID-and-face service).
 * No verification UI runs. start() asks the app's configured server (system property
 * textile.server) for the audit result the verification service recorded for the token:
 *   GET {textile.server}/stub/rp/result?token=<token>
 * answered 200 with {"result":"<AUDIT value>"} (e.g. AUDIT_PASS); the stand-in server holds
 * such a result only when its loopback test hook has set one. With the property unset, any other
 * answer, or no answer, the result is AUDIT_NOT (not verified). The listener runs on the main
 * thread.
 */
package com.alibaba.security.rp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class RPSDK {

    public enum AUDIT {
        AUDIT_PASS, AUDIT_FAIL, AUDIT_IN_AUDIT, AUDIT_NOT, AUDIT_EXCEPTION
    }

    public interface RPCompletedListener {
        void onAuditResult(AUDIT audit);
    }

    private static final String RESULT_PATH = "/stub/rp/result";

    public static void initialize(Context context) {
    }

    public static void start(final String token, Context context, final RPCompletedListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final AUDIT audit = recordedResult(token);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAuditResult(audit);
                    }
                });
            }
        }, "RPSDK-stand-in").start();
    }

    private static AUDIT recordedResult(String token) {
        String origin = System.getProperty("textile.server");
        if (origin == null || origin.length() == 0 || token == null) {
            return AUDIT.AUDIT_NOT;
        }
        HttpURLConnection connection = null;
        try {
            URL url = new URL(origin.replaceAll("/+$", "") + RESULT_PATH + "?token=" + URLEncoder.encode(token, "UTF-8"));
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return AUDIT.AUDIT_NOT;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[256];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            JsonElement result = new JsonParser().parse(out.toString("UTF-8")).getAsJsonObject().get("result");
            return result == null || result.isJsonNull() ? AUDIT.AUDIT_NOT : AUDIT.valueOf(result.getAsString());
        } catch (Exception e) {
            return AUDIT.AUDIT_NOT;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
