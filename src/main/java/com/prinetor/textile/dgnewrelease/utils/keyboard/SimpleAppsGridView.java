/*
 * Builds two fixed-size bordered tiles in one horizontal row, all in code. A tap posts an
 * ImageEvent on the default EventBus carrying the tile's constant, so the panel holds no reference
 * to whoever handles it.
 */
package com.prinetor.textile.dgnewrelease.utils.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinetor.textile.dgnewrelease.constant.DGConstant;
import com.prinetor.textile.dgnewrelease.event.ImageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The apps panel of the chat keyboard: picture from the album (ImageEvent flag 1) or from the
 * camera (flag 2). The chat screen picks the image when it hears the event.
 */
public class SimpleAppsGridView extends RelativeLayout {

    public SimpleAppsGridView(Context context) {
        super(context);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // The row is added to the RelativeLayout with default parameters, so it sits at the
        // panel's top-left.
        row.addView(app(context, "相册", DGConstant.IMAGE_MESSAGE));
        row.addView(app(context, "拍照", DGConstant.TAKE_PHOTO_MESSAGE));
        addView(row);
    }

    private TextView app(Context context, String title, final int flag) {
        // dp() truncates toward zero: at density 2.0 this square is 128 pixels, and at density
        // 1.33 a 6 dp radius becomes 7.98, truncated to 7.
        int size = dp(64);
        TextView app = new TextView(context);
        app.setText(title);
        app.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        app.setTextColor(Color.parseColor("#333333"));
        app.setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        // The stroke width is 1 raw pixel, not dp, so it stays a hairline on dense screens.
        bg.setStroke(1, Color.parseColor("#CCCCCC"));
        bg.setCornerRadius(dp(6));
        app.setBackground(bg);
        app.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ImageEvent(flag));
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        // Only left and top margins are set, so the tiles are spaced from the panel edge and from
        // each other but get nothing on the right.
        params.setMargins(dp(16), dp(16), 0, 0);
        app.setLayoutParams(params);
        return app;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
