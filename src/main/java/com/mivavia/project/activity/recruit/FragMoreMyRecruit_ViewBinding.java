/*
 * Binds the swipe layout and recycler view fields of FragMoreMyRecruit to views in the inflated
 * layout, and clears those fields again on unbind.
 */
package com.mivavia.project.activity.recruit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivavia.project.R;

public class FragMoreMyRecruit_ViewBinding implements Unbinder {
  private FragMoreMyRecruit target;

  @UiThread
  public FragMoreMyRecruit_ViewBinding(FragMoreMyRecruit target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.base_swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.base_recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragMoreMyRecruit target = this.target;
    // A second unbind throws here, because the first one dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recycler = null;
  }
}
