/*
 * Reads version data from the package manager and device identifiers from the telephony and Wi-Fi
 * services. Every missing value becomes an empty string or zero, so callers can join the results
 * without null checks. Each identifier getter catches any exception, which covers both a denied
 * permission and a null service.
 */
package com.prinetor.textile.dgnewrelease.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Device and app facts for the User-Agent header. A value the system does not give (no
 * permission, no telephony or Wi-Fi) is an empty string.
 */
public class SystemUtils {

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // versionCode is deprecated on newer API levels but can still be read; a package that
        // cannot be found yields 0.
        return info == null ? 0 : info.versionCode;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    @SuppressWarnings("deprecation")
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null service or a denied permission throws here and is caught below, so the caller
            // gets "" instead of a crash.
            return nvl(tm.getDeviceId());
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMSI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return nvl(tm.getSubscriberId());
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    @SuppressWarnings("deprecation")
    public static String getMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // The Wi-Fi service is taken from the application context. A null service or null
            // connection info throws NullPointerException and falls into the catch.
            return nvl(wifi.getConnectionInfo().getMacAddress());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMachineName() {
        return Build.MODEL;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static String nvl(String s) {
        return s == null ? "" : s;
    }
}
