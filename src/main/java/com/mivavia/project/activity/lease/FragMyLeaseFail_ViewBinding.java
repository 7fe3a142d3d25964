/*
 * Copies the two views found by id in the inflated layout into FragMyLeaseFail's refreshLayout and
 * recycler fields, and unbind sets them back to null. A missing id or wrong view type makes
 * findRequiredViewAsType fail at bind time.
 */
package com.mivavia.project.activity.lease;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivavia.project.R;

public class FragMyLeaseFail_ViewBinding implements Unbinder {
  private FragMyLeaseFail target;

  @UiThread
  public FragMyLeaseFail_ViewBinding(FragMyLeaseFail target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.base_swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.base_recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragMyLeaseFail target = this.target;
    // The target is cleared on the first unbind, so a second call throws here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recycler = null;
  }
}
