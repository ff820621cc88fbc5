/*
 * attachToActivity moves the decor view's first child into this layout and puts the layout in its
 * place, so it must run after the activity has its content. onInterceptTouchEvent watches every
 * gesture and takes it only once a drag starts at the left edge and runs rightwards. onTouchEvent
 * then moves mContent by translation and, on release, either calls scrollToFinishActivity or
 * animates the page back. mDownX, mDownY and mDragging carry the gesture between the two methods.
 */
package com.prinetor.textile.dgnewrelease.view.chat.swipeback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps an activity's content so that a drag from the left edge slides the page to the right;
 * released past a third of the width, the page slides out and the activity finishes, else it
 * slides back.
 */
public class SwipeBackLayout extends FrameLayout {

    private static final int EDGE_DP = 20;

    private Activity mActivity;
    private View mContent;
    private boolean mEnable = true;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;
    private final int mTouchSlop;
    private final int mEdgeSize;

    public SwipeBackLayout(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mEdgeSize = (int) (EDGE_DP * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Moves the activity's content under this layout, carrying the window background with it.
     */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        Drawable background = decor.getBackground();
        // The window background becomes transparent, and its drawable moves onto the content
        // unless the content has its own. The background then slides with the page.
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        decor.removeView(content);
        if (content.getBackground() == null) {
            content.setBackground(background);
        }
        addView(content);
        mContent = content;
        decor.addView(this);
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    public void scrollToFinishActivity() {
        // Not attached yet, so the activity finishes without the slide.
        if (mContent == null) {
            finishActivity();
            return;
        }
        mContent.animate().translationX(getWidth()).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finishActivity();
            }
        }).start();
    }

    private void finishActivity() {
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
            // No transition animation is played, since the page has already slid away. The
            // isFinishing check keeps a second call from finishing the activity twice.
            mActivity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mEnable || mContent == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // Each gesture starts out not dragging.
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                // Example at density 2: the edge is 40px wide. A down at x 30 that moves 25px
                // right and 5px down starts a drag if 25 exceeds the touch slop.
                if (mDownX <= mEdgeSize && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        // Once this is true, the rest of the gesture goes to onTouchEvent.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The page follows the finger but never moves left of its start.
                mContent.setTranslationX(Math.max(0, ev.getX() - mDownX));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // The threshold is a third of the width: in a 1080px layout, a release past 360px
                // finishes. A cancel always slides back.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && mContent.getTranslationX() > getWidth() / 3f) {
                    scrollToFinishActivity();
                } else {
                    // setListener(null) clears the finish listener that scrollToFinishActivity may
                    // have left on the content's animator, so sliding back does not finish the
                    // activity.
                    mContent.animate().translationX(0).setDuration(200).setListener(null).start();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
