/*
 * Binds MerchantActivity's view pager and tab bar to its fields and clears them again on unbind.
 * Both views are looked up as required views, so a missing id or wrong type fails during binding.
 */
package com.mivavia.project.sky.merchant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivavia.project.R;

import me.winds.widget.cluster.tabbar.TabBar;
import me.winds.widget.component.ScrollableViewPager;

public class MerchantActivity_ViewBinding implements Unbinder {
    private MerchantActivity target;

    @UiThread
    public MerchantActivity_ViewBinding(MerchantActivity target) {
        // Searches the window's decor view for the views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MerchantActivity_ViewBinding(MerchantActivity target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ScrollableViewPager.class);
        target.mTabBar = Utils.findRequiredViewAsType(source, R.id.mTabBar, "field 'mTabBar'", TabBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MerchantActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mTabBar = null;
    }
}
