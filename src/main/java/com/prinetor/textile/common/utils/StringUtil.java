/*
 * Null and blank string checks; nvl also treats the text "null" as missing and otherwise returns
 * the trimmed string.
 */
package com.prinetor.textile.common.utils;

public class StringUtil {
    /**
     * 判断字符串是否为null或去除首尾空白后为空
     * @return true:空
     */
    public static boolean isEmpty(String src) {
        if (isNull(src)) {
            return true;
        }
        if ("".equals(src.trim())) {
            return true;
        }
        return false;
    }

    public static String nvl(String source) {
        // A null default makes missing input come back as ""; e.g. nvl(" null ") returns "" and
        // nvl(" a ") returns "a".
        return  nvl(source, null);
    }

    /**
     * 返回去除首尾空白的字符串；为null、空或"null"时返回默认值（默认值为null时返回空串）
     */
    public static  String nvl(String source, String defaultItem) {
        if (source == null || source.trim().equals("") || source.trim().equals("null")) {
            return (defaultItem == null ? "" : defaultItem);
        } else {
            return source.trim();
        }
    }

    public static boolean isNull(String source) {
        return  source == null ? true : false;
    }
}
