/*
 * Connects the two views the fragment declares with @BindView to the inflated layout, and clears
 * them again on unbind. The constructor fills both fields from the source view, and unbind can run
 * only once.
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

public class FragMyLeaseDown_ViewBinding implements Unbinder {
  private FragMyLeaseDown target;

  @UiThread
  public FragMyLeaseDown_ViewBinding(FragMyLeaseDown target, View source) {
    this.target = target;

    // Finds the view by id and casts it to the given type; the description string is used in the
    // error raised when the view is missing.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.base_swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.base_recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragMyLeaseDown target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the view fields so the fragment no longer holds the released views.
    target.refreshLayout = null;
    target.recycler = null;
  }
}
