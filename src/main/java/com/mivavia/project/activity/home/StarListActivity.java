/*
 * Two-tab screen whose tabs, titled from sTitle, page between a FragStarRent and a FragStarLease
 * fragment in a NoScrollViewPager. All setup happens in initView, and initData does nothing.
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

public class StarListActivity extends BaseActivity {

  @BindView(R.id.tabLayout_star_list)
  EnhanceTabLayout tabLayout;
  @BindView(R.id.viewpager_star_list)
  NoScrollViewPager viewPager;

  private FragPagerAdapter pagerAdapter;
  private String sTitle[] = {"求租", "出租"};
  private List<Fragment> fragments = new ArrayList<>();

  @Override
  protected int getLayout() {
    return R.layout.activity_star_list;
  }

  @Override
  protected void initView() {
    // Binding fills tabLayout and viewPager, so it must run before the tab loop uses them.
    ButterKnife.bind(this);

    setToolBar(R.id.toolbar_star_list, "星级列表");

    for (int i = 0; i < sTitle.length; i++) {
      tabLayout.addTab(sTitle[i]);
    }
    // Fragments are added in the same order as the sTitle entries, and both go to the pager
    // adapter together. Keep the two orders matched when adding a tab.
    fragments.add(new FragStarRent());
    fragments.add(new FragStarLease());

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
