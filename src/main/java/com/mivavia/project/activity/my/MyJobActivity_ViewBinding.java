/*
 * Finds the activity's tab layout and pager by id, stores them in its fields, and clears them
 * again on unbind. The one-argument constructor searches from the window's decor view.
 */
package com.mivavia.project.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivavia.project.R;
import com.mivavia.project.widget.EnhanceTabLayout;
import com.mivavia.project.widget.NoScrollViewPager;

public class MyJobActivity_ViewBinding implements Unbinder {
  private MyJobActivity target;

  @UiThread
  public MyJobActivity_ViewBinding(MyJobActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyJobActivity_ViewBinding(MyJobActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type; the quoted text names the field in
    // that error.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout_my_job, "field 'tabLayout'", EnhanceTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_my_job, "field 'viewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyJobActivity target = this.target;
    // Nulling target before clearing the fields makes a second unbind throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
