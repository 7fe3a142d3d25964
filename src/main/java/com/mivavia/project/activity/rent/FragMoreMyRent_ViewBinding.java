/*
 * ButterKnife binder that assigns the swipe layout and recycler of a FragMoreMyRent from its view.
 * A missing or mistyped view throws with the field name. unbind nulls both fields and the stored
 * target.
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

public class FragMoreMyRent_ViewBinding implements Unbinder {
  private FragMoreMyRent target;

  @UiThread
  public FragMoreMyRent_ViewBinding(FragMoreMyRent target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.base_swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.base_recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragMoreMyRent target = this.target;
    // Guards against unbinding twice: the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recycler = null;
  }
}
