// Stand-in for GalleryFinal (cn.finalteam:galleryfinal is not served): opens a gallery of the device's photos
// (single or multiple choice) or the camera, and hands the chosen photos to the caller's callback.
package cn.finalteam.galleryfinal;

import android.content.Intent;

import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class GalleryFinal {

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    private static CoreConfig coreConfig;
    private static int requestCode;
    private static OnHanlderResultCallback callback;

    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    static CoreConfig getCoreConfig() {
        return coreConfig;
    }

    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, config, callback, PhotoSelectActivity.MODE_SINGLE);
    }

    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, config, callback, PhotoSelectActivity.MODE_MULTI);
    }

    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, config, callback, PhotoSelectActivity.MODE_CAMERA);
    }

    private static void open(int code, FunctionConfig config, OnHanlderResultCallback cb, int mode) {
        if (coreConfig == null) {
            if (cb != null) {
                cb.onHanlderFailure(code, "GalleryFinal is not initialised");
            }
            return;
        }
        FunctionConfig functions = config != null ? config : coreConfig.functionConfig;
        requestCode = code;
        callback = cb;
        // Only the selection maximum and the camera switch reach the screen; crop, edit, rotate
        // and preview settings, which GalleryFinal itself acts on, are dropped.
        Intent intent = new Intent(coreConfig.context, PhotoSelectActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(PhotoSelectActivity.EXTRA_MODE, mode)
                .putExtra(PhotoSelectActivity.EXTRA_MAX, functions == null ? 9 : functions.mutiSelectMaxSize)
                .putExtra(PhotoSelectActivity.EXTRA_CAMERA, functions != null && functions.enableCamera);
        coreConfig.context.startActivity(intent);
    }

    static void deliverSuccess(List<PhotoInfo> photos) {
        OnHanlderResultCallback cb = callback;
        callback = null;
        if (cb != null) {
            cb.onHanlderSuccess(requestCode, photos);
        }
    }

    static void deliverFailure(String message) {
        OnHanlderResultCallback cb = callback;
        callback = null;
        if (cb != null) {
            cb.onHanlderFailure(requestCode, message);
        }
    }
}
