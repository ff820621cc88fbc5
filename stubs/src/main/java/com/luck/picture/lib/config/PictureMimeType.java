// Stand-in for PictureSelector 2.x's PictureMimeType (served builds are AndroidX or 3.x): which media to pick.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }
}
