/*
 * A ScrollView that reports its vertical scroll offset to one optional listener every time the
 * scroll position changes.
 */
package com.prinetor.textile.dgnewrelease.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MScrollView extends ScrollView {

    private OnScrollListener listener;

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    public MScrollView(Context context) {
        super(context);
    }

    public MScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnScrollListener {
        void onScroll(int totalY);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            // Passes the absolute top offset, not a delta: scrolling from 100 to 140 reports 140.
            // With no listener set, only ScrollView's own handling runs.
            listener.onScroll(t);
        }
    }
}
