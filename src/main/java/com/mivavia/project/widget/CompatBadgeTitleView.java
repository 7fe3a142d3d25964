package com.mivavia.project.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

/**
 * The tab title with a badge that CompatMagicIndicator hands out.
 */
public class CompatBadgeTitleView extends BadgePagerTitleView {

    public CompatBadgeTitleView(Context context) {
        super(context);
    }
}
