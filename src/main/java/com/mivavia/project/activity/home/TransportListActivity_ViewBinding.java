/*
 * Binds the two views of TransportListActivity by ID and clears them again. The one-argument
 * constructor looks them up in the activity's window decor view, and unbind sets the fields to
 * null so the activity no longer holds the views.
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

public class TransportListActivity_ViewBinding implements Unbinder {
  private TransportListActivity target;

  @UiThread
  public TransportListActivity_ViewBinding(TransportListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransportListActivity_ViewBinding(TransportListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the ID is missing or the view
    // has a different type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_activity_transport_list, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_activity_transport_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransportListActivity target = this.target;
    // A second unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
