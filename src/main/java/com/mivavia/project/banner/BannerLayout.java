/*
 * Builds its own ViewPager and a row of dots in code and fills them from a list of slides. While
 * auto-play is on, it moves to the next page every 3 s and wraps around to the first.
 * initBannerImageView maps slides to image urls for PagerBannerAdapter, rebuilds one dot per slide
 * and re-applies the play state. onPageSelected repaints the dots so the current one is opaque.
 * The playNext runnable sits on this view's message queue: it is removed before each repost and on
 * detach, and posted again on attach, so only one copy is ever queued.
 */
package com.mivavia.project.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.mivavia.project.adapter.PagerBannerAdapter;
import com.mivavia.project.bean.SlideBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's slide show: one image page per slide, optional dots, and while auto-playing the
 * next slide every few seconds (back to the first after the last).
 */
public class BannerLayout extends FrameLayout implements ViewPager.OnPageChangeListener {

    /**
     * In milliseconds: 3 s between slides.
     */
    private static final long INTERVAL = 3000;
    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private OnBannerItemClickListener onBannerItemClickListener;
    private boolean autoPlaying;
    /**
     * The number of slides, set by initBannerImageView. It starts at 0, and setAutoPlaying posts
     * nothing unless it is above 1, so playNext's modulo never divides by zero.
     */
    private int count;
    private final Runnable playNext = new Runnable() {
        @Override
        public void run() {
            // With count 3 the pages go 0→1→2→0; the runnable then reposts itself, so it keeps
            // running until it is removed.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
            postDelayed(this, INTERVAL);
        }
    };

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.addOnPageChangeListener(this);
        // The pager fills the frame; the dot row is added after it, so it is drawn on top, at the
        // bottom center.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        addView(indicatorLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void initBannerImageView(List<SlideBean> slides) {
        List<String> urls = new ArrayList<>();
        for (SlideBean slide : slides) {
            urls.add(slide.getImg());
        }
        count = urls.size();
        PagerBannerAdapter adapter = new PagerBannerAdapter(getContext(), urls);
        adapter.setOnPagerClickListener(position -> {
            if (onBannerItemClickListener != null) {
                onBannerItemClickListener.onItemClick(position);
            }
        });
        viewPager.setAdapter(adapter);
        // 6 dp converted to pixels for the screen density; at density 2 that gives 12 px dots with
        // 6 px side margins and 12 px top and bottom margins.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        // Old dots are cleared so repeated calls do not stack up extra dots.
        indicatorLayout.removeAllViews();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, size, size / 2, size);
            indicatorLayout.addView(dot, params);
        }
        // Paints the dots right away, since showing the current page fires no page-change
        // callback.
        onPageSelected(viewPager.getCurrentItem());
        // Re-applies the stored flag so the timer restarts for the new slide count; with one slide
        // it stays off.
        setAutoPlaying(autoPlaying);
    }

    public void setShowIndicator(boolean showIndicator) {
        indicatorLayout.setVisibility(showIndicator ? VISIBLE : GONE);
    }

    public void setAutoPlaying(boolean autoPlaying) {
        this.autoPlaying = autoPlaying;
        // Removing first means repeated calls never leave two copies of playNext queued.
        removeCallbacks(playNext);
        // With fewer than two slides there is nothing to cycle, so no timer is posted.
        if (autoPlaying && count > 1) {
            postDelayed(playNext, INTERVAL);
        }
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener onBannerItemClickListener) {
        this.onBannerItemClickListener = onBannerItemClickListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching removed the timer but kept the flag, so auto-play resumes when the view is
        // attached again.
        setAutoPlaying(autoPlaying);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer so nothing runs against a view that is off screen.
        removeCallbacks(playNext);
        super.onDetachedFromWindow();
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // The selected dot is opaque white (0xFFFFFFFF) and the others half-transparent white
            // (0x80FFFFFF); a new drawable is built for each dot on every page change.
            dot.setColor(i == position ? 0xFFFFFFFF : 0x80FFFFFF);
            indicatorLayout.getChildAt(i).setBackground(dot);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }
}
