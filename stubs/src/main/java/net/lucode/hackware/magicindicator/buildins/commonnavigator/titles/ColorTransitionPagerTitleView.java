// Stand-in for MagicIndicator's ColorTransitionPagerTitleView (not served here): a simple title whose colour
// blends from normal to selected as its page scrolls into view.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.animation.ArgbEvaluator;
import android.content.Context;

public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    private final ArgbEvaluator evaluator = new ArgbEvaluator();

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onShowFraction(int index, int totalCount, float fraction) {
        setTextColor((Integer) evaluator.evaluate(fraction, mNormalColor, mSelectedColor));
    }
}
