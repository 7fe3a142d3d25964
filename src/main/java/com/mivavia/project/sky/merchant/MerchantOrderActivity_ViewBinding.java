/*
 * Butter Knife view binding for MerchantOrderActivity. The constructor finds the indicator and the
 * pager by id under a root view, type-checks them and assigns them to the activity's fields.
 * unbind clears both fields and can only be called once.
 */
package com.mivavia.project.sky.merchant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivavia.project.R;
import com.mivavia.project.widget.CompatMagicIndicator;

import me.winds.widget.component.SolveViewPager;

public class MerchantOrderActivity_ViewBinding implements Unbinder {
  private MerchantOrderActivity target;

  @UiThread
  public MerchantOrderActivity_ViewBinding(MerchantOrderActivity target) {
    // When no root view is given, the activity window's decor view is used as the root for the
    // lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantOrderActivity_ViewBinding(MerchantOrderActivity target, View source) {
    this.target = target;

    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mIndicator, "field 'mIndicator'", CompatMagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", SolveViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    MerchantOrderActivity target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicator = null;
    target.mViewPager = null;
  }
}
