/*
 * Shows text lines in a TextSwitcher that slides the old line out and the new one in. makeView
 * supplies the single-line TextViews the switcher alternates between. init installs two 1200 ms
 * translation animations, one for the incoming view and one for the outgoing view. next() only
 * restores those animations if another pair replaced them, so a caller still has to set the new
 * text.
 */
package com.prinetor.textile.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.prinetor.textile.R;

public class AutoVerticalScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private Rotate3dAnimation mInUp;
    private Rotate3dAnimation mOutUp;
    private Context mContext;

    /**
     * An inner (non-static) class, so getWidth() and getHeight() in initialize are the enclosing
     * view's size, not the animated child's.
     */
    class Rotate3dAnimation extends Animation {
        private final boolean mTurnIn;
        private final boolean mTurnUp;
        private Camera mCamera;
        private float mCenterY;
        private float mCenterX;

        public Rotate3dAnimation(boolean turnIn, boolean turnUp) {
            mTurnIn = turnIn;
            mTurnUp = turnUp;
        }

        @Override
        public void initialize(int width, int height, int parentWidth,
                               int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            mCamera = new Camera();
            // Reads the switcher's height when the animation is initialized and uses it as the
            // slide distance.
            mCenterY = getHeight();
            mCenterX = getWidth();
        }

        @Override
        protected void applyTransformation(float interpolatedTime,
                                           Transformation transformation) {
            float centerY = mCenterY;
            float centerX = mCenterX;
            Camera camera = mCamera;

            // Sign of the slide; both animations built in init use turnUp true, so it is 1 there.
            final int derection = mTurnUp ? 1 : -1;

            final Matrix matrix = transformation.getMatrix();

            // save/restore keeps each frame's translate from piling up on the shared Camera.
            camera.save();
            if (mTurnIn) {
                // The incoming view moves from one full height away to rest. With height 40 and
                // direction 1, the offset goes from -40 at t=0 to 0 at t=1.
                camera.translate(0, derection * mCenterY * (interpolatedTime - 1.f),
                        0);
            } else {
                // The outgoing view moves from rest by one height in the same sense, from 0 to 40
                // in that example, so both lines move together.
                camera.translate(0, derection * mCenterY * (interpolatedTime), 0);
            }
            camera.getMatrix(matrix);
            camera.restore();

            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }
    }

    public AutoVerticalScrollTextView(Context context) {
        this(context, null);
    }

    public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        // 由本类提供切换用的 TextView
        setFactory(this);
        mInUp = createAnim(true, true);
        mOutUp = createAnim(false, true);

        setInAnimation(mInUp);
        setOutAnimation(mOutUp);

    }

    // 创建一个上下平移的切换动画
    private Rotate3dAnimation createAnim(boolean turnIn, boolean turnUp) {
        final Rotate3dAnimation mRotat3dAnimation = new Rotate3dAnimation(turnIn,
                turnUp);
        mRotat3dAnimation.setDuration(1200);
        // Fill-after is off, so each view drops the transform when its animation ends.
        mRotat3dAnimation.setFillAfter(false);
        mRotat3dAnimation.setInterpolator(new AccelerateInterpolator());
        return mRotat3dAnimation;
    }

    @Override
    public View makeView() {
        final TextView textView = new TextView(mContext);
        // setGravity replaces the whole gravity value, so the CENTER_VERTICAL call below overrides
        // this LEFT.
        textView.setGravity(Gravity.LEFT);
        textView.setTextSize(13);
        textView.setSingleLine(true);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(getResources().getColor(R.color.colorPrimary));
        return textView;
    }

    public void next() {
        // 向上的效果动画
        if (getInAnimation() != mInUp) {
            setInAnimation(mInUp);
        }
        if (getOutAnimation() != mOutUp) {
            setOutAnimation(mOutUp);
        }
    }
}
