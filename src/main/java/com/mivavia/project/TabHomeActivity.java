/*
 * Hosts five tab pages in a scrollable pager tied to a tab bar, and keeps a badge on the message
 * tab (index 1) in step with the server's unread flag. initView registers with EventBus and builds
 * the pages. onResume asks for the unread state when logged in, and onSuccess sets the badge from
 * the answer. An event saying there is nothing unread, or that the user logged out, clears the
 * badge, and onDestroy unregisters from EventBus.
 */
package com.mivavia.project;

import android.content.Context;
import android.content.Intent;

import butterknife.BindView;

import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.bean.HasUnreadBean;
import com.mivavia.project.bean.MessageEven;
import com.mivavia.project.common.ui.BaseActivity;
import com.mivavia.project.common.ui.BaseFragment;
import com.mivavia.project.navigate.FragmentHome;
import com.mivavia.project.navigate.FragmentLease;
import com.mivavia.project.navigate.FragmentMsg;
import com.mivavia.project.navigate.FragmentMy;
import com.mivavia.project.navigate.FragmentRent;
import com.mivavia.project.sky.adapter.TabAdapter;
import com.mivavia.project.sky.vo.RequestParams;
import com.mivavia.project.util.ConfigUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Arrays;
import java.util.List;

import me.winds.widget.cluster.tabbar.TabBar;
import me.winds.widget.component.ScrollableViewPager;

/**
 * 主页：首页、消息、求租、出租、我的
 */
public class TabHomeActivity extends BaseActivity implements ApiRequestListener {
    // public: MerchantActivity_ViewBinding binds them on the merchant shell, another package
    @BindView(R.id.mViewPager)
    public ScrollableViewPager mViewPager;
    @BindView(R.id.mTabBar)
    public TabBar mTabBar;

    /**
     * 清空任务栈后回到主页（登录、退出登录）
     */
    public static Intent getResetIntent(Context context) {
        // CLEAR_TASK only takes effect together with NEW_TASK; the pair finishes every activity
        // already in the task before this one starts, so Back cannot return to a screen from the
        // previous login state.
        return new Intent(context, TabHomeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_tab_home;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        // The order of the pages must match the titles below; the badge code relies on "消息" being
        // index 1.
        List<BaseFragment> fragments = Arrays.asList(new FragmentHome(), new FragmentMsg(),
                new FragmentRent(), new FragmentLease(), getMyFragment());
        mViewPager.setAdapter(new TabAdapter(getSupportFragmentManager(), fragments));
        // A limit equal to the page count keeps all five fragments alive, so switching tabs does
        // not recreate them.
        mViewPager.setOffscreenPageLimit(fragments.size());
        for (String title : new String[]{"首页", "消息", "求租", "出租", "我的"}) {
            mTabBar.addTab(title, 0);
        }
        mTabBar.setViewPager(mViewPager);
    }

    /**
     * "我的" 标签页；商家主页换成商家页
     */
    protected BaseFragment getMyFragment() {
        return new FragmentMy();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ConfigUtil.getInstate().isLogin()) {
            // Runs only when logged in, because the request carries the member id and token; the
            // answer comes back to this activity's onSuccess or onError.
            BasicRequestOperaction.getInstance().msgHasUnread(this,
                    new RequestParams().putMemberId().putToken().get(), this);
        }
    }

    /**
     * position is a tab index from 0 to 4 in the order built in initView.
     */
    public void setTab(int position) {
        mTabBar.setCurrentTab(position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEven msg) {
        // Any other flag is ignored.
        switch (msg.getFlag()) {
            case MessageEven.EVENT_NO_UNREAD_MSG:
            case MessageEven.EVENT_LOGIN_OUT:
                mTabBar.setBadge(1, false);
                break;
        }
    }

    @Override
    public void onSuccess(String method, Object result, String message) {
        // The only request this listener makes is msgHasUnread, so the result is cast without
        // checking method; has_unread 1 shows the badge, and any other value hides it.
        mTabBar.setBadge(1, ((HasUnreadBean) result).getHas_unread() == 1);
    }

    @Override
    public void onError(String method, int statusCode, String message) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }
}
