/*
 * Attaches MyLeaseActivity's tab layout and no-swipe pager by resource id and detaches them again
 * on unbind. Both views are required, so a missing or mistyped view throws during construction.
 */
package com.mivavia.project.activity.lease;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivavia.project.R;
import com.mivavia.project.widget.EnhanceTabLayout;
import com.mivavia.project.widget.NoScrollViewPager;

public class MyLeaseActivity_ViewBinding implements Unbinder {
  private MyLeaseActivity target;

  @UiThread
  public MyLeaseActivity_ViewBinding(MyLeaseActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyLeaseActivity_ViewBinding(MyLeaseActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout_my_lease, "field 'tabLayout'", EnhanceTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_my_lease, "field 'viewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLeaseActivity target = this.target;
    // A second unbind call fails here instead of silently re-nulling fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
