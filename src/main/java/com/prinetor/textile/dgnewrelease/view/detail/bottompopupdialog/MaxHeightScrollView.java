/*
 * A ScrollView whose height is capped at two thirds of the display's pixel height; content shorter
 * than that still wraps, because the cap is an AT_MOST limit rather than a fixed size.
 */
package com.prinetor.textile.dgnewrelease.view.detail.bottompopupdialog;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ScrollView;

public class MaxHeightScrollView extends ScrollView {


    public MaxHeightScrollView(Context context) {
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 重写此方法，设置最大高度
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Context context = getContext();
        if (context != null) {
            int maxHeight = getScreenHeight(context) * 2 / 3;
            // The parent's height spec is replaced, not combined with this cap. For example, on a
            // 1920-pixel-tall display the view may grow to 1280 pixels and scrolls beyond that.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * 获取屏幕高度
     *
     * @param context
     * @return
     */
    private int getScreenHeight(Context context) {
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        return outMetrics.heightPixels;
    }
}
