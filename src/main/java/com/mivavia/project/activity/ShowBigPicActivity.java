/*
 * Shows a list of image urls full screen, one per page, starting at a chosen index, with an "n/m"
 * counter that follows the page. getIntent packs the urls and the start index into extras, and
 * initData reads them back. Tapping any image closes the screen.
 */
package com.mivavia.project.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import com.mivavia.project.R;
import com.mivavia.project.adapter.PagerBannerAdapter;
import com.mivavia.project.common.ui.BaseActivity;

import java.util.ArrayList;

/**
 * 查看大图：图片翻页，顶部显示 "n/m"
 */
public class ShowBigPicActivity extends BaseActivity {
    @BindView(R.id.pic_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_indicator)
    TextView tvIndicator;

    private ArrayList<String> urls;

    public static Intent getIntent(Context context, ArrayList<String> urls, int position) {
        Intent intent = new Intent(context, ShowBigPicActivity.class);
        intent.putStringArrayListExtra("put_key_urls", urls);
        intent.putExtra("put_key_position", position);
        return intent;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_show_big_pic;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        urls = getIntent().getStringArrayListExtra("put_key_urls");
        PagerBannerAdapter adapter = new PagerBannerAdapter(mContext, urls);
        // A tap on any page ends the activity.
        adapter.setOnPagerClickListener(position -> finish());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position is 0-based, so 1 is added; for example, the second of five images shows
                // "2/5".
                tvIndicator.setText((position + 1) + "/" + urls.size());
            }
        });
        int position = getIntent().getIntExtra("put_key_position", 0);
        viewPager.setCurrentItem(position);
        // The counter is also set here, so it shows for the starting page even if no page-change
        // callback fires for it.
        tvIndicator.setText((position + 1) + "/" + urls.size());
    }
}
