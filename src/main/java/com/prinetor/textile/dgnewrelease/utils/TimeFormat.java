/*
 * Sorts a stored timestamp by comparing it with midnight of the current day, testing today first,
 * then yesterday, then the same year.
 */
package com.prinetor.textile.dgnewrelease.utils;

import android.content.Context;

import java.util.Calendar;

/**
 * Time label of a chat message: "HH:mm" today, "昨天 HH:mm" yesterday, "MM-dd HH:mm" earlier
 * this year, "yyyy-MM-dd HH:mm" before that.
 */
public class TimeFormat {

    private final Context mContext;
    private final long mTimeStamp;

    public TimeFormat(Context context, long timeStamp) {
        mContext = context;
        mTimeStamp = timeStamp;
    }

    public String getDetailTime() {
        return getDetailTime(System.currentTimeMillis());
    }

    String getDetailTime(long now) {
        long time = DGDateUtils.toMillis(mTimeStamp);
        Calendar message = Calendar.getInstance();
        message.setTimeInMillis(time);
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        // Clearing the hour, minute, second and millisecond moves today to local midnight, which
        // is the lower bound for today's messages.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);

        // "Not before midnight" also takes in later times today and future times. Example: with
        // now at 10:00 on day D, a message at 23:30 on day D-1 is before today but not before
        // yesterday's midnight, so it reads "昨天 23:30".
        if (!message.before(today)) {
            return DGDateUtils.formatDate("HH:mm", time);
        }
        if (!message.before(yesterday)) {
            return "昨天 " + DGDateUtils.formatDate("HH:mm", time);
        }
        if (message.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return DGDateUtils.formatDate("MM-dd HH:mm", time);
        }
        return DGDateUtils.formatDate("yyyy-MM-dd HH:mm", time);
    }
}
