/*
 * Shows the user's recruitment posts on four tabbed pages over a pager, built once in initView.
 * The opening page comes from an int extra, and a bus event with flag 517 can switch pages
 * afterwards, with currentItem keeping the index last chosen. The bus subscription starts in
 * initView and ends in onDestroy.
 */
package com.mivavia.project.activity.my;

import android.support.v4.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivavia.project.R;
import com.mivavia.project.activity.recruit.FragMyRecruitAudit;
import com.mivavia.project.activity.recruit.FragMyRecruitDown;
import com.mivavia.project.activity.recruit.FragMyRecruitFail;
import com.mivavia.project.activity.recruit.FragMyRecruitUp;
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

public class MyRecruitActivity extends BaseActivity {

    @BindView(R.id.tabLayout_my_recruit)
    EnhanceTabLayout tabLayout;
    @BindView(R.id.viewpager_my_recruit)
    NoScrollViewPager viewPager;
    /**
     * Titles follow the order of the fragments added below, so title i labels page i.
     */
    private String[] sTitle = {"已发布", "已下架", "审核中", "审核失败"};
    private List<Fragment> fragments = new ArrayList<>();
    private FragPagerAdapter pagerAdapter;
    private int currentItem;/*哪个页面*/

    @Override
    protected int getLayout() {
        return R.layout.activity_my_recruit;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Defaults to 0; any other value must be 1–3, since it is passed straight to getTabAt on a
        // four-tab layout.
        currentItem = getIntent().getIntExtra("put_key_current_item", 0);
        setToolBar(R.id.toolbar_my_recruit, getString(R.string.str_my_recruit));

        for (int i = 0; i < sTitle.length; i++) {
            tabLayout.addTab(sTitle[i]);
        }
        // Clearing first keeps the list at exactly the four pages even if initView runs again on
        // this instance.
        fragments.clear();
        fragments.add(new FragMyRecruitUp());
        fragments.add(new FragMyRecruitDown());
        fragments.add(new FragMyRecruitAudit());
        fragments.add(new FragMyRecruitFail());
        pagerAdapter = new FragPagerAdapter(getSupportFragmentManager(), fragments, sTitle);
        viewPager.setAdapter(pagerAdapter);
        // Limit 3 covers all four pages, so none is destroyed and rebuilt when switching tabs.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
        // Page 0 is the pager's starting page, so only other indexes need the tab and pager moved
        // together.
        if (currentItem != 0) {
            tabLayout.getTabLayout().getTabAt(currentItem).select();
            viewPager.setCurrentItem(currentItem);
        }
    }

    @Override
    protected void initData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyRelease(MessageEven messageEven) {
        // Flag 517 moves to page 2; MAIN delivery lets the tab and pager be changed here.
        if (messageEven.getFlag() == 517) {
            currentItem = 2;
            tabLayout.getTabLayout().getTabAt(currentItem).select();
            viewPager.setCurrentItem(currentItem);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops events from reaching a destroyed activity whose views are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
