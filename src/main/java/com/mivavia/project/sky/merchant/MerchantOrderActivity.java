/*
 * Shows a merchant's orders as swipeable tabs, one MerchantOrderFragment per page, each built from
 * a different status string, under a MagicIndicator title bar that can carry number badges.
 * initView reads the starting tab from the intent, builds the pager and then the indicator.
 * initData then asks the server for order counts. onSuccess passes the counts to processOrderNum,
 * which sets badges on tabs 1 and 3. The pager and the navigator share the titles array and the
 * index field, so the pager must be set up before the indicator.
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
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.common.ui.BaseActivity;
import com.mivavia.project.common.ui.BaseFragment;
import com.mivavia.project.sky.adapter.TabAdapter;
import com.mivavia.project.sky.vo.MerchantNumVo;
import com.mivavia.project.sky.vo.RequestParams;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.OperateUtil;
import com.mivavia.project.util.StringUtils;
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

public class MerchantOrderActivity extends BaseActivity implements ApiRequestListener {

    @BindView(R.id.mIndicator)
    CompatMagicIndicator mIndicator;

    @BindView(R.id.mViewPager)
    SolveViewPager mViewPager;

    /**
     * Tab position to open on, read from the "index" extra (default 0); both the pager and the
     * navigator start on it.
     */
    private int index;

    /**
     * Filled from a string array resource in initAdapter; its length sets the tab count, the
     * pager's offscreen limit and the title padding.
     */
    private String[] titles;

    private TabAdapter adapter;

    /**
     * Opens on position 0, the fragment created with an empty status string.
     */
    public static Intent getIntent(Context context) {
        return getIntent(context, 0);
    }

    /**
     * index is a pager position: 0 holds the fragment made with "", 1 with "1", 2 with "3", 3 with
     * "-2".
     */
    public static Intent getIntent(Context context, int index) {
        return new Intent(context, MerchantOrderActivity.class)
                .putExtra("index", index);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_order;
    }

    @Override
    protected void initView() {
        index = getIntent().getIntExtra("index", 0);
        setToolBar(R.id.mToolbar, "我的订单");
        // initAdapter must run first because it loads titles, and the navigator adapter reads
        // titles.length; in the other order titles would still be null.
        initAdapter();
        initTitleIndicator();
    }

    @Override
    protected void initData() {
        getOrderNum();
    }

    private void initAdapter() {
        // 初始化fragment
        titles = getResources().getStringArray(R.array.a_merchant_order_title);
        // List order is tab order, so the badge positions used in processOrderNum (1 and 3) refer
        // to the fragments created with "1" and "-2".
        List<BaseFragment> list = new ArrayList<>();
        list.add(MerchantOrderFragment.newInstance(""));
        list.add(MerchantOrderFragment.newInstance("1"));
        list.add(MerchantOrderFragment.newInstance("3"));
        list.add(MerchantOrderFragment.newInstance("-2"));

        adapter = new TabAdapter(getSupportFragmentManager(), list);
        mViewPager.setAdapter(adapter);
        // Keeping titles.length pages on each side of the current one means pages that have been
        // built stay alive when the user switches tabs.
        mViewPager.setOffscreenPageLimit(titles.length);
        mViewPager.setCurrentItem(index);
    }

    private void initTitleIndicator() {
        CommonNavigator titleNavigator = new CommonNavigator(mContext);
        titleNavigator.setAdjustMode(true);      // 均匀模式
        titleNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CompatBadgeTitleView badgePagerTitleView = new CompatBadgeTitleView(context);
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles[index]);
                // Uses a smaller horizontal padding when there is at most one title and a larger
                // one otherwise; the navigator is also in adjust mode, which spreads the tabs
                // across the width.
                int padding = titles.length <= 1 ? AutoUtils.getPercentWidthSize(5) : AutoUtils.getPercentWidthSize(25);
                simplePagerTitleView.setPadding(padding, 0, padding, 0);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(28));
                simplePagerTitleView.setNormalColor(OperateUtil.getColor(mContext, R.color.textSuper));
                simplePagerTitleView.setSelectedColor(OperateUtil.getColor(mContext, R.color.text_blue));
                // Turning off auto-cancel keeps a badge visible when its tab is selected; a badge
                // goes away only when setBadgeText gets a count of 0 or less.
                badgePagerTitleView.setAutoCancelBadge(false);
                simplePagerTitleView.setOnClickListener(v -> mViewPager.setCurrentItem(index));
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(ContextCompat.getColor(mContext, R.color.text_blue));
                return linePagerIndicator;
            }
        });
        // Tells the navigator the starting page before it is attached, so the title colour and the
        // indicator line begin on index instead of tab 0.
        titleNavigator.onPageSelected(index);
        mIndicator.setNavigator(titleNavigator);
        ViewPagerHelper.bind(mIndicator, mViewPager);
        // Sets the page again after ViewPagerHelper.bind, so the pager and the indicator both end
        // up on index.
        mViewPager.setCurrentItem(index);
    }

    /**
     * Does nothing if the indicator or the badge container for that tab is missing. It inflates
     * the TextView badge only the first time, then reuses it and only changes the text. The number
     * is capped at 99: 5 shows "5", 150 shows "99", and 0 or less removes the badge.
     */
    private void setBadgeText(int index, int num) {
        if (mIndicator == null || mIndicator.getCompatBadgeTitleView(index) == null) return;
        CompatBadgeTitleView container = mIndicator.getCompatBadgeTitleView(index);
        if (num > 0) {
            View child = container.getBadgeView();
            if (child == null || !(child instanceof TextView)) {
                child = LayoutInflater.from(mContext).inflate(R.layout.layout_bedge_text, null);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        AutoUtils.getPercentWidthSize(24),
                        AutoUtils.getPercentWidthSize(24));
                child.setLayoutParams(params);
                ((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(16));
                // Puts the badge slightly outside the top-right corner of the title text, using
                // negative offsets from the content's right and top edges.
                container.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -AutoUtils.getPercentWidthSize(5)));
                container.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, -AutoUtils.getPercentHeightSize(15)));
                container.setBadgeView(child);
            }
            ((TextView) child).setText(String.valueOf(num > 99 ? 99 : num));
        } else {
            container.setBadgeView(null);
        }
    }

    /**
     * Sends the counts request with the token and member id, and this activity as the listener. No
     * progress indicator is shown for it.
     */
    private void getOrderNum() {
        BasicRequestOperaction.getInstance().merchantOrderNum(mContext,
                new RequestParams()
                        .putToken()
                        .putMemberId()
                        .get(), this);
    }

    @Override
    public void onSuccess(String method, Object result, String message) {
        // Handles only the order-count response, matched by API id; result is cast to the bean
        // type that this API returns.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_MerchantOrderNum.getId())) {
            MerchantNumVo.MerchantNumBean bean = (MerchantNumVo.MerchantNumBean) result;
            processOrderNum(bean);
        }
    }

    /**
     * Tab 1 shows unverify_count and tab 3 shows refund_undeal_count; if order_count is null, both
     * badges stay as they were.
     */
    private void processOrderNum(MerchantNumVo.MerchantNumBean bean) {
        MerchantNumVo.MerchantNumBean.OrderCountBean countBean = bean.order_count;
        if (countBean != null) {
            setBadgeText(1, countBean.unverify_count);
            setBadgeText(3, countBean.refund_undeal_count);
        }
    }

    /**
     * Failed count requests leave the badges unchanged.
     */
    @Override
    public void onError(String method, int statusCode, String result) {

    }
}
