/*
 * Part of the in-memory JMessage replacement (stubs/): holds the body of the message kinds whose
 * typed content classes the app never reads (voice, location, file, video, custom) and of a
 * retracted message (prompt). It stands in for the SDK's per-kind content classes.
 */
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class StoredContent extends MessageContent {

    /** Error code answered when a content file is missing. */
    public static final int ERROR_FILE_NOT_FOUND = 871301;

    private final File file;
    private final Map<String, String> values = new HashMap<String, String>();

    public StoredContent(ContentType type, File file, Map<? extends String, ? extends String> values) {
        super(type);
        this.file = file;
        if (values != null) {
            this.values.putAll(values);
        }
    }
}
