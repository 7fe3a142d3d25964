/*
 * Binds the activity's swipe layout, recycler view and release button by id and sends clicks on
 * the button to its onClick. The button view is also kept here so that unbind can remove its
 * listener after clearing the activity's fields. The one-argument constructor searches from the
 * window's decor view.
 */
package com.mivavia.project.activity.my;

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

public class MyTransportActivity_ViewBinding implements Unbinder {
  private MyTransportActivity target;

  /**
   * Held only so unbind can detach the click listener it set.
   */
  private View viewBtnRelease;

  @UiThread
  public MyTransportActivity_ViewBinding(MyTransportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTransportActivity_ViewBinding(final MyTransportActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_my_transport, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_my_transport, "field 'mRecyclerView'", RecyclerView.class);
    // One lookup serves both the field and the click method; castView then checks the view is a
    // Button, and the quoted text names them in any error.
    View view = Utils.findRequiredView(source, R.id.btn_i_need_release, "field 'btnRelease' and method 'onClick'");
    target.btnRelease = Utils.castView(view, R.id.btn_i_need_release, "field 'btnRelease'", Button.class);
    viewBtnRelease = view;
    // The debouncing listener ignores a click that follows too quickly after one it has handled,
    // so a fast double tap opens the release screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTransportActivity target = this.target;
    // target is nulled before the fields, so a second unbind throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mRecyclerView = null;
    target.btnRelease = null;

    // Removing the listener drops its hold on the activity, which the anonymous listener captured
    // as target.
    viewBtnRelease.setOnClickListener(null);
    viewBtnRelease = null;
  }
}
