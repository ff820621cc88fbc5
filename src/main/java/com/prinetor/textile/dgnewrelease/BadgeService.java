/*
 * Started service that shows a saved count as the launcher badge. Each start cancels the
 * notification with id 0, reads badge_number_805 from the default shared preferences (0 if absent)
 * and, when that count is positive, passes it to BadgeUtil.setBadgeCountOnly. Binding is not
 * offered, since onBind returns null.
 */
package com.prinetor.textile.dgnewrelease;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.util.Log;

import com.prinetor.textile.dgnewrelease.utils.BadgeUtil;

public class BadgeService extends Service {
    public BadgeService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(0);
        SharedPreferences data = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        final int count = data.getInt("badge_number_805", 0);
        Log.i("badge", count + "");
        // A zero or negative count leaves the badge as it is.
        if (count > 0) {
            if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
                // 遇到小米，稍微停顿0.3秒, 才能保证更新到角标!!
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BadgeUtil.setBadgeCountOnly(BadgeService.this, count, -1);
                    }
                }, 300);
            } else {
                BadgeUtil.setBadgeCountOnly(BadgeService.this, count, -1);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
