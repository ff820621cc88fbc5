/*
 * Builds "javascript:" URL strings that call a page function with string arguments. For example,
 * loadJs("f", "1", "2") gives javascript:f('1','2');. The bridge variant prefixes the call with
 * androidBridge. Each argument is inserted verbatim between single quotes. With no arguments the
 * call still gets one empty string, as in f('').
 */
package com.prinetor.textile.utils;

public class StringJsUtils {

    public static String loadJs(String methodName, String... args) {
        StringBuffer sbJs = new StringBuffer();
        sbJs.append("javascript:");
        sbJs.append(methodName);
        sbJs.append("('");
        int length = args.length;
        for (int i = 0; i < length; i++) {
            sbJs.append(args[i]);
            // A separator is added between arguments only, not after the last.
            if (i != length - 1) {
                sbJs.append("','");
            }
        }
        sbJs.append("');");
        return sbJs.toString();
    }


    public static String loadJsAndroidBridge(String methodName, String... args) {
        StringBuffer sbJs = new StringBuffer();
        sbJs.append("javascript:androidBridge.");
        sbJs.append(methodName);
        sbJs.append("('");
        int length = args.length;
        for (int i = 0; i < length; i++) {
            String arg = args[i];
            sbJs.append(arg);
            if (i != length - 1) {
                sbJs.append("','");
            }
        }
        sbJs.append("');");
        return sbJs.toString();
    }
}
