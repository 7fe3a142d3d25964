/*
 * Shows the user's saved items in four tabs, each page backed by its own fragment inside a pager
 * that is not swiped. sTitle supplies both the tab labels and the pager adapter's titles. Tabs,
 * titles and fragments must therefore stay in the same order and have the same length.
 */
package com.mivavia.project.activity.my;

import android.support.v4.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivavia.project.R;
import com.mivavia.project.adapter.FragPagerAdapter;
import com.mivavia.project.common.ui.BaseActivity;
import com.mivavia.project.widget.EnhanceTabLayout;
import com.mivavia.project.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends BaseActivity {

    @BindView(R.id.viewpager_my_collection)
    NoScrollViewPager viewPager;
    @BindView(R.id.tabLayout_my_collection)
    EnhanceTabLayout tabLayout;
    private FragPagerAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    private String[] sTitle = {"求租", "出租", "求职", "招聘"};

    @Override
    protected int getLayout() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar_my_collected, getString(R.string.str_my_collection));
        // Tabs are added from sTitle before the pager is linked, using the same titles the adapter
        // gets.
        for (int i = 0; i < sTitle.length; i++) {
            tabLayout.addTab(sTitle[i]);

        }
        // Fragment order must follow sTitle: index 0 belongs to the first title, and so on.
        fragments.add(new FragMyRentCollected());
        fragments.add(new FragMyLeaseCollected());
        fragments.add(new FragMyJobCollected());
        fragments.add(new FragMyRecruitCollected());
        pagerAdapter = new FragPagerAdapter(getSupportFragmentManager(), fragments, sTitle);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
