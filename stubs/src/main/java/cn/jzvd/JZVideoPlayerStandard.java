// Stand-in for JiaoZiVideoPlayer's JZVideoPlayerStandard (the served 6.2.12 AAR needs its own resources and
// cn.jzvd.R merged): plays nothing; shows the thumbnail and the title, and keeps the URL and title it was set up with.
package cn.jzvd;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class JZVideoPlayerStandard extends FrameLayout {

    public ImageView thumbImageView;
    public String url;
    public String title;
    private final TextView titleTextView;

    public JZVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    /** The first of objects, when given, is the title. */
    public void setUp(String url, int screen, Object... objects) {
        this.url = url;
        this.title = objects != null && objects.length > 0 && objects[0] != null ? objects[0].toString() : "";
        titleTextView.setText(title);
    }

    public static void releaseAllVideos() {
        // Nothing plays, so nothing is held.
    }
}
