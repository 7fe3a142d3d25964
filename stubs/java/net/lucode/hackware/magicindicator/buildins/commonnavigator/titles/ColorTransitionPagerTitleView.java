// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator.buildins.commonnavigator.titles): a tab title whose
// colour blends between normal and selected as the pager slides.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.animation.ArgbEvaluator;
import android.content.Context;

public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    private final ArgbEvaluator evaluator = new ArgbEvaluator();

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, int totalCount, float percent) {
        setTextColor((Integer) evaluator.evaluate(percent, mSelectedColor, mNormalColor));
    }

    @Override
    public void onEnter(int index, int totalCount, float percent) {
        setTextColor((Integer) evaluator.evaluate(percent, mNormalColor, mSelectedColor));
    }
}
