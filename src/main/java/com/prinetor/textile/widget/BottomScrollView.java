/*
 * A touch's ACTION_DOWN clears the once-per-drag latch in onTouchEvent. Each call to overScrollBy
 * records whether the vertical delta is positive in pullingUp. When onOverScrolled reports
 * vertical clamping, it calls the listener once, choosing load-more for a positive delta and
 * refresh otherwise.
 */
package com.prinetor.textile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.prinetor.textile.dgnewrelease.widget.MScrollView;

/**
 * Scroll view that tells its listener when it is pulled on past the top (onRefresh) or past the
 * bottom (onPullToLoadMore), once each drag, whether or not its content fills it: the drag's
 * direction tells which.
 */
public class BottomScrollView extends MScrollView {

    private IXListViewListener mListViewListener;
    /**
     * Set after one callback, so repeated clamping while the finger keeps pulling calls the
     * listener only once per touch.
     */
    private boolean fired;
    private boolean pullingUp;

    public BottomScrollView(Context context) {
        super(context);
    }

    public BottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setmListViewListener(IXListViewListener listener) {
        this.mListViewListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Only a new touch resets the latch; lifting the finger does not.
            fired = false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                   int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // A positive deltaY means pulling up past the bottom; zero or negative counts as pulling
        // down past the top.
        pullingUp = deltaY > 0;
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // With no listener it returns before setting fired, so a listener attached mid-drag can
        // still be called in that drag.
        if (!clampedY || fired || mListViewListener == null) {
            return;
        }
        fired = true;
        if (pullingUp) {
            mListViewListener.onPullToLoadMore();
        } else {
            mListViewListener.onRefresh();
        }
    }

    public interface IXListViewListener {
        void onRefresh();

        void onPullToLoadMore();
    }
}
