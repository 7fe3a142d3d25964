/*
 * Hosts four tabs of the member's rent listings, each backed by its own fragment, in a pager whose
 * starting tab can come from the launching intent. Titles, tabs and fragments are added in the
 * same order, so tab index i shows fragments.get(i). An EventBus event with flag 507 jumps to
 * index 2, the third title.
 */
package com.mivavia.project.activity.rent;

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

//我的租赁页面
public class MyRentActivity extends BaseActivity {


    @BindView(R.id.tabLayout_my_rent)
    EnhanceTabLayout tabLayout;
    @BindView(R.id.viewpager_my_rent)
    NoScrollViewPager viewPager;

    private FragPagerAdapter pagerAdapter;
    /**
     * The order of these titles must match the order of fragments added in initView, since both
     * are indexed together by the pager adapter.
     */
    private String[] sTitle = {"上架中", "下架中", "审核中", "审核失败"};
    private List<Fragment> fragments = new ArrayList<>();
    private int currentItem;


    @Override
    protected int getLayout() {
        return R.layout.activity_my_rent;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);

        // The default 0 means the first tab; any other value is applied to both the tab and the
        // pager below.
        currentItem = getIntent().getIntExtra("put_key_current_item", 0);

        setToolBar(R.id.toolbar_my_rent, getString(R.string.str_my_rent));

        for (int i = 0; i < sTitle.length; i++) {
            tabLayout.addTab(sTitle[i]);
        }
        fragments.clear();
        fragments.add(new FragMyRentUp());
        fragments.add(new FragMyRentDown());
        fragments.add(new FragMyRentAudit());
        fragments.add(new FragMyRentFail());

        pagerAdapter = new FragPagerAdapter(getSupportFragmentManager(), fragments, sTitle);
        viewPager.setAdapter(pagerAdapter);
        // With four pages, a limit of 3 pages on each side keeps every page's fragment retained
        // once created while the user switches tabs.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
        // The pager already starts at index 0, so only other indexes need selecting, and the tab
        // and the pager are set together so that they agree.
        if (currentItem != 0) {
            tabLayout.getTabLayout().getTabAt(currentItem).select();
            viewPager.setCurrentItem(currentItem);
        }
    }

    @Override
    protected void initData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyRelease(MessageEven msg) {
        // Flag 507 moves both the tab and the pager to index 2; events with other flags are
        // ignored.
        if (msg.getFlag() == 507) {
            currentItem = 2;//审核中
            tabLayout.getTabLayout().getTabAt(currentItem).select();
            viewPager.setCurrentItem(currentItem);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no event reaches modifyRelease during teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
