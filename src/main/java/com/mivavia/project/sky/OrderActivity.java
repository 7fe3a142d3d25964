/*
 * Shows the user's orders as swipeable tabs, each an OrderFragment given a status string, under a
 * title strip whose tabs can carry count badges. initView reads the start tab from the intent,
 * builds the pager and then the indicator bound to it, and initData then asks the server for order
 * counts. The counts arrive in onSuccess and are written onto tabs 1, 2, 3 and 5 through
 * setBadgeText. While the screen lives it is registered on the default EventBus, and
 * AccountChanged signs 9010 to 9013 trigger a fresh count request.
 */
package com.mivavia.project.sky;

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
import com.mivavia.project.sky.common.AccountChanged;
import com.mivavia.project.sky.vo.OrderNumVo;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderActivity extends BaseActivity implements ApiRequestListener {
    @BindView(R.id.mIndicator)
    CompatMagicIndicator mIndicator;
    @BindView(R.id.mViewPager)
    SolveViewPager mViewPager;
    private TabAdapter adapter;
    /**
     * Tab labels from the a_order_title string array; the length drives the indicator's tab count,
     * the pager's offscreen limit and the title padding choice.
     */
    private String[] titles;
    /**
     * Pager position to open first, read from the "index" extra, 0 when the extra is absent.
     */
    private int index;

    /**
     * Opens on the first tab, position 0.
     */
    public static Intent getIntent(Context context) {
        return getIntent(context, 0);
    }

    /**
     * The index is a pager position, so 0 to 5 match the six fragments built in initAdapter, in
     * that order.
     */
    public static Intent getIntent(Context context, int index) {
        return new Intent(context, OrderActivity.class).putExtra("index", index);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_order;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so AccountChanged events reach the screen
        // between those two points.
        EventBus.getDefault().register(this);
        index = getIntent().getIntExtra("index", 0);
        setToolBar(R.id.mToolbar, "我的订单");
        initAdapter();
        initTitleIndicator();
    }

    @Override
    protected void initData() {
        getOrderNum();
    }

    private void initAdapter() {
        titles = getResources().getStringArray(R.array.a_order_title);
        List<BaseFragment> list = new ArrayList<>();
        // The empty status string is the first tab; the other strings are passed as they are. The
        // tab order built here is what processOrderNum's badge positions rely on.
        list.add(OrderFragment.newInstance(""));
        list.add(OrderFragment.newInstance("0"));
        list.add(OrderFragment.newInstance("1"));
        list.add(OrderFragment.newInstance("2"));
        list.add(OrderFragment.newInstance("3"));
        list.add(OrderFragment.newInstance("-2"));
        adapter = new TabAdapter(getSupportFragmentManager(), list);
        mViewPager.setAdapter(adapter);
        // A limit equal to the title count keeps every tab's fragment alive beside the current
        // one, so switching tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(titles.length);
        mViewPager.setCurrentItem(index);
    }

    private void initTitleIndicator() {
        CommonNavigator titleNavigator = new CommonNavigator(mContext);
        titleNavigator.setAdjustMode(false);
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
                // Narrow padding when there is at most one title and wide padding otherwise, both
                // taken from AutoUtils percentage sizes.
                int Size = titles.length <= 1 ? AutoUtils.getPercentWidthSize(5) : AutoUtils.getPercentWidthSize(25);
                simplePagerTitleView.setPadding(Size, 0, Size, 0);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(28));
                simplePagerTitleView.setNormalColor(OperateUtil.getColor(mContext, R.color.textSuper));
                simplePagerTitleView.setSelectedColor(OperateUtil.getColor(mContext, R.color.text_blue));
                // Auto-cancel is off, so badges are left to setBadgeText rather than to tab
                // selection.
                badgePagerTitleView.setAutoCancelBadge(false);
                // The click uses this method's index parameter, which shadows the field, so each
                // title opens its own page.
                simplePagerTitleView.setOnClickListener(v -> mViewPager.setCurrentItem(index));
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(ContextCompat.getColor(mContext, R.color.text_blue));
                return indicator;
            }
        });
        // The navigator is given the start position before it is attached and bound, and the pager
        // is set again afterwards, so indicator and pager both begin on the requested tab.
        titleNavigator.onPageSelected(index);
        mIndicator.setNavigator(titleNavigator);
        ViewPagerHelper.bind(mIndicator, mViewPager);
        mViewPager.setCurrentItem(index);
    }

    /**
     * Shows a count badge on the tab at index, or removes it when bageNum is zero or negative. It
     * returns without change if the indicator or that tab's badge title view is missing.
     */
    private void setBadgeText(int index, int bageNum) {
        if (mIndicator == null || mIndicator.getCompatBadgeTitleView(index) == null)
            return;
        CompatBadgeTitleView mBadgePagerTitleView = mIndicator.getCompatBadgeTitleView(index);
        if (bageNum > 0) {
            View mBadgeView = mBadgePagerTitleView.getBadgeView();
            // An existing TextView badge is reused, so repeated updates only change its text;
            // otherwise a badge is inflated, given AutoUtils-scaled size and text, and anchored at
            // the title's right and top with small negative offsets.
            if (mBadgeView == null || !(mBadgeView instanceof TextView)) {
                mBadgeView = LayoutInflater.from(mContext).inflate(R.layout.layout_bedge_text, null);
                FrameLayout.LayoutParams layParams = new FrameLayout.LayoutParams(AutoUtils.getPercentWidthSize(24), AutoUtils.getPercentWidthSize(24));
                mBadgeView.setLayoutParams(layParams);
                ((TextView) mBadgeView).setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(16));
                mBadgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -AutoUtils.getPercentWidthSize(5)));
                mBadgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, -AutoUtils.getPercentHeightSize(15)));
                mBadgePagerTitleView.setBadgeView(mBadgeView);
            }
            ((TextView) mBadgeView).setText(String.valueOf((bageNum > 99 ? 99 : bageNum)));
        } else {
            mBadgePagerTitleView.setBadgeView(null);
        }
    }

    private void getOrderNum() {
        // The reply comes back to this activity's onSuccess or onError.
        BasicRequestOperaction.getInstance().orderNum(mContext,
                new RequestParams()
                        .putToken()
                        .putMemberId()
                        .get(), this);
    }

    @Override
    public void onSuccess(String action, Object result, String message) {
        // Only the order-count action is handled here; its result object is cast to
        // OrderNumVo.OrderNumBean.
        if (StringUtils.isEquals(action, ApiInterfaceTool.API_OrderNum.getId())) {
            processOrderNum((OrderNumVo.OrderNumBean) result);
        }
    }

    /**
     * Failures are ignored, so the badges keep whatever they last showed.
     */
    @Override
    public void onError(String action, int status, String errorMsg) {

    }

    /**
     * Badges go on positions 1, 2, 3 and 5; positions 0 and 4 never get one. A null order_count
     * leaves every badge as it was.
     */
    private void processOrderNum(OrderNumVo.OrderNumBean orderNum) {
        OrderNumVo.OrderNumBean.OrderCountBean order_count = orderNum.order_count;
        if (order_count != null) {
            setBadgeText(1, order_count.unpaid_count);
            setBadgeText(2, order_count.unverify_count);
            setBadgeText(3, order_count.uncomment_count);
            setBadgeText(5, order_count.refund_undeal_count);
        }
    }

    /**
     * Signs 9010 to 9013 refetch the counts and any other sign is ignored. OrderDetailActivity
     * posts 9012 after an order is deleted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AccountChanged(AccountChanged event) {
        switch (event.sign) {
            case 9010:
            case 9011:
            case 9012:
            case 9013:
                getOrderNum();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
