/*
 * Binds FragStarLease's two annotated view fields to views in its layout and clears them on
 * unbind. unbind drops the target before nulling the fields, so calling it twice throws.
 */
package com.mivavia.project.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivavia.project.R;

public class FragStarLease_ViewBinding implements Unbinder {
  private FragStarLease target;

  @UiThread
  public FragStarLease_ViewBinding(FragStarLease target, View source) {
    this.target = target;

    // Throws, naming the field, if the layout lacks this id or the view there is not a
    // SwipeRefreshLayout.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.base_swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.base_recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragStarLease target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recycler = null;
  }
}
