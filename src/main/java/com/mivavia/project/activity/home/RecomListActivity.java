/*
 * Hosts two list fragments in a tabbed pager under a toolbar. initView adds one tab per entry of
 * sTitle, then builds the pager from fragments in the same order, so the first title pairs with
 * FragRecomRent and the second with FragRecomLease. setupWithViewPager then links the tab bar to
 * the pager.
 */
package com.mivavia.project.activity.home;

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

public class RecomListActivity extends BaseActivity {

    @BindView(R.id.tabLayout_recom_list)
    EnhanceTabLayout tabLayout;
    @BindView(R.id.viewpager_recom_list)
    NoScrollViewPager viewPager;
    /**
     * Titles and fragments are paired by position, so adding a page means adding to both.
     */
    private String [] sTitle = { "求租", "出租"};
    private List<Fragment> fragments = new ArrayList<>();
    private FragPagerAdapter pagerAdapter;
    @Override protected int getLayout() {
        return R.layout.activity_recom_list;
    }

    @Override protected void initView() {
        // The bound fields stay null until this runs, so it must come before the uses of tabLayout
        // and viewPager below.
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar_recom_list, "精选列表");
        for (int i = 0; i < sTitle.length; i++) {
            tabLayout.addTab(sTitle[i]);
        }
        fragments.add(new FragRecomRent());
        fragments.add(new FragRecomLease());
        pagerAdapter = new FragPagerAdapter(getSupportFragmentManager(), fragments, sTitle);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override protected void initData() {

    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }
}
