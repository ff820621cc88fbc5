/*
 * Reads an asset whole on the calling thread, in 8 KB chunks, and decodes it as UTF-8; a missing
 * asset or a read failure goes to onFailure.
 */
package com.prinetor.textile.dgnewrelease.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads a text file from the app's assets and hands its content to the callback.
 */
public class LoadLocalFileUtils {

    public interface OnGetGsonFileCallback {
        void onSuccess(String data);

        void onFailure(Exception e);
    }

    public static void getJson(Context context, String fileName, OnGetGsonFileCallback callback) {
        String data;
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            data = out.toString("UTF-8");
        } catch (Exception e) {
            callback.onFailure(e);
            return;
        }
        // onSuccess runs outside the try, so an exception thrown by the callback itself propagates
        // instead of being reported to onFailure.
        callback.onSuccess(data);
    }
}
