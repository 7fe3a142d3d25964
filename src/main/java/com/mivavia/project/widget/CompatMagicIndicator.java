package com.mivavia.project.widget;

import android.content.Context;
import android.util.AttributeSet;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A MagicIndicator that hands out its badge titles, so screens can set a tab's count.
 */
public class CompatMagicIndicator extends MagicIndicator {

    public CompatMagicIndicator(Context context) {
        super(context);
    }

    public CompatMagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The badge title at index, or null when there is none (no CommonNavigator, no such title).
     */
    public CompatBadgeTitleView getCompatBadgeTitleView(int index) {
        IPagerNavigator navigator = getNavigator();
        if (navigator instanceof CommonNavigator) {
            IPagerTitleView titleView = ((CommonNavigator) navigator).getPagerTitleView(index);
            if (titleView instanceof CompatBadgeTitleView) {
                return (CompatBadgeTitleView) titleView;
            }
        }
        return null;
    }
}
