/*
 * Shows a member's name and avatar from intent extras, above two tabs: recruiting posts and job
 * posts. Each tab's fragment gets the member id as an argument. Tab titles, the fragment list and
 * pager indices line up by order, and an intent flag can open the second tab first.
 */
package com.mivavia.project.activity.job;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivavia.project.R;
import com.mivavia.project.activity.recruit.FragMoreMyRecruit;
import com.mivavia.project.adapter.FragPagerAdapter;
import com.mivavia.project.common.ui.BaseActivity;
import com.mivavia.project.util.BitmapUtils;
import com.mivavia.project.widget.EnhanceTabLayout;
import com.mivavia.project.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人（他的招聘信息）
 */
public class JobRecruitActivity extends BaseActivity{
    @BindView(R.id.iv_head_job_recruit)
    ImageView ivHead;
    @BindView(R.id.tv_name_job_recruit)
    TextView tvName;
    @BindView(R.id.viewpager_job_recruit)
    NoScrollViewPager viewPager;
    @BindView(R.id.tabLayout_job_recruit)
    EnhanceTabLayout tabLayout;

    private String nick_name;
    private int member_id;
    private String head_url;
    private int from;

    /**
     * Index 0 pairs with fragMoreMyRecruit and index 1 with fragMoreMyJob, matching the order in
     * which they are added below.
     */
    private String[] sTitle = {"招聘","求职"};
    private List<Fragment> fragments = new ArrayList<>();
    private FragPagerAdapter pagerAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_people_job_recruit;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Missing extras fall back to 0 for the ints and to null for the strings.
        member_id = getIntent().getIntExtra("put_key_member_id", 0);
        nick_name = getIntent().getStringExtra("put_key_nick_name");
        head_url = getIntent().getStringExtra("put_key_head_url");
        from = getIntent().getIntExtra("put_key_from_where", 0);

        setToolBar(R.id.toolbar_people_job_recruit, nick_name);
        tvName.setText(nick_name);
        BitmapUtils.getInstance().loadCircleImageWithLine(this, ivHead, head_url, R.drawable.head_portrait, R.drawable.head_portrait);

        tabLayout.setTabTextSize(16);
        for (int i=0; i<sTitle.length; i++){
            tabLayout.addTab(sTitle[i]);
        }

        // One Bundle is shared by both fragments, so both get the same put_key_member_id.
        Bundle bundle = new Bundle();
        bundle.putInt("put_key_member_id", member_id);
        FragMoreMyJob fragMoreMyJob = new FragMoreMyJob();
        FragMoreMyRecruit fragMoreMyRecruit = new FragMoreMyRecruit();
        fragMoreMyRecruit.setArguments(bundle);
        fragMoreMyJob.setArguments(bundle);
        fragments.add(fragMoreMyRecruit);
        fragments.add(fragMoreMyJob);
        pagerAdapter = new FragPagerAdapter(getSupportFragmentManager(), fragments, sTitle);
        viewPager.setAdapter(pagerAdapter);
        // Called after setAdapter, so the tab layout is linked to a pager that already has both
        // pages.
        tabLayout.setupWithViewPager(viewPager);

        // Example: a from of 1 opens on index 1, the job tab; any other value, including the
        // default 0, stays on index 0. Pager and tab are both switched so they agree.
        if (from == 1){//直接切换到求职标签
            viewPager.setCurrentItem(1);
            tabLayout.getTabLayout().getTabAt(1).select();
        }
    }

    @Override
    protected void initData() {

    }
}
