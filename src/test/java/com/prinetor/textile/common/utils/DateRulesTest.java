/*
 * Checks the date and number helpers. FormatUtils.date and DateUtils.sdf1 print yyyy-MM-dd,
 * FormatUtils.double1 keeps one decimal, time1Big flags only a strictly later first day, and
 * isBeforeTime and isFutureTime refuse days before or after today and show a toast when they do.
 * The toast tests build their days from day(offset) relative to the current clock, so they hold on
 * any date.
 */
package com.prinetor.textile.common.utils;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DateRulesTest {

    /**
     * Formats today shifted by offset days: day(-1) is yesterday and day(0) is today.
     */
    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    @Test
    public void listsShowDayAndOneDecimal() {
        Calendar calendar = Calendar.getInstance();
        // At 23:30 local time the formatted day must still be the 4th and not roll over to the
        // next day.
        calendar.set(2019, Calendar.MAY, 4, 23, 30, 0);
        assertEquals("2019-05-04", FormatUtils.date(calendar.getTimeInMillis()));
        assertEquals("2019-05-04", DateUtils.sdf1.format(new Date(calendar.getTimeInMillis())));
        // 12.35 gives "12.4", and a whole number still prints one decimal: 250 gives "250.0".
        assertEquals("12.4", "" + FormatUtils.double1(12.35));
        assertEquals("250.0", "" + FormatUtils.double1(250));
    }

    @Test
    public void startAfterEndIsFlagged() {
        assertTrue(DateUtils.time1Big("2020-03-02", "2020-03-01"));
        // Equal days are not "bigger": only a strictly later first day returns true.
        assertFalse(DateUtils.time1Big("2020-03-01", "2020-03-01"));
        assertFalse(DateUtils.time1Big("2020-02-28", "2020-03-01"));
        // An empty first date gives false instead of throwing.
        assertFalse("no date", DateUtils.time1Big("", "2020-03-01"));
    }

    @Test
    public void pastDayIsRefusedWithAToastTodayIsNot() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(DateUtils.isBeforeTime(context, day(-1)));
        assertEquals("不能选择今天之前的日期", ShadowToast.getTextOfLatestToast());
        // The toast record is cleared so the null check at the end proves the following calls show
        // no toast.
        ShadowToast.reset();
        assertFalse(DateUtils.isBeforeTime(context, day(0)));
        assertFalse(DateUtils.isBeforeTime(context, day(1)));
        // An unparseable string is not treated as a past day and shows no toast.
        assertFalse(DateUtils.isBeforeTime(context, "no date"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void futureDayIsRefusedWithAToastTodayIsNot() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(DateUtils.isFutureTime(context, day(1)));
        assertEquals("不能选择今天之后的日期", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        assertFalse(DateUtils.isFutureTime(context, day(0)));
        assertFalse(DateUtils.isFutureTime(context, day(-1)));
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
