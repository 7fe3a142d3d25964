/*
 * Wraps a fixed-mode TabLayout that fills this frame and gives it text tabs whose color follows
 * their selected state. tabTextSize is read as each tab is made, and setupWithViewPager links
 * pages and tabs through two listeners rather than the TabLayout's own page binding.
 */
package com.mivavia.project.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A TabLayout whose tabs are added by title (addTab) and keep them when tied to a ViewPager.
 */
public class EnhanceTabLayout extends FrameLayout {

    private static final int TEXT_NORMAL = 0xFF666666;
    private static final int TEXT_SELECTED = 0xFF2F7CF6;
    private final TabLayout mTabLayout;
    private int tabTextSize = 15;

    public EnhanceTabLayout(Context context) {
        this(context, null);
    }

    public EnhanceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTabLayout = new TabLayout(context);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setSelectedTabIndicatorColor(TEXT_SELECTED);
        addView(mTabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addTab(String title) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTextSize);
        // The selected state set comes first because the first matching set wins. The empty set
        // matches every state, so it acts as the fallback color.
        textView.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{TEXT_SELECTED, TEXT_NORMAL}));
        textView.setText(title);
        // The custom view takes on the tab's selected state, which drives the color list above.
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(textView));
    }

    public TabLayout getTabLayout() {
        return mTabLayout;
    }

    /**
     * TabLayout.MODE_SCROLLABLE (0) or MODE_FIXED (1).
     */
    public void setTabMode(int mode) {
        mTabLayout.setTabMode(mode);
    }

    /**
     * Text size in sp of the tabs added after this call.
     */
    public void setTabTextSize(int textSize) {
        this.tabTextSize = textSize;
    }

    /**
     * Tabs and pages follow each other; the tabs stay those added with addTab.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        // Page changes move the tab selection, and the listener below moves the pager on tab taps.
        // Together they avoid TabLayout.setupWithViewPager, which rebuilds the tabs from the
        // adapter's page titles.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    public void addOnTabSelectedListener(TabLayout.OnTabSelectedListener listener) {
        mTabLayout.addOnTabSelectedListener(listener);
    }
}
