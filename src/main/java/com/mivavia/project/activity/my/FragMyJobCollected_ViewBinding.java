/*
 * Binds FragMyJobCollected's refresh layout and RecyclerView from the given root view and clears
 * them in unbind. Each lookup throws when its id is missing or the view is of another type.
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

public class FragMyJobCollected_ViewBinding implements Unbinder {
  private FragMyJobCollected target;

  @UiThread
  public FragMyJobCollected_ViewBinding(FragMyJobCollected target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.base_swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.base_recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragMyJobCollected target = this.target;
    // A repeated unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the fragment's references to the views after unbinding.
    target.refreshLayout = null;
    target.recycler = null;
  }
}
