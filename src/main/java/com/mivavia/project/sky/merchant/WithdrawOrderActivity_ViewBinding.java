/*
 * Connects WithdrawOrderActivity's two view fields to views found by id under a root view, and
 * clears them again. The one-argument constructor uses the activity window's decor view as that
 * root. unbind may run only once; a second call throws IllegalStateException.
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

public class WithdrawOrderActivity_ViewBinding implements Unbinder {
  private WithdrawOrderActivity target;

  @UiThread
  public WithdrawOrderActivity_ViewBinding(WithdrawOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawOrderActivity_ViewBinding(WithdrawOrderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and names
    // the field in its message.
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mIndicator, "field 'mIndicator'", CompatMagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", SolveViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicator = null;
    target.mViewPager = null;
  }
}
