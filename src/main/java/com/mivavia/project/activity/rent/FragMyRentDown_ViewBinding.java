/*
 * Connects FragMyRentDown's two view fields to the inflated layout. The constructor looks up the
 * swipe-refresh layout and the recycler by id and fails if either is missing or of the wrong type;
 * unbind clears both fields.
 */
package com.mivavia.project.activity.rent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivavia.project.R;

public class FragMyRentDown_ViewBinding implements Unbinder {
  private FragMyRentDown target;

  @UiThread
  public FragMyRentDown_ViewBinding(FragMyRentDown target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.base_swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.base_recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragMyRentDown target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recycler = null;
  }
}
