/*
 * Uses ButterKnife to bind the fragment's refresh layout and recycler view by id from the inflated
 * view, and fails at construction if either view is missing or of the wrong type. unbind sets both
 * fields to null and drops the target. A second unbind call throws IllegalStateException, so
 * unbind must run exactly once for each binding.
 */
package com.mivavia.project.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivavia.project.R;

public class FragMyLeaseCollected_ViewBinding implements Unbinder {
  private FragMyLeaseCollected target;

  @UiThread
  public FragMyLeaseCollected_ViewBinding(FragMyLeaseCollected target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.base_swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.base_recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragMyLeaseCollected target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recycler = null;
  }
}
