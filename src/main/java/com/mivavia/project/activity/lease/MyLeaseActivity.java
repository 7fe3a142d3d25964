/*
 * Shows the user's leases split across four tabs, each backed by its own fragment inside a pager.
 * initView builds the tabs, fragments and adapter in matching order, then opens the tab whose
 * index was passed in the intent. An event-bus subscription can later switch the screen to the
 * third tab.
 */
package com.mivavia.project.activity.lease;

import android.support.v4.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivavia.project.R;
import com.mivavia.project.adapter.FragPagerAdapter;
import com.mivavia.project.bean.MessageEven;
import com.mivavia.project.common.ui.BaseActivity;
import com.mivavia.project.widget.EnhanceTabLayout;
import com.mivavia.project.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyLeaseActivity extends BaseActivity {

  @BindView(R.id.tabLayout_my_lease) EnhanceTabLayout tabLayout;
  @BindView(R.id.viewpager_my_lease) NoScrollViewPager viewPager;

  /**
   * Index order here must match the order of the fragments added below, since the adapter pairs
   * them by position.
   */
  private String[] sTitle = { "上架中", "下架中", "审核中", "审核失败" };
  private List<Fragment> fragments = new ArrayList<>();
  private FragPagerAdapter pagerAdapter;
  private int currentItem;

  @Override protected int getLayout() {
    return R.layout.activity_my_lease;
  }

  @Override protected void initView() {
    ButterKnife.bind(this);
    EventBus.getDefault().register(this);

    setToolBar(R.id.toolbar_my_lease, getString(R.string.str_my_lease));
    // Defaults to 0, the first tab, when the extra is absent.
    currentItem = getIntent().getIntExtra("put_key_current_item", 0);

    for (int i = 0; i < sTitle.length; i++) {
      tabLayout.addTab(sTitle[i]);
    }

    fragments.add(new FragMyLeaseUp());
    fragments.add(new FragMyLeaseDown());
    fragments.add(new FragMyLeaseAudit());
    fragments.add(new FragMyLeaseFail());

    pagerAdapter = new FragPagerAdapter(getSupportFragmentManager(), fragments, sTitle);
    viewPager.setAdapter(pagerAdapter);
    // With four pages, a limit of 3 keeps every fragment alive no matter which page is visible.
    viewPager.setOffscreenPageLimit(3);
    tabLayout.setupWithViewPager(viewPager);
    // Index 0 is already the starting page, so the tab and the pager are only moved for other
    // indexes.
    if (currentItem != 0) {
      tabLayout.getTabLayout().getTabAt(currentItem).select();
      viewPager.setCurrentItem(currentItem);
    }
  }

  @Override protected void initData() {

  }

  /**
   * Runs on the main thread because it changes views. Only flag 504 triggers the switch to index
   * 2, and any other flag is ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void modifyRelease(MessageEven msg) {
    if (msg.getFlag() == 504) {
      currentItem = 2;
      tabLayout.getTabLayout().getTabAt(currentItem).select();
      viewPager.setCurrentItem(currentItem);
    }
  }
}
