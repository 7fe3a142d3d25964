/*
 * Copies the swipe layout, recycler and release button found by id in the inflated layout into
 * FragMyLeaseUp's fields, and unbind sets all three back to null. findRequiredViewAsType fails at
 * bind time if an id is missing or has the wrong view type.
 */
package com.mivavia.project.activity.lease;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivavia.project.R;

public class FragMyLeaseUp_ViewBinding implements Unbinder {
  private FragMyLeaseUp target;

  @UiThread
  public FragMyLeaseUp_ViewBinding(FragMyLeaseUp target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.up_ing_swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.up_ing_recycler, "field 'recycler'", RecyclerView.class);
    target.btnRelease = Utils.findRequiredViewAsType(source, R.id.btn_i_need_release, "field 'btnRelease'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragMyLeaseUp target = this.target;
    // The target is nulled on the first unbind, so any second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recycler = null;
    target.btnRelease = null;
  }
}
