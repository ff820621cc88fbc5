package com.prinetor.textile.dgnewrelease.utils;

import android.content.Context;

import me.leolin.shortcutbadger.ShortcutBadger;

public class BadgeUtil {

    private static int badgeCount;

    public static int getBadgeCount() {
        return badgeCount;
    }

    /**
     * Shows count on the launcher icon (0 removes it); the count is kept even where the launcher
     * has no badges.
     */
    public static void setBadgeCountOnly(Context context, int count, int extra) {
        badgeCount = Math.max(count, 0);
        ShortcutBadger.applyCount(context, badgeCount);
    }
}
