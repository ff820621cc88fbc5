/*
 * Shows each banner image through the shared GlideManager with rounded corners, turning the dp
 * radius fixed at construction into pixels with the screen density of the context passed to each
 * display call.
 */
package com.prinetor.textile.common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.prinetor.textile.common.http.GlideManager;

/**
 * Banner image loader with rounded corners of the given radius in dp.
 */
public class GlideFilletImageLoader extends GlideImageLoader {

    private final int radiusDp;

    public GlideFilletImageLoader(int radiusDp) {
        this.radiusDp = radiusDp;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Example: a radius of 8 dp at density 2.0 gives 16.0 px; the value stays a float, so no
        // rounding happens before loadRoundedCorner.
        float px = radiusDp * context.getResources().getDisplayMetrics().density;
        GlideManager.getInstance().loadRoundedCorner(context, px, path, imageView);
    }
}
