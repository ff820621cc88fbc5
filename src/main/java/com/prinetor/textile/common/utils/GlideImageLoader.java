/*
 * Hands each image the banner asks for to the shared GlideManager, passing the path object on
 * unchanged together with the target ImageView; the rounded-corner loader builds on this class.
 */
package com.prinetor.textile.common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.idaguo.banner.loader.ImageLoader;
import com.prinetor.textile.common.http.GlideManager;

/**
 * Banner image loader: each banner image through Glide.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        GlideManager.getInstance().load(context, path, imageView);
    }
}
