/*
 * Stand-in for the JMessage SDK's ImageContent: an image message body backed by a local file
 * (in-memory JMessage replacement, stubs/).
 */
package cn.jpush.im.android.api.content;

import android.os.Handler;
import android.os.Looper;

import cn.jpush.im.android.api.enums.ContentType;

import java.io.File;
import java.io.FileNotFoundException;

public class ImageContent extends MessageContent {

    private final File file;

    public ImageContent(File file) throws FileNotFoundException {
        super(ContentType.image);
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException(String.valueOf(file));
        }
        this.file = file;
    }

    /** Builds the content off the caller's stack and answers on the main thread. */
    public static void createImageContentAsync(final File file, final CreateImageContentCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ImageContent content;
                try {
                    content = new ImageContent(file);
                } catch (FileNotFoundException e) {
                    callback.gotResult(StoredContent.ERROR_FILE_NOT_FOUND, "file not found: " + file, null);
                    return;
                }
                callback.gotResult(0, "Success", content);
            }
        });
    }

    public abstract static class CreateImageContentCallback {
        public abstract void gotResult(int responseCode, String responseMessage, ImageContent imageContent);
    }
}
