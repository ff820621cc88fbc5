package com.prinetor.textile.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.Toast;

import com.prinetor.textile.base.CallBack;
import com.prinetor.textile.dgnewrelease.utils.DGDateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date pickers and date checks of the old forms. Dates travel as "yyyy-MM-dd" text.
 */
public final class DateUtils {

    public static SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");

    private DateUtils() {
    }

    /** Picks a day; cb gets it as "yyyy-MM-dd". */
    public static void onYearMonthDayPicker(Activity activity, final CallBack cb) {
        Calendar now = Calendar.getInstance();
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                picked.set(year, month, dayOfMonth);
                cb.suc(DGDateUtils.formatDate("yyyy-MM-dd", picked.getTimeInMillis()));
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** Picks a year up to this one; cb gets it as "yyyy". */
    public static void yearPicker(Activity activity, final CallBack cb) {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        final NumberPicker picker = new NumberPicker(activity);
        picker.setMinValue(1950);
        picker.setMaxValue(year);
        picker.setValue(year);
        picker.setWrapSelectorWheel(false);
        new AlertDialog.Builder(activity)
                .setView(picker)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cb.suc(String.valueOf(picker.getValue()));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /** True, with a toast, when date is a day before today. Text that is no date gives false. */
    public static boolean isBeforeTime(Context context, String date) {
        Date day = parse(date);
        if (day != null && day.before(today())) {
            Toast.makeText(context, "不能选择今天之前的日期", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /** True, with a toast, when date is a day after today. Text that is no date gives false. */
    public static boolean isFutureTime(Context context, String date) {
        Date day = parse(date);
        if (day != null && day.after(today())) {
            Toast.makeText(context, "不能选择今天之后的日期", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /** True when the day t1 comes after the day t2. */
    public static boolean time1Big(String t1, String t2) {
        Date d1 = parse(t1);
        Date d2 = parse(t2);
        return d1 != null && d2 != null && d1.after(d2);
    }

    private static Date parse(String date) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    private static Date today() {
        return parse(DGDateUtils.formatDate("yyyy-MM-dd", System.currentTimeMillis()));
    }
}
