/*
 * Lays the content across the row's full width and puts the menu just past its right edge. It
 * reveals the menu by scrolling the row horizontally, clamped between 0 and the menu width. The
 * nested listener holds all gesture state for one RecyclerView: it picks the touched row on down,
 * claims a mostly horizontal move, drives that row's scroll, and remembers the single open row.
 */
package com.mivavia.project.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list row whose first child is the content and whose second child, the menu, lies to its right:
 * swiping the row left slides the menu in. Its RecyclerView needs OnSwipeItemTouchListener.
 */
public class SwipeItemLayout extends ViewGroup {

    public SwipeItemLayout(Context context) {
        super(context);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Expects at least the content child; its measured height becomes the row's height.
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? content.getMeasuredWidth() : MeasureSpec.getSize(widthMeasureSpec);
        int height = content.getMeasuredHeight();
        setMeasuredDimension(width, height);
        if (getChildCount() > 1) {
            // The menu picks its own width but is forced to the row's height, and getMenuWidth
            // reads this measured width.
            getChildAt(1).measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        getChildAt(0).layout(0, 0, width, b - t);
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            // Starts at x = width, off screen until the row scrolls; a width of 720 and a 200px
            // menu place it at 720 to 920.
            menu.layout(width, 0, width + menu.getMeasuredWidth(), b - t);
        }
    }

    private int getMenuWidth() {
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    private void scrollMenu(int x) {
        // With a 200px menu, a request of 250 scrolls to 200 and a request of -30 scrolls to 0.
        scrollTo(Math.max(0, Math.min(x, getMenuWidth())), 0);
    }

    public boolean isOpen() {
        return getScrollX() > 0;
    }

    public void close() {
        scrollTo(0, 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A row detached while open comes back closed when the list reattaches or reuses it.
        close();
    }

    /**
     * Routes horizontal drags on a RecyclerView's rows to their SwipeItemLayout; a touch on another
     * row closes the open one.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        private final int touchSlop;
        private SwipeItemLayout touchedItem;
        private SwipeItemLayout openItem;
        private float downX, downY;
        private int downScrollX;
        private boolean dragging;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    // Only a row whose root view is itself a SwipeItemLayout can swipe; other rows
                    // leave touchedItem null.
                    touchedItem = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                    downX = e.getX();
                    downY = e.getY();
                    dragging = false;
                    if (openItem != null && openItem != touchedItem) {
                        openItem.close();
                        openItem = null;
                        // Claiming the down hands the rest of the gesture to this listener.
                        // Because dragging is false, onTouchEvent ignores it, so the tap only
                        // closes the open row.
                        return true;
                    }
                    downScrollX = touchedItem == null ? 0 : touchedItem.getScrollX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = e.getX() - downX;
                    // Claims only moves wider than the slop and more horizontal than vertical, so
                    // the list still scrolls vertically.
                    if (touchedItem != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                        dragging = true;
                        // Keeps the RecyclerView's parents, such as a pager, from taking the
                        // horizontal drag.
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    break;
                default:
                    break;
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (!dragging) {
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // Moving the finger left raises the scroll. From offset 0, a down at x=500 now
                    // at 380 gives 120; on an open 200px row, moving right 50px gives 150.
                    touchedItem.scrollMenu(downScrollX + (int) (downX - e.getX()));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Past half the menu it snaps open, else shut.
                    if (touchedItem.getScrollX() > touchedItem.getMenuWidth() / 2) {
                        // With a 200px menu, a release at 120 passes 100 and opens fully, while a
                        // release at 90 closes.
                        touchedItem.scrollMenu(touchedItem.getMenuWidth());
                        openItem = touchedItem;
                    } else {
                        touchedItem.close();
                        openItem = null;
                    }
                    dragging = false;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
