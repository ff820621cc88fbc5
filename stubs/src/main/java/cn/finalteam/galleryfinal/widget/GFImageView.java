// Stand-in for GalleryFinal's GFImageView (cn.finalteam:galleryfinal is not served): the image view a
// GalleryFinal ImageLoader draws thumbnails into.
package cn.finalteam.galleryfinal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GFImageView extends ImageView {

    public GFImageView(Context context) {
        super(context);
    }

    public GFImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
