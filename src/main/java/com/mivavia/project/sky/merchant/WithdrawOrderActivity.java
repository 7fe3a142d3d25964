/*
 * Shows a withdrawal screen with four fragment pages under a toolbar and a strip of tab titles
 * that stays in step with the pager. initView reads the starting tab from the launching intent's
 * "index" extra. It builds the pager adapter first and the title navigator second, because the
 * navigator's count and labels read the titles array that initAdapter fills. ViewPagerHelper links
 * the indicator and the pager, so swipes move the highlight and title taps move the pager.
 * setBadgeText adds, updates or removes a count badge on one tab's title.
 */
package com.mivavia.project.sky.merchant;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mivavia.project.R;
import com.mivavia.project.common.ui.BaseActivity;
import com.mivavia.project.common.ui.BaseFragment;
import com.mivavia.project.sky.adapter.TabAdapter;
import com.mivavia.project.util.OperateUtil;
import com.mivavia.project.widget.CompatBadgeTitleView;
import com.mivavia.project.widget.CompatMagicIndicator;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.component.SolveViewPager;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

public class WithdrawOrderActivity extends BaseActivity {

    /**
     * Bound by view id through the binding class; unbind sets it back to null, and setBadgeText
     * checks for that.
     */
    @BindView(R.id.mIndicator)
    CompatMagicIndicator mIndicator;
    @BindView(R.id.mViewPager)
    SolveViewPager mViewPager;
    /**
     * Tab labels from a string array resource, set in initAdapter; getCount and getTitleView read
     * it, so it must be filled before the navigator asks for titles.
     */
    private String titles[];
    private TabAdapter adapter;
    /**
     * Starting tab position, shared by the pager and the navigator; it stays 0 unless the
     * launching intent carries an "index" extra.
     */
    private int index = 0;


    /**
     * Builds a launch intent with no extras, so the "index" lookup in initView falls back to 0 and
     * the screen opens on the first tab.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, WithdrawOrderActivity.class);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_order;
    }

    @Override
    protected void initView() {
        // A missing extra gives the default 0, the first page.
        index = getIntent().getIntExtra("index",0);
        setToolBar(R.id.mToolbar, "提现");
        // The adapter must come before the indicator, because initTitleIndicator reads titles,
        // which initAdapter fills.
        initAdapter();
        initTitleIndicator();
    }

    @Override
    protected void initData() {

    }

    /**
     * Page 0 is a CanWithdrawFragment and pages 1 to 3 are NowWithdrawFragment instances, each
     * given its own position; the order here must match the order of the title array.
     */
    private void initAdapter() {
        titles = getResources().getStringArray(R.array.a_withdraw_order_title);
        List<BaseFragment> list = new ArrayList<>();
        list.add(CanWithdrawFragment.newInstance(0));
        list.add(NowWithdrawFragment.newInstance(1));
        list.add(NowWithdrawFragment.newInstance(2));
        list.add(NowWithdrawFragment.newInstance(3));
        adapter = new TabAdapter(getSupportFragmentManager(), list);
        mViewPager.setAdapter(adapter);
        // With the limit set to titles.length, for example 4, every other page stays within the
        // kept range, so switching tabs keeps all fragments loaded instead of rebuilding them.
        mViewPager.setOffscreenPageLimit(titles.length);
        mViewPager.setCurrentItem(index);
    }

    /**
     * Builds the tab strip with evenly spread titles and an underline, then attaches it to the
     * indicator and binds it to the pager.
     */
    private void initTitleIndicator() {
        CommonNavigator titleNavigator = new CommonNavigator(mContext);
        titleNavigator.setAdjustMode(true);//均匀分配
        titleNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title is a badge container wrapping a colour-changing text view, so
                // setBadgeText can later attach a badge to it.
                CompatBadgeTitleView badgePagerTitleView = new CompatBadgeTitleView(context);
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles[index]);
                // Side padding is getPercentWidthSize(5) when there is at most one title and
                // getPercentWidthSize(25) otherwise; with the four titles used here, the larger
                // value applies.
                int size = titles.length <= 1 ? AutoUtils.getPercentWidthSize(5) : AutoUtils.getPercentWidthSize(25);
                simplePagerTitleView.setPadding(size, 0, size, 0);
                // The unit is raw pixels, so the scaled value from AutoUtils is applied as is and
                // not treated as sp.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(28));
                simplePagerTitleView.setNormalColor(OperateUtil.getColor(mContext,R.color.textSuper));
                simplePagerTitleView.setSelectedColor(OperateUtil.getColor(mContext,R.color.text_blue));
                // The lambda captures the final index parameter, which shadows the field, so each
                // title jumps to its own page and not to the starting tab.
                simplePagerTitleView.setOnClickListener(v -> mViewPager.setCurrentItem(index));
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // The underline width follows the title text rather than the full tab width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(ContextCompat.getColor(mContext, R.color.text_blue));
                return linePagerIndicator;
            }
        });
        // Marks the starting tab as selected in the navigator, matching the pager item already set
        // in initAdapter.
        titleNavigator.onPageSelected(index);
        mIndicator.setNavigator(titleNavigator);
        // Forwards the pager's scroll and selection callbacks to the indicator, so later page
        // changes drive the title colours and the underline.
        ViewPagerHelper.bind(mIndicator, mViewPager);
        mViewPager.setCurrentItem(index);
    }

    /**
     * Shows num on the badge of tab index, or removes the badge when num is zero or negative. It
     * does nothing if the indicator or that tab's title view is missing. Counts above 99 show as
     * 99, so 150 displays "99".
     */
    private void setBadgeText(int index, int num) {
        if (mIndicator != null && mIndicator.getCompatBadgeTitleView(index) != null) {
            CompatBadgeTitleView container = mIndicator.getCompatBadgeTitleView(index);
            if (num > 0) {
                // A badge layout is inflated only when the container has no TextView badge, so
                // repeated calls reuse the same view and just change its text.
                View view = container.getBadgeView();
                TextView text = null;
                if (view == null || !(view instanceof TextView)) {//没有显示徽章
                    view = LayoutInflater.from(mContext).inflate(R.layout.layout_bedge_text, null);
                    // The badge is a square getPercentWidthSize(24) on each side; the inflated
                    // layout root is cast to TextView, so it must be one.
                    FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(AutoUtils.getPercentWidthSize(24), AutoUtils.getPercentWidthSize(24));
                    view.setLayoutParams(params1);
                    text = (TextView) view;
                    text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(16));
                    // Anchors the badge to the right and top edges of the title content, pulled by
                    // the negative offsets.
                    container.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -AutoUtils.getPercentWidthSize(5)));
                    container.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, -AutoUtils.getPercentHeightSize(15)));
                    container.setBadgeView(view);
                } else {
                    text = (TextView) view;
                }
                text.setText(String.valueOf(num > 99 ? 99 : num));
            } else {//隐藏徽章
                // The view is removed rather than hidden, so the next positive count inflates a
                // fresh badge.
                container.setBadgeView(null);
            }

        }
    }
}
