package com.mivavia.project.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.mivavia.project.R;
import com.mivavia.project.common.ui.BaseActivity;
import com.mivavia.project.util.BitmapUtils;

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
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(mContext);
                BitmapUtils.getInstance().loadImage(mContext, imageView, urls.get(position));
                imageView.setOnClickListener(v -> finish());
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tvIndicator.setText((position + 1) + "/" + urls.size());
            }
        });
        int position = getIntent().getIntExtra("put_key_position", 0);
        viewPager.setCurrentItem(position);
        tvIndicator.setText((position + 1) + "/" + urls.size());
    }
}
