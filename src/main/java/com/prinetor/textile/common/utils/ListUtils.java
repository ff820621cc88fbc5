/*
 * Null-safe emptiness check for any raw List.
 */
package com.prinetor.textile.common.utils;

import java.util.List;

public class ListUtils {
    public static boolean isEmpty(List list) {
        return list == null || list.size() <= 0;
    }
}
