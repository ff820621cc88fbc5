// Stand-in for GalleryFinal's ImageLoader (not served): how the gallery screen gets thumbnails drawn; the app
// hands in its own implementation through CoreConfig.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.widget.GFImageView;

public interface ImageLoader {
    void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable, int width, int height);

    void clearMemoryCache();
}
