/*
 * Links FragMyJobUp's annotated fields and its release-button click to the views of an inflated
 * layout, and reverses it in unbind. Each view is looked up by id, and binding fails if one is
 * absent. Clicks pass through a debouncing listener to target.onClick. unbind may run only once
 * and clears the fields and the listener.
 */
package com.mivavia.project.activity.job;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivavia.project.R;

public class FragMyJobUp_ViewBinding implements Unbinder {
  private FragMyJobUp target;

  /**
   * Holds the button so unbind can remove its click listener.
   */
  private View view2131755759;

  @UiThread
  public FragMyJobUp_ViewBinding(final FragMyJobUp target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.up_ing_swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.up_ing_recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_i_need_release, "field 'btnRelease' and method 'onClick'");
    target.btnRelease = Utils.castView(view, R.id.btn_i_need_release, "field 'btnRelease'", Button.class);
    view2131755759 = view;
    // The debouncing listener filters rapid repeat clicks before calling target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragMyJobUp target = this.target;
    // target is cleared on the first unbind, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recycler = null;
    target.btnRelease = null;

    view2131755759.setOnClickListener(null);
    view2131755759 = null;
  }
}
