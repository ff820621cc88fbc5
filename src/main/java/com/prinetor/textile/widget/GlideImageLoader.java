/*
 * Adapts GalleryFinal's ImageLoader to Glide. Each displayImage call loads the path into the
 * picker's image view at the requested size, and the given drawable is shown both while loading
 * and on failure. clearMemoryCache does nothing.
 */
package com.prinetor.textile.widget;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.widget.GFImageView;

/**
 * Draws the photo picker's pictures with Glide.
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable, int width, int height) {
        // Glide.with(activity) ties the request to that activity's lifecycle.
        Glide.with(activity)
                .load(path)
                .apply(new RequestOptions().placeholder(defaultDrawable).error(defaultDrawable).override(width, height))
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {
    }
}
