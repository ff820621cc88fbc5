package com.prinetor.textile.utils;

public class StringJsUtils {

    public static String loadJs(String methodName, String... mStrings) {
        StringBuffer sbJs = new StringBuffer();
        sbJs.append("javascript:");
        sbJs.append(methodName);
        sbJs.append("('");
        int length = mStrings.length;
        for (int i = 0; i < length; i++) {
            sbJs.append(mStrings[i]);
            if (i != length - 1) {
                sbJs.append("','");
            }
        }
        sbJs.append("');");
        return sbJs.toString();
    }


    /**
     * Builds a call with each argument wrapped in single quotes and no escaping. For example,
     * ("f", "a", "b") gives javascript:androidBridge.f('a','b');. No arguments gives f('').
     */
    public static String loadJsAndroidBridge(String methodName, String... mStrings) {
        StringBuffer sbJs = new StringBuffer();
        sbJs.append("javascript:androidBridge.");
        sbJs.append(methodName);
        sbJs.append("('");
        int length = mStrings.length;
        for (int i = 0; i < length; i++) {
            String mString = mStrings[i];
            sbJs.append(mString);
            if (i != length - 1) {
                sbJs.append("','");
            }
        }
        sbJs.append("');");
        return sbJs.toString();
    }
}
