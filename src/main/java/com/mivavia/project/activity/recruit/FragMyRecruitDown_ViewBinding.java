/*
 * Connects the swipe layout, recycler view and release button fields of FragMyRecruitDown to the
 * inflated views, and routes button clicks to onClick. unbind reverses both.
 */
package com.mivavia.project.activity.recruit;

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

public class FragMyRecruitDown_ViewBinding implements Unbinder {
  private FragMyRecruitDown target;

  /**
   * Held only so that unbind can detach the click listener from the button.
   */
  private View view2131755759;

  @UiThread
  public FragMyRecruitDown_ViewBinding(final FragMyRecruitDown target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.up_ing_swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.up_ing_recycler, "field 'recycler'", RecyclerView.class);
    // The required-view lookup throws if the layout has no such button, and the same view then
    // fills the field after a type check.
    View view = Utils.findRequiredView(source, R.id.btn_i_need_release, "field 'btnRelease' and method 'onClick'");
    target.btnRelease = Utils.castView(view, R.id.btn_i_need_release, "field 'btnRelease'", Button.class);
    view2131755759 = view;
    // Clicks pass through ButterKnife's debouncing listener, which ignores a repeat click that
    // comes straight after one it has just handled.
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
    FragMyRecruitDown target = this.target;
    // Guards against a second unbind, since the target reference is gone after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recycler = null;
    target.btnRelease = null;

    // Detaching the listener drops the reference to the fragment that the button holds through the
    // anonymous listener class.
    view2131755759.setOnClickListener(null);
    view2131755759 = null;
  }
}
