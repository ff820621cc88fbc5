package com.prinetor.textile.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The calls the native screens make into a web page through its androidBridge object. */
public class StringJsUtilsTest {

    @Test
    public void bridgeCallQuotesEachArgument() {
        assertEquals("javascript:androidBridge.getRegion('a','b');",
                StringJsUtils.loadJsAndroidBridge("getRegion", "a", "b"));
        assertEquals("javascript:androidBridge.finish('');", StringJsUtils.loadJsAndroidBridge("finish"));
    }
}
