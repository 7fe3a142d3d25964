// Stand-in for TabBar (me.winds.widget.cluster.tabbar): the bottom row of tabs of a main screen, each a title with an
// optional icon above it; the selected tab is highlighted (and setSelected, for icon selectors) and its page shown.
package me.winds.widget.cluster.tabbar;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabBar extends LinearLayout {

    private static final int SELECTED_COLOR = 0xFF1E88E5;
    private static final int NORMAL_COLOR = 0xFF888888;

    private ViewPager viewPager;
    private OnTabSelectedListener listener;

    public TabBar(Context context) {
        this(context, null);
    }

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Adds a tab at the end; iconResId 0 gives a title only. The first tab starts selected.
     */
    public TabBar addTab(String title, int iconResId) {
        final int position = getChildCount();
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tab.setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0);
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        tab.setPadding(0, padding, 0, padding);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentTab(position);
            }
        });
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        highlight(viewPager == null ? 0 : viewPager.getCurrentItem());
        return this;
    }

    /**
     * Tab taps show the tab's page (index = tab position), and a page shown otherwise selects its tab.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentTab(position);
            }
        });
        highlight(viewPager.getCurrentItem());
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Selects the tab, shows its page and tells the listener.
     */
    public void setCurrentTab(int position) {
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            // The pager's page change comes back here once the page is shown.
            viewPager.setCurrentItem(position, false);
            return;
        }
        highlight(position);
        if (listener != null) {
            listener.onTabSelected(position);
        }
    }

    private void highlight(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }
}
