package com.prinetor.textile.dgnewrelease.utils.keyboard.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window checks of the emoticon keyboard.
 */
public final class EmoticonsKeyboardUtils {

    private EmoticonsKeyboardUtils() {
    }

    /**
     * True when the activity's window hides the status bar; the keyboard then gets key events first.
     */
    public static boolean isFullScreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN)
                == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }
}
