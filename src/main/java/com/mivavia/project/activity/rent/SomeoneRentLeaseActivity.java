/*
 * Shows one member's profile header above two tabbed lists. initView reads the member id, nickname
 * and head image URL from the launching intent, puts the nickname in the toolbar and name label,
 * and loads the head image as a circle with a placeholder. It then adds one tab per entry of
 * sTitle and builds two fragments that both receive the member id. The fragments and titles go to
 * one FragPagerAdapter on the view pager. ButterKnife.bind runs first so the bound view fields are
 * set before any of them is used; initData does nothing.
 */
package com.mivavia.project.activity.rent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivavia.project.R;
import com.mivavia.project.adapter.FragPagerAdapter;
import com.mivavia.project.common.ui.BaseActivity;
import com.mivavia.project.util.BitmapUtils;
import com.mivavia.project.widget.EnhanceTabLayout;
import com.mivavia.project.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class SomeoneRentLeaseActivity extends BaseActivity {


    @BindView(R.id.iv_head_rent_lease)
    ImageView ivHead;
    @BindView(R.id.tv_name_rent_lease)
    TextView tvName;

    @BindView(R.id.tabLayout_rent_lease)
    EnhanceTabLayout tabLayout;
    @BindView(R.id.viewpager_rent_lease)
    NoScrollViewPager viewPager;

    /**
     * Order matters: FragPagerAdapter gets this array and the fragments list, so the first title
     * pairs with FragMoreMyRent and the second with FragMoreMyLease.
     */
    private String[] sTitle = new String[]{"求租", "出租"};


    private FragPagerAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    private int member_id;
    private String nick_name;
    private String head_url;


    @Override
    protected int getLayout() {
        return R.layout.activity_my_rent_lease;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // With no extra the id falls back to 0, and that 0 is still handed on to both fragments.
        member_id = getIntent().getIntExtra("put_key_member_id", 0);
        nick_name = getIntent().getStringExtra("put_key_nick_name");
        head_url = getIntent().getStringExtra("put_key_head_url");
        setToolBar(R.id.toolbar_my_rent_lease, nick_name);
        tvName.setText(nick_name);
        BitmapUtils.getInstance().loadCircleImageWithLine(this, ivHead, head_url, R.drawable
                .head_portrait, R.drawable.head_portrait);
        tabLayout.setTabTextSize(16);
        for (int i = 0; i < sTitle.length; i++) {
            tabLayout.addTab(sTitle[i]);
        }
        // One Bundle is given to both fragments, so both read the same member id under the same
        // key.
        Bundle bundle = new Bundle();
        bundle.putInt("put_key_member_id", member_id);
        FragMoreMyRent fragMoreMyRent = new FragMoreMyRent();
        FragMoreMyLease fragMoreMyLease = new FragMoreMyLease();
        fragMoreMyRent.setArguments(bundle);
        fragMoreMyLease.setArguments(bundle);
        fragments.add(fragMoreMyRent);
        fragments.add(fragMoreMyLease);
        // The fragments list must already hold both pages here, in the same order as sTitle.
        pagerAdapter = new FragPagerAdapter(getSupportFragmentManager(), fragments, sTitle);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initData() {

    }


}
