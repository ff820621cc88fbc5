/*
 * Glide transformation that crops a bitmap to a centred circle of the requested size. Every
 * instance counts as equal and writes the same key, so Glide caches one circle result per image,
 * whichever instance made it.
 */
package com.prinetor.textile.common.widget;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Crops an image to a centred circle, for avatars and logos.
 */
public class GlideCircleTransform extends BitmapTransformation {
    /**
     * ID is the source of both hashCode and the disk-cache key; changing it makes Glide stop
     * finding circles cached under the old key.
     */
    private static final String ID = "com.prinetor.textile.common.widget.GlideCircleTransform.1";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    public GlideCircleTransform(Context context) {
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Glide's circleCrop does the cropping, drawing from the given bitmap pool into an
        // outWidth by outHeight bitmap.
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        // There is no per-instance state, so any two instances are treated as the same
        // transformation.
        return o instanceof GlideCircleTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The bytes are encoded once with Glide's key CHARSET and fed into the digest for every
        // request.
        messageDigest.update(ID_BYTES);
    }
}
