package com.prinetor.textile.dgnewrelease.widget.scan.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.prinetor.textile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/**
 * The ID-card camera hands back the picture the camera app took as a file.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    @Test
    public void thePictureTakenComesBackAsAFile() {
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        activity.findViewById(R.id.tv_take).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent capture = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());

        Intent taken = new Intent().putExtra("data", Bitmap.createBitmap(8, 5, Bitmap.Config.ARGB_8888));
        shadow.receiveResult(capture, Activity.RESULT_OK, taken);

        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        File file = new File(shadow.getResultIntent().getStringExtra(CameraActivity.EXTRA_PATH));
        assertTrue(file.isFile() && file.length() > 0);
        assertTrue(activity.isFinishing());
    }
}
