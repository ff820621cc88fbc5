/*
 * Pins the app's display and check helpers to fixed examples: dates through DGDateUtils, chat
 * times through TimeFormat, prices through FormatMoneyUtils and MoneyUtil, and phone numbers
 * through StringUtils.isMobile. The expected strings depend on the zone, so chinaTime sets
 * Asia/Shanghai before each test and restore puts the earlier default back after it.
 */
package com.prinetor.textile.dgnewrelease.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Dates, chat times, prices and phone numbers as the lists and forms show or check them. */
public class FormatRulesTest {

    /**
     * Holds the JVM default zone that was in force before the test, so later tests are not left in
     * Asia/Shanghai.
     */
    private TimeZone saved;

    @Before
    public void chinaTime() {
        saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void restore() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void dateTakesMillisAndSmallValuesAsSeconds() {
        // 2016-02-01 15:46:25 in China, sent as milliseconds (long fields) or seconds (int fields)
        assertEquals("2016-02-01", DGDateUtils.formatDate("yyyy-MM-dd", 1454312785000L));
        // The same instant divided by 1000 (1454312785) still gives 2016-02-01 and also shows the
        // minute, 15:46.
        assertEquals("2016-02-01 15:46", DGDateUtils.formatDate("yyyy-MM-dd HH:mm", 1454312785));
        // a millisecond time of early 1973 is still above 10^11
        assertEquals("1973-03-03", DGDateUtils.formatDate("yyyy-MM-dd", 100000000000L));
    }

    @Test
    public void chatTimeNamesTodayAndYesterdayElseShowsTheDate() {
        // "now" is 09:00 on 10 March 2024. The second case passes the same 08:05 time in seconds,
        // showing TimeFormat accepts both units.
        long now = at(2024, Calendar.MARCH, 10, 9, 0);
        assertEquals("08:05", new TimeFormat(null, at(2024, Calendar.MARCH, 10, 8, 5)).getDetailTime(now));
        assertEquals("08:05", new TimeFormat(null, at(2024, Calendar.MARCH, 10, 8, 5) / 1000).getDetailTime(now));
        // One calendar day back gets the 昨天 prefix, two days back in the same year shows MM-dd
        // HH:mm, and an earlier year shows the full date.
        assertEquals("昨天 23:59", new TimeFormat(null, at(2024, Calendar.MARCH, 9, 23, 59)).getDetailTime(now));
        assertEquals("03-08 23:59", new TimeFormat(null, at(2024, Calendar.MARCH, 8, 23, 59)).getDetailTime(now));
        assertEquals("2023-12-31 10:00", new TimeFormat(null, at(2023, Calendar.DECEMBER, 31, 10, 0)).getDetailTime(now));
    }

    /**
     * clear() zeroes seconds and milliseconds, so each value is a whole minute in the default zone
     * set by chinaTime. The month is Calendar's zero-based constant.
     */
    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, hour, minute);
        return c.getTimeInMillis();
    }

    @Test
    public void priceKeepsAtMostTwoDecimalsWithoutTrailingZeros() {
        // Whole numbers lose their decimals, 12.50 drops its trailing zero, 0.125 rounds up to
        // 0.13, and long and negative values print plainly.
        assertEquals("12", FormatMoneyUtils.format(12));
        assertEquals("12.5", FormatMoneyUtils.format(12.50));
        assertEquals("0.13", FormatMoneyUtils.format(0.125));
        assertEquals("1234567", FormatMoneyUtils.format(1234567L));
        assertEquals("-3", FormatMoneyUtils.format(-3));
        assertEquals("88", MoneyUtil.getMoney(88));
    }

    @Test
    public void mobileIsElevenDigitsStartingWith13To19() {
        // The numbers starting 13 and 19 pass and the one starting 12 fails. Ten and twelve digits
        // fail, as does a letter. Empty and null give false rather than throwing.
        assertTrue(StringUtils.isMobile("13800138000"));
        assertTrue(StringUtils.isMobile("19912345678"));
        assertFalse(StringUtils.isMobile("12800138000"));
        assertFalse(StringUtils.isMobile("1380013800"));
        assertFalse(StringUtils.isMobile("138001380001"));
        assertFalse(StringUtils.isMobile("1380013800a"));
        assertFalse(StringUtils.isMobile(""));
        assertFalse(StringUtils.isMobile(null));
    }
}
