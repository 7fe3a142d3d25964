/*
 * Builds one center-cropped ImageView per url when the ViewPager asks for a page, and removes it
 * when the page is dropped. Each page's view is also its key object, which is why isViewFromObject
 * compares by identity. A tap passes the page index to the optional listener.
 */
package com.mivavia.project.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivavia.project.R;
import com.mivavia.project.util.BitmapUtils;

import java.util.List;

/**
 * 功能：轮播图片适配器, one image page per url; a tap reports its position
 */
public class PagerBannerAdapter extends PagerAdapter {
    private Context mContext;
    private List<String> urls;
    private PagerClickListener pagerClickListener;

    public PagerBannerAdapter(Context context, List<String> urls) {
        this.mContext = context;
        this.urls = urls;
    }

    public void setOnPagerClickListener(PagerClickListener pagerClickListener) {
        this.pagerClickListener = pagerClickListener;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // A fresh view is made each time; views are not reused between pages.
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // ic_placeholder_2 is passed for both drawable arguments, so the same image covers both of
        // those cases.
        BitmapUtils.getInstance().loadImage(mContext, imageView, urls.get(position), R.drawable.ic_placeholder_2, R.drawable.ic_placeholder_2);
        imageView.setOnClickListener(v -> {
            // The listener is read at tap time, so one set after pages exist still works; with
            // none set, taps do nothing.
            if (pagerClickListener != null) {
                pagerClickListener.pagerClick(position);
            }
        });
        container.addView(imageView);
        // The returned view is the key object that isViewFromObject and destroyItem receive.
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface PagerClickListener {
        void pagerClick(int position);
    }
}
