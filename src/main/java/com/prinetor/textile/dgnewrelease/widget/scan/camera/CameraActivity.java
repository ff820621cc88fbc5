package com.prinetor.textile.dgnewrelease.widget.scan.camera;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.base.DGBaseActivity;
import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a picture of an ID card with the device's camera app and hands back the picture file:
 * RESULT_OK with its absolute path in the extra "path".
 */
public class CameraActivity extends DGBaseActivity<DGBasePresenter> {

    public static final String EXTRA_PATH = "path";
    private static final int REQUEST_CAPTURE = 1;

    @Override
    protected int contentRes() {
        return R.layout.activity_camera;
    }

    @Override
    protected DGBasePresenter setPresenter() {
        return null;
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
        if (requestCode != REQUEST_CAPTURE || resultCode != RESULT_OK || data == null) return;
        Bundle extras = data.getExtras();
        Object picture = extras == null ? null : extras.get("data");
        if (!(picture instanceof Bitmap)) {
            DGToastUtils.showShort(mContext, "拍照失败，请重试");
            return;
        }
        try {
            File file = savePicture((Bitmap) picture, new File(getCacheDir(), "idcard_" + System.currentTimeMillis() + ".jpg"));
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_PATH, file.getAbsolutePath()));
            finish();
        } catch (IOException e) {
            DGToastUtils.showShort(mContext, "保存照片失败");
        }
    }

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
