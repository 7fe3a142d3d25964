/*
 * Finds the refresh layout, recycler and release button by id, assigns them to the fragment, and
 * routes release-button clicks to the fragment's onClick. unbind nulls those fields and detaches
 * the click listener, and throws IllegalStateException if the bindings were already cleared.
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

public class FragMyJobAudit_ViewBinding implements Unbinder {
  private FragMyJobAudit target;

  /**
   * Kept so unbind can remove the listener it set.
   */
  private View releaseButtonView;

  @UiThread
  public FragMyJobAudit_ViewBinding(final FragMyJobAudit target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.up_ing_swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.up_ing_recycler, "field 'recycler'", RecyclerView.class);
    // One lookup serves both the field and the click binding, so the failure message names both.
    View view = Utils.findRequiredView(source, R.id.btn_i_need_release, "field 'btnRelease' and method 'onClick'");
    target.btnRelease = Utils.castView(view, R.id.btn_i_need_release, "field 'btnRelease'", Button.class);
    releaseButtonView = view;
    // DebouncingOnClickListener drops clicks that follow right after another, so a fast double tap
    // opens the release form once.
    releaseButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragMyJobAudit target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a second unbind fails the check above instead of running again.
    this.target = null;

    target.refreshLayout = null;
    target.recycler = null;
    target.btnRelease = null;

    // Detaching the listener drops its reference to the fragment.
    releaseButtonView.setOnClickListener(null);
    releaseButtonView = null;
  }
}
