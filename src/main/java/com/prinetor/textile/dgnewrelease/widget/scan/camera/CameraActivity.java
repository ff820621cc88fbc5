/*
 * Starts the system capture intent and takes the bitmap it returns in the "data" extra. It stores
 * that bitmap as a JPEG in the cache directory, then sends the same bitmap, JPEG-encoded and
 * base64-encoded, to the presenter's ID-card recognition. The saved file's path is kept in a field
 * between onActivityResult and the presenter's success callback, which returns it with the result
 * and closes the screen. The business-licence callbacks of the shared view contract do nothing.
 */
package com.prinetor.textile.dgnewrelease.widget.scan.camera;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;

import com.google.gson.Gson;

import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.base.DGBaseActivity;
import com.prinetor.textile.dgnewrelease.common.ocr.OcrIdcardConstact;
import com.prinetor.textile.dgnewrelease.common.ocr.OcrIdcardPresenter;
import com.prinetor.textile.dgnewrelease.model.AliyunBusinessResult;
import com.prinetor.textile.dgnewrelease.model.AliyunIdcarResult;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a picture of an ID card with the device's camera app and sends it (base64, front side)
 * to ID-card OCR. A recognised card is handed back: RESULT_OK with the picture file's absolute path
 * in the extra "path" and the OCR result as JSON in "idcard"; otherwise the failure is shown.
 */
public class CameraActivity extends DGBaseActivity<OcrIdcardPresenter> implements OcrIdcardConstact.View {

    public static final String EXTRA_PATH = "path";
    public static final String EXTRA_IDCARD = "idcard";
    /**
     * path is set only after the file is saved, and is read in orcIdcardSucess to fill EXTRA_PATH.
     */
    private String path;
    private static final int REQUEST_CAPTURE = 1;

    @Override
    protected int contentRes() {
        return R.layout.activity_camera;
    }

    @Override
    protected OcrIdcardPresenter setPresenter() {
        return new OcrIdcardPresenter(mContext, this);
    }

    @Override
    protected void handEvent() {
        findViewById(R.id.fl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.tv_take).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // No output URI is given, so the camera app returns only a thumbnail bitmap in
                    // the result.
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE);
                } catch (ActivityNotFoundException e) {
                    DGToastUtils.showShort(mContext, "没有可用的相机");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled captures and results for other requests end here without a message.
        if (requestCode != REQUEST_CAPTURE || resultCode != RESULT_OK || data == null) return;
        Bundle extras = data.getExtras();
        Object picture = extras == null ? null : extras.get("data");
        // This also covers a missing bundle, since instanceof is false for null.
        if (!(picture instanceof Bitmap)) {
            DGToastUtils.showShort(mContext, "拍照失败，请重试");
            return;
        }
        try {
            // Each picture is named with a millisecond timestamp, so earlier files are left in the
            // cache.
            File file = savePicture((Bitmap) picture, new File(getCacheDir(), "idcard_" + System.currentTimeMillis() + ".jpg"));
            path = file.getAbsolutePath();
        } catch (IOException e) {
            DGToastUtils.showShort(mContext, "保存照片失败");
            return;
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ((Bitmap) picture).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // NO_WRAP gives one line of base64 with no line breaks.
        presenter.ocrIdcard(Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP), false);
    }

    @Override
    public void orcIdcardSucess(AliyunIdcarResult aliyunIdcarResult) {
        // Gson turns the OCR result into JSON, which the caller must parse back.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_PATH, path).putExtra(EXTRA_IDCARD, new Gson().toJson(aliyunIdcarResult)));
        finish();
    }

    @Override
    public void orcIdcardFailure(String msg) {
        DGToastUtils.showShort(mContext, msg);
    }

    @Override
    public void orcBusinessSucess(AliyunBusinessResult aliyunBusinessResult) {
    }

    @Override
    public void orcBusinessFailure(String msg) {
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 into the file and closes the stream even when
     * compress throws; being static, it needs no activity.
     */
    static File savePicture(Bitmap bitmap, File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return file;
    }
}
