/*
 * Builds its whole view tree in code: a vertical stack of a 44dp tab row, a one-pixel divider and
 * a frame. setDropDownMenu later layers the caller's content, a dim mask and the panel host in
 * that frame. Tab i and panel i share index i in their parents, and currentTabPosition is the one
 * state tying them: switchMenu opens by that index, and closeMenu undoes whatever it names.
 */
package com.mivavia.project.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A filter bar over a list: a row of tabs, each opening its own panel over the content under a dim
 * mask. Tapping the open tab or the mask closes the panel; the caller sets the chosen value as the
 * tab's text and closes it.
 */
public class DropDownMenu extends LinearLayout {

    private static final int TEXT_NORMAL = 0xFF333333;
    private static final int TEXT_SELECTED = 0xFF2F7CF6;
    private final LinearLayout tabMenuView;
    private final FrameLayout containerView;
    private final FrameLayout popupMenuViews;
    private final View maskView;
    /**
     * Index of the open tab, -1 when closed.
     */
    private int currentTabPosition = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(0xFFFFFFFF);
        tabMenuView.setGravity(Gravity.CENTER_VERTICAL);
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        View underLine = new View(context);
        underLine.setBackgroundColor(0xFFE5E5E5);
        addView(underLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        containerView = new FrameLayout(context);
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        maskView = new View(context);
        maskView.setBackgroundColor(0x88000000);
        maskView.setOnClickListener(v -> closeMenu());
        popupMenuViews = new FrameLayout(context);
    }

    /**
     * Tabs and popupViews are matched by position; contentView fills the area under the bar.
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // Checked before anything is added, so a size mismatch leaves the view unchanged.
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("tabTexts.size() should be equal popupViews.size()");
        }
        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts.get(i), i);
        }
        // FrameLayout draws later children on top, so the content at index 0 sits at the bottom,
        // the mask above it and the panels above the mask.
        containerView.addView(contentView, 0, new FrameLayout.LayoutParams(-1, -1));
        maskView.setVisibility(GONE);
        containerView.addView(maskView, new FrameLayout.LayoutParams(-1, -1));
        popupMenuViews.setVisibility(GONE);
        // The panel host wraps its height, so an open panel covers only the top of the content
        // while the full-size mask dims the rest and catches taps there.
        containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(-1, -2));
        for (View popupView : popupViews) {
            popupView.setVisibility(GONE);
            popupMenuViews.addView(popupView, new FrameLayout.LayoutParams(-1, -2));
        }
    }

    private void addTab(String text, final int position) {
        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setTextColor(TEXT_NORMAL);
        tab.setText(text);
        tab.setOnClickListener(v -> switchMenu(position));
        // Equal weights over zero width split the row evenly; for example, three tabs each take a
        // third.
        tabMenuView.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * Adds a view of the caller's (e.g. a search box) after the tabs.
     */
    public void setOtherViewInTab(View view) {
        // Appended after the tabs, so tab indexes stay 0 to n-1, which the index lookups rely on.
        tabMenuView.addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * Sets the text of the open tab.
     */
    public void setTabText(String text) {
        // Acts only while a tab is open, so callers must set the text before calling closeMenu.
        if (currentTabPosition != -1) {
            ((TextView) tabMenuView.getChildAt(currentTabPosition)).setText(text);
        }
    }

    public void closeMenu() {
        // Does nothing when no tab is open, which lets switchMenu call it unconditionally.
        if (currentTabPosition != -1) {
            ((TextView) tabMenuView.getChildAt(currentTabPosition)).setTextColor(TEXT_NORMAL);
            popupMenuViews.getChildAt(currentTabPosition).setVisibility(GONE);
            popupMenuViews.setVisibility(GONE);
            maskView.setVisibility(GONE);
            currentTabPosition = -1;
        }
    }

    private void switchMenu(int position) {
        // Read before closeMenu resets the index to -1. With tab 1 open, tapping tab 1 only closes
        // it, while tapping tab 2 closes 1 and opens 2.
        boolean wasOpen = currentTabPosition == position;
        closeMenu();
        if (!wasOpen) {
            currentTabPosition = position;
            ((TextView) tabMenuView.getChildAt(position)).setTextColor(TEXT_SELECTED);
            popupMenuViews.getChildAt(position).setVisibility(VISIBLE);
            popupMenuViews.setVisibility(VISIBLE);
            maskView.setVisibility(VISIBLE);
        }
    }

    private int dp(int value) {
        // For example, 44dp at density 2 gives 88px; the cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
