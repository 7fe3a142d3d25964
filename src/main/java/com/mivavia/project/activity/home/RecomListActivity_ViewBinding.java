/*
 * Attaches RecomListActivity's tab strip and pager to views found under a source view, which is
 * the window's decor view unless one is passed. unbind releases them and works once per binding: a
 * second call finds the target already null and throws.
 */
package com.mivavia.project.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivavia.project.R;
import com.mivavia.project.widget.EnhanceTabLayout;
import com.mivavia.project.widget.NoScrollViewPager;

public class RecomListActivity_ViewBinding implements Unbinder {
  private RecomListActivity target;

  @UiThread
  public RecomListActivity_ViewBinding(RecomListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecomListActivity_ViewBinding(RecomListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another class, and the
    // quoted field name is used in that error.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout_recom_list, "field 'tabLayout'", EnhanceTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_recom_list, "field 'viewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecomListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
