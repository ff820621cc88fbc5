/*
 * Stand-in for the OpenInstall SDK (an outside install-attribution service). No install is ever
 * attributed: getInstall answers, on the main thread, with empty AppData and no error.
 */
package com.fm.openinstall;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.model.AppData;

public class OpenInstall {

    public static void init(Context context) {
    }

    public static void getInstall(final AppInstallListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInstallFinish(new AppData(), null);
            }
        });
    }
}
