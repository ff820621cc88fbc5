package com.prinetor.textile.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Local files of the old screens: downloaded manuals and picked videos.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** The file at path, or null when there is none. */
    public static File getFile(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        // Directories and missing paths both give null.
        return file.isFile() ? file : null;
    }

    /** Size for people: "512B", "1.50KB", "2.00MB", "1.00GB". */
    public static String getFileSize(File file) {
        // A null file counts as 0 and gives "0B".
        long size = file == null ? 0 : file.length();
        DecimalFormat format = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            // Example: 1536 bytes is 1536 / 1024.0 = 1.5, shown as "1.50KB".
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        }
        return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /** Opens the file in an app that views its type. */
    public static void openFile(Activity activity, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a provider declared with the package name plus
            // ".fileprovider".
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        String name = file.getName();
        // For a name without a dot, lastIndexOf gives -1, so the whole name is taken as the
        // extension.
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
