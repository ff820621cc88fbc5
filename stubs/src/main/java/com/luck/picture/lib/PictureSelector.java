// Stand-in for PictureSelector 2.x (served builds are AndroidX or 3.x): opens the picker or camera screen,
// reads its result, and opens a full-screen preview of given media.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    static final String EXTRA_RESULT = "picture.result";

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, true);
    }

    /** The media the picker returned; empty when there is none. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = data == null ? null : data.<LocalMedia>getParcelableArrayListExtra(EXTRA_RESULT);
        return result == null ? new ArrayList<LocalMedia>() : result;
    }

    /** Shows the media full screen, starting at position; directory is where a download would go. */
    public void externalPicturePreview(int position, String directory, List<LocalMedia> medias) {
        Intent intent = new Intent(activity, PicturePreviewActivity.class);
        intent.putParcelableArrayListExtra(PicturePreviewActivity.EXTRA_MEDIAS, new ArrayList<>(medias));
        intent.putExtra(PicturePreviewActivity.EXTRA_POSITION, position);
        activity.startActivity(intent);
    }
}
