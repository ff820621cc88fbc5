/*
 * Stand-in for the JPush push SDK (an outside push service). It keeps what the app hands it:
 * init state, the alias, and a registration id made once per install and kept in the app's
 * preferences. Nothing is ever delivered.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {

    private static final String PREFS = "jpush_stand_in";
    private static boolean initialized;
    private static String alias;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        initialized = true;
        getRegistrationID(context);
    }

    /** Keeps the alias; sequence only tags the request. */
    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }

    /** This install's registration id, made on first use. */
    public static String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString("registration_id", id).apply();
        }
        return id;
    }
}
