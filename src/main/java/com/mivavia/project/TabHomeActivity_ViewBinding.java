/*
 * Finds the home screen's view pager and tab bar in a view tree and stores them in the activity's
 * fields. unbind sets both fields back to null. The one-argument constructor searches the window's
 * decor view. A binding can be unbound only once.
 */
package com.mivavia.project;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.winds.widget.cluster.tabbar.TabBar;
import me.winds.widget.component.ScrollableViewPager;

public class TabHomeActivity_ViewBinding implements Unbinder {
  private TabHomeActivity target;

  @UiThread
  public TabHomeActivity_ViewBinding(TabHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TabHomeActivity_ViewBinding(TabHomeActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ScrollableViewPager.class);
    target.mTabBar = Utils.findRequiredViewAsType(source, R.id.mTabBar, "field 'mTabBar'", TabBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabHomeActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws here rather than touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabBar = null;
  }
}
