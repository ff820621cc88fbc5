/*
 * Stand-in for OkGo 2.x (com.lzy.okgo), which no registry serves: a callback that saves the
 * response body as a file in the external storage's "download" folder and reports
 * downloadProgress on the main thread while it writes.
 */
package com.lzy.okgo.callback;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

public abstract class FileCallback extends AbsCallback<File> {
    private final String destFileName;

    public FileCallback(String destFileName) {
        this.destFileName = destFileName;
    }

    @Override
    public File convertSuccess(Response response) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "download");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IllegalStateException("cannot create " + dir);
        }
        String name = destFileName;
        if (name == null || name.isEmpty()) {
            // The name comes only from the URL's last path segment here, while OkGo 2.x first
            // reads it from the Content-Disposition header and falls back to "nofilename" when
            // neither gives one.
            name = response.request().url().pathSegments().get(response.request().url().pathSize() - 1);
        }
        File file = new File(dir, name);
        final long total = response.body().contentLength();
        final long start = System.currentTimeMillis();
        Handler main = new Handler(Looper.getMainLooper());
        long done = 0;
        long lastReport = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                long now = System.currentTimeMillis();
                if (now - lastReport >= 200 || (total > 0 && done == total)) {
                    lastReport = now;
                    final long current = done;
                    final long speed = current * 1000 / Math.max(1, now - start);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            downloadProgress(current, total, total > 0 ? current * 1f / total : 0, speed);
                        }
                    });
                }
            }
        } finally {
            response.close();
        }
        return file;
    }
}
