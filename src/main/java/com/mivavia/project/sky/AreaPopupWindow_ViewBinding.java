/*
 * Looks up the two RecyclerViews in the inflated popup view and assigns them to AreaPopupWindow's
 * fields; unbind clears those fields again.
 */
package com.mivavia.project.sky;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivavia.project.R;

public class AreaPopupWindow_ViewBinding implements Unbinder {
  private AreaPopupWindow target;

  @UiThread
  public AreaPopupWindow_ViewBinding(AreaPopupWindow target, View source) {
    this.target = target;

    target.provinceRecyclerView = Utils.findRequiredViewAsType(source, R.id.provinceRecyclerView, "field 'provinceRecyclerView'", RecyclerView.class);
    target.cityRecyclerView = Utils.findRequiredViewAsType(source, R.id.cityRecyclerView, "field 'cityRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AreaPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a second unbind hits the exception above.
    this.target = null;

    target.provinceRecyclerView = null;
    target.cityRecyclerView = null;
  }
}
